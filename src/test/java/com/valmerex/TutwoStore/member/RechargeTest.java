/*
 * Drives the gift-card recharge screen opened from the personal tab. A pay method is chosen
 * through a dialog, and the payment outcome comes from PayTask, whose next result status the test
 * sets beforehand. A successful payment only closes the screen; the balance grows once the test
 * server is told that the recharge was paid. The detail screen lists balance lines newest first,
 * each with the balance after it.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.recharge.RechargeActivity;
import com.valmerex.TutwoStore.activity.recharge.RechargeDetailActivity;
import com.valmerex.TutwoStore.request.member.FinancialSummaryRequest;

import org.junit.Test;

/** Recharging the gift-card balance, and the balance lines. */
public class RechargeTest extends MemberTest {

    /**
     * Set by openRecharge; chooseMethod reads it.
     */
    private RechargeActivity recharge;

    private void openRecharge() {
        recharge = open(personal(), R.id.act_user_gift_card, RechargeActivity.class);
    }

    /** Picks a pay method in the method dialog (0 UnionPay, 1 Alipay, 2 WeChat). */
    private void chooseMethod(int index) {
        click(recharge.findViewById(R.id.act_recharge_method));
        chooseInDialog(index);
    }

    @Test
    public void rechargeTwoFiftiesWithAlipay() {
        openRecharge();
        // 200 - 79.5 + 50 in the seed
        assertEquals(app.getString(R.string.common_price_format, 170.5f), text(recharge, R.id.act_recharge_balance));
        // Before any choice the total already reads 100.
        assertEquals("¥100", text(recharge, R.id.act_recharge_total));
        click(recharge.findViewById(R.id.act_recharge_fifty));
        // Picking fifty and raising the count once gives 2 × 50 = 100, the same total.
        click(recharge.findViewById(R.id.layout_number_pick_add_btn));
        assertEquals("¥100", text(recharge, R.id.act_recharge_total));
        chooseMethod(1);
        assertEquals("支付宝支付", text(recharge, R.id.act_recharge_method));

        // Status 9000 leads to the success toast and the screen closing.
        PayTask.setNextResultStatusForTest("9000");
        click(recharge.findViewById(R.id.act_recharge_button));
        waitForToast("支付成功");
        assertTrue(recharge.isFinishing());
        // Alipay's report to the shop reaches the server: the balance grows by 2 x 50
        server.notifyPaid(server.lastRechargeSn());
        // 170.5 + 100 = 270.5, compared with a tolerance of 0.001 because the balance is a float.
        assertEquals(270.5f, ask(new FinancialSummaryRequest()).getAccountInfo().getGiftCardBalance(), 0.001f);
    }

    @Test
    public void noMethodChosenThenAnUnpaidAndAnUnconfirmedPayment() {
        openRecharge();
        // Paying with no method chosen toasts at once, read without waiting.
        click(recharge.findViewById(R.id.act_recharge_button));
        assertEquals("请选择充值方式", lastToast());

        chooseMethod(1);
        // With no status set beforehand, the payment fails.
        click(recharge.findViewById(R.id.act_recharge_button));
        waitForToast("支付失败");
        // Status 8000 gives the pending toast; neither failure nor pending closes the screen.
        PayTask.setNextResultStatusForTest("8000");
        click(recharge.findViewById(R.id.act_recharge_button));
        waitForToast("支付结果确认中");
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void balanceLinesNewestFirst() {
        openRecharge();
        clickRightAction(recharge, 0);
        RechargeDetailActivity detail = next(recharge, RechargeDetailActivity.class);
        ListView list = (ListView) detail.findViewById(R.id.layout_common_listview_lv);
        waitForRows(list, 3);
        assertEquals("余额充值", text(row(list, 0), R.id.recharge_details_type));
        // Each line shows the balance after it: 120.50 + 50 = 170.50, and 200 − 79.50 = 120.50 for
        // the line before.
        assertEquals("50.00", text(row(list, 0), R.id.recharge_details_balance_status));
        assertEquals("余额：¥170.50", text(row(list, 0), R.id.recharge_details_balance));
        assertEquals("门店消费", text(row(list, 1), R.id.recharge_details_type));
        assertEquals("-79.50", text(row(list, 1), R.id.recharge_details_balance_status));
        assertEquals("余额：¥120.50", text(row(list, 1), R.id.recharge_details_balance));
    }
}
