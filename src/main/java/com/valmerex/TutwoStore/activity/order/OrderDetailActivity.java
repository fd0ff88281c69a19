/*
 * Shows one order's details. On start it reads an order id from the launching intent, requests the
 * order, and on success fills the bound views from the returned model. The loaded model is kept in
 * orderDetail and reused by the cancel, consultation and rebinding paths, while orderId feeds the
 * delete, pay and logistics paths. Every network call goes through controller, which
 * createController makes a BaseRefreshablePage. bindOrderDetail can run again after a cancel, so
 * it resets the goods rows and the action buttons before refilling them.
 */
package com.valmerex.TutwoStore.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.TextHighlightUtil;
import com.valmerex.TutwoStore.request.order.CancelOrderRequest;
import com.valmerex.TutwoStore.request.order.DeleteOrderRequest;
import com.valmerex.TutwoStore.request.order.OrderDetailRequest;
import com.valmerex.TutwoStore.ui.order.GoodsLinearLayout;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.act_order_detail_status)
    TextView mOrderDetailStatus;

    @Bind(R.id.act_order_detail_user_name)
    TextView mUserName;

    @Bind(R.id.act_order_detail_user_phone)
    TextView mUserPhone;

    @Bind(R.id.act_order_detail_user_addr)
    TextView mUserAddr;

    @Bind(R.id.act_order_detail_logistics_layout)
    RelativeLayout logisticsLayout;

    @Bind(R.id.act_order_detail_get_type)
    TextView mGetType;

    @Bind(R.id.act_order_detail_waybillnumber)
    TextView mWaybillNumber;

    @Bind(R.id.act_order_detail_process_content)
    TextView mProcessContent;

    @Bind(R.id.act_order_detail_process_time)
    TextView mProcessTime;

    @Bind(R.id.layout_order_detail_goods)
    LinearLayout mOrderGoods;

    @Bind(R.id.act_order_detail_goods_count)
    TextView mGoodsCount;

    @Bind(R.id.act_order_detail_goods_price)
    TextView mGoodsPrice;

    @Bind(R.id.act_order_detail_goods_distribution)
    TextView mDeliveryDefault;

    @Bind(R.id.act_order_detail_goods_total_price)
    TextView mGoodsTotalPrice;

    @Bind(R.id.act_order_detail_freight)
    TextView mGoodsFreight;

    @Bind(R.id.act_order_detail_discount_price)
    TextView mDiscountPrice;

    @Bind(R.id.act_order_detail_bonus_point)
    TextView mBonusPointPrice;

    @Bind(R.id.act_order_detail_total_price)
    TextView mTotalPrice;

    @Bind(R.id.act_order_detail_message_content)
    TextView mMessageContent;

    @Bind(R.id.act_order_detail_order_number)
    TextView mOrderNumber;

    @Bind(R.id.act_order_detail_pay_price)
    TextView mPayPrice;

    @Bind(R.id.act_order_detail_pay_way)
    TextView mPayWay;

    @Bind(R.id.act_order_detail_order_time)
    TextView mOrderTime;

    @Bind(R.id.act_order_detail_delete)
    TextView mOrderDelete;

    @Bind(R.id.act_order_detail_cancel)
    TextView mOrderCancel;

    @Bind(R.id.act_order_detail_pay)
    TextView mOrderPay;

    @Bind(R.id.act_order_detail_logistics)
    TextView mOrderLogistics;

    /**
     * Read once in initData from the "order_id" extra. It stays null when that extra is missing,
     * and it is passed unchanged to the detail request, the delete request, the payment screen and
     * the logistics screen.
     */
    private String orderId;
    /**
     * Null until the first successful load; only loadCallback sets it. The cancel and consultation
     * handlers read it, so they depend on that load having finished.
     */
    private OrderDetailModel orderDetail;

    /**
     * Used only for the initial detail load. It shows the page's loading state while the request
     * runs. On a failure, or on a response with no model, it toasts and closes the activity, so
     * the page never stays open without data.
     */
    private LoadListener loadCallback = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest req) {
            ((BaseRefreshablePage) controller).showLoading();
        }

        @Override
        public void onLoadFailure(Throwable e, ApiRequest req) {
            // The toast text is the request's own response status, then the page closes.
            ToastUtil.toast(OrderDetailActivity.this, req.getResponseStatus());
            finish();
        }

        @Override
        public void onLoadSuccess(ApiRequest req) {
            // The cast holds because initData is the only place this callback is passed, and it
            // always passes an OrderDetailRequest.
            OrderDetailRequest orderDetailRequest = (OrderDetailRequest) req;
            OrderDetailModel orderDetail = orderDetailRequest.getOrderDetailModel();

            // A successful response without a model is handled like a failure: a fixed message,
            // then finish.
            if (orderDetail == null) {
                ToastUtil.toast(OrderDetailActivity.this, R.string.get_order_detail_fail);
                finish();
            } else {
                ((BaseRefreshablePage) controller).showContent();
                // Stored before binding, so the click handlers and the rebind after a cancel all
                // work on this same model instance.
                OrderDetailActivity.this.orderDetail = orderDetail;
                bindOrderDetail(orderDetail);
            }
        }
    };

    @Override
    protected BaseController createController() {
        // Every cast of controller in this class relies on it being this BaseRefreshablePage built
        // on the order detail layout.
        return new BaseRefreshablePage(this, R.layout.act_order_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no intent, orderId stays null, and the request below is still sent with it.
        if (getIntent() != null) {
            this.orderId = getIntent().getStringExtra("order_id");
        }

        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.setOrderId(orderId);
        ((BaseNetworkController) controller).loadData(orderDetailRequest, loadCallback);
    }

    //在线客服
    @OnClick(R.id.layout_order_detail_online_consultation) void onClickToServiceOnline() {
        // Passes the whole loaded model, which is still null if this is tapped before the detail
        // load succeeds.
        IntentNavigator.go2OnlineService(this, orderDetail);
    }

    //物流信息
    @OnClick(R.id.act_order_logistics_detail) void onClickToLogisticInfo() {
        // Both logistics entries open the same screen with the same order id.
        IntentNavigator.go2Logistics(this, orderId);
    }

    // 查看物流
    @OnClick(R.id.act_order_detail_logistics) void onClickGetLogistics() {
        IntentNavigator.go2Logistics(this, orderId);
    }

    /**
     * 取消订单
     */
    @OnClick(R.id.act_order_detail_cancel) void onClickOrderCancel() {
        // Takes the id from the loaded model rather than from orderId, so orderDetail must already
        // be set.
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        cancelOrderRequest.setOrderId(orderDetail.getOrderId());
        ((BaseRefreshablePage) controller).loadData(cancelOrderRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadStart(ApiRequest req) {
                ((BaseRefreshablePage) controller).showProgressPopupWindow();
            }

            @Override
            public void onLoadFailure(Throwable e, ApiRequest req) {
                ((BaseRefreshablePage) controller).closeProgressPopupWindow();
                // On failure only the progress popup is closed and the status is shown; the page
                // and the model stay as they were.
                ToastUtil.toast(OrderDetailActivity.this, req.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest req) {
                ((BaseRefreshablePage) controller).closeProgressPopupWindow();
                ToastUtil.toast(OrderDetailActivity.this, R.string.cancel_order_success);
                //刷新页面
                List<String> orderActions = orderDetail.getOrderActionList();
                if (orderActions != null && orderActions.size() > 0) {
                    orderActions.clear();
                }
                orderActions.add(CommerceEnums.OrderOperation.delete.name());

                // Each goods item's action list is emptied too, so the rebuilt goods rows receive
                // items with no actions.
                List<GoodsModel> models = orderDetail.getGoodsList();
                if (models != null && models.size() > 0) {
                    for (GoodsModel model : models) {
                        List<String> goodsActions = model.getActionList();
                        if (goodsActions != null) {
                            goodsActions.clear();
                        }
                    }
                }
                // Rebinds from the edited model; bindOrderDetail clears the old rows and buttons
                // first, so nothing is duplicated.
                bindOrderDetail(orderDetail);
            }
        });

    }

    /**
     * 删除订单
     */
    @OnClick(R.id.act_order_detail_delete) void onClickOrderDelete() {
        // Sends orderId from the intent rather than the model's id, so it does not need the detail
        // load to have finished.
        DeleteOrderRequest deleteOrderRequest = new DeleteOrderRequest();
        deleteOrderRequest.setOrderId(orderId);
        ((BaseRefreshablePage) controller).loadData(deleteOrderRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadStart(ApiRequest req) {
                ((BaseRefreshablePage) controller).showProgressPopupWindow();
            }

            @Override
            public void onLoadFailure(Throwable e, ApiRequest req) {
                ((BaseRefreshablePage) controller).closeProgressPopupWindow();
                ToastUtil.toast(OrderDetailActivity.this, req.getResponseStatus());
            }

            @Override
            public void onLoadSuccess(ApiRequest req) {
                ((BaseRefreshablePage) controller).closeProgressPopupWindow();
                ToastUtil.toast(OrderDetailActivity.this, R.string.delete_order_success);
                // Hands the deleted id back to the caller with RESULT_OK, then closes this page.
                Intent intent = new Intent();
                intent.putExtra("order_id", orderId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * 支付
     */
    @OnClick(R.id.act_order_detail_pay) void onClickOrderPay() {
        // Only navigates; payment itself happens on the screen opened with orderId.
        IntentNavigator.go2OrderPay(this, orderId);
    }

    /**
     * Fills every section of the page from one model. It expects a non-null model and a non-null
     * goods list.
     */
    private void bindOrderDetail(OrderDetailModel orderDetail) {
        // Only a missing distribution changes mDeliveryDefault, to the freight text with the
        // default name highlighted. Otherwise that view keeps whatever text it already had.
        if (orderDetail.getDistribution() == null) {
            String deliveryDefault = getString(R.string.order_default_freight_name);
            SpannableStringBuilder spannableStringBuilder = TextHighlightUtil.getHighLightString(getString(R.string.order_freight_name, deliveryDefault), deliveryDefault, getResources().getColor(R.color.hei_333333));
            mDeliveryDefault.setText(spannableStringBuilder);
        }

        //userInfo
        DeliveryAddress deliveryAddress = orderDetail.getDeliveryAddress();
        // Without an address, the three user fields keep their previous text.
        if (deliveryAddress != null) {
            mUserPhone.setText(deliveryAddress.getMobile());
            mUserName.setText(deliveryAddress.getRecipientName());
            mUserAddr.setText(deliveryAddress.getAddress());
        }

        //logistic info
        if (orderDetail.getLogisticsLastUpdate() != null) {
            // The logistics block is shown only when a latest update exists, and set GONE
            // otherwise, so a rebind can hide it again.
            logisticsLayout.setVisibility(View.VISIBLE);
            mGetType.setText(orderDetail.getLogisticsLastUpdate().getLogisticsCompany());
            // The waybill number is prefixed with its label and a single space.
            mWaybillNumber.setText(getResources().getString(R.string.pick_up_waybillnumber) + " " + orderDetail.getLogisticsLastUpdate().getWayBillNumber());
            mProcessContent.setText(orderDetail.getLogisticsLastUpdate().getProcessContent());
            mProcessTime.setText(Validator.dateFormat(orderDetail.getLogisticsLastUpdate().getProcessTime(), Validator.DATE_TIME_FORMAT));
        }else{
            logisticsLayout.setVisibility(View.GONE);
        }
        // The goods subtotal is not read from the model but rebuilt from the paid amount. Since
        // pay = subtotal + freight - discount - points, the subtotal is pay + discount + points -
        // freight. For example, pay 95, freight 10, discount 12 and points 3 give 100.
        float pay = orderDetail.getPayAmount();
        float freight = orderDetail.getFreight();
        float discountPrice = orderDetail.getDiscountAmount();
        float bonusPoint = orderDetail.getPointsDeduction();
        //goods info 支付金额 = 总金额 + 运费 - 各种优惠
        //总价
        float totalPrice = pay + discountPrice + bonusPoint - freight;
        // Every amount is formatted with twoPointFormat and then placed into the shared
        // common_price_format string.
        mGoodsTotalPrice.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(totalPrice, "")));
        mGoodsFreight.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(freight, "")));
        mDiscountPrice.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(discountPrice, "")));
        mBonusPointPrice.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(bonusPoint, "")));
        mTotalPrice.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(pay, "")));

        //order content
        mOrderNumber.setText(orderDetail.getOrderId());

        // mGoodsPrice shows the same derived subtotal as mGoodsTotalPrice, and mPayPrice below
        // repeats the pay shown in mTotalPrice.
        mGoodsPrice.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(totalPrice, "")));


        mMessageContent.setText(orderDetail.getBuyerMemo());
        mOrderDetailStatus.setText(orderDetail.getOrderStatus());
        mPayPrice.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(pay, "")));
        mOrderTime.setText(Validator.dateFormat(orderDetail.getOrderTime(), Validator.DATE_TIME_FORMAT));
        mPayWay.setText(orderDetail.getPayMethod());

        // Clears the previous rows so that a rebind does not stack a second copy of the goods.
        mOrderGoods.removeAllViews();
        List<GoodsModel> goodsList = orderDetail.getGoodsList();
        // The size is read up front, which requires goodsList to be non-null.
        int goodsSizeTemp = goodsList.size();
        List<String> orderActions = orderDetail.getOrderActionList();

        // All four buttons are hidden before updateOrderActions runs, so a button shown by an
        // earlier bind stays hidden unless the new list names it.
        mOrderDelete.setVisibility(View.GONE);
        mOrderCancel.setVisibility(View.GONE);
        mOrderLogistics.setVisibility(View.GONE);
        mOrderPay.setVisibility(View.GONE);
        updateOrderActions(orderActions);

        // Sums item quantities rather than counting rows; goods with quantities 2 and 3 give a
        // count of 5.
        int goodsCountTemp = 0;
        for (int index = 0; index < goodsSizeTemp; index++) {
            // Each row is built for the order-detail context and given this order's id before its
            // goods are set.
            GoodsLinearLayout mGoodsLayout = new GoodsLinearLayout(this, CommerceEnums.OrderFilter.orderdetail);
            mGoodsLayout.setOrderId(orderDetail.getOrderId());
            GoodsModel goods = goodsList.get(index);
            mGoodsLayout.setGoods(goods);
            mOrderGoods.addView(mGoodsLayout);
            goodsCountTemp = goodsCountTemp + goodsList.get(index).getQuantity();
        }

        mGoodsCount.setText(getString(R.string.order_total_count, goodsCountTemp));
    }

    /**
     * Makes visible the button for each recognised action name; a null or empty list shows none.
     * Names must match the enum constants exactly, case included. A repeated name just sets the
     * same button visible again.
     */
    private void updateOrderActions(List<String> orderActions) {
        if (orderActions != null && orderActions.size() > 0) {
            for (int i = 0; i < orderActions.size(); i++) {
                CommerceEnums.OrderOperation operation;
                try {
                    // valueOf throws on an unknown name; catching the exception skips only that
                    // entry, and the loop continues.
                    operation = CommerceEnums.OrderOperation.valueOf(orderActions.get(i).toString());
                } catch (IllegalArgumentException e) {
                    // Unknown actions are skipped.
                    continue;
                }
                // A constant without a case here leaves every button as it was.
                switch (operation) {
                    case cancel:
                        mOrderCancel.setVisibility(View.VISIBLE);
                        break;
                    case logistics:
                        mOrderLogistics.setVisibility(View.VISIBLE);
                        break;
                    case delete:
                        mOrderDelete.setVisibility(View.VISIBLE);
                        break;
                    case needpay:
                        mOrderPay.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

}
