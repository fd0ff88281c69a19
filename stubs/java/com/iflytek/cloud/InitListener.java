/*
 * Stand-in for the iFlytek speech SDK (not served by any registry): told on the main thread when a
 * recognizer is ready (code 0).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
