package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import org.robolectric.shadows.ShadowDialog;


/** The trade jobs start from Main's tabs, the demo member logged in; helpers for screens and the server's state. */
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

    /** Clicks a view of the screen and builds the screen it started. */
    protected <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** Sends a request as the app does and waits for its answer (for what the server holds). */
    protected <T extends ApiRequest> T ask(T request) {
        final boolean[] done = new boolean[1];
        new DataLoader().loadData(request, new LoadListener() {
            @Override
            public void onLoadSuccess(ApiRequest api) {
                done[0] = true;
            }

            @Override
            public void onLoadFailure(Throwable exception, ApiRequest api) {
                done[0] = true;
            }
        });
        waitFor(request.getURL(), new Condition() {
            public boolean holds() {
                return done[0];
            }
        });
        return request;
    }

    /** Waits until the screen's view shows that text. */
    protected void waitForText(final Activity activity, final int id, final String value) {
        waitFor(value, new Condition() {
            public boolean holds() {
                View view = activity.findViewById(id);
                return view != null && value.equals(((TextView) view).getText().toString());
            }
        });
    }

    /** Waits for a toast with that text. */
    protected void waitForToast(final String text) {
        waitFor("toast " + text, new Condition() {
            public boolean holds() {
                return text.equals(lastToast());
            }
        });
    }

    /** A tap, then the main looper idled as between two real taps. */
    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item at that position of the list dialog shown last, once it shows. */
    protected void chooseInDialog(int position) {
        waitFor("list dialog", new Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.list_dialog_lv) != null;
            }
        });
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_lv);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the started screen set back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        assertTrue(to + " did not finish", to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows that many rows of its data, laid out. */
    protected void waitForRows(final ListView list, final int rows) {
        waitFor(rows + " rows", new Condition() {
            public boolean holds() {
                return list.getAdapter() != null && count(list) == rows;
            }
        });
        layout(list);
    }

    /** Rows of the list's own data (header and footer views left out). */
    protected static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Measures and lays out the view's window at a phone's size, so list rows exist as children. */
    protected static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row view of the list's data at that position, laid out. */
    protected static View row(ListView list, int position) {
        layout(list);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Clicks the title bar's right action at that index (the bar's root view given). */
    protected static void clickRightAction(View bar, int index) {
        ((ViewGroup) bar.findViewById(R.id.layout_actionbar_right_ll)).getChildAt(index).performClick();
    }

    /** Clicks the first view under root that shows exactly that text, or its clickable row. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
