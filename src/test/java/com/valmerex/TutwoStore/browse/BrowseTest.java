package com.valmerex.TutwoStore.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.main.SplashActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers of the browse tests: the app from its launcher, views by type or text, started screens. */
abstract class BrowseTest extends AppTest {

    /** A tap, then the main looper idled as between two real taps (ButterKnife drops a tap until then). */
    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later run from the launcher: the preview, then MainActivity. */
    protected MainActivity openMain() {
        app.getSharedPreferences("context_info_pref", 0).edit().putBoolean("has_launch_app", true).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        SplashActivity splash = start(SplashActivity.class, launcher);
        advance(1500);
        return next(splash, MainActivity.class);
    }

    /** Every visible view of the type under root, in drawing order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (root.getVisibility() == View.VISIBLE) {
            if (type.isInstance(root)) {
                found.add((T) root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(find(((ViewGroup) root).getChildAt(i), type));
                }
            }
        }
        return found;
    }

    /** The visible text view under root showing exactly this text. */
    protected static TextView withText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The row view the list's adapter draws for the row showing this text. */
    protected static View row(AbsListView list, String text) {
        return list.getAdapter().getView(position(list, text), null, list);
    }

    /** Taps the list row showing this text. */
    protected static void clickRow(AbsListView list, String text) {
        int position = position(list, text);
        list.performItemClick(row(list, text), position, list.getAdapter().getItemId(position));
    }

    private static int position(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (TextView view : find(list.getAdapter().getView(i, null, list), TextView.class)) {
                if (text.equals(view.getText().toString())) {
                    return i;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The result titles the search screen shows, in order. */
    protected static List<String> titles(SearchActivity search) {
        GridView grid = (GridView) search.findViewById(R.id.act_search_result_gv);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.act_search_result_item_title_tv)).getText().toString());
        }
        return titles;
    }

    /** Idles until the search screen shows these results, in this order. */
    protected void waitForResults(final SearchActivity search, String... expected) {
        final List<String> wanted = Arrays.asList(expected);
        waitFor("results " + wanted, new Condition() {
            public boolean holds() {
                return titles(search).equals(wanted);
            }
        });
    }

    /** The home page's list, once the server's groups are in it. */
    protected RecyclerView home(MainActivity main) {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.frg_index_list_view);
        waitFor("home page", new Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /** The next screen started from any context (an activity, a receiver, the application), or null. */
    protected Intent nextStarted() {
        return shadowOf((Application) app).getNextStartedActivity();
    }

    /** The next screen started, checked by its class. */
    protected Intent started(Class<? extends Activity> type) {
        Intent intent = nextStarted();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
