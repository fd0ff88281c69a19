/*
 * Stand-in for the iFlytek speech SDK (not served by any registry): the microphone and the
 * recogniser. There is no microphone here: a listening session hears the text a test's own call
 * to setNextSpokenTextForTest gave it (test-only; nothing in the app, a setting or a start
 * command calls it) and answers it as a RecognizerResult; with no such text it answers a
 * SpeechError (no speech). Answers come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** nothing was said */
    private static final int ERROR_NO_SPEECH = 1;
    /** the recognizer was destroyed */
    private static final int ERROR_DESTROYED = 2;

    private static volatile String nextSpokenTextForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private Runnable session;
    private boolean destroyed;

    private SpeechRecognizer() {
    }

    /**
     * TEST ONLY: what the user says to the next listening session; used once.
     */
    public static void setNextSpokenTextForTest(String text) {
        nextSpokenTextForTest = text;
    }

    private static synchronized String takeNextSpokenText() {
        String text = nextSpokenTextForTest;
        nextSpokenTextForTest = null;
        return text;
    }

    /**
     * Null before SpeechUtility.createUtility. The listener, if any, hears when it is ready.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (!SpeechUtility.isCreated()) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /**
     * "params" with null clears every parameter; any other key with null removes that one.
     */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * Starts one listening session, replacing a running one. Returns 0, or an error code after destroy.
     */
    public synchronized int startListening(final RecognizerListener listener) {
        if (destroyed) {
            return ERROR_DESTROYED;
        }
        cancel();
        session = new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizer.this) {
                    if (session != this) {
                        return;
                    }
                    session = null;
                }
                String text = takeNextSpokenText();
                if (text == null || text.length() == 0) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech"));
                } else {
                    listener.onResult(new RecognizerResult(toJson(text)), true);
                }
            }
        };
        mainHandler.post(session);
        return 0;
    }

    /**
     * Ends the running session without an answer.
     */
    public synchronized void cancel() {
        if (session != null) {
            mainHandler.removeCallbacks(session);
            session = null;
        }
    }

    public synchronized boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject position = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("ws", new JSONArray().put(position)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
