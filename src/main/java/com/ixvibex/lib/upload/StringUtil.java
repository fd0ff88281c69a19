package com.ixvibex.lib.upload;

public class StringUtil {

    /**
     * Null, "" and whitespace-only strings are empty.
     */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().length() == 0;
    }
}
