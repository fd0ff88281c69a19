package com.valmerex.TutwoStore.model.payment;

/**
 * The result string the Alipay PayTask returns, in the form
 * resultStatus={9000};memo={...};result={...}. "9000" means paid and "8000" still being confirmed.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The text between "key={" and the next "}", or null when the key is missing.
     */
    private static String getValue(String rawResult, String key) {
        if (rawResult == null) {
            return null;
        }
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = rawResult.indexOf('}', start);
        return end < 0 ? null : rawResult.substring(start, end);
    }
}
