/*
 * Joins the words of a speech transcription JSON result into one string, taking the first
 * candidate in each entry.
 */
package com.valmerex.TutwoStore.navigation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {

    public static String parseIatResult(String json) {
        StringBuffer resultBuffer = new StringBuffer();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // An empty cw array throws, and the exception is caught, so the text so far is
                // returned; for example, ws [{cw:[{w:"ab"}]},{cw:[]}] yields "ab".
                JSONObject obj = items.getJSONObject(0);
                resultBuffer.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultBuffer.toString();
    }

}
