/*
 * Stand-in for the iFlytek speech SDK (not served by any registry): the answer of one listening
 * session, on the main thread: the recognised text, or an error.
 */
package com.iflytek.cloud;

public interface RecognizerListener {

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
