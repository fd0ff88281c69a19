package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.testing.AppTest;

/** The trade jobs start from Main's tabs, the demo member logged in; helpers for the cart and order screens. */
public abstract class TradeTest extends AppTest {

    /** MainActivity as the launcher opens it, the demo member logged in, on the given tab. */
    protected MainActivity main(int tabId) {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(tabId).performClick();
        settle();
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertTrue("the tab started " + next, next == null);
        return main;
    }

    /** The cart tab's list, once it shows that many lines. */
    protected ListView cartList(final MainActivity main, int rows) {
        waitFor("cart list", new Condition() {
            public boolean holds() {
                return main.findViewById(R.id.frg_cart_goods_lv) != null;
            }
        });
        ListView list = (ListView) main.findViewById(R.id.frg_cart_goods_lv);
        waitForRows(list, rows);
        return list;
    }

    /** The personal tab's order entry (a state cell or "my orders"), then the order screen. */
    protected OrderActivity orders(int entryId) {
        return open(main(R.id.act_main_tab_personal_tv), entryId, OrderActivity.class);
    }

    /** The view of the order screen's current tab, once made. */
    protected View page(OrderActivity orders) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.activity_base_viewpager_pager);
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitFor("order list", new Condition() {
            public boolean holds() {
                return page.getView() != null;
            }
        });
        return page.getView();
    }

    /** The order list on the order screen's current tab, once the server's orders are shown. */
    protected ListView orderList(OrderActivity orders, int rows) {
        ListView list = (ListView) page(orders).findViewById(R.id.layout_common_listview_lv);
        waitForRows(list, rows);
        return list;
    }

    /** A button of that goods row of the order in that list row. */
    protected static View goodsButton(ListView list, int order, int goods, int buttonId) {
        ViewGroup goodsRows = (ViewGroup) row(list, order).findViewById(R.id.layout_order_item);
        return goodsRows.getChildAt(goods).findViewById(buttonId);
    }

    /** Hands the result the started screen set back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        assertTrue(to + " did not finish", to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /** Clicks the first view under root that shows exactly that text, or its clickable row. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
