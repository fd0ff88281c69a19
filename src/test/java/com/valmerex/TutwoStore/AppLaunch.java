/*
 * Runs both launches in one test method through AppTest helpers. The first walks every guide page,
 * taps skip and then reads MainActivity's home list and each of its other tabs. The second starts
 * SplashActivity again with the same intent, prints its content, advances 1500 ms and prints the
 * started activity's name. Text from views is gathered by a recursive walk over visible views.
 */
package com.valmerex.TutwoStore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.main.SplashActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import org.junit.Test;

/**
 * The README's start command: starts the launcher activity in its host (Robolectric) against the
 * stand-in server, as a first run and as a later run, and prints what each screen shows.
 */
public class AppLaunch extends AppTest {

    @Test
    public void launch() {
        // The same intent is used for both runs, so both start from the same entry.
        Intent launcher = launcher();
        System.out.println("== first run, shop server at " + server.getBaseUrl());
        SplashActivity splash = start(SplashActivity.class, launcher);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        // Pages are set in order, and the skip button's visibility is read after each one.
        for (int i = 0; i < guide.getAdapter().getCount(); i++) {
            guide.setCurrentItem(i);
            System.out.println("guide page " + (i + 1) + "/" + guide.getAdapter().getCount() + ", skip button "
                    + (splash.findViewById(R.id.guide_skip_btn).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        splash.findViewById(R.id.guide_skip_btn).performClick();
        final MainActivity main = next(splash, MainActivity.class);
        showMain(main);

        System.out.println("== later run");
        splash = start(SplashActivity.class, launcher);
        System.out.println("preview shown: " + describe(splash.findViewById(android.R.id.content)));
        advance(1500);
        // getNextStartedActivity takes the intent off the shadow's queue of started activities.
        System.out.println("after 1.5 s the preview opened " + shadowOf(splash).getNextStartedActivity().getComponent()
                .getShortClassName());
    }

    private void showMain(final MainActivity main) {
        RecyclerView list = home(main);
        settle();
        System.out.println("MainActivity, home tab: " + list.getAdapter().getItemCount() + " groups from the server");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  group " + (i + 1) + ": " + elements(list.getChildAt(i)));
        }
        // The tabs after home, clicked in this order.
        int[] tabs = {R.id.act_main_tab_category_tv, R.id.act_main_tab_cart_tv, R.id.act_main_tab_personal_tv};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle();
            // peek leaves the queue as it is; when a tab click started an activity,
            // getNextStartedActivity then takes it off, so the next tab does not report it again.
            System.out.println("tab " + text(main.getWindow().getDecorView(), tab) + ": "
                    + (shadowOf(main).peekNextStartedActivity() != null
                    ? "asks for login (" + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName() + ")"
                    : describe(main.findViewById(R.id.act_main_container))));
        }
    }

    /** The home page's element views in a group, by class, with their texts. */
    private static String elements(View group) {
        StringBuilder out = new StringBuilder();
        collect(group, out, true);
        return out.toString();
    }

    private static String describe(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out, false);
        // Output past 300 characters is cut to the first 300 plus "...".
        return out.length() > 300 ? out.substring(0, 300) + "..." : out.toString();
    }

    private static void collect(View view, StringBuilder out, boolean elements) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Class names are printed only in elements mode, and only for views whose package name
        // ends in "element".
        if (elements && view.getClass().getPackage().getName().endsWith("element")) {
            out.append(view.getClass().getSimpleName()).append(' ');
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, elements);
            }
        }
    }

    /**
     * Wraps Shadows.shadowOf to get the ShadowActivity that records the activities this one
     * started.
     */
    private static org.robolectric.shadows.ShadowActivity shadowOf(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
