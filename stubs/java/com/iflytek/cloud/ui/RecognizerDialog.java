/*
 * Stand-in for the iFlytek speech SDK (not served by any registry): the "speak now" dialog around
 * its own SpeechRecognizer. show() listens once and hands the answer to the listener (see
 * SpeechRecognizer for what is heard here).
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {

    /** listening could not start (no recognizer) */
    private static final int ERROR_NOT_STARTED = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener target = listener;
        if (target == null) {
            return;
        }
        final int code = recognizer == null ? ERROR_NOT_STARTED : recognizer.startListening(new RecognizerListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                target.onResult(result, isLast);
            }

            @Override
            public void onError(SpeechError error) {
                target.onError(error);
            }
        });
        if (code != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onError(new SpeechError(code, "listening could not start"));
                }
            });
        }
    }
}
