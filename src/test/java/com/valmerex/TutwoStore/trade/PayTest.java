/*
 * Pays seed order O1001 from the to-pay list through the Alipay, WeChat and UnionPay buttons of
 * the pay screen, with each SDK set per call to answer unpaid, pending or paid. openPay() opens
 * the pay screen and waits for the order number, and held() reads the order back from the server.
 * server.notifyPaid() plays the channel's notice to the shop, after which the stored pay method is
 * checked.
 */
package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.activity.order.OrderDetailActivity;
import com.valmerex.TutwoStore.activity.order.OrderPayActivity;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.request.order.OrderDetailRequest;
import com.valmerex.TutwoStore.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Paying the seed order O1001 (2 T-shirts, ¥118) from the "to pay" list with the three channels. */
public class PayTest extends TradeTest {

    /**
     * The pay screen under test, set by openPay().
     */
    private OrderPayActivity pay;

    private void openPay() {
        OrderActivity orders = orders(R.id.order_nopay);
        ListView list = orderList(orders, 1);
        click(row(list, 0).findViewById(R.id.frg_order_item_pay));
        pay = next(orders, OrderPayActivity.class);
        waitForText(pay, R.id.act_pay_order_number, "O1001");
    }

    private OrderDetailModel held() {
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderId("O1001");
        return ask(request).getOrderDetailModel();
    }

    @Test
    public void alipayAnswersUnpaidUntilPaid() {
        openPay();
        assertEquals("¥118.0", text(pay, R.id.act_pay_order_price));
        assertEquals("张三", text(pay, R.id.act_pay_order_name));
        assertEquals("科技园路1号创新大厦A座1201", text(pay, R.id.act_pay_order_address));

        click(pay.findViewById(R.id.act_pay_ali_pay));
        // With no status set for the next call, Alipay answers with a failure and the pay screen
        // stays open.
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        // Status 8000 gives the pending toast and keeps the screen open, while 9000 below gives
        // success and closes it.
        PayTask.setNextResultStatusForTest("8000");
        click(pay.findViewById(R.id.act_pay_ali_pay));
        waitForToast("支付结果确认中");
        assertFalse(pay.isFinishing());

        PayTask.setNextResultStatusForTest("9000");
        click(pay.findViewById(R.id.act_pay_ali_pay));
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        // the channel reports the payment to the shop
        server.notifyPaid("O1001");
        assertEquals("支付宝", held().getPayMethod());
    }

    @Test
    public void wechatClosesThePayScreenOnlyWhenPaid() {
        openPay();
        click(pay.findViewById(R.id.act_pay_wechat_pay));
        settle();
        // Without a paid answer, the WeChat entry screen opens but the pay screen stays.
        start(WXPayEntryActivity.class, wechatResult());
        assertFalse(pay.isFinishing());

        WXAPIFactory.setNextPayPaidForTest(true);
        click(pay.findViewById(R.id.act_pay_wechat_pay));
        settle();
        assertTrue(start(WXPayEntryActivity.class, wechatResult()).isFinishing());
        assertTrue(pay.isFinishing());
        server.notifyPaid("O1001");
        assertEquals("微信支付", held().getPayMethod());
    }

    /** What WeChat started once it was asked to pay: the app's pay entry screen. */
    private Intent wechatResult() {
        // Waits until some activity has been started on the application, then takes the started
        // WXPayEntryActivity intent for start() to launch.
        waitFor("WeChat's answer", new Condition() {
            public boolean holds() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return started(WXPayEntryActivity.class);
    }

    @Test
    public void unionPayHandsTheServersTransactionToThePlugin() {
        openPay();
        click(pay.findViewById(R.id.act_pay_union_pay));
        settle();
        // The first tap goes through without a paid answer. The second, after this flag, pays, and
        // the pay-method check follows the server notice.
        UPPayAssistEx.setNextPayPaidForTest(true);
        click(pay.findViewById(R.id.act_pay_union_pay));
        settle();
        server.notifyPaid("O1001");
        assertEquals("银联支付", held().getPayMethod());
    }

    @Test
    public void linksAndAnOrderPaidElsewhere() {
        openPay();
        click(pay.findViewById(R.id.act_pay_order_detail));
        Intent detail = started(pay, OrderDetailActivity.class);
        // The detail link passes the order id as the "order_id" extra.
        assertEquals("O1001", detail.getStringExtra("order_id"));
        click(pay.findViewById(R.id.act_pay_shopping));
        started(pay, MainActivity.class);

        click(pay.findViewById(R.id.act_pay_ali_pay));
        waitForToast("支付失败");
        // Once the server holds the order as paid, the next payment attempt is refused with the
        // no-need-to-pay toast.
        server.notifyPaid("O1001");
        click(pay.findViewById(R.id.act_pay_union_pay));
        waitForToast("该订单无需支付");
    }
}
