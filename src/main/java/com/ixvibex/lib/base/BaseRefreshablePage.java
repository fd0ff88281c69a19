/*
 * Page controller that wraps a content layout in a swipe-refresh layout and switches between
 * content, empty, loading and load-state (error) views. The constructor sets default layout ids,
 * and the setters must be called before init, which reads them while inflating. startLoadContent
 * remembers the request and success listener and sends the request through loadCallback. That
 * callback shows the loading view on start, switches to content on success and shows an error or a
 * toast on failure. Clicking the load-state view, or the empty view when enabled, resends the last
 * request.
 */
package com.ixvibex.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvibex.lib.BaseApplication;
import com.ixvibex.lib.R;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.http.request.api.Emptiable;
import com.ixvibex.lib.http.request.api.PagedApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.widget.MultiSwipeRefreshLayout;

public class BaseRefreshablePage extends BaseNetworkController implements
        View.OnClickListener {

    public interface OnLoadSuccessListener {
        public void onLoadSuccess(ApiRequest request);
    }

    protected ViewGroup                        container;
    protected View                             contentView;
    protected View                             emptyView, loadStateView, loadingView;
    protected MultiSwipeRefreshLayout          swipeLayout;
    protected TextView                         loadStateText;
    protected SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private   int                              contentId, containerId;
    private   int                              emptyLayoutResId, loadStateLayoutResId,
            loadingLayoutResId;
    private   int                              loadStateTextId, emptyViewId;

    private int         contentLayoutResId;

    private boolean needVerifyTokenOut = true;

    /**
     * Shared by every load this page starts, so success, start and failure all drive the same view
     * states.
     */
    private LoadListener        loadCallback    = new LoadListener() {

        @Override
        public void handleLoadFailure(Throwable error, ApiRequest request) {
            // When the application's token check reports true for the request, the error state is
            // shown instead of the default failure handling. Turning the check off with
            // setIsNeedVerifyTokenOut always uses the default.
            if (needVerifyTokenOut) {
                if (BaseApplication.getApplication().verifyTokenOut(request)) {
                    showError();
                } else {
                    super.handleLoadFailure(error, request);
                }
            } else {
                super.handleLoadFailure(error, request);
            }
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {

            super.onLoadFailure(error, request);
            onLoadError(error, request);
        }

        @Override
        public void onLoadStart(ApiRequest request) {
            super.onLoadStart(request);
            showLoadingIfEmpty(request);
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            // showContent already hides the loading state, so the explicit call here only adds a
            // second stop of the spinner and dialog.
            hideLoadingState();
            showContent();
            if (loadSuccessListener != null) {
                loadSuccessListener.onLoadSuccess(request);
            }
        }
    };
    private       OnLoadSuccessListener loadSuccessListener;
    private       ApiRequest            currentRequest;

    public BaseRefreshablePage(Context context, int contentLayoutResId) {
        // The outer layout is always the shared refreshable layout, and the caller's layout is
        // inflated inside it during init.
        super(context, R.layout.activity_base_refreshable_network);
        this.contentLayoutResId = contentLayoutResId;
        setContainerIdAndContentId(0, 0);
        setEmptyLayoutResId(R.layout.layout_base_empty);
        setLoadStateLayoutResId(R.layout.layout_base_load_state,
                R.id.activity_base_network_load_status_tv);
        setLoadingLayoutResId(R.layout.layout_base_loading);
    }

    // Pull-to-refresh is only enabled while a refresh listener is set
    private void updateRefreshListener() {
        if (swipeLayout != null) {
            if (onRefreshListener == null) {
                swipeLayout.setEnabled(false);
            } else {
                swipeLayout.setEnabled(true);
                swipeLayout.setOnRefreshListener(onRefreshListener);
            }
        }
    }

    /**
     * If the caller's layout has a view with containerId, the state views go into it and contentId
     * picks the view to show and hide. Otherwise a new FrameLayout becomes the container and the
     * whole inflated layout is the content.
     */
    private void inflateContent(LayoutInflater inflater,
                                MultiSwipeRefreshLayout swipeEnhancedLayout) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(
                contentLayoutResId, null, false);

        this.container = (ViewGroup) contentView.findViewById(containerId);
        this.emptyView = contentView.findViewById(emptyViewId);

        if (container == null) {
            container = new FrameLayout(context);
            swipeEnhancedLayout.addView(container);
            container.addView(contentView);
            this.contentView = contentView;
        } else {
            swipeEnhancedLayout.addView(contentView);
            this.contentView = contentView.findViewById(contentId);
        }

        // Only list, scroll and web views are registered as swipeable children here; other content
        // types can be added through addSwipeChild.
        if (this.contentView instanceof AbsListView
                || this.contentView instanceof ScrollView
                || this.contentView instanceof WebView) {

            this.swipeLayout
                    .setSwipeableChildren(new View[]{this.contentView});
        }
    }

    /**
     * An empty view found in the content layout through emptyViewId is reused as is. Otherwise one
     * is inflated into the container, and either way it starts hidden.
     */
    private void inflateEmptyView(LayoutInflater inflater) {
        if (emptyView == null) {
            emptyView = inflater.inflate(emptyLayoutResId, this.container,
                    false);
            this.container.addView(emptyView);
        }
        emptyView.setVisibility(View.GONE);
    }

    private void inflateLoadingView(LayoutInflater inflater) {
        if (loadingView == null) {
            loadingView = inflater.inflate(loadingLayoutResId, container,
                    false);
            this.container.addView(loadingView);
        }
        loadingView.setVisibility(View.GONE);
    }

    private void inflateLoadStateView(LayoutInflater inflater) {
        if (loadStateView == null) {
            loadStateView = inflater.inflate(loadStateLayoutResId, container,
                    false);
            this.container.addView(loadStateView);
            // The text view is looked up only when the layout is inflated here, and it stays null
            // if the layout lacks loadStateTextId.
            this.loadStateText = (TextView) loadStateView
                    .findViewById(loadStateTextId);
        }
        loadStateView.setVisibility(View.GONE);
    }

    /**
     * Only requests that implement Emptiable and report empty get the full loading view. A reload
     * over existing data keeps the content visible.
     */
    protected void showLoadingIfEmpty(ApiRequest request) {
        if (request instanceof Emptiable
                && ((Emptiable) request).isEmpty() == true) {
            showLoading();
        }
    }

    /**
     * A full error view appears only when an Emptiable request has nothing to show. In every other
     * case the content stays and the response status is shown as a toast.
     */
    protected void onLoadError(Throwable error, ApiRequest request) {
        hideLoadingState();
        if (request instanceof Emptiable == false) {
            ToastUtil.toast(context, request.getResponseStatus());
        } else if (((Emptiable) request).isEmpty()) {
            showError();
        } else {
            ToastUtil.toast(context, request.getResponseStatus());
        }
    }

    public void addSwipeChild(View childView) {
        swipeLayout.addSwipeableChild(childView);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Stops the swipe spinner and dismisses the progress dialog but does not touch the loading
     * view, which the show methods switch.
     */
    public void hideLoadingState() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }

        hideProgressDialog();
    }

    @Override
    public void init(View contentView, Bundle savedInstanceState) {
        super.init(contentView, savedInstanceState);
        this.swipeLayout = (MultiSwipeRefreshLayout) contentView
                .findViewById(R.id.activity_base_network_swipe_layout);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Converts 24 dp to pixels for the spinner's resting offset. At a density of 2.0 this
        // gives 48 px.
        int spinnerEndOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        swipeLayout.setProgressViewOffset(false, 0, spinnerEndOffset);
        // Content must be inflated first, since the empty, loading and state views are added to
        // the container it sets.
        inflateContent(inflater, this.swipeLayout);
        inflateEmptyView(inflater);
        inflateLoadingView(inflater);
        inflateLoadStateView(inflater);

        loadStateView.setOnClickListener(this);
        // Read only here, so setIsEmptyClickReload has to be called before init.
        if (isEmptyClickReload) {
            emptyView.setOnClickListener(this);
        }
        updateRefreshListener();
        // Starts in the content state, with every state view hidden.
        showContent();

    }

    private boolean isEmptyClickReload = true;

    @Override
    public void onClick(View v) {
        // Before any startLoadContent call there is nothing to retry. Paged requests are reset to
        // their first page before being sent again.
        if (currentRequest != null) {
            if (currentRequest instanceof PagedApiRequest) {
                ((PagedApiRequest) currentRequest).refresh();
            }
            loadData(currentRequest, loadCallback);
        }
    }

    public void setContainerIdAndContentId(int containerId, int contentId) {
        this.containerId = containerId;
        this.contentId = contentId;
    }

    public void setEmptyLayoutResId(int emptyLayoutResId) {
        this.emptyLayoutResId = emptyLayoutResId;
    }

    public void setEmptyViewId(int emptyViewId) {
        this.emptyViewId = emptyViewId;
    }

    public void setIsEmptyClickReload(boolean isShow){
        isEmptyClickReload = isShow;
    }

    public void setIsNeedVerifyTokenOut(boolean isNeed) {
        needVerifyTokenOut = isNeed;
    }

    public void setLoadStateLayoutResId(int loadStateLayoutResId,
                                        int loadStateTextId) {
        this.loadStateLayoutResId = loadStateLayoutResId;
        this.loadStateTextId = loadStateTextId;
    }

    public void setLoadingLayoutResId(int loadingLayoutResId) {
        this.loadingLayoutResId = loadingLayoutResId;
    }

    /**
     * Can be called before or after init: before, it is stored and applied once the swipe layout
     * is found.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        updateRefreshListener();
    }

    public void showContent() {
        hideLoadingState();
        emptyView.setVisibility(View.GONE);
        loadStateView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other show methods this does not hide the loading state, so a running swipe
     * spinner keeps going.
     */
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadStateView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showError() {
        this.showState(R.string.http_status_code_0);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadStateView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

    }

    public void showRefreshing() {

        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * Same as the String overload, but with the text taken from a resource. The text is skipped
     * when the state layout has no text view.
     */
    public void showState(int title) {
        hideLoadingState();
        if (loadStateText != null) {
            loadStateText.setText(title);
        }
        loadStateView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    public void showState(String title) {
        hideLoadingState();
        if (loadStateText != null) {
            loadStateText.setText(title);
        }
        loadStateView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the success listener and the request kept for click-to-retry.
     */
    public void startLoadContent(ApiRequest request,
                                 OnLoadSuccessListener loadSuccessListener) {
        this.loadSuccessListener = loadSuccessListener;

        currentRequest = request;
        loadData(request, loadCallback);

    }

}
