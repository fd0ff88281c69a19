/*
 * ApiRequest with paging: refresh, move to the next page, and report whether more pages remain or
 * nothing was returned.
 */
package com.ixvibex.lib.http.request.api;

public interface PagedApiRequest extends ApiRequest {

    void refresh();

    void nextPage();

    boolean hasMore();

    boolean isEmpty();
}
