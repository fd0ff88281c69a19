/*
 * Partial ApiRequest that keeps the response state (ret, status, raw text, retry count and loaded
 * flag) and does the shared JSON parsing. parse reads the top-level ret and status fields, passes
 * the whole object to parseBody, and marks the request loaded when ret equals getSuccessCode.
 * Subclasses supply parameters through fillParams, extra headers through makeHeader, and the
 * success code, host, URL and method; the cache hooks do nothing here.
 */
package com.ixvibex.lib.http.request;

import com.loopj.android.http.RequestParams;
import com.ixvibex.lib.http.request.api.ApiRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements ApiRequest {
    private int responseRet;

    private String responseStatus;

    private RequestParams params;

    private int retryNum;

    private HashMap<String,String> headers;

    @Override
    public HashMap<String,String> getHeader() {
        if(headers == null){
            headers = new HashMap<String,String>();
        }
        // makeHeader runs into the same map on every call, so entries from earlier calls stay
        // unless they are overwritten.
        makeHeader(headers);
        return headers;
    }

    public void makeHeader(HashMap<String, String> headers) {
    }

    @Override
    public RequestParams getParams() {
        // A fresh RequestParams is built and filled on every call. DataLoader calls this separately for the
        // cache key and the request.
        params = new RequestParams();
        fillParams(params);
        return params;
    }

    protected abstract void fillParams(RequestParams params);

    @Override
    public void parse(String response) throws JSONException {
        // The raw text is stored before parsing, so it stays available even when the JSON is
        // invalid and parse throws.
        this.responseText = response;
        JSONObject jsonObject = new JSONObject(response);
        // Missing fields default to ret 0 and an empty status; for example {"status":"ok"} yields
        // ret 0, which counts as success when getSuccessCode returns 0.
        setResponseRet(jsonObject.optInt("ret", 0));
        setResponseStatus(jsonObject.optString("status",""));
        // parseBody is called for every ret value, including failures.
        parseBody(jsonObject);
        if(getResponseRet()==getSuccessCode()){
            // parse never sets loaded back to false, so one successful parse leaves it true.
            setLoaded(true);
        }
    }

    protected abstract void parseBody(JSONObject jsonObject);

    @Override
    public int getResponseRet() {
        return responseRet;
    }

    @Override
    public int getRetryNum() {
        return retryNum;
    }

    @Override
    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    @Override
    public String getResponseStatus() {
        return responseStatus;
    }

    @Override
    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    private String responseText;

    @Override
    public String getResponseText() {
        return responseText;
    }

    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isCanLoadData() {
        return true;
    }

    public boolean isRefreshing() {
        return true;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void setResponseRet(int responseRet) {
        this.responseRet = responseRet;
    }

    @Override
    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    @Override
    public abstract int getSuccessCode();

    @Override
    public void saveCache(String key,String text) {
    }

    @Override
    public String getCache(String key) {
        return null;
    }
}
