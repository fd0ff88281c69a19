/*
 * Shows a summary of one order and lets the user pay it through UnionPay, Alipay or WeChat Pay.
 * initData reads the order id from the launching intent, loads the order details through the
 * refreshable-page controller and fills the summary with updateOrderView. A payment button sends a
 * BuyOrderRequest for the chosen channel, and on success startPay passes the returned pay info to
 * the matching SDK. Alipay results return from a worker thread through PayHandler. WeChat
 * completion arrives as a broadcast that PayResultReceiver turns into finish.
 */
package com.valmerex.TutwoStore.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.request.order.BuyOrderRequest;
import com.valmerex.TutwoStore.request.order.OrderDetailRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.model.payment.OrderPayModel;
import com.valmerex.TutwoStore.model.payment.PayResult;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Md5Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderPayActivity extends BaseActivity {

    /**
     * Read from the "order_id" extra. It stays null if there is no intent or no such extra, and is
     * passed unchanged to the detail, payment and navigation calls.
     */
    private String orderId;

    @Bind(R.id.act_pay_order_layout)
    TableLayout orderLayout;
    @Bind(R.id.act_pay_order_number)
    TextView numberText;
    @Bind(R.id.act_pay_order_price)
    TextView priceText;
    @Bind(R.id.act_pay_order_address)
    TextView addressText;
    @Bind(R.id.act_pay_order_name)
    TextView nameText;
    @Bind(R.id.act_pay_order_mobile)
    TextView mobileText;
    @Bind(R.id.act_pay_order_zipcode)
    TextView zipCodeText;

    /**
     * Stays null until the detail load succeeds. updateOrderView hides the summary table while it
     * is null.
     */
    private OrderDetailModel orderDetail;

    /**
     * Set at the end of initData. The Alipay worker thread posts its result here.
     */
    private PayHandler payHandler;

    @Override
    protected BaseController createController() {
        BaseRefreshablePage baseRefreshablePage = new BaseRefreshablePage(this, R.layout.act_order_pay);
        String[] actions = new String[]{"com.valmerex.TutwoStore.ACTION_WECHAT_PAY_SUCCESS"};
        // Registers the receiver for the WeChat success action, so the page closes when the WeChat
        // flow reports success.
        baseRefreshablePage.setBroadcastReceiverActions(new PayResultReceiver(), actions);
        return baseRefreshablePage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            this.orderId = getIntent().getStringExtra("order_id");
        }

        final OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.setOrderId(this.orderId);
        ((BaseNetworkController) this.controller).loadData(orderDetailRequest, new SimpleRequestCallback() {

            @Override
            public void onLoadStart(ApiRequest request) {
                ((BaseRefreshablePage) controller).showLoading();
            }

            // On failure orderDetail is still null on the first load, so updateOrderView hides the
            // summary while the pay buttons remain usable.
            @Override
            public void onLoadFailure(Throwable e, ApiRequest request) {
                ((BaseRefreshablePage) controller).showContent();
                updateOrderView();
            }

            @Override
            public void onLoadSuccess(ApiRequest request) {
                ((BaseRefreshablePage) controller).showContent();
                orderDetail = ((OrderDetailRequest) request).getOrderDetailModel();
                updateOrderView();
            }
        });
        // Created after loadData is called. startPay only runs after a later BuyOrderRequest
        // succeeds, and only its Alipay branch uses this handler.
        this.payHandler = new PayHandler(this);
    }
    @OnClick(R.id.act_pay_order_detail)
    void onClickOrderDetail() {
        IntentNavigator.go2OrderDetail(this, this.orderId);
    }

    @OnClick(R.id.act_pay_shopping)
    void onClickShopping() {
        IntentNavigator.go2Main(this);
    }

    @OnClick(R.id.act_pay_ali_pay)
    void onClickAliPay() {
        requestPay(this.orderId, CommerceEnums.PayChannel.alipay);
    }

    @OnClick(R.id.act_pay_wechat_pay)
    void onClickWechatPay() {
        requestPay(this.orderId, CommerceEnums.PayChannel.wechatpay);
    }

    @OnClick(R.id.act_pay_union_pay)
    void onClickUnionPay() {
        requestPay(this.orderId, CommerceEnums.PayChannel.unionpay);
    }

    private void requestPay(String orderId, CommerceEnums.PayChannel payChannel) {
        BuyOrderRequest buyOrderRequest = new BuyOrderRequest();
        buyOrderRequest.setOrderId(orderId);
        // The channel is sent as its enum constant name, for example "alipay" for
        // PayChannel.alipay.
        buyOrderRequest.setPayType(payChannel.name());
        ((BaseRefreshablePage) this.controller).loadData(buyOrderRequest, this.loadListener);
    }

    /**
     * This listener is shared by all three pay buttons. A progress popup covers the screen from
     * request start until success or failure.
     */
    private LoadListener loadListener = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadFailure(Throwable e, ApiRequest request) {
            controller.closeProgressPopupWindow();
            // The toast text is the response status carried by the failed request.
            ToastUtil.toast(OrderPayActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            // startPay picks the SDK from the pay type in the server's response, not from the
            // button that was clicked.
            startPay(((BuyOrderRequest) request).getOrderPayResult());
        }
    };

    /**
     * If the pay type matches none of the three channels, including when it is null, nothing
     * happens and no message is shown.
     */
    private void startPay(final OrderPayModel payModel) {

        if (payModel.getPayType() == CommerceEnums.PayChannel.unionpay) {
            // UnionPay starts PayActivity directly with the pay info. The two nulls and the mode
            // string are passed as given.
            UPPayAssistEx.startPayByJAR(OrderPayActivity.this, PayActivity.class, null,
                    null, payModel.getPayInfo(), "00");
        } else if (payModel.getPayType() == CommerceEnums.PayChannel.alipay) {
            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its
            // result string returns through a message with what = 1, which PayHandler matches.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(OrderPayActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payModel.getPayInfo());

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payModel.getPayType() == CommerceEnums.PayChannel.wechatpay) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
            request.prepayId= payModel.getPayInfo();
            request.packageValue = "Sign=WXPay";
            request.nonceStr= generateNonceStr();
            // The timestamp is in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            request.timeStamp= String.valueOf(System.currentTimeMillis() / 1000);

            // The parameters are added in ascending key order: appid, noncestr, package,
            // partnerid, prepayid, timestamp. signParams concatenates them in list order without
            // sorting, so this order is exactly what the signature covers.
            List<NameValuePair> lists = new LinkedList<NameValuePair>();
            lists.add(new BasicNameValuePair("appid", request.appId));
            lists.add(new BasicNameValuePair("noncestr", request.nonceStr));
            lists.add(new BasicNameValuePair("package", request.packageValue));
            lists.add(new BasicNameValuePair("partnerid", request.partnerId));
            lists.add(new BasicNameValuePair("prepayid", request.prepayId));
            lists.add(new BasicNameValuePair("timestamp", request.timeStamp));
            request.sign = signParams(lists);
            // The request is handed to the WeChat app. No result is read here, and success comes
            // back only as the broadcast handled by PayResultReceiver.
            StoreApplication.getApplication().getIWXApi().sendReq(request);
        }
    }

    /**
     * Produces the MD5 of a random integer from 0 to 9999, so there are at most 10000 distinct
     * nonce values.
     */
    private String generateNonceStr() {
        Random random = new Random();
        return Md5Util.md5Encode(String.valueOf(random.nextInt(10000)));
    }

    /**
     * Builds name=value& for each pair in order, then appends key= and the key, and returns the
     * upper-cased MD5 of the result. For example, pairs a=1 and b=2 with key K hash
     * "a=1&b=2&key=K".
     */
    private String signParams(List<NameValuePair> params) {
        StringBuilder textBuilder = new StringBuilder();
        int size = params.size();
        for (int index = 0; index < size; index++) {
            textBuilder.append(params.get(index).getName());
            textBuilder.append('=');
            textBuilder.append(params.get(index).getValue());
            textBuilder.append('&');
        }
        textBuilder.append("key=");
        textBuilder.append("YOUR_WECHAT_API_KEY");
        return Md5Util.md5Encode(textBuilder.toString()).toUpperCase();
    }

    /**
     * When the order has no delivery address, the four address views keep whatever text they
     * already had.
     */
    private void updateOrderView() {
        if (this.orderDetail == null) {
            this.orderLayout.setVisibility(View.GONE);
        } else {
            this.orderLayout.setVisibility(View.VISIBLE);
            this.numberText.setText(this.orderDetail.getOrderId());
            this.priceText.setText(getResources().getString(R.string.common_price_format, this.orderDetail.getPayAmount()));
            DeliveryAddress address = this.orderDetail.getDeliveryAddress();
            if (address != null) {
                this.addressText.setText(address.getAddress());
                this.nameText.setText(address.getRecipientName());
                this.mobileText.setText(address.getMobile());
                this.zipCodeText.setText(address.getZipCode());
            }
        }
    }

    /**
     * The handler is static and holds the activity weakly, so a pending Alipay result does not
     * keep a closed activity alive.
     */
    private static class PayHandler extends Handler {
        private final WeakReference<OrderPayActivity> activityRef;

        public PayHandler(OrderPayActivity activity) {
            activityRef = new WeakReference<OrderPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what = 1, sent by the Alipay thread, is handled, and other message codes are
            // ignored.
            switch (msg.what) {

                case 1:
                    OrderPayActivity activity = activityRef.get();
                    // The result is dropped if the activity was collected or is finishing, so no
                    // toast or finish targets a dead page.
                    if (activity != null && !activity.isFinishing()) {
                        PayResult payResult = new PayResult((String) msg.obj);

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                            // Only success closes the page. Pending or failed results leave it
                            // open so the user can try again.
                            activity.finish();
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(activity, R.string.pay_confirm, Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值判断为支付失败
                                Toast.makeText(activity, R.string.pay_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * An inner, non-static class, so isFinishing and finish act on the enclosing activity. Intents
     * with any other action are ignored.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.valmerex.TutwoStore.ACTION_WECHAT_PAY_SUCCESS".equals(intent.getAction())) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }
}
