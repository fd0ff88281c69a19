/*
 * Shows the user's browsed-goods footmarks in a swipe-menu list whose items are loaded by a
 * refreshable list page controller started from initData. Swiping a row reveals delete and
 * add-to-cart buttons, and the title-bar action deletes every footmark. Both kinds of request go
 * through the controller's loadData, with callbacks that open and close a progress popup. The
 * pendingGoods field carries the row being acted on from the request method to its callback. On
 * delete success, a non-null pendingGoods removes that one row and null clears the whole list.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.cart.AddGoodsToCart;
import com.valmerex.TutwoStore.request.footmark.GoodsFootmarkListRequest;
import com.valmerex.TutwoStore.request.footmark.RemoveGoodsFootmarkRequest;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;
import com.ixvibex.lib.widget.swipe.SwipeMenu;
import com.ixvibex.lib.widget.swipe.SwipeMenuCreator;
import com.ixvibex.lib.widget.swipe.SwipeMenuItem;
import com.ixvibex.lib.widget.swipe.SwipeMenuListView;

import java.util.List;

/**
 * <p>
 * 用户足迹 页面
 * </p>
 */
public class FootMarkActivity extends BaseActivity {

    /**
     * Filled by the generated binder, which also routes this list's item clicks to onItemClick.
     */
    @Bind(R.id.layout_common_swpie_listview)
    SwipeMenuListView swipeMenuListView;

    @Bind(R.id.act_footmark_empty_text)
    TextView emptyText;

    /**
     * 当前线上足迹列表
     */
    private GoodsFootmarkListRequest footmarkList;

    /**
     * 当前等待操作的goodsModel
     */
    private GoodsModel pendingGoods;

    /**
     * Builds the page from the footmark layout with the swipe list as its list, and registers the
     * container and content ids and the empty-state layout that initData and the callbacks rely
     * on.
     */
    @Override
    protected BaseController createController() {
        final BaseRefreshableListPage controller = new BaseRefreshableListPage(this, R.layout.act_footmark,
                R.id.layout_common_swpie_listview);
        controller.setContainerIdAndContentId(R.id.act_footmark_container_id, R.id.layout_common_swpie_listview);
        controller.setEmptyLayoutResId(R.layout.act_footmark_empty_view);
        return controller;
    }

    /**
     * Runs after the views are bound. It wires the title action, empty text, swipe menu and
     * adapter first, and only then starts the automatic load of the footmark request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.addRightAction(deleteAction);
        // The empty-state string is parsed as HTML, and tapping it opens the main page.
        emptyText.setText(Html.fromHtml(getString(R.string.footmark_empty_text)));
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.go2Main(FootMarkActivity.this);
            }
        });

        // Each row's menu gets two 60-wide buttons, delete added first and then add-to-cart. That
        // order gives them indexes 0 and 1 in the menu click listener below.
        swipeMenuListView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(FootMarkActivity.this);
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.hong_c1260f)));
                deleteItem.setWidth(DisplayUtils.dip2px(FootMarkActivity.this, 60));
                deleteItem.setIcon(R.drawable.ic_swipe_delete);
                menu.addMenuItem(deleteItem);

                // create "add to shopping cart" item
                SwipeMenuItem shoppingItem = new SwipeMenuItem(FootMarkActivity.this);
                // set item background
                shoppingItem.setBackground(new ColorDrawable(getResources().getColor(R.color.cheng_fb7e25)));
                // set item width
                shoppingItem.setWidth(DisplayUtils.dip2px(FootMarkActivity.this, 60));
                // set a icon
                shoppingItem.setIcon(R.drawable.ic_swipe_shopping);
                // add to menu
                menu.addMenuItem(shoppingItem);
            }
        });

        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the first button added (delete) and index 1 the second (add to cart).
                // Any other index is ignored. The item is read from the adapter at the swiped
                // position.
                if (index == 0) {
                    // delete
                    GoodsModel deletedItem = (GoodsModel) swipeMenuListView.getAdapter().getItem(position);
                    deleteFootmark(deletedItem);
                } else if (index == 1) {
                    // add to shopping cart
                    GoodsModel addedItem = (GoodsModel) swipeMenuListView.getAdapter().getItem(position);
                    addToCart(addedItem);
                }
            }
        });

        // A fresh request object supplies the item list the adapter shows. This same request is
        // handed to startAutoLoadTask, and the callbacks later edit its list before notifying the
        // adapter.
        footmarkList = new GoodsFootmarkListRequest();
        swipeMenuListView.setAdapter(new FootmarkAdapter(this, footmarkList.getItemList()));
        swipeMenuListView.setDivider(new ColorDrawable(getResources().getColor(R.color.hui_c3c3c3)));
        // Rows are separated by a one-pixel grey divider.
        swipeMenuListView.setDividerHeight(1);
        ((BaseRefreshableListPage) controller).setOnRefreshListener(null);
        ((BaseRefreshableListPage) controller).startAutoLoadTask(footmarkList);
    }

    /**
     * A tap on a row opens the goods detail page for that row's goods id.
     */
    @OnItemClick(R.id.layout_common_swpie_listview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsModel goods = (GoodsModel) parent.getAdapter().getItem(position);
        IntentNavigator.go2GoodsDetail(this, goods.getGoodsId());
    }

    /**
     * Title-bar action that deletes all footmarks at once.
     */
    private ActionBarAction deleteAction = new ActionBarAction() {
        @Override
        public int getDrawable() {
            return R.drawable.ic_ab_delete;
        }

        @Override
        public void performAction(View view) {
            // With no list or no items there is nothing to delete, so only a toast is shown and no
            // request is sent.
            if (footmarkList == null || CollectionUtils.isEmpty(footmarkList.getItemList())) {
                ToastUtil.toast(FootMarkActivity.this, R.string.goods_delete_footmark_empty);
                return;
            }
            // no footmark id: removes the whole list
            RemoveGoodsFootmarkRequest removeGoodsFootmarkRequest = new RemoveGoodsFootmarkRequest();
            ((BaseRefreshableListPage) controller).loadData(removeGoodsFootmarkRequest, deleteCallback);
        }
    };

    /**
     * Stores the row in pendingGoods so a successful delete removes just that row. The request
     * carries the row's footmark id, unlike the delete-all request.
     */
    private void deleteFootmark(GoodsModel deletedItem) {
        pendingGoods = deletedItem;
        RemoveGoodsFootmarkRequest removeGoodsFootmarkRequest = new RemoveGoodsFootmarkRequest();
        removeGoodsFootmarkRequest.setFootmarkId(deletedItem.getFootmarkId());
        ((BaseRefreshableListPage) controller).loadData(removeGoodsFootmarkRequest, deleteCallback);
    }

    /**
     * Adds one unit of the row's goods and specification to the cart as a normal purchase, not a
     * direct one. The footmark list itself is left unchanged.
     */
    private void addToCart(GoodsModel addedItem) {
        pendingGoods = addedItem;
        AddGoodsToCart addGoodsToCart = new AddGoodsToCart();
        addGoodsToCart.setGoodsId(addedItem.getGoodsId());
        addGoodsToCart.setGoodsSpecId(addedItem.getSpecificationId());
        addGoodsToCart.setIsDirectPurchase("no");
        addGoodsToCart.setQuantity(1);
        ((BaseRefreshableListPage) controller).loadData(addGoodsToCart, addToCartCallback);
    }

    /**
     * Shared by single-row and delete-all requests. pendingGoods tells them apart: it is set by
     * deleteFootmark and left untouched by the title action.
     */
    private LoadListener deleteCallback = new SimpleRequestCallback() {
        @Override
        public void onLoadFailure(Throwable exp, ApiRequest request) {
            controller.closeProgressPopupWindow();
            // Clearing pendingGoods here means a later delete-all is not mistaken for a single-row
            // delete. The response status is shown as the toast.
            pendingGoods = null;
            ToastUtil.toast(FootMarkActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            // Non-null means a single-row delete, so only that item is removed and the field is
            // reset. Null means delete-all, so the list is emptied. In both cases the adapter is
            // then told to redraw.
            if (pendingGoods != null) {
                footmarkList.getItemList().remove(pendingGoods);
                pendingGoods = null;
            } else {
                footmarkList.getItemList().clear();
            }
            ToastUtil.toast(FootMarkActivity.this, R.string.goods_delete_success);
            ((BaseAdapter) swipeMenuListView.getAdapter()).notifyDataSetChanged();
        }
    };

    /**
     * Add-to-cart only closes the progress popup, resets pendingGoods and toasts. No row changes,
     * so the adapter is not notified.
     */
    private LoadListener addToCartCallback = new SimpleRequestCallback() {
        @Override
        public void onLoadFailure(Throwable exp, ApiRequest request) {
            controller.closeProgressPopupWindow();
            pendingGoods = null;
            ToastUtil.toast(FootMarkActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            pendingGoods = null;
            ToastUtil.toast(FootMarkActivity.this, R.string.goods_add_shopping_success);
        }
    };

    /**
     * 适配器
     */
    private class FootmarkAdapter extends BaseChoiceAdapter<GoodsModel> {

        /**
         * Rows reuse the favorite-item layout and its view ids.
         */
        public FootmarkAdapter(Context context, List<GoodsModel> items) {
            super(context, R.layout.act_favorite_item, items);
        }

        @Override
        protected void convert(AdapterViewHolder helper, GoodsModel item) {
            // Only the first thumbnail is shown. A null or empty thumbnail list leaves the image
            // view as it is.
            if (item.getThumbnailList() != null && item.getThumbnailList().size() > 0) {
                helper.setImageUrl(R.id.favorite_item_imv, item.getThumbnailList().get(0));
            }
            helper.setText(R.id.favorite_item_title, item.getDescription());
            helper.setText(R.id.favorite_item_price, getString(R.string.common_price_format, item.getPrice()));
            helper.setText(R.id.favorite_item_original_price, getString(R.string.common_price_format, item.getOriginalPrice()));
            // The footmark time is formatted with the short date-and-time helper.
            helper.setText(R.id.favorite_item_time, Validator.dateFormatSuperShortHM(item.getFootmarkTime()));

            // An original price of exactly 0 hides that field. Otherwise the field is shown and
            // struck through, with the strike flag OR-ed onto the view's existing paint flags so
            // its other flags are kept.
            if (item.getOriginalPrice() == 0f) {
                helper.setVisible(R.id.favorite_item_original_price, false);
            } else {
                helper.setVisible(R.id.favorite_item_original_price, true);
                TextView originalPriceView = (TextView) helper.getView().findViewById(R.id.favorite_item_original_price);
                originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
}
