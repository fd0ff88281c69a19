/*
 * Shows the orders for one status filter in a lazily loaded list. newInstance stores the filter
 * name in the arguments. initView reads it back, builds an OrderListRequest, and gives that
 * request's item list to the row adapter. loadData passes the same request to the page controller
 * made in createController. The adapter binds each order's time, status, amount, action buttons
 * and goods rows; button taps either navigate or send cancel and delete requests that edit rows in
 * place. Tapping a row opens the order detail for a result, and an OK result carrying an order id
 * removes that order from the list.
 */
package com.valmerex.TutwoStore.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.order.OrderDetailActivity;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.request.order.CancelOrderRequest;
import com.valmerex.TutwoStore.request.order.DeleteOrderRequest;
import com.valmerex.TutwoStore.request.order.OrderListRequest;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.OrderInfoModel;
import com.valmerex.TutwoStore.ui.order.GoodsLinearLayout;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseLazyLoadFragment;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

/**
 * 各种状态的订单列表界面
 */
public class OrderListFragment extends BaseLazyLoadFragment {

    /**
     * Set by the view binder, not in this class; every use here assumes bind has already run.
     */
    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;

    @Bind(R.id.order_empty_text)
    TextView emptyText;

    /**
     * Its item list is the list the adapter shows, so onActivityResult edits that list and then
     * notifies the adapter.
     */
    private OrderListRequest orderLoader;
    /**
     * Only assigned in createController; loadData needs it set before it runs.
     */
    private BaseRefreshableListPage listLoader;

    /**
     * statusType must be the exact name of a CommerceEnums.OrderFilter constant. initView passes
     * it to valueOf, which throws IllegalArgumentException for any other text and
     * NullPointerException for null.
     */
    public static OrderListFragment newInstance(String statusType) {
        OrderListFragment instance = new OrderListFragment();
        Bundle args = instance.getArguments();
        // A freshly constructed fragment normally has no arguments, so a new Bundle is created to
        // hold the filter.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("order_status_type", statusType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected BaseController createController() {
        // The list view id given here matches the id the binder looks up for mListView.
        listLoader = new BaseRefreshableListPage(getActivity(), R.layout.layout_common_listview, R.id.layout_common_listview_lv);
        listLoader.setEmptyLayoutResId(R.layout.act_order_empty);
        return listLoader;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        // The string resource is parsed as HTML, so any markup in it renders as styled text.
        emptyText.setText(Html.fromHtml(getString(R.string.order_empty_text)));
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.go2Main(getActivity());
            }
        });
        // The divider is the pixel value DisplayUtils.dip2px returns for 10.0, and it sets the gap
        // between order cards.
        int dividerHeight = DisplayUtils.dip2px(getActivity(), 10.0F);
        mListView.setDividerHeight(dividerHeight);
        String orderType = getArguments().getString("order_status_type");
        // valueOf runs twice on the same string, and both calls give the same constant: one goes
        // to the request and one to the adapter.
        orderLoader = new OrderListRequest(CommerceEnums.OrderFilter.valueOf(orderType));
        mListView.setAdapter(new OrderListAdapter(getActivity(), orderLoader.getItemList(), CommerceEnums.OrderFilter.valueOf(orderType)));
    }

    @Override
    public boolean isLoaded() {
        // Reads orderLoader, so it depends on initView having run.
        return orderLoader.isLoaded();
    }

    @Override
    public void loadData() {
        // Hands orderLoader to the page's automatic load; both listLoader and orderLoader must
        // already exist.
        listLoader.startAutoLoadTask(orderLoader);
    }

    /**
     * One adapter instance is the click listener for every action button in every row. It tells
     * the buttons apart by view id and gets the order from the view's tag.
     */
    private class OrderListAdapter extends BaseChoiceAdapter<OrderInfoModel> implements View.OnClickListener {

        /**
         * Passed to each GoodsLinearLayout so that goods rows are built for this tab's filter.
         */
        private CommerceEnums.OrderFilter statusType;

        public OrderListAdapter(Context context, List<OrderInfoModel> items, CommerceEnums.OrderFilter statusType) {
            super(context, R.layout.frg_order_item, items);
            this.statusType = statusType;
        }

        @Override
        protected void bindItem(AdapterViewHolder holder, final OrderInfoModel item) {
            holder.setText(R.id.frg_order_item_time, Validator.dateFormatSuperShortHM(item.getOrderTime()));
            holder.setText(R.id.frg_order_item_status, item.getOrderStatus());
            holder.setText(R.id.frg_order_item_total_money, getResources().getString(R.string.common_price_format, item.getPayAmount()));

            //先取消所有按钮
            holder.setVisible(R.id.frg_order_item_delete, false);
            // Rows are reused, so all four buttons are hidden before the actions are applied;
            // otherwise a row could keep a button left over from an order shown earlier.
            holder.setVisible(R.id.frg_order_item_cancel, false);
            holder.setVisible(R.id.frg_order_item_pay, false);
            holder.setVisible(R.id.frg_order_item_logistics, false);
            // getOrderActionList must not return null. Each name shows at most one button, and a
            // repeated name just sets the same button again.
            List<String> actionList = item.getOrderActionList();
            for (int i = 0; i < actionList.size(); i++) {
                applyActionButton(holder, item, actionList.get(i));
            }
            LinearLayout goodsLayout = (LinearLayout) holder.getView(R.id.layout_order_item);
            // The container is reused, so old goods rows are removed before new ones are added.
            // Without this, goods would pile up as the list scrolls.
            goodsLayout.removeAllViews();
            List<GoodsModel> goodsList = item.getGoodsList();
            int total = 0;
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsLinearLayout layout = new GoodsLinearLayout(getActivity(), statusType);
                layout.setOrderId(item.getOrderId());
                layout.setGoods(goodsList.get(i));
                goodsLayout.addView(layout);
                // Quantities are summed across goods; for example, goods with quantities 2 and 3
                // show a total of 5.
                total += goodsList.get(i).getQuantity();
            }
            holder.setText(R.id.frg_order_item_total, getString(R.string.order_total_count, total));
        }

        private void applyActionButton(AdapterViewHolder holder, OrderInfoModel item, String operation) {

            // A name that is not an OrderOperation constant, and constants without a case here,
            // leave no button shown.
            CommerceEnums.OrderOperation orderOperation;
            try {
                orderOperation = CommerceEnums.OrderOperation.valueOf(operation);
            } catch (IllegalArgumentException e) {
                return;
            }
            // Each case shows its button, stores the order as the button's tag for onClick, and
            // sets this adapter as the button's listener.
            switch (orderOperation) {
                case needpay:
                    holder.setVisible(R.id.frg_order_item_pay, true);
                    holder.setTag(R.id.frg_order_item_pay, item);
                    holder.setOnClickListener(R.id.frg_order_item_pay, this);
                    break;
                case logistics:
                    holder.setVisible(R.id.frg_order_item_logistics, true);
                    holder.setTag(R.id.frg_order_item_logistics, item);
                    holder.setOnClickListener(R.id.frg_order_item_logistics, this);
                    break;
                case delete:
                    holder.setVisible(R.id.frg_order_item_delete, true);
                    holder.setTag(R.id.frg_order_item_delete, item);
                    holder.setOnClickListener(R.id.frg_order_item_delete, this);
                    break;
                case cancel:
                    holder.setVisible(R.id.frg_order_item_cancel, true);
                    holder.setTag(R.id.frg_order_item_cancel, item);
                    holder.setOnClickListener(R.id.frg_order_item_cancel, this);
                    break;
            }
        }

        /**
         * Sends a delete request through the page controller and shows a progress popup while it
         * runs. The popup closes on both success and failure.
         */
        private void deleteOrder(final OrderInfoModel model) {
            DeleteOrderRequest request = new DeleteOrderRequest();
            request.setOrderId(model.getOrderId());
            ((BaseRefreshableListPage) controller).loadData(request, new SimpleRequestCallback() {
                @Override
                public void onLoadStart(ApiRequest request) {
                    ((BaseRefreshableListPage) controller).showProgressPopupWindow();
                }

                @Override
                public void onLoadSuccess(ApiRequest request) {
                    ((BaseRefreshableListPage) controller).closeProgressPopupWindow();
                    ToastUtil.toast(getActivity(), R.string.delete_order_success);
                    // The order object passed in here is the same one stored as the delete
                    // button's tag.
                    remove(model);
                }

                @Override
                public void onLoadFailure(Throwable error, ApiRequest request) {
                    ((BaseRefreshableListPage) controller).closeProgressPopupWindow();
                    // On failure the toast shows the request's response status rather than a fixed
                    // message.
                    ToastUtil.toast(getActivity(), request.getResponseStatus());
                }
            });
        }

        /**
         * Sends a cancel request. On success the order is edited locally rather than reloaded, so
         * the row changes without a new list request.
         */
        private void cancelOrder(final OrderInfoModel model) {
            CancelOrderRequest request = new CancelOrderRequest();
            request.setOrderId(model.getOrderId());
            ((BaseRefreshableListPage) controller).loadData(request, new SimpleRequestCallback() {
                @Override
                public void onLoadStart(ApiRequest request) {
                    ((BaseRefreshableListPage) controller).showProgressPopupWindow();
                }

                @Override
                public void onLoadSuccess(ApiRequest request) {
                    ((BaseRefreshableListPage) controller).closeProgressPopupWindow();
                    ToastUtil.toast(getActivity(), R.string.cancel_order_success);
                    //更改header
                    model.setOrderStatus(getResources().getString(R.string.order_canceled));
                    //更改所有action
                    List<String> actionList = model.getOrderActionList();
                    // The action list is cleared and then given only delete, so after a cancel the
                    // row shows just the delete button.
                    if (actionList != null && actionList.size() > 0) {
                        actionList.clear();
                    }
                    actionList.add(CommerceEnums.OrderOperation.delete.name());
                    //更改所有商品的action
                    List<GoodsModel> goodsList = model.getGoodsList();
                    // Each goods item's action list is emptied but not replaced, so its goods row
                    // gets no actions.
                    if (goodsList != null && goodsList.size() > 0) {
                        for (GoodsModel item : goodsList) {
                            List<String> subActionList = item.getActionList();
                            if (subActionList != null) {
                                subActionList.clear();
                                //暂时清空子商品的操作不提供删除按钮
                            }
                        }
                    }
                    // Rebinds the visible rows so the new status text and button set appear.
                    notifyDataSetChanged();
                }

                @Override
                public void onLoadFailure(Throwable error, ApiRequest request) {
                    ((BaseRefreshableListPage) controller).closeProgressPopupWindow();

                    ToastUtil.toast(getActivity(), request.getResponseStatus());
                }
            });
        }

        @Override
        public void onClick(View clickView) {
            // The order for each button comes from the tag that applyActionButton set on it.
            switch (clickView.getId()) {
                case R.id.frg_order_item_pay:
                    OrderInfoModel payOrderModel = (OrderInfoModel) clickView.getTag();
                    IntentNavigator.go2OrderPay(getActivity(), payOrderModel.getOrderId());
                    break;
                case R.id.frg_order_item_logistics:
                    OrderInfoModel logisticsOrderModel = (OrderInfoModel) clickView.getTag();
                    IntentNavigator.go2Logistics(getActivity(), logisticsOrderModel.getOrderId());
                    break;
                case R.id.frg_order_item_cancel:
                    cancelOrder(((OrderInfoModel) clickView.getTag()));
                    break;
                case R.id.frg_order_item_delete:
                    deleteOrder(((OrderInfoModel) clickView.getTag()));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code passed to startActivityForResult in onItemClick.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A result is handled only when it is OK and order_id is non-empty; an empty or
                // missing id leaves the list unchanged.
                String orderId = data.getStringExtra("order_id");
                if (!StringUtil.isEmptyString(orderId)) {
                    List<OrderInfoModel> itemList = orderLoader.getItemList();
                    for (OrderInfoModel model : itemList) {
                        if (orderId.equals(model.getOrderId())) {
                            // Only the first order with a matching id is removed, and the loop
                            // stops at once so iteration does not continue over the changed list.
                            itemList.remove(model);
                            break;
                        }
                    }
                    ((OrderListAdapter) mListView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    @OnItemClick(R.id.layout_common_listview_lv)
    void onItemClick(AdapterView<?> adapterView, View clickView, int position, long id) {
        // position indexes orderLoader's item list, which is the same list the adapter shows.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id", orderLoader.getItemList().get(position).getOrderId());
        // Started for a result so that onActivityResult can remove the order when the detail
        // screen returns OK with its id.
        startActivityForResult(intent, 1);
    }
}
