package com.ixvibex.lib.http;

import com.b.a.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks request handles so they can be cancelled together.
 */
public class RequestHandles {

    private List<p> handles;

    public void addRequestHandle(p requestHandle){
        // The list is created on the first add.
        if(handles == null){
            handles = new ArrayList<p>();
        }
        this.handles.add(requestHandle);
    }

    public void cancelRequestHandle(){
        if(handles != null && !handles.isEmpty()){
            for(p requestHandle : handles){
                requestHandle.cancel(true);
            }
            // Dropping the list lets the next add start afresh; cancelling with nothing added does
            // nothing.
            handles.clear();
            handles = null;
        }
    }

}
