/*
 * Drives the splash screen from a launcher start through its two paths to MainActivity. On the
 * first run a guide pager of four pages is shown, and its skip button is hidden on the first page
 * but visible on the last. Clicking skip finishes the splash, and the home list is then compared
 * with the seeded homepage groups. On a later run, after one splash has been started and finished,
 * the preview fragment is shown instead and the splash leaves for MainActivity after 1500 ms of
 * advanced time.
 */
package com.valmerex.TutwoStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.main.SplashActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideThenTheHomePageFromTheServer() {
        SplashActivity splash = start(SplashActivity.class, launcher());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        View skip = splash.findViewById(R.id.guide_skip_btn);
        assertEquals(View.GONE, skip.getVisibility());
        // Index 3 is the last of the four pages; the test checks only the first page and the last.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(splash.isFinishing());

        RecyclerView list = home(next(splash, MainActivity.class));
        // The home list has one adapter item per group in the seeded homepage JSON, so a seed with
        // three groups must give three items.
        assertEquals(seed().getJSONObject("homepage").getJSONArray("groups").size(),
                list.getAdapter().getItemCount());
    }

    @Test
    public void laterRunsShowThePreviewThenMain() {
        start(SplashActivity.class, launcher()).finish();
        SplashActivity splash = start(SplashActivity.class, launcher());
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("fragment_tag_preview"));
        advance(1500);
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }
}
