/*
 * Contract that DataLoader drives for one HTTP call. The request supplies host, URL, method,
 * params and headers, parses the response into ret and status, and names the ret value that means
 * success. It also counts 408 retries, and stores or returns cached text under a key that
 * DataLoader derives from the URL and params.
 */
package com.ixvibex.lib.http.request.api;

import com.loopj.android.http.RequestParams;
import com.ixvibex.lib.http.HttpMethod;

import java.util.HashMap;

import org.json.JSONException;

public interface ApiRequest {

    /**
     * May be empty; DataLoader then sends the URL alone.
     */
    String getHost();

    String getURL();

    RequestParams getParams();

    HashMap<String,String> getHeader();

    /**
     * 解析服务器返回的内容
     */
    void parse(String response) throws JSONException;

    int getResponseRet();

    void setResponseStatus(String responseStatus);

    String getResponseStatus();

    void setResponseRet(int responseRet);

    void setResponseText(String responseText);

    String getResponseText();

    int getRetryNum();

    void setRetryNum(int retryNum);

    HttpMethod getMethod();

    int getSuccessCode();

    /**
     * 从cache中读取json数据
     */
    String getCache(String key);

    /**
     * 保存json数据到cache
     */
    void saveCache(String key,String text);

}
