/*
 * Stand-in for the iFlytek speech SDK (not served by any registry): its set-up, with the app's
 * parameters ("appid=..."). Recognizers can be made only after it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /**
     * Later calls replace the set-up.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    static synchronized boolean isCreated() {
        return utility != null;
    }
}
