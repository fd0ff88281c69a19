/*
 * Stand-in for the shop's API server: one API request (JSON body and session headers).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed body of one POST plus the session headers. An absent key reads as "not given";
 * unknown keys (and loopj's "_elapsed") are never looked at.
 */
final class Call {
    final JSONObject body;
    /** Token header, null when missing, empty or "null". */
    final String token;
    /** Device-Id header, "" when missing. */
    final String deviceId;

    Call(JSONObject body, String token, String deviceId) {
        this.body = body == null ? new JSONObject() : body;
        this.token = token == null || token.length() == 0 || "null".equals(token) ? null : token;
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    boolean has(String key) {
        return body.get(key) != null;
    }

    /** The value as text, trimmed; null when absent. */
    String str(String key) {
        Object value = body.get(key);
        return value == null ? null : value.toString().trim();
    }

    /** A value that must be given and not empty. */
    String need(String key) {
        String value = str(key);
        if (value == null || value.length() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数：" + key);
        }
        return value;
    }

    /** A whole number, given as a JSON number or as digits in a string. */
    int integer(String key, int defaultValue) {
        String value = str(key);
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式错误：" + key);
        }
    }

    boolean yes(String key) {
        return "yes".equals(str(key));
    }

    /** A JSON array of strings; a single string counts as a one-element list; absent gives []. */
    List<String> list(String key) {
        List<String> result = new ArrayList<String>();
        Object value = body.get(key);
        if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) {
                if (item != null && item.toString().length() > 0) {
                    result.add(item.toString());
                }
            }
        } else if (value != null && value.toString().length() > 0) {
            result.add(value.toString());
        }
        return result;
    }

    /** A JSON array of objects (e.g. getGoodsList's "filter"); absent gives []. */
    List<JSONObject> objects(String key) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        Object value = body.get(key);
        if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) {
                if (item instanceof JSONObject) {
                    result.add((JSONObject) item);
                }
            }
        }
        return result;
    }
}
