/*
 * Stand-in for ShareSDK (not served by any registry): the answer of a platform action (here the
 * sign-in of Platform.showUser), on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
