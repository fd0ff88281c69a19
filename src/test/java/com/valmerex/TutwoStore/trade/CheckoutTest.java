/*
 * Drives the cart's settle screen from start to finish. checkout() opens the cart tab with its
 * three seed lines and presses settle, and waitForTotal() polls the preview's total. submit()
 * presses the submit button, follows the pay screen it starts and reads the booked order back from
 * the server. The field settle links these helpers, so checkout() or a test's own open() must run
 * before the other two. Each test changes the address, delivery method, coupons or memo on the
 * preview, then checks that the booked order carries the same values and amounts.
 */
package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.address.AddressManagerActivity;
import com.valmerex.TutwoStore.activity.address.ModifyAddressActivity;
import com.valmerex.TutwoStore.activity.coupon.AddCouponActivity;
import com.valmerex.TutwoStore.activity.coupon.CouponSelectActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.order.OrderPayActivity;
import com.valmerex.TutwoStore.activity.order.SettleAccountsActivity;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.request.address.GetDeliveryAddressList;
import com.valmerex.TutwoStore.request.address.RemoveDeliveryAddress;
import com.valmerex.TutwoStore.request.cart.GetCartInfo;
import com.valmerex.TutwoStore.request.order.OrderDetailRequest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

/** The settle screen from the cart (seed cart: ¥59 + 2 x ¥29 buyable, cookies pulled off). */
public class CheckoutTest extends TradeTest {

    /**
     * The settle screen under test, set by checkout() or by a test's own open() and read by
     * waitForTotal() and submit().
     */
    private SettleAccountsActivity settle;

    /** The cart tab, then "settle" with every line ticked; waits for the preview. */
    private SettleAccountsActivity checkout() {
        MainActivity main = main(R.id.act_main_tab_cart_tv);
        cartList(main, 3);
        settle = open(main, R.id.frg_cart_content_settle_accounts_btn, SettleAccountsActivity.class);
        // The preview counts as ready once the total reads ¥117.0, which is ¥59 plus 2 x ¥29 with
        // the pulled-off line left out.
        waitForTotal("¥117.0");
        return settle;
    }

    private void waitForTotal(String total) {
        waitForText(settle, R.id.act_settle_accounts_total_price_tv, total);
    }

    /** Submits and returns the order the pay screen was opened for. */
    private OrderDetailModel submit() {
        // Submitting finishes the settle screen, and the wait below depends on that before it asks
        // for the next started screen.
        click(settle.findViewById(R.id.act_settle_accounts_btn));
        waitFor("pay screen", new Condition() {
            public boolean holds() {
                return settle.isFinishing();
            }
        });
        OrderPayActivity pay = next(settle, OrderPayActivity.class);
        OrderDetailRequest request = new OrderDetailRequest();
        // The pay screen gets the new order's id as the "order_id" extra, so fetching the detail
        // by that id shows what the server actually booked.
        request.setOrderId(pay.getIntent().getStringExtra("order_id"));
        return ask(request).getOrderDetailModel();
    }

    @Test
    public void previewTheTickedLinesAndSubmitWithAMemo() {
        checkout();
        assertEquals("确认订单", text(settle, R.id.layout_actionbar_title_tv));
        assertEquals("张三", text(settle, R.id.address_name));
        assertEquals(View.GONE, visibility(settle, R.id.act_settle_accounts_add_addr_btn));
        // the pulled-off line is not sold
        assertEquals(2, ((ViewGroup) settle.findViewById(R.id.act_settle_accounts_goods_item_lv)).getChildCount());
        assertEquals("普通快递 ¥0.0", text(settle, R.id.act_settle_delivery_type));
        assertEquals("满99元免运费", text(settle, R.id.act_settle_discount_content));
        assertEquals("可用2张", text(settle, R.id.act_settle_coupon_title));
        assertEquals("¥117.0", text(settle, R.id.act_settle_accounts_goods_total_price_tv));
        // the points row is hidden in both cases
        assertEquals(View.GONE, visibility(settle, R.id.act_settle_member_point_layout));

        // The memo is typed with spaces around it, and the assertion on the booked order expects
        // it trimmed.
        type(settle, R.id.add_comment_et, "  工作日送货 ");
        OrderDetailModel order = submit();
        assertEquals("工作日送货", order.getBuyerMemo());
        // The total paid is 117 because the ¥0 freight adds nothing to the goods total.
        assertEquals(117f, order.getPayAmount(), 0.001);
        assertEquals(2, order.getGoodsList().size());
        // the booked lines left the cart; the pulled-off one stays
        assertEquals(1, ask(new GetCartInfo()).getCartModel().getCartGoodsList().size());
    }

    @Test
    public void aPreviewWithNothingBuyableShowsTheErrorPage() {
        MainActivity main = main(R.id.act_main_tab_cart_tv);
        ListView list = cartList(main, 3);
        click(row(list, 0).findViewById(R.id.frg_cart_goods_item_chk));
        // Unticking the ¥59 line leaves ¥58, the 2 x ¥29 line; unticking that one leaves ¥0, since
        // the pulled-off line adds nothing.
        waitForText(main, R.id.frg_cart_content_total_price_tv, "共4件，合计：¥58");
        click(row(list, 1).findViewById(R.id.frg_cart_goods_item_chk));
        waitForText(main, R.id.frg_cart_content_total_price_tv, "共4件，合计：¥0");
        // only the pulled-off line is still ticked
        settle = open(main, R.id.frg_cart_content_settle_accounts_btn, SettleAccountsActivity.class);
        // The intent still carries one cart id, the pulled-off line's, so the screen opens but its
        // preview has nothing it can sell.
        assertEquals(1, settle.getIntent().getStringArrayListExtra("cart_id_list").size());
        waitForToast("没有可结算的商品");
        assertEquals("网络不给力，请稍后重试", text(settle, R.id.activity_base_network_load_status_tv));
        assertTrue(settle.findViewById(R.id.activity_base_network_load_status_tv).isShown());
    }

    @Test
    public void chooseAnotherAddressInTheAddressList() {
        checkout();
        AddressManagerActivity manager = open(settle, R.id.act_settle_accounts_addr_ll, AddressManagerActivity.class);
        // The list opens with addr_choose set, so clicking a row's content produces a result that
        // returnResult hands back to the settle screen.
        assertTrue(manager.getIntent().getBooleanExtra("addr_choose", false));
        ListView list = (ListView) manager.findViewById(R.id.layout_common_listview_lv);
        waitForRows(list, 2);
        // Row 0 is the address the preview already uses, and it shows the check mark.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.address_select_check).getVisibility());
        click(row(list, 1).findViewById(R.id.address_content_layout));
        // After the result is handed back, the wait below polls until the shown address is the
        // second row's.
        returnResult(settle, manager);
        waitFor("address a2", new Condition() {
            public boolean holds() {
                return text(settle, R.id.address_describe).startsWith("北京市");
            }
        });
        DeliveryAddress address = submit().getDeliveryAddress();
        assertEquals("a2", address.getAddressId());
    }

    @Test
    public void withoutAnAddressSubmittingIsRefusedUntilOneIsAdded() {
        signIn();
        // Removes each address the server lists for the account, so the preview opens with none.
        for (DeliveryAddress address : ask(new GetDeliveryAddressList()).getAddressList()) {
            RemoveDeliveryAddress remove = new RemoveDeliveryAddress();
            remove.setAddressId(address.getAddressId());
            ask(remove);
        }
        checkout();
        assertEquals(View.GONE, visibility(settle, R.id.act_settle_accounts_addr_ll));
        click(settle.findViewById(R.id.act_settle_accounts_btn));
        waitForToast("请选择收货地址");
        // The refused submit leaves the settle screen open, so no pay screen was started.
        assertTrue(!settle.isFinishing());

        // add one in the address list opened to choose, then choose it
        AddressManagerActivity manager = open(settle, R.id.act_settle_accounts_add_addr_btn, AddressManagerActivity.class);
        assertTrue(manager.getIntent().getBooleanExtra("addr_choose", false));
        settle();
        ModifyAddressActivity editor = open(manager, R.id.address_add_btn, ModifyAddressActivity.class);
        click(areaPicker(editor).findViewById(R.id.picker_dialog_ok_button));
        type(editor, R.id.modify_detail_address, "江南大道100号");
        type(editor, R.id.modify_deliverer, "王五");
        type(editor, R.id.modify_mobile, "13700000000");
        click(editor.findViewById(R.id.modify_address_commit));
        waitForToast("地址保存成功");
        assertTrue(editor.isFinishing());
        // Resumes the address list by hand, as coming back from the editor would; the row count
        // below checks that the new address appears there.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager);
        ListView list = (ListView) manager.findViewById(R.id.layout_common_listview_lv);
        waitForRows(list, 1);
        click(row(list, 0).findViewById(R.id.address_content_layout));
        returnResult(settle, manager);
        waitForText(settle, R.id.address_name, "王五");
        assertEquals("江南大道100号", submit().getDeliveryAddress().getAddress());
    }

    @Test
    public void pickADeliveryMethod() {
        checkout();
        click(settle.findViewById(R.id.act_settle_delivery_layout));
        chooseInDialog(1);
        // The second delivery option costs ¥20, so the total goes from 117 to 137, and the freight
        // row and the booked amount show the same.
        waitForTotal("¥137.0");
        assertEquals("顺丰速运 ¥20.0", text(settle, R.id.act_settle_delivery_type));
        assertEquals("¥20.0", text(settle, R.id.act_settle_accounts_freight_tv));
        assertEquals(137f, submit().getPayAmount(), 0.001);
    }

    @Test
    public void addPickAndRemoveCoupons() {
        checkout();
        CouponSelectActivity select = open(settle, R.id.act_settle_coupon_select, CouponSelectActivity.class);
        ListView coupons = (ListView) select.findViewById(R.id.act_coupon_list);
        waitForRows(coupons, 2);

        // a store coupon is added to the account but not offered here
        AddCouponActivity add = addCoupon(select, "CP1002");
        returnResult(select, add);
        // The refusal shows when the select screen takes the add screen's result, and the list
        // keeps its two rows.
        assertEquals("该优惠券不可用", lastToast());
        assertEquals(2, count(coupons));
        add = addCoupon(select, "CP1001");
        returnResult(select, add);
        // CP1001 is offered and becomes the third row, worth ¥8.
        waitForRows(coupons, 3);
        assertEquals("8元优惠券", text(row(coupons, 2), R.id.frg_coupons_item_title));

        click(row(coupons, 2).findViewById(R.id.act_coupon_select_check));
        click(select.findViewById(R.id.act_coupon_ok_btn));
        returnResult(settle, select);
        // The total is 117 less the ¥8 coupon.
        waitForTotal("¥109.0");
        assertEquals("已使用1张,可用3张", text(settle, R.id.act_settle_coupon_title).toString());
        ListView chosen = (ListView) settle.findViewById(R.id.act_settle_coupon_list);
        // Lays out the chosen-coupon list so its rows exist before row() reads them.
        layout(chosen);
        assertEquals("8元优惠券", text(row(chosen, 0), R.id.act_settle_coupon_item_content));

        click(row(chosen, 0).findViewById(R.id.act_settle_coupon_item_cancel));
        // Cancelling the only chosen coupon takes the total back to 117.
        waitForTotal("¥117.0");

        select = open(settle, R.id.act_settle_coupon_select, CouponSelectActivity.class);
        coupons = (ListView) select.findViewById(R.id.act_coupon_list);
        // The reopened select screen lists three coupons, CP1001 included.
        waitForRows(coupons, 3);
        click(row(coupons, 0).findViewById(R.id.act_coupon_select_check));
        click(select.findViewById(R.id.act_coupon_ok_btn));
        returnResult(settle, select);
        // Row 0 is worth ¥10, so 117 less 10 gives 107, and the booked order repeats these as its
        // pay and discount amounts.
        waitForTotal("¥107.0");
        // the order is booked with the coupon the preview showed
        OrderDetailModel order = submit();
        assertEquals(107f, order.getPayAmount(), 0.001);
        assertEquals(10f, order.getDiscountAmount(), 0.001);
    }

    /**
     * Adds a coupon by number from the select screen's first action-bar button and waits for the
     * success toast. The caller returns the add screen's result to the select screen, which
     * decides whether the coupon is listed.
     */
    private AddCouponActivity addCoupon(CouponSelectActivity select, String number) {
        clickRightAction(select, 0);
        AddCouponActivity add = next(select, AddCouponActivity.class);
        type(add, R.id.act_add_coupon_edt, number);
        click(add.findViewById(R.id.act_add_coupon_btn));
        waitForToast("优惠券添加成功");
        return add;
    }
}
