package com.valmerex.TutwoStore.browse;

import android.view.View;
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

/** Helpers of the browse tests: the app from its launcher, list rows by their text, search results. */
abstract class BrowseTest extends AppTest {

    /** A later run from the launcher: the preview, then MainActivity. */
    protected MainActivity openMain() {
        app.getSharedPreferences("context_info_pref", 0).edit().putBoolean("has_launch_app", true).commit();
        SplashActivity splash = start(SplashActivity.class, launcher());
        advance(1500);
        return next(splash, MainActivity.class);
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
}
