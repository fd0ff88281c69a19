/*
 * Checks the order list, detail and logistics screens against the seed orders and against changes
 * made directly on the server while a screen is shown. held() reads order ids for one filter from
 * the server, and book() places direct-purchase orders for one item. tab() switches the order
 * screen's pager and waits for a row count, and detail() opens one row's detail screen. Each test
 * sets the field orders before tab() or detail() read it. Rows are picked by position, and in the
 * full list positions 0 to 5 are O1001, O1002, O1003, O1006, O1004 and O1005.
 */
package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.order.LogisticsActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.activity.order.OrderDetailActivity;
import com.valmerex.TutwoStore.model.order.OrderInfoModel;
import com.valmerex.TutwoStore.request.cart.AddGoodsToCart;
import com.valmerex.TutwoStore.request.order.BuyOrderRequest;
import com.valmerex.TutwoStore.request.order.CancelOrderRequest;
import com.valmerex.TutwoStore.request.order.ConfirmOrderRequest;
import com.valmerex.TutwoStore.request.order.DeleteOrderRequest;
import com.valmerex.TutwoStore.request.order.OrderListRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order screens on the seed orders, newest first: O1001 to pay, O1002 paid, O1003 sent (two packages),
 * O1006 cancelled, O1004 and O1005 signed.
 */
public class OrderTest extends TradeTest {

    /**
     * The order screen under test, read by tab() and detail(), so each test sets it first.
     */
    private OrderActivity orders;

    /**
     * Returns the ids of the account's orders under one filter, in the server's list order, for
     * comparison with what the screens show.
     */
    private List<String> held(CommerceEnums.OrderFilter filter) {
        List<String> ids = new ArrayList<String>();
        for (OrderInfoModel order : ask(new OrderListRequest(filter)).getItemList()) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    /**
     * Switches the pager to the given tab and waits until its list has the given number of rows.
     */
    private ListView tab(int index, int rows) {
        ((ViewPager) orders.findViewById(R.id.activity_base_viewpager_pager)).setCurrentItem(index);
        settle();
        return orderList(orders, rows);
    }

    /**
     * Each pass adds one item to the cart as a direct purchase and confirms an order from that
     * single cart id, so it books count orders of ¥39 each.
     */
    private void book(int count) {
        for (int i = 0; i < count; i++) {
            AddGoodsToCart add = new AddGoodsToCart();
            add.setGoodsId("g2002");
            add.setGoodsSpecId("20021");
            add.setQuantity(1);
            add.setIsDirectPurchase("yes");
            ConfirmOrderRequest confirm = new ConfirmOrderRequest();
            confirm.setCartIdList(Collections.singletonList(ask(add).getCartId()));
            ask(confirm);
            // Moves the server clock forward a minute between bookings, so the orders are placed
            // at distinct times.
            server.advanceClock(60000);
        }
    }

    @Test
    public void ordersByStateWithPaging() {
        signIn();
        book(15);
        orders = orders(R.id.frg_user_order);
        // The 6 seed orders plus 15 booked ones make 21, but the list first shows only 20.
        ListView all = orderList(orders, 20);
        View first = row(all, 0);
        assertEquals("等待付款", text(first, R.id.frg_order_item_status));
        assertEquals("¥39.0", text(first, R.id.frg_order_item_total_money));
        assertEquals(View.VISIBLE, first.findViewById(R.id.frg_order_item_pay).getVisibility());
        // the last row scrolled into view while idle asks for the next page
        all.setSelection(19);
        layout(all);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(all, "mOnScrollListener"))
                .onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The list's private scroll listener is reached through its field and told the scroll went
        // idle, as the end of a real scroll would tell it. The 21st row then arrives with the next
        // page.
        waitForRows(all, 21);

        // The to-pay tab has the 15 booked orders plus O1001, making 16. The to-ship tab has O1002
        // alone, and O1004 and O1005 await rating.
        assertEquals(16, count(tab(1, 16)));
        assertEquals("等待发货", text(row(tab(2, 1), 0), R.id.frg_order_item_status));
        ListView noRate = tab(3, 2);
        assertEquals("已签收，待评价", text(row(noRate, 0), R.id.frg_order_item_status));
        assertEquals(View.VISIBLE, row(noRate, 0).findViewById(R.id.layout_order_item_rate).getVisibility());
        tab(4, 2);
    }

    @Test
    public void aStateWithoutOrdersLinksHome() {
        signIn();
        // Cancelling O1001, the only seed order still to pay, leaves that tab empty.
        CancelOrderRequest cancel = new CancelOrderRequest();
        cancel.setOrderId("O1001");
        ask(cancel);
        orders = orders(R.id.order_nopay);
        final View empty = page(orders).findViewById(R.id.order_empty_text);
        waitFor("empty text", new Condition() {
            public boolean holds() {
                return empty.isShown();
            }
        });
        assertEquals("您还没有相关订单，去逛逛", ((android.widget.TextView) empty).getText().toString());
        click(empty);
        started(orders, MainActivity.class);
    }

    private OrderDetailActivity detail(ListView list, int position, String orderId) {
        // Clicks the row at the given position, then waits until the started detail screen shows
        // the expected order number.
        list.performItemClick(row(list, position), position, position);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, R.id.act_order_detail_order_number, orderId);
        return detail;
    }

    @Test
    public void orderDetailShowsAddressLogisticsAndPrices() {
        orders = orders(R.id.frg_user_order);
        // Position 2 is O1003, the order sent in two packages.
        OrderDetailActivity detail = detail(orderList(orders, 6), 2, "O1003");
        assertEquals("已发货", text(detail, R.id.act_order_detail_status));
        assertEquals("建国路88号", text(detail, R.id.act_order_detail_user_addr));
        assertEquals("派送中，快递员电话 13500000000", text(detail, R.id.act_order_detail_process_content));
        assertEquals("顺丰速运", text(detail, R.id.act_order_detail_get_type));
        // 159 + 2 x 39, less the ¥30 coupon
        assertEquals("¥237.00", text(detail, R.id.act_order_detail_goods_total_price));
        assertEquals("¥30.00", text(detail, R.id.act_order_detail_discount_price));
        assertEquals("¥207.00", text(detail, R.id.act_order_detail_total_price));
        assertEquals("微信支付", text(detail, R.id.act_order_detail_pay_way));
        assertEquals("共3件商品", text(detail, R.id.act_order_detail_goods_count));
        assertEquals(View.VISIBLE, visibility(detail, R.id.act_order_detail_logistics));
        assertEquals(View.GONE, visibility(detail, R.id.act_order_detail_cancel));
        // There are two goods rows: the ¥159 item and the item bought twice at ¥39.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layout_order_detail_goods)).getChildCount());

        // an order deleted on another device: the server's status, and the screen closes
        DeleteOrderRequest delete = new DeleteOrderRequest();
        delete.setOrderId("O1006");
        ask(delete);
        // Closes the first detail screen before another is opened from the list.
        detail.finish();
        ListView all = orderList(orders, 6);
        // Position 3 is O1006, deleted on the server just above, so the detail screen shows the
        // error toast and closes.
        all.performItemClick(row(all, 3), 3, 3);
        final OrderDetailActivity gone = next(orders, OrderDetailActivity.class);
        waitForToast("订单不存在");
        assertTrue(gone.isFinishing());
    }

    @Test
    public void cancelInTheListAndInTheDetail() {
        signIn();
        book(2);
        // These are the two booked orders. Together with O1001, the to-pay list shows three rows.
        List<String> booked = held(CommerceEnums.OrderFilter.nopay);
        orders = orders(R.id.order_nopay);
        ListView list = orderList(orders, 3);
        // the newest was paid on another device meanwhile: the server's status
        BuyOrderRequest buy = new BuyOrderRequest();
        buy.setOrderId(booked.get(0));
        buy.setPayType("alipay");
        ask(buy);
        // booked.get(0) is now paid on the server, but the list still shows it with a cancel
        // button, and the server refuses that cancel.
        server.notifyPaid(booked.get(0));
        click(row(list, 0).findViewById(R.id.frg_order_item_cancel));
        waitForToast("当前订单状态不能取消");

        // Row 2 is O1001. After it is cancelled, only the other booked order is still to pay on
        // the server.
        click(row(list, 2).findViewById(R.id.frg_order_item_cancel));
        waitForToast("订单已取消");
        // Lays the list out again so row 2 shows the changed status.
        layout(list);
        assertEquals("已取消", text(row(list, 2), R.id.frg_order_item_status));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.frg_order_item_pay).getVisibility());
        assertEquals(Collections.singletonList(booked.get(1)), held(CommerceEnums.OrderFilter.nopay));
        click(row(list, 2).findViewById(R.id.frg_order_item_delete));
        waitForToast("订单已删除");
        // Deleting O1001 from the list removes its row, leaving two.
        assertEquals(2, count(list));
        assertTrue(!held(CommerceEnums.OrderFilter.all).contains("O1001"));

        // Row 1 is booked.get(1), the one order still to pay.
        OrderDetailActivity detail = detail(list, 1, booked.get(1));
        assertEquals(View.VISIBLE, visibility(detail, R.id.act_order_detail_pay));
        click(detail.findViewById(R.id.act_order_detail_cancel));
        waitForToast("订单已取消");
        assertEquals(View.VISIBLE, visibility(detail, R.id.act_order_detail_delete));
        assertEquals(View.GONE, visibility(detail, R.id.act_order_detail_cancel));
        // After this cancel, nothing on the account is left to pay.
        assertTrue(held(CommerceEnums.OrderFilter.nopay).isEmpty());
    }

    @Test
    public void deleteFromTheDetailDropsTheRowFromTheList() {
        orders = orders(R.id.frg_user_order);
        ListView all = orderList(orders, 6);
        // deleted on another device while shown: the server's status, the screen stays
        OrderDetailActivity detail = detail(all, 5, "O1005");
        DeleteOrderRequest delete = new DeleteOrderRequest();
        delete.setOrderId("O1005");
        ask(delete);
        click(detail.findViewById(R.id.act_order_detail_delete));
        waitForToast("订单不存在");
        assertTrue(!detail.isFinishing());

        // Position 3 is O1006, which the seed holds as cancelled.
        detail = detail(all, 3, "O1006");
        click(detail.findViewById(R.id.act_order_detail_delete));
        waitForToast("订单已删除");
        // The detail screen's result goes back to the list, which drops the row, so O1004 moves up
        // to position 3.
        returnResult(orders, detail);
        assertEquals(5, count(all));
        assertEquals("已签收，待评价", text(row(all, 3), R.id.frg_order_item_status));
        assertTrue(!held(CommerceEnums.OrderFilter.all).contains("O1006"));
    }

    @Test
    public void logisticsHasOnePagePerPackage() {
        orders = orders(R.id.frg_user_order);
        ListView all = orderList(orders, 6);
        // Row 2 is O1003, whose two packages give the pager two pages.
        click(row(all, 2).findViewById(R.id.frg_order_item_logistics));
        LogisticsActivity logistics = next(orders, LogisticsActivity.class);
        final ViewPager pages = (ViewPager) logistics.findViewById(R.id.act_logistics_viewpager_pager);
        waitFor("packages", new Condition() {
            public boolean holds() {
                return pages.getAdapter() != null && pages.getAdapter().getCount() == 2;
            }
        });
        TabLayout tabs = (TabLayout) logistics.findViewById(R.id.act_logistics_viewpager_tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("包裹2", tabs.getTabAt(1).getText().toString());
        assertEquals("顺丰速运", text(logistics, R.id.frg_check_logistic_courier_company));
        assertEquals("SF1020304050", text(logistics, R.id.frg_check_logistic_tracking_number));
        assertEquals("派送中，快递员电话 13500000000", text(logistics, R.id.frg_check_logistic_logistics_status));
        ListView steps = (ListView) logistics.findViewById(R.id.lv_logistics_content);
        // The shown package's tracking list has three steps.
        assertEquals(3, steps.getAdapter().getCount());

        // one package: no tabs
        click(row(all, 4).findViewById(R.id.frg_order_item_logistics));
        logistics = next(orders, LogisticsActivity.class);
        final TabLayout single = (TabLayout) logistics.findViewById(R.id.act_logistics_viewpager_tablayout);
        final ViewPager page = (ViewPager) logistics.findViewById(R.id.act_logistics_viewpager_pager);
        waitFor("one package", new Condition() {
            public boolean holds() {
                return page.getAdapter() != null;
            }
        });
        assertEquals(View.GONE, single.getVisibility());

        // the order went away meanwhile: the server's status, and the screen closes
        DeleteOrderRequest delete = new DeleteOrderRequest();
        delete.setOrderId("O1004");
        ask(delete);
        // This is the same row, opened again after O1004 was deleted on the server.
        click(row(all, 4).findViewById(R.id.frg_order_item_logistics));
        logistics = next(orders, LogisticsActivity.class);
        waitForToast("订单不存在");
        assertTrue(logistics.isFinishing());
    }
}
