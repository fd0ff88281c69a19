/*
 * Lets the user buy recharge packages and pay for them through one of three channels. initData
 * sets the quantity to one, selects the 100 package and shows the balance and total; the quantity
 * picker and the two radio buttons then recompute the total. onClickRecharge checks the amount and
 * the pay method, then sends a RechargeRequest through the network controller. loadCallback passes
 * the returned payment info to startPay, which hands off to the UnionPay, Alipay or WeChat SDK.
 * Alipay reports back through RechargeResultHandler, which shows the outcome and finishes the
 * screen on success.
 */
package com.valmerex.TutwoStore.activity.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.payment.PayResult;
import com.valmerex.TutwoStore.model.payment.PaymentInfoModel;
import com.valmerex.TutwoStore.model.user.UserStats;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.request.recharge.RechargeRequest;
import com.valmerex.TutwoStore.views.NumberPickLayout;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.dialog.ListDialogs;
import com.ixvibex.lib.widget.ListDialog;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.upload.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    @Bind(R.id.act_recharge_balance)
    TextView mBalance;
    @Bind(R.id.layout_goods_spec_choose_num_npl)
    NumberPickLayout mNumber;
    @Bind(R.id.act_recharge_total)
    TextView mTotal;
    @Bind(R.id.act_recharge_method)
    TextView mPayType;
    @Bind(R.id.act_recharge_fifty)
    RadioButton mFifty;
    @Bind(R.id.act_recharge_hundred)
    RadioButton mHundred;

    @OnClick(R.id.act_recharge_method)
    void onClickChooseMethod() {
        // 充值方式
        List<ListDialog.ListItem> listItems = new ArrayList<>();
        // The order of these adds fixes the indices used for checkedIdx below: UnionPay 0, Alipay
        // 1, WeChat 2. Reordering them needs the mapping changed too.
        listItems.add(new ListDialog.ListItem(0, getString(R.string.pay_type_union), CommerceEnums.PayChannel.unionpay));
        listItems.add(new ListDialog.ListItem(0, getString(R.string.pay_type_alipay), CommerceEnums.PayChannel.alipay));
        listItems.add(new ListDialog.ListItem(0, getString(R.string.pay_type_wechat), CommerceEnums.PayChannel.wechatpay));
        // The chosen channel lives in the label's tag, set by showPayType. Before any choice it is
        // null, so checkedIdx stays 0 and UnionPay is preselected.
        CommerceEnums.PayChannel type = (CommerceEnums.PayChannel) mPayType.getTag();
        int checkedIdx = 0;
        if (CommerceEnums.PayChannel.unionpay == type) {
            checkedIdx = 0;
        } else if (CommerceEnums.PayChannel.alipay == type) {
            checkedIdx = 1;
        } else if (CommerceEnums.PayChannel.wechatpay == type) {
            checkedIdx = 2;
        }
        ListDialogs.getListDialog(
                this, R.string.recharge_method, 0, listItems, new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(ListDialog.ListItem item) {
                        // Each item's tag carries its PayChannel, so picking a row updates both
                        // the label text and the tag that onClickRecharge reads.
                        showPayType(item.getTitle(), (CommerceEnums.PayChannel) item.getTag());
                    }
                }, checkedIdx).show();

    }

    @OnClick(R.id.act_recharge_fifty)
    void onClickFifty() {
        // The two radio buttons are kept exclusive by hand here, and the total is recomputed with
        // the new unit price.
        mFifty.setChecked(true);
        mHundred.setChecked(false);
        refreshTotal();
    }

    @OnClick(R.id.act_recharge_hundred)
    void onClickHundred() {
        mFifty.setChecked(false);
        mHundred.setChecked(true);
        refreshTotal();
    }

    @OnClick(R.id.act_recharge_button)
    void onClickRecharge() {
        int number = mNumber.getCurrentNum();
        // Unit price follows refreshTotal: 100 if the hundred button is checked, else 50; e.g. 3 ×
        // 100 gives 300.
        int price = mHundred.isChecked() ? 100 : 50;
        int amount = number * price;
        // Zero happens when the picker reports a count of 0; no request is sent.
        if (amount == 0) {
            ToastUtil.toast(this, R.string.recharge_empty_hint);
            return;
        }

        // 充值方式
        CommerceEnums.PayChannel payType = (CommerceEnums.PayChannel) mPayType.getTag();
        // A null tag means no pay method has been chosen yet, so the request stops here with a
        // hint.
        if (payType == null) {
            ToastUtil.toast(this, R.string.recharge_method_hint);
            return;
        }

        RechargeRequest request = new RechargeRequest();
        request.setCount(number);
        // The package id comes from the same price, pairing recharge100 with 100 and recharge50
        // with 50. The count is sent separately; the total amount is not sent.
        request.setRechargeId(price == 100 ? CommerceEnums.RechargePackage.recharge100.name() : CommerceEnums.RechargePackage.recharge50.name());
        request.setPayType(payType.name());
        ((BaseNetworkController) controller).loadData(request, loadCallback);
    }

    /**
     * Shared by every recharge request. It shows a progress popup while loading and closes it on
     * both outcomes, so the popup does not outlive the request. On failure it toasts the response
     * status.
     */
    private LoadListener loadCallback = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            // The payment model is read from the finished request itself, so the request given
            // here must be the RechargeRequest sent by onClickRecharge.
            PaymentInfoModel paymentInfoModel = ((RechargeRequest) request).getRechargeResult();
            startPay(paymentInfoModel);

        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(RechargeActivity.this, request.getResponseStatus());
        }
    };

    private void startPay(final PaymentInfoModel paymentInfo) {
        // The channel comes from the server's payment info, not from the label tag; a channel
        // matching none of the three branches does nothing.
        if (paymentInfo.getPayType() == CommerceEnums.PayChannel.unionpay) {
            UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, paymentInfo.getPayInfo(), "00");
        } else if (paymentInfo.getPayType() == CommerceEnums.PayChannel.alipay) {
            // The Alipay call runs on a separate thread. Its returned string is posted to
            // resultHandler with what = 1, the only code handleMessage acts on.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    String resultMessage = alipay.pay(paymentInfo.getPayInfo());
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = resultMessage;
                    resultHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (paymentInfo.getPayType() == CommerceEnums.PayChannel.wechatpay) {
            // 微信支付
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = "YOUR_WECHAT_PREPAY_ID";
            req.packageValue = "Sign=WXPay";
            req.nonceStr = "1101000000140429eb40476f8896f4c9";
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            req.sign = "YOUR_WECHAT_SIGN";
            // The request goes through the application-wide WeChat API object; this class handles
            // no result for it.
            StoreApplication.getApplication().getIWXApi().sendReq(req);
        }
    }

    /**
     * Created in initData. startPay's Alipay branch posts to it, so a payment must not start
     * before initData has run.
     */
    private RechargeResultHandler resultHandler;

    /**
     * Static, with a weak reference, so a pending pay result does not keep a destroyed activity
     * alive. A cleared or finishing activity turns the message into a no-op.
     */
    private static class RechargeResultHandler extends Handler {
        private final WeakReference<RechargeActivity> activityRef;

        /**
         * The no-argument Handler constructor binds to the looper of the creating thread, here the
         * one running initData, so handleMessage runs there and not on the pay thread.
         */
        public RechargeResultHandler(RechargeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RechargeActivity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        // PayResult parses the raw string returned by PayTask.pay; only its status
                        // is read.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                            // Only the success status closes the screen; every other status leaves
                            // it open after the toast.
                            activity.finish();
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(activity, R.string.pay_confirm, Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(activity, R.string.pay_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Text and tag are set together; onClickRecharge and onClickChooseMethod read only the tag.
     */
    private void showPayType(String label, CommerceEnums.PayChannel type) {
        mPayType.setText(label);
        mPayType.setTag(type);
    }

    private void refreshBalance() {
        UserStats stats = UserManager.getInstance(this).getAccountInfo();
        // Shows the gift card balance from UserManager's account info through the shared price
        // format string.
        mBalance.setText(getResources().getString(R.string.common_price_format, stats.getGiftCardBalance()));
    }

    private void refreshTotal() {
        int number = mNumber.getCurrentNum();
        // Same unit-price rule as onClickRecharge; e.g. 2 of the 50 package shows 100.
        int unitPrice = mHundred.isChecked() ? 100 : 50;
        int total = number * unitPrice;
        mTotal.setText(getResources().getString(R.string.common_price_format, total));
    }

    @Override
    protected BaseController createController() {
        return new BaseNetworkController(this, R.layout.act_recharge);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title bar's right action, labelled with recharge_detail, opens the recharge detail
        // screen.
        titleBar.addRightAction(new ActionBarAction() {
            @Override
            public void performAction(View view) {
                IntentNavigator.go2RechargeDetail(RechargeActivity.this);
            }

            @Override
            public String getTextStr() {
                return RechargeActivity.this.getString(R.string.recharge_detail);
            }
        });
        resultHandler = new RechargeResultHandler(this);
        // Starting at quantity 1 makes the first total non-zero; the listener below keeps the
        // total in step with later picks.
        mNumber.setNumber(1);
        mNumber.setOnNumberPickChanged(new NumberPickLayout.OnNumberPickChangedListener() {
            @Override
            public void onClickChange(View view, int num) {
                refreshTotal();
            }
        });
        // setChecked does not trigger onClickHundred, so refreshTotal is called explicitly
        // afterwards.
        mHundred.setChecked(true);
        refreshBalance();
        refreshTotal();
    }

}
