package com.ixvibex.lib.http.client;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one AsyncHttpClient every DataLoader sends through. Each load clears the headers held here
 * and adds its own before it sends; get and post hand the request a copy of them, so a request
 * carries the headers it was sent with, whatever is set after it.
 */
public class HttpClient {

    private static HttpClient instance;

    private AsyncHttpClient client;

    private List<Header> headers = new ArrayList<Header>();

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
                this.headers.add(new BasicHeader(header.getKey(), header.getValue()));
            }
        }
    }

    public void removeAllHeaders() {
        headers.clear();
    }

    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.get(null, url, currentHeaders(), params, handler);
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.post(null, url, currentHeaders(), params, null, handler);
    }

    private Header[] currentHeaders() {
        return headers.toArray(new Header[headers.size()]);
    }
}
