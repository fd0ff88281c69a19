package com.ixvibex.lib.history;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of recent entries, newest first and without repeats, kept in the SharedPreferences file
 * named by the caller. Only the newest maxCount entries are kept.
 */
public class HistoryStore {

    private static final String KEY_HISTORY = "history";

    private SharedPreferences preferences;

    private int maxCount;

    public HistoryStore(Context context, String name, int maxCount) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.maxCount = maxCount;
    }

    /**
     * Moves an entry already in the list to the front instead of adding it twice. Empty text is
     * kept like any other; null is ignored.
     */
    public void saveHistory(String text) {
        if (text == null) {
            return;
        }
        List<String> history = getHistory();
        history.remove(text);
        history.add(0, text);
        while (history.size() > maxCount && !history.isEmpty()) {
            history.remove(history.size() - 1);
        }
        preferences.edit().putString(KEY_HISTORY, new JSONArray(history).toString()).apply();
    }

    /**
     * A new list each call, newest first; empty when nothing is stored.
     */
    public List<String> getHistory() {
        List<String> history = new ArrayList<String>();
        String stored = preferences.getString(KEY_HISTORY, null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    history.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return history;
    }

    public void clearHistory() {
        preferences.edit().remove(KEY_HISTORY).apply();
    }
}
