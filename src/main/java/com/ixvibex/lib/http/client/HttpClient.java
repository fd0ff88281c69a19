package com.ixvibex.lib.http.client;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * The one AsyncHttpClient every DataLoader sends through. Headers are kept on the shared client,
 * so each load clears them and adds its own before it sends.
 */
public class HttpClient {

    private static HttpClient instance;

    private AsyncHttpClient client;

    private HttpClient() {
        client = new AsyncHttpClient();
    }

    public static synchronized HttpClient getInstence() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * A null value means the header is not sent, e.g. a User-Id of 0.
     */
    public void addHeaders(HashMap<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                client.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    public void removeAllHeaders() {
        client.removeAllHeaders();
    }

    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.get(url, params, handler);
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.post(url, params, handler);
    }
}
