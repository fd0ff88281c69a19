/*
 * Sends an ApiRequest over HTTP through HttpClient and reports start, progress, success or failure
 * to a LoadListener. loadData resets the retry count, optionally reads cached text, checks
 * connectivity, then builds a per-request ResponseHandler and sends GET or POST. Each handle it
 * sends is kept as requestHandle and, when a RequestHandles holder was supplied, added to that
 * holder as well. The handler saves the response to the api's cache, lets the api parse it and
 * compares its ret with the success code; a 408 failure is resent once through the same handler.
 * currentApi, host and requestHandle are shared by all loads on one instance, so each later
 * loadData replaces them.
 */
package com.ixvibex.lib.http;

import android.text.TextUtils;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvibex.lib.BaseApplication;
import com.ixvibex.lib.Logger;
import com.ixvibex.lib.http.client.HttpClient;
import com.ixvibex.lib.http.exception.IllegalUrlException;
import com.ixvibex.lib.http.exception.RequestFailureException;
import com.ixvibex.lib.http.exception.ResponseFailureException;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.listener.OnLoadCacheListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.Md5Utils;
import com.ixvibex.lib.upload.NetworkUtils;

import org.apache.http.Header;
import org.json.JSONException;

/**载入数据：
 * 如载入失败，通告上层界面
 */
public class DataLoader {

    protected static final String TAG = DataLoader.class.getSimpleName();
    /**
     * Before every send, including a 408 retry, its headers are cleared and re-added from the api,
     * so they reflect only the api being sent.
     */
    private HttpClient httpClient;

    /**
     * Optional collector; when null, the only record of a send is requestHandle.
     */
    private RequestHandles handleHolder;

    /**
     * Builds a loader whose handles are not registered with any RequestHandles holder.
     */
    public DataLoader(){
        this(null);
    }

    public DataLoader(RequestHandles handles){
        this.handleHolder = handles;
        httpClient = HttpClient.getInstence();
    }

    /**
     * Handle of the most recent send, including a 408 retry; when cancelPrevious is true it is
     * cancelled before the next send.
     */
    private RequestHandle requestHandle;

    /**
     * Defaults to false, so overlapping loads on one loader all run unless
     * setNeedToCancelPreviousRequest(true) is called.
     */
    private boolean cancelPrevious = false;

    /**
     * Created once per send in loadData and bound to one api; a 408 retry reuses the same
     * instance, so its listener, params and cached text stay in effect.
     */
    private class ResponseHandler extends TextHttpResponseHandler{

        private ApiRequest api;

        private LoadListener listener;

        private String cachedText;

        private RequestParams params;

        public ResponseHandler(ApiRequest api){
            this.api = api;
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
            if(listener != null){
                listener.onLoading(api,totalSize,currentSize);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            Logger.i(TAG, api.getHost() + api.getURL() + " ,params=" + params
                    + ":" + response);
            // A response identical to the cached text is skipped only when there is no listener
            // to call.
            if(!response.equals(cachedText) || listener != null){
                // The key is the MD5 of the URL plus the params text, the same formula loadData
                // uses to read, so fillParams must give the same params text each time for reads
                // to match. The response is saved before parsing, so text that then fails JSON
                // parsing is cached too.
                try {
                    String cacheKey = Md5Utils.md5Encode(api.getURL()+api.getParams().toString());
                    api.saveCache(cacheKey,response);
                    api.parse(response);
                    // Reaching the else branch means the server answered but its ret differs from
                    // the api's success code; the listener gets a ResponseFailureException that
                    // carries the api's status text.
                    if (api.getResponseRet()==api.getSuccessCode()) {
                        if(listener != null){
                            listener.onLoadSuccess(api);
                        }
                    }else{
                        if(listener != null){
                            listener.handleLoadFailure(new ResponseFailureException(api.getResponseStatus()),api);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        //服务器json格式错误
                        HttpErrorCode httpError = HttpErrorCode.INVALID_JSON;
                        Logger.i(TAG, api.getHost() + api.getURL() + " ,params=" + params
                                + ":" + httpError);
                        // The api's ret becomes -2 and its status becomes the INVALID_JSON message
                        // before the listener runs, so the listener can read both from the api.
                        api.setResponseRet(httpError.getCode());
                        api.setResponseStatus(httpError.getMessage());
                        listener.handleLoadFailure(e, api);
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String error, Throwable throwable) {
            //请求失败
            HttpErrorCode httpError = HttpErrorCode.valueOf(statusCode);
            // loadData resets retryNum to 0, so the first 408 resends with retryNum 1, and a
            // second 408 fails the check and falls through to the failure branch.
            if(httpError == HttpErrorCode.HTTP_STATUS_CODE_408 && api.getRetryNum() < 1){
                //请求超时重试一次
                Logger.e(TAG, "HTTP_STATUS_CODE_408 retry");
                api.setRetryNum(api.getRetryNum()+1);
                // The retry reuses this handler, so its listener and params carry over. It uses
                // this api's host and headers, and replaces requestHandle so a later cancel reaches
                // it.
                httpClient.removeAllHeaders();
                if(api.getHeader() != null)
                    httpClient.addHeaders(api.getHeader());
                requestHandle = sendRequest(api.getMethod(),api.getHost(),api.getURL(),params,this);
                if(handleHolder != null){
                    handleHolder.addRequestHandle(requestHandle);
                }
            }else{
                Logger.i(TAG, api.getHost() + api.getURL() + " ,params=" + params
                        + ":" + httpError);
                throwable.printStackTrace();
                if(listener != null){
                    // ret and status are written to the api only when a listener exists; this
                    // failure goes to handleLoadFailure, while the no-network case in loadData
                    // uses onLoadFailure.
                    api.setResponseRet(httpError.getCode());
                    api.setResponseStatus(httpError.getMessage());
                    listener.handleLoadFailure(throwable, api);
                }
            }
        }

        public void setCache(String cachedText) {
            this.cachedText = cachedText;
        }

        public void setListener(LoadListener listener) {
            this.listener = listener;
        }

        public void setParams(RequestParams params) {
            this.params = params;
        }
    }

    /**
     * Set from api.getHost() on each loadData; the 408 retry reads the host from the api instead.
     */
    private String host;
    /**
     * Joins host and url with no separator: host "H" and url "/x" give "H/x", and an empty or null
     * host sends the url alone. Only POST goes through post; every other method value, including
     * null, goes through get.
     */
    private RequestHandle sendRequest(HttpMethod method,String host,String url,RequestParams params,ResponseHandlerInterface handler){
        String realUrl = TextUtils.isEmpty(host)? url
                : (host + url);
        return method == HttpMethod.POST ? httpClient.post(realUrl, params, handler)
                :httpClient.get(realUrl, params, handler);
    }
    /**
     * The last api passed to loadData; it is set before the URL check, so it names that api even
     * when the check throws.
     */
    private ApiRequest currentApi;
    private OnLoadCacheListener cacheListener;//加载缓存

    public ApiRequest getCurrentApi() {
        return currentApi;
    }

    public OnLoadCacheListener getOnLoadCacheListener() {
        return cacheListener;
    }

    public boolean isNeedToCancelPreviousRequest() {
        return cancelPrevious;
    }

    /**
     * Ignores the cache, so no cached text is read and every response is treated as new.
     */
    public void loadData(ApiRequest api, LoadListener listener){
        loadData(api,listener,true);
    }


    public void loadData(ApiRequest api,LoadListener listener,boolean ignoreCache){
        if(api != null){
            // Resetting the counter gives each load its own single 408 retry.
            api.setRetryNum(0);

            /**
             * 记录当前正在加载的API
             */
            this.currentApi = api;
            host = api.getHost();
            String url = api.getURL();
            // An empty or null URL throws before onLoadStart, so the listener hears nothing about
            // this load.
            if(TextUtils.isEmpty(url)){
                throw new IllegalUrlException("Illegal URL,should not be empty");
            }
            if(listener != null)
                listener.onLoadStart(api); //开始加载

            //请求参数
            RequestParams params = api.getParams();
            /**
             * 不忽略缓存，从缓存中取回数据
             */
            String cachedText = "";
            if(!ignoreCache){
                // BaseRequest.getCache returns null, so unless a subclass overrides it, cachedText
                // becomes null here instead of staying empty.
                cachedText = api.getCache(Md5Utils.md5Encode(api.getURL()+api.getParams().toString()));
            }

            if(!TextUtils.isEmpty(cachedText)) {
            }

            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getApplication());
            // With no network nothing is sent and requestHandle keeps its earlier value; the
            // listener receives ret -3 and the no-network message through onLoadFailure.
            if(!isNetworkAvailable){
                if(listener != null){
                    HttpErrorCode httpError = HttpErrorCode.HTTP_STATUS_CODE_NO_NETWORK;
                    api.setResponseRet(httpError.getCode());
                    api.setResponseStatus(httpError.getMessage());
                    listener.onLoadFailure(new RequestFailureException(httpError.getMessage()),api);
                }
            }else{
                // Only the latest handle is cancelled; it also stays in handleHolder's list.
                if(cancelPrevious && requestHandle != null){
                    //取消之前的请求
                    requestHandle.cancel(true);
                    requestHandle = null;
                }
                ResponseHandler handler = new ResponseHandler(api);
                handler.setCache(cachedText);
                handler.setListener(listener);
                handler.setParams(params);

                /**
                 * 放在http client中
                 */
                httpClient.removeAllHeaders();
                if(api.getHeader() != null)
                    httpClient.addHeaders(api.getHeader());
                requestHandle = sendRequest(api.getMethod(),host,url,params,handler);
                if(handleHolder != null){
                    handleHolder.addRequestHandle(requestHandle);
                }
            }
        }
    }

    /**
     * 再次发请求的时候是否需要取消上一次请求
     */
    public void setNeedToCancelPreviousRequest(boolean cancel) {
        cancelPrevious = cancel;
    }

    /**
     * 设置缓存加载监听器
     */
    public void setOnLoadCacheListener(OnLoadCacheListener listener){
       this.cacheListener = listener;
    }

}
