/*
 * Collects the handles of DataLoader instances built with it, so all their requests can be
 * cancelled at once. The list is created on the first add. cancelRequestHandle cancels each handle
 * and then drops the list, so later adds start a new one.
 */
package com.ixvibex.lib.http;

import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

public class RequestHandles {

    private List<RequestHandle> handles;

    /**
     * Duplicates are kept; a retried request adds a second handle.
     */
    public void addRequestHandle(RequestHandle requestHandle){
        if(handles == null){
            handles = new ArrayList<RequestHandle>();
        }
        this.handles.add(requestHandle);
    }

    public void cancelRequestHandle(){
        if(handles != null && !handles.isEmpty()){
            for(RequestHandle requestHandle : handles){
                requestHandle.cancel(true);
            }
            handles.clear();
            handles = null;
        }
    }

}
