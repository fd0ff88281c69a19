/*
 * Lists the user's favourite goods in a swipe-menu list, where each row reveals delete and
 * add-to-cart actions. initData sets up the empty-state link, the menu creator, the menu click
 * handler and an adapter over the GoodsFavoriteListRequest's item list, then has the
 * BaseRefreshableListPage controller load it. Removing a favourite records the row in
 * selectedGoods and sends a RemoveGoodsFavoriteRequest; on success deleteListener drops that model
 * from the shared list and refreshes the adapter. Adding to cart sends a single-unit
 * AddGoodsToCart request and only toasts the outcome. Tapping a row opens the goods detail page.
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
import com.valmerex.TutwoStore.request.favorite.GoodsFavoriteListRequest;
import com.valmerex.TutwoStore.request.favorite.RemoveGoodsFavoriteRequest;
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
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.upload.Validator;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.widget.swipe.SwipeMenu;
import com.ixvibex.lib.widget.swipe.SwipeMenuCreator;
import com.ixvibex.lib.widget.swipe.SwipeMenuItem;
import com.ixvibex.lib.widget.swipe.SwipeMenuListView;

import java.util.List;

public class FavoriteActivity extends BaseActivity {

    @Bind(R.id.layout_common_swpie_listview)
    SwipeMenuListView swipeMenuListView;

    @Bind(R.id.act_favorite_empty_text)
    TextView emptyText;

    /**
     * Created in initData; its item list backs the adapter and is edited by deleteListener.
     */
    private GoodsFavoriteListRequest favoriteList;

    /**
     * Holds the model of the pending row action. deleteListener clears it after either outcome;
     * addToCart also sets it, but addToCartListener leaves it as it is.
     */
    private GoodsModel selectedGoods;

    /**
     * Uses the inherited controller to show and close the progress popup around the delete
     * request.
     */
    private LoadListener deleteListener = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();

            // If selectedGoods is already null, the list is left untouched, but the adapter is
            // still notified.
            if (selectedGoods != null) {
                // List.remove(Object) removes the first element equal to the selected model.
                favoriteList.getItemList().remove(selectedGoods);
                selectedGoods = null;
            }

            ToastUtil.toast(FavoriteActivity.this, R.string.goods_delete_success);
            // The list view's adapter is cast to BaseAdapter so it can be told the backing list
            // changed.
            BaseAdapter adapter = (BaseAdapter) swipeMenuListView.getAdapter();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            controller.closeProgressPopupWindow();
            // On failure the list keeps the row, and only the pending selection is dropped.
            selectedGoods = null;
            ToastUtil.toast(FavoriteActivity.this, request.getResponseStatus());
        }
    };

    /**
     * Cart additions do not change the favourites list, so this listener only manages the popup
     * and toasts.
     */
    private LoadListener addToCartListener = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(FavoriteActivity.this, R.string.goods_add_shopping_success);
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(FavoriteActivity.this, request.getResponseStatus());
        }
    };

    /**
     * Records the row first so deleteListener knows which model to drop once the server confirms.
     */
    private void removeFavorite(GoodsModel model) {
        selectedGoods = model;
        RemoveGoodsFavoriteRequest request = new RemoveGoodsFavoriteRequest();
        request.setGoodsId(model.getGoodsId());
        ((BaseRefreshableListPage) controller).loadData(request, deleteListener);
    }

    private void addToCart(GoodsModel goods) {
        selectedGoods = goods;
        AddGoodsToCart request = new AddGoodsToCart();
        request.setGoodsId(goods.getGoodsId());
        request.setGoodsSpecId(goods.getSpecificationId());
        // The request is flagged "no" for direct purchase and always carries a quantity of one.
        request.setIsDirectPurchase("no");
        request.setQuantity(1);
        ((BaseRefreshableListPage) controller).loadData(request, addToCartListener);
    }

    @Override
    protected BaseController createController() {
        // Tells the page which container holds the list and which layout to show when there are no
        // items.
        BaseRefreshableListPage basePage = new BaseRefreshableListPage(this, R.layout.act_favorite, R.id.layout_common_swpie_listview);
        basePage.setContainerIdAndContentId(R.id.act_favorite_container_id, R.id.layout_common_swpie_listview);
        basePage.setEmptyLayoutResId(R.layout.act_favorite_empty_view);
        return basePage;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The resource text is parsed as HTML so its markup renders; tapping anywhere on it goes
        // to the main screen.
        emptyText.setText(Html.fromHtml(getString(R.string.favorite_empty_text)));
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.go2Main(FavoriteActivity.this);
            }
        });

        // Every row gets two items in a fixed order: delete at index 0 and add to cart at index 1.
        // onMenuItemClick depends on this order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        FavoriteActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.hong_c1260f)));
                // set item width
                deleteItem.setWidth(DisplayUtils.dip2px(FavoriteActivity.this, 60));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_swipe_delete);
                // add to menu
                menu.addMenuItem(deleteItem);

                // create "add to cart" item
                SwipeMenuItem shoppingItem = new SwipeMenuItem(
                        FavoriteActivity.this);
                // set item background
                shoppingItem.setBackground(new ColorDrawable(getResources().getColor(R.color.cheng_fb7e25)));
                // set item width
                shoppingItem.setWidth(DisplayUtils.dip2px(FavoriteActivity.this, 60));
                // set a icon
                shoppingItem.setIcon(R.drawable.ic_swipe_shopping);
                // add to menu
                menu.addMenuItem(shoppingItem);
            }
        };
// set creator
        swipeMenuListView.setMenuCreator(creator);

// listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index values follow the order of addMenuItem calls in the creator; any other
                // index is ignored.
                if (index == 0) {
                    GoodsModel model = (GoodsModel) swipeMenuListView.getAdapter().getItem(position);
                    removeFavorite(model);
                } else if (index == 1) {
                    GoodsModel model = (GoodsModel) swipeMenuListView.getAdapter().getItem(position);
                    addToCart(model);
                }
            }
        });

        favoriteList = new GoodsFavoriteListRequest();
        // The adapter and the request share favoriteList's item list, which deleteListener also
        // edits.
        swipeMenuListView.setAdapter(new FavoriteAdapter(this, favoriteList.getItemList()));
        swipeMenuListView.setDivider(new ColorDrawable(getResources().getColor(R.color.hui_c3c3c3)));
        swipeMenuListView.setDividerHeight(1);
        ((BaseRefreshableListPage) controller).setOnRefreshListener(null);
        ((BaseRefreshableListPage) controller).startAutoLoadTask(favoriteList);
    }

    @OnItemClick(R.id.layout_common_swpie_listview)
    void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The model is taken from the clicked view's adapter at the given position, and its goods
        // id selects the detail page.
        GoodsModel model = (GoodsModel) adapterView.getAdapter().getItem(position);
        IntentNavigator.go2GoodsDetail(this, model.getGoodsId());
    }

    private class FavoriteAdapter extends BaseChoiceAdapter<GoodsModel> {

        public FavoriteAdapter(Context context, List<GoodsModel> goodsModelList) {
            super(context, R.layout.act_favorite_item, goodsModelList);
        }

        @Override
        protected void bindItem(AdapterViewHolder viewHolder, GoodsModel item) {
            // Only the first thumbnail is shown; when the list is null or empty, no image URL is
            // set.
            if (item.getThumbnailList() != null && item.getThumbnailList().size() > 0) {
                viewHolder.setImageUrl(R.id.favorite_item_imv, item.getThumbnailList().get(0));
            }
            viewHolder.setText(R.id.favorite_item_title, item.getDescription());
            // Both prices go through the same common_price_format string.
            viewHolder.setText(R.id.favorite_item_price, getString(R.string.common_price_format, item.getPrice()));
            viewHolder.setText(R.id.favorite_item_original_price, getString(R.string.common_price_format, item.getOriginalPrice()));
            viewHolder.setText(R.id.favorite_item_time, Validator.dateFormatSuperShortHM(item.getCollectTime()));

            // An original price of 0 counts as none and hides the label; any other value is shown
            // struck through.
            if (item.getOriginalPrice() == 0) {
                viewHolder.setVisible(R.id.favorite_item_original_price, false);
            } else {
                // The strike-through flag is added to the paint's existing flag set.
                viewHolder.setVisible(R.id.favorite_item_original_price, true);
                // The paint belongs to this row's own original-price TextView, so the flag affects
                // only that view.
                Paint originalPricePaint = ((TextView) viewHolder.getView().findViewById(R.id.favorite_item_original_price)).getPaint();
                originalPricePaint.setFlags(originalPricePaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
}
