/*
 * List page with pull-to-refresh and load-more paging on top of the refreshable page.
 * startAutoLoadTask stores a paged request, resets it and loads the first page. Scroll callbacks
 * then watch for the last item while idle and fetch the next page through the same request object.
 * Each successful load goes through loadSuccessCallback, which hides the bottom progress strip,
 * picks the empty or content state from the paged data, refreshes the list adapter and then calls
 * the caller's own success listener. init must run before startAutoLoadTask, because the list view
 * and progress bar are created there.
 */
package com.ixvibex.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.http.request.api.PagedApiRequest;
import com.ixvibex.lib.widget.listener.OnLastItemVisibleListener;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class BaseRefreshableListPage extends BaseRefreshablePage implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, OnLastItemVisibleListener {

    private int                         listViewId;
    private AbsListView                 listView;
    private SmoothProgressBar           progressBar;
    private PagedApiRequest             pagedData;
    /**
     * Starts at -1, meaning no scroll event seen yet, which onScrollStateChanged treats as not
     * scrolling.
     */
    private int                         scrollState = -1;
    private boolean                     isScrolling;
    private OnLoadSuccessListener       onLoadSuccessListener;
    /**
     * Runs after the base success handling, which already showed the content, so an empty result
     * switches the view over to the empty state.
     */
    private OnLoadSuccessListener       loadSuccessCallback = new OnLoadSuccessListener() {

        @Override
        public void onLoadSuccess(ApiRequest request) {

            progressBar.setVisibility(View.GONE);

            if (pagedData.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
            notifyAdapterDataSetChanged();
            if (onLoadSuccessListener != null) {
                onLoadSuccessListener.onLoadSuccess(request);
            }

        }
    };
    private boolean                     isRefreshable       = true;

    public BaseRefreshableListPage(Context context, int contentLayoutResId,
                                   int listViewId) {
        super(context, contentLayoutResId);
        this.listViewId = listViewId;

    }

    /**
     * Adapters wrapped for header or footer views are unwrapped first, because only the inner
     * BaseAdapter can be told to notify. Other adapter types are left alone.
     */
    private void notifyAdapterDataSetChanged() {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter)
                    .getWrappedAdapter();
        }
        if (listAdapter instanceof BaseAdapter) {
            ((BaseAdapter) listAdapter).notifyDataSetChanged();
        }

    }

    /**
     * 手指向上滑动时,如果ListView已经滚到预设的位置,我们则认为用户需要开始下一页了
     */
    private void checkLastItemVisible(AbsListView view) {
        // 检查是否可以继续向上滑动,是否触发继续更新

        int last = view.getLastVisiblePosition();

        // The last index is count minus one. For example, with 20 items the listener fires when
        // position 19 is visible and the list has come to rest.
        int count = view.getAdapter().getCount();
        count--;
        if (this.scrollState == SCROLL_STATE_IDLE && last == count
                && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    private OnLastItemVisibleListener onLastItemVisibleListener;

    /**
     * The base class enables the swipe layout only while a listener is set, so passing null turns
     * pull-to-refresh off.
     */
    private void updateRefreshable() {
        if (isRefreshable) {
            setOnRefreshListener(this);
        } else {
            setOnRefreshListener(null);
        }

    }

    /**
     * A first or refreshed load with no data shows the full loading view. With data already shown,
     * the small bottom strip appears instead, unless the swipe spinner is already visible.
     */
    @Override
    protected void showLoadingIfEmpty(ApiRequest request) {
        if (pagedData.isEmpty()) {
            showLoading();
        } else if (!swipeLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadError(Throwable error, ApiRequest request) {
        super.onLoadError(error, request);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void init(View contentView, Bundle savedInstanceState) {
        // super.init must come first, since it inflates the empty view and finds the swipe layout
        // used below.
        super.init(contentView, savedInstanceState);

        listView = (AbsListView) contentView.findViewById(listViewId);
        listView.setOnScrollListener(this);
        listView.setVerticalScrollBarEnabled(false);
        listView.setEmptyView(getEmptyView());
        swipeLayout.setSwipeableChildren(new View[]{listView});
        // An indeterminate horizontal bar pinned to the bottom of the root view, shown only while
        // loading more pages.
        progressBar = new SmoothProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        ((ViewGroup) contentView).addView(progressBar, params);
        // Runs after the base init, which left swipe disabled with no listener, so the current
        // refreshable flag takes effect.
        updateRefreshable();
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    @Override
    public void onLastItemVisible() {
        // Nothing happens before startAutoLoadTask sets the paged data, or when the request
        // reports no further pages.
        if (pagedData != null && pagedData.hasMore()) {
            pagedData.nextPage();
            startLoadContent(pagedData, loadSuccessCallback);
        }
    }

    @Override
    public void onRefresh() {

        // With no paged data yet, the spinner is just stopped so it does not spin forever.
        if (pagedData == null) {
            hideLoadingState();
            return;
        }
        pagedData.refresh();

        startLoadContent(pagedData, loadSuccessCallback);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

        isScrolling = !(scrollState == -1 || scrollState == SCROLL_STATE_IDLE);

        // 检查是否可以继续向上滑动,是否触发继续更新
        checkLastItemVisible(view);

        // Adapter refreshes are held back while scrolling and done once the list settles.
        if (!isScrolling) {
            notifyAdapterDataSetChanged();
        }
    }

    public void setIsRefreshable(boolean enabled) {
        isRefreshable = enabled;
        updateRefreshable();
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener listener) {
        onLoadSuccessListener = listener;
    }

    /**
     * Registering itself as the last-item listener here means paging stays off until the first
     * load is started. Calling this again swaps in a new request and starts over.
     */
    public void startAutoLoadTask(PagedApiRequest data) {
        this.pagedData = data;
        pagedData.refresh();
        startLoadContent(pagedData, loadSuccessCallback);
        setOnLastItemVisibleListener(this);

    }
}
