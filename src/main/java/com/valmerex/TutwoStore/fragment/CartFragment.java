/*
 * Shows the shopping cart as a swipeable list and keeps it in step with the server through
 * requests sent by stateLayout.loadData. Ticking an item, select all, a quantity or spec change
 * and a delete each end in reloadCart. Its cartLoadCallback puts the server's items into goodsList
 * and refreshes the totals, the select-all box, the stored cart count and the rows. inEditMode,
 * switched by the action bar or the back key, decides which row controls CartGoodsAdapter shows.
 * Swipe menus delete a row or toggle its favorite flag, and settling passes the ticked cart ids on
 * to the next screen.
 */
package com.valmerex.TutwoStore.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsItemInfo;
import com.valmerex.TutwoStore.model.goods.GoodsSpecModel;
import com.valmerex.TutwoStore.model.goods.ShoppingCart;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.popwindow.GoodsSpecChooseWindow;
import com.valmerex.TutwoStore.request.cart.EditCartGoods;
import com.valmerex.TutwoStore.request.cart.GetCartInfo;
import com.valmerex.TutwoStore.request.cart.RemoveCartGoods;
import com.valmerex.TutwoStore.request.favorite.AddGoodsFavoriteRequest;
import com.valmerex.TutwoStore.request.favorite.RemoveGoodsFavoriteRequest;
import com.valmerex.TutwoStore.request.goods.GoodsDetailRequest;
import com.valmerex.TutwoStore.views.NumberPickLayout;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.ui.actionbar.MyActionBar;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.widget.swipe.MenuCreator;
import com.ixvibex.lib.widget.swipe.SwipeMenu;
import com.ixvibex.lib.widget.swipe.SwipeMenuItem;
import com.ixvibex.lib.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment {
    @Bind(R.id.frg_cart_goods_lv)
    SwipeMenuListView mGoodsListView;
    @Bind(R.id.frg_cart_empty_info_2)
    TextView emptyInfo2Tv;
    @Bind(R.id.frg_cart_empty_info_3)
    TextView emptyInfo3Tv;
    @Bind(R.id.frg_cart_actionbar)
    MyActionBar mActionBar;

    @Bind(R.id.frg_cart_content_select_all_ctv)
    CheckedTextView selectAllCtv;
    @Bind(R.id.frg_cart_content_total_price_tv)
    TextView totalPriceTv;
    @Bind(R.id.frg_cart_content_price_subtitle_tv)
    TextView priceSubTitleTv;

    /**
     * The page controller built in createController. Every request in this class goes through its
     * loadData, and it switches the screen between the loading, empty and content states.
     */
    private BaseRefreshablePage stateLayout;
    /**
     * One GetCartInfo is reused for every reload. reloadCart sets its selected ids before each
     * send, and cartLoadCallback reads its cart model on success.
     */
    private GetCartInfo cartRequest;
    /**
     * Handed to the adapter in initView. It is only changed in place here (clear, addAll, remove,
     * selection flags), and each change is followed by notifyDataSetChanged.
     */
    private List<CartItem> goodsList = new ArrayList<>();
    /**
     * Shared by all rows. Its tag holds the CartItem being edited, so specSureListener knows which
     * cart entry the choice applies to.
     */
    private GoodsSpecChooseWindow specChooseWindow;

    /**
     * Read by CartGoodsAdapter.convert to swap each row between its display controls and its edit
     * controls (delete button, number picker, spec icon).
     */
    private boolean inEditMode = false;
    /**
     * editAction and doneAction are the two right-hand bar buttons, and only one is visible at a
     * time. Each one sets the mode, redraws the rows, shows the other button and hides itself.
     */
    private ActionBarAction editAction = new ActionBarAction() {
        @Override
        public int getTextRes() {
            return R.string.common_edit;
        }

        @Override
        public void performAction(View view) {
            inEditMode = true;
            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();
            doneAction.setIsVisible(true);
            setIsVisible(false);
        }
    };
    private ActionBarAction doneAction = new ActionBarAction() {
        @Override
        public int getTextRes() {
            return R.string.common_done;
        }

        @Override
        public void performAction(View view) {
            inEditMode = false;
            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();
            editAction.setIsVisible(true);
            setIsVisible(false);
        }
    };
    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // convert sets the checkbox's tag to its row's CartItem. Selection is kept as the
            // strings yes and no.
            CartItem item = (CartItem) view.getTag();
            if ("yes".equals(item.getSelected())) {
                item.setSelected("no");
            } else {
                item.setSelected("yes");
            }
            // allSelect starts true and turns false at the first unticked item. For example,
            // ticked, ticked, unticked leaves the box unchecked.
            boolean allSelect = true;
            for (CartItem cartItem : goodsList) {
                if ("no".equals(cartItem.getSelected())) {
                    allSelect = false;
                    break;
                }
            }
            CartFragment.this.selectAllCtv.setChecked(allSelect);
            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();

            // The reload sends the ticked ids and then replaces goodsList with the server's
            // items.
            reloadCart();
        }
    };

    private View.OnClickListener editSpecClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CartItem item = (CartItem) view.getTag();
            // A detail model fetched earlier is reused, so the window opens at once. Otherwise
            // showGoodsSpec loads the model first, and an item with neither model does nothing.
            if (item.getGoodsDetailModel() != null) {
                specChooseWindow.setTag(item);
                specChooseWindow.show(item.getGoodsDetailModel(), item.getCartGoodsModel().getQuantity());
            } else if (item.getCartGoodsModel() != null) {
                showGoodsSpec(item);
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CartItem item = (CartItem) view.getTag();
            deleteItem(item);
        }
    };

    private NumberPickLayout.OnNumberPickChangedListener numberChangeListener = new NumberPickLayout.OnNumberPickChangedListener() {
        @Override
        public void onClickChange(View v, int newValue) {
            // The picker's tag is its row's CartItem. The new quantity is sent with the item's
            // current goods and spec ids.
            CartItem item = (CartItem) v.getTag();
            updateQuantity(item.getCartId(), item.getCartGoodsModel().getGoodsId(), item.getCartGoodsModel().getSpecificationId(), newValue);
        }
    };

    private GoodsSpecChooseWindow.OnSureListener specSureListener = new GoodsSpecChooseWindow.OnSureListener() {
        @Override
        public void onSure(GoodsDetailModel goodsDetailModel, GoodsSpecModel spec, int quantity) {
            // The tag set before show says which cart entry the chosen spec belongs to. A null
            // tag, or a quantity of zero or less, sends nothing; a missing spec sends a null spec
            // id.
            CartItem cart = (CartItem) specChooseWindow.getTag();
            if (cart != null && quantity > 0) {
                updateQuantity(cart.getCartId(), goodsDetailModel.getGoodsId(), spec != null ? spec.getSpecId() : null, quantity);
            }
        }
    };

    /**
     * Fetches the goods detail for the item's goods and spec, then stores it on the CartItem so
     * the next spec edit skips the request. It then opens the spec window at the current quantity.
     * A failure only closes the progress popup and toasts the server's status.
     */
    private void showGoodsSpec(final CartItem cartItem) {
        final GoodsItemInfo cart = cartItem.getCartGoodsModel();
        final GoodsDetailRequest request = new GoodsDetailRequest();
        request.setGoodsId(cart.getGoodsId());
        request.setSpecificationId(cart.getSpecificationId());
        stateLayout.loadData(request, new SimpleRequestCallback() {
            @Override
            public void onLoadStart(ApiRequest api) {
                stateLayout.showProgressPopupWindow();
            }

            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                stateLayout.closeProgressPopupWindow();
                ToastUtil.toast(getActivity(), api.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest api) {
                stateLayout.closeProgressPopupWindow();
                cartItem.setGoodsDetailModel(request.getGoodsDetailModel());
                specChooseWindow.setTag(cartItem);
                specChooseWindow.show(request.getGoodsDetailModel(), cartItem.getCartGoodsModel().getQuantity());
            }
        });
    }

    /**
     * Rebuilds goodsList and the footer from a cart. A null cart clears the list and resets the
     * total label to 0 items and an amount of 0f.
     */
    private void refreshTotals(ShoppingCart shoppingCart) {
        if (shoppingCart == null) {
            totalPriceTv.setText(getString(R.string.cart_total_price, 0, 0f));
            goodsList.clear();
            selectAllCtv.setChecked(false);
            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();
        } else {
            // 购物车列表
            goodsList.clear();
            int totalQuantity = 0;
            // An empty cart leaves the select-all box unchecked here, because allSelect only
            // becomes true when there are items.
            boolean allSelect = false;
            if (shoppingCart.getCartGoodsList() != null && shoppingCart.getCartGoodsList().size() > 0) {
                allSelect = true;
                goodsList.addAll(shoppingCart.getCartGoodsList());
                for (CartItem cartItem : goodsList) {
                    if ("no".equals(cartItem.getSelected())) {
                        allSelect = false;
                    }
                    // The item count is the sum of quantities, e.g. 2 and 3 give 5. The amount
                    // comes from the server's total, not from a local sum.
                    totalQuantity += cartItem.getCartGoodsModel().getQuantity();
                }
            }
            totalPriceTv.setText(getString(R.string.cart_total_price, totalQuantity, shoppingCart.getTotalAmount()));
            selectAllCtv.setChecked(allSelect);
            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Sends a new quantity, and with specSureListener possibly a new spec, for one cart entry.
     * Success does not close the progress popup here; the following reloadCart runs
     * cartLoadCallback, which closes it once the cart is back.
     */
    private void updateQuantity(String cartId, String goodsId, String specId, int quantity) {
        EditCartGoods request = new EditCartGoods();
        request.setCartId(cartId);
        request.setGoodsId(goodsId);
        request.setGoodsSpecId(specId);
        request.setQuantity(quantity);
        stateLayout.loadData(request, new SimpleRequestCallback() {
            @Override
            public void onLoadStart(ApiRequest api) {
                stateLayout.showProgressPopupWindow();
            }

            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                stateLayout.closeProgressPopupWindow();
                ToastUtil.toast(getActivity(), api.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest api) {
                reloadCart();
            }
        });
    }

    private void setupActionBar() {
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setTitle(R.string.common_cart);
        // Both actions are added, but done is hidden at once, so the bar starts in the non-edit
        // state that matches inEditMode being false.
        mActionBar.addRightActions(editAction, doneAction);
        doneAction.setIsVisible(false);
    }

    private void deleteItem(final CartItem cartGoodsItemEntity) {
        RemoveCartGoods removeRequest = new RemoveCartGoods();
        removeRequest.setCartId(cartGoodsItemEntity.getCartId());
        stateLayout.loadData(removeRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadStart(ApiRequest api) {
                stateLayout.showProgressPopupWindow();
            }

            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                stateLayout.closeProgressPopupWindow();
                ToastUtil.toast(getActivity(), api.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest api) {
                // Dropping the item from goodsList before reloading keeps its id out of the
                // selected ids that reloadCart sends.
                goodsList.remove(cartGoodsItemEntity);
                reloadCart();
            }
        });
    }

    /**
     * Shared by every cart reload. onLoadStart shows a full loading view while nothing is listed
     * yet, and a popup over the existing rows otherwise.
     */
    private LoadListener cartLoadCallback = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest api) {
            if (goodsList.isEmpty()) {
                stateLayout.showLoading();
            } else {
                stateLayout.showProgressPopupWindow();
            }
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest api) {
            stateLayout.closeProgressPopupWindow();
            ToastUtil.toast(getActivity(), api.getResponseStatus());
            // On failure the old rows stay visible if there are any; otherwise the empty layout is
            // shown.
            if (goodsList.isEmpty()) {
                stateLayout.showEmpty();
            } else {
                stateLayout.showContent();
            }
        }

        @Override
        public void onLoadSuccess(ApiRequest api) {
            stateLayout.closeProgressPopupWindow();
            final ShoppingCart shoppingCart = cartRequest.getCartModel();
            // A missing cart or an empty item list counts as empty: the stored cart count becomes
            // 0 and the empty layout is shown. Otherwise the stored count is the sum of all
            // quantities, not the number of rows.
            if (shoppingCart == null || shoppingCart.getCartGoodsList() == null || shoppingCart.getCartGoodsList().size() == 0) {
                UserManager.getInstance(getActivity()).setCartCount(0);
                stateLayout.showEmpty();
            } else {
                int totalQuantity = 0;
                for (CartItem cartItem : shoppingCart.getCartGoodsList()) {
                    totalQuantity += cartItem.getCartGoodsModel().getQuantity();
                }
                UserManager.getInstance(getActivity()).setCartCount(totalQuantity);
                stateLayout.showContent();
            }
            // refreshTotals runs in both branches, so the rows, total and select-all box match the
            // response, and they are cleared when the cart is empty.
            refreshTotals(shoppingCart);

            // The broadcast tells receivers registered for this action that the stored cart count
            // may have changed.
            Intent intent = new Intent();
            intent.setAction("com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT");
            getActivity().sendBroadcast(intent);
        }
    };

    /**
     * Sends the cart id of every ticked item in goodsList, the selection the server keeps. On the
     * first load the list is empty, so the id list is empty.
     */
    private void reloadCart() {
        List<String> cartIds = new ArrayList<>();
        for (CartItem itemEntity : goodsList) {
            if ("yes".equals(itemEntity.getSelected())) {
                cartIds.add(itemEntity.getCartId());
            }
        }
        cartRequest.setSelectCartIdList(cartIds);
        stateLayout.loadData(cartRequest, cartLoadCallback);
    }

    private void addToFavor(final CartItem cartItem) {
        final GoodsItemInfo goods = cartItem.getCartGoodsModel();
        // An item already marked as a favorite only gets the success toast, and no request is
        // sent.
        if ("yes".equals(goods.getIsInFavor())) {
            ToastUtil.toast(getActivity(), R.string.goods_favor_success);
        } else {
            AddGoodsFavoriteRequest addRequest = new AddGoodsFavoriteRequest();
            addRequest.setGoodsId(goods.getGoodsId());

            // Favorite requests use a plain LoadListener, so no progress popup is shown and the
            // cart is not reloaded. Only the item's local flag changes on success, and
            // onSwipeStart reads that flag for the menu icon.
            stateLayout.loadData(addRequest, new LoadListener() {
                @Override
                public void onLoadFailure(Throwable error, ApiRequest api) {
                    ToastUtil.toast(getActivity(), api.getResponseStatus());
                }

                @Override
                public void onLoadSuccess(ApiRequest api) {
                    ToastUtil.toast(getActivity(), R.string.goods_favor_success);
                    goods.setIsInFavor("yes");
                }
            });
        }
    }

    private void removeFromFavor(final CartItem cartItem) {
        final GoodsItemInfo goods = cartItem.getCartGoodsModel();
        RemoveGoodsFavoriteRequest removeRequest = new RemoveGoodsFavoriteRequest();
        removeRequest.setGoodsId(goods.getGoodsId());

        stateLayout.loadData(removeRequest, new LoadListener() {
            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                ToastUtil.toast(getActivity(), api.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest api) {
                ToastUtil.toast(getActivity(), R.string.goods_cancel_favor_success);
                goods.setIsInFavor("no");
            }
        });
    }

    @Override
    protected BaseController createController() {
        // The controller owns the cart layout, a separate empty layout, and the container and
        // content ids it switches between.
        stateLayout = new BaseRefreshablePage(getActivity(), R.layout.frg_cart);
        stateLayout.setEmptyLayoutResId(R.layout.frg_cart_empty);
        stateLayout.setContainerIdAndContentId(R.id.frg_cart_container_id, R.id.frg_cart_content_id);
        return stateLayout;
    }

    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        // The empty-state texts are HTML strings. The first one opens the favorites screen when
        // the local session is valid; otherwise it opens login and shows a hint.
        emptyInfo2Tv.setText(Html.fromHtml(getString(R.string.cart_empty_info_2)));
        emptyInfo2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance(getActivity()).isSessionLocalValid()) {
                    IntentNavigator.go2MyFavor(getActivity());
                } else {
                    IntentNavigator.go2Login(getActivity());
                    ToastUtil.toast(getActivity(), R.string.user_login_hint);
                }
            }
        });

        emptyInfo3Tv.setText(Html.fromHtml(getString(R.string.cart_empty_info_3)));
        emptyInfo3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.go2Main(getActivity());
            }
        });

        setupActionBar();

        specChooseWindow = new GoodsSpecChooseWindow(getActivity());
        specChooseWindow.setOnSureListener(specSureListener);

        totalPriceTv.setText(getString(R.string.cart_total_price, 0, 0f));

        // Every row gets the same two swipe items, delete at index 0 and favorite at index 1.
        // onMenuItemClick and onSwipeStart both depend on that order.
        mGoodsListView.setMenuCreator(new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.hong_c1260f)));
                deleteItem.setWidth(DisplayUtils.dip2px(getActivity(), 60));
                deleteItem.setIcon(R.drawable.ic_swipe_delete);
                menu.addMenuItem(deleteItem);

                // 收藏按钮
                SwipeMenuItem fabItem = new SwipeMenuItem(getActivity());
                fabItem.setBackground(new ColorDrawable(getResources().getColor(R.color.cheng_fb7e25)));
                fabItem.setWidth(DisplayUtils.dip2px(getActivity(), 60));
                fabItem.setIcon(R.drawable.ic_swipe_unfav);
                menu.addMenuItem(fabItem);
            }
        });
        mGoodsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu swipeMenu, int itemIndex) {
                if (itemIndex == 0) {
                    CartItem goodsItem = (CartItem) mGoodsListView.getAdapter().getItem(position);
                    deleteItem(goodsItem);
                } else if (itemIndex == 1) {
                    CartItem goodsItem = (CartItem) mGoodsListView.getAdapter().getItem(position);
                    // The favorite item toggles: goods already in favorites are removed, and any
                    // other goods are added.
                    if ("yes".equals(goodsItem.getCartGoodsModel().getIsInFavor())) {
                        removeFromFavor(goodsItem);
                    } else {
                        addToFavor(goodsItem);
                    }
                }
            }
        });

        mGoodsListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position, SwipeMenu swipeMenu) {
                // create always sets the unfavorited icon, so before the menu opens the icon is
                // set from the row's current favorite flag.
                if (swipeMenu != null && !CollectionUtils.isEmpty(swipeMenu.getMenuItems())) {
                    List<SwipeMenuItem> menuItems = swipeMenu.getMenuItems();
                    if (menuItems.size() == 2) {
                        CartItem goodsItem = (CartItem) mGoodsListView.getAdapter().getItem(position);
                        SwipeMenuItem favMenu = menuItems.get(1);
                        if ("yes".equals(goodsItem.getCartGoodsModel().getIsInFavor())) {
                            favMenu.setIcon(R.drawable.ic_swipe_fav);
                        } else {
                            favMenu.setIcon(R.drawable.ic_swipe_unfav);
                        }
                    }
                }
            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        // reloadCart needs both cartRequest and the adapter set here, so onResume relies on
        // initView having run first.
        cartRequest = new GetCartInfo();
        mGoodsListView.setAdapter(new CartGoodsAdapter(getActivity(), goodsList));
        mGoodsListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mGoodsListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.shopping_cart_item_divider));
    }

    /**
     * Returns true when the back press only left edit mode, which restores the same state as
     * doneAction. Returns false when nothing was done here.
     */
    public boolean onBackPressed() {
        if (inEditMode) {
            inEditMode = false;
            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();
            editAction.setIsVisible(true);
            doneAction.setIsVisible(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds one CartItem to a row of frg_cart_shop_goods_item. Rows are redrawn on every
     * notifyDataSetChanged, so each call sets every control's visibility again from inEditMode and
     * the goods' validity.
     */
    private class CartGoodsAdapter extends BaseChoiceAdapter<CartItem> {
        public CartGoodsAdapter(Context context, List<CartItem> mData) {
            super(context, R.layout.frg_cart_shop_goods_item, mData);
        }

        @Override
        protected void convert(AdapterViewHolder helper, CartItem item) {
            GoodsItemInfo goodsItem = item.getCartGoodsModel();
            if (goodsItem.getThumbnailList() != null && goodsItem.getThumbnailList().size() > 0) {
                helper.setImageUrl(R.id.frg_cart_goods_item_icon_imv, goodsItem.getThumbnailList().get(0));
            }
            // Goods that are not valid show the pulled-off mark and keep their title and quantity
            // text. In either mode they hide the picker and spec icon and disable the checkbox, so
            // deleting is all that remains in edit mode.
            if ("yes".equals(goodsItem.getIsValid())) {
                helper.setVisible(R.id.frg_cart_goods_item_pull_off, false);
                helper.setVisible(R.id.frg_cart_goods_item_price_tv, !inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_delete_btn, inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_title_tv, !inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_number, inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_number_tv, !inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_edit_spec_imv, inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_divider, inEditMode);
                helper.setEnabled(R.id.frg_cart_goods_item_chk, true);
            } else {
                helper.setVisible(R.id.frg_cart_goods_item_pull_off, true);
                helper.setVisible(R.id.frg_cart_goods_item_price_tv, !inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_delete_btn, inEditMode);
                helper.setVisible(R.id.frg_cart_goods_item_title_tv, true);
                helper.setVisible(R.id.frg_cart_goods_item_number, false);
                helper.setVisible(R.id.frg_cart_goods_item_number_tv, true);
                helper.setVisible(R.id.frg_cart_goods_item_edit_spec_imv, false);
                helper.setVisible(R.id.frg_cart_goods_item_divider, false);
                helper.setEnabled(R.id.frg_cart_goods_item_chk, false);
            }
            helper.setText(R.id.frg_cart_goods_item_title_tv, goodsItem.getDescription());
            helper.setText(R.id.frg_cart_goods_item_spec_tv, goodsItem.getSpecDescription());
            helper.setText(R.id.frg_cart_goods_item_number_tv, getString(R.string.common_multiply_format, goodsItem.getQuantity()));
            helper.setText(R.id.frg_cart_goods_item_price_tv, getString(R.string.common_price_format, goodsItem.getPrice()));

            // The tags carry the row's CartItem to the shared listeners, which read it back with
            // getTag.
            helper.setChecked(R.id.frg_cart_goods_item_chk, "yes".equals(item.getSelected()));
            helper.setTag(R.id.frg_cart_goods_item_chk, item);
            helper.setOnClickListener(R.id.frg_cart_goods_item_chk, selectClickListener);

            helper.setTag(R.id.frg_cart_goods_item_edit_spec_imv, item);
            helper.setOnClickListener(R.id.frg_cart_goods_item_edit_spec_imv, editSpecClickListener);

            helper.setOnClickListener(R.id.frg_cart_goods_item_delete_btn, deleteClickListener);
            helper.setTag(R.id.frg_cart_goods_item_delete_btn, item);

            ((NumberPickLayout) helper.getView().findViewById(R.id.frg_cart_goods_item_number))
                    .setNumber(goodsItem.getQuantity());
            ((NumberPickLayout) helper.getView().findViewById(R.id.frg_cart_goods_item_number))
                    .setOnNumberPickChanged(numberChangeListener);
            ((NumberPickLayout) helper.getView().findViewById(R.id.frg_cart_goods_item_number))
                    .setTag(item);
        }
    }

    @OnItemClick(R.id.frg_cart_goods_lv)
    void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens the goods detail screen for the tapped row's goods id.
        CartItem itemEntity = (CartItem) mGoodsListView.getAdapter().getItem(i);
        IntentNavigator.go2GoodsDetail(getActivity(), itemEntity.getCartGoodsModel().getGoodsId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded each time the fragment resumes, so changes made on other screens
        // show up.
        reloadCart();
    }

    @OnClick(R.id.frg_cart_content_select_all_ctv)
    void selectAll() {
        // The box is toggled first and then read, so selected holds the new state. For example,
        // three items with one unticked leave the box unchecked, and a tap ticks all three and
        // sends their ids. With an empty list only the box changes and nothing is sent.
        selectAllCtv.setChecked(!selectAllCtv.isChecked());
        boolean selected = selectAllCtv.isChecked();
        if (!goodsList.isEmpty()) {
            for (CartItem item : goodsList) {
                item.setSelected(selected ? "yes" : "no");
            }

            ((BaseAdapter) mGoodsListView.getAdapter()).notifyDataSetChanged();
            reloadCart();
        }
    }

    @OnClick(R.id.frg_cart_content_settle_accounts_btn)
    void settleAccounts() {
        // Collects the cart id of every ticked item in goodsList. A toast is shown when none is
        // ticked.
        ArrayList<String> selectedCartIdList = new ArrayList<>();
        for (CartItem item : goodsList) {
            if ("yes".equals(item.getSelected())) {
                selectedCartIdList.add(item.getCartId());
            }
        }
        if (selectedCartIdList.size() == 0) {
            ToastUtil.toast(getActivity(), R.string.cart_goods_select_empty);
        } else {
            IntentNavigator.go2SettleAccounts(getActivity(), selectedCartIdList);
        }
    }
}
