package com.valmerex.TutwoStore.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;


import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.testing.AppTest;



/** The member jobs start from Main's personal tab; helpers for the lists and the server's state. */
public abstract class MemberTest extends AppTest {


    /** Clicks as a user does: one tap, then the frame passes (so the next tap counts). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity (as the launcher opens it) on its personal tab, the demo member logged in. */
    protected MainActivity personal() {
        if (!UserManager.getInstance(app).isSessionLocalValid()) {
            signIn();
        }
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main.findViewById(R.id.act_main_tab_personal_tv));
        settle();
        return main;
    }

    /** Clicks a view of the given screen and builds the screen it started. */
    protected <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        click(from.findViewById(viewId));
        return next(from, type);
    }

    /** Clicks the title bar's right action at that index. */
    protected static void action(Activity activity, int index) {
        click(((ViewGroup) activity.findViewById(R.id.layout_actionbar_right_ll)).getChildAt(index));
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

    /** Waits until the list shows the number of rows, and lays them out. */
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

    /** Measures and lays the view out at a phone's size, so list rows exist as children. */
    protected static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the row of the list's data at that position. */
    protected static void tap(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), at, list.getItemIdAtPosition(at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a swipe menu item of a SwipeMenuListView row (child 1 of the row holds the items). */
    protected static void swipeMenu(ListView list, int position, int index) {
        click(((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1)).getChildAt(index));
    }

    /** Waits for the toast with that text. */
    protected void waitForToast(final String text) {
        waitFor("toast " + text, new Condition() {
            public boolean holds() {
                return text.equals(lastToast());
            }
        });
    }

    /** The row view of the list's data at that position (laid out). */
    protected static View row(ListView list, int position) {
        layout(list);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
