package com.valmerex.TutwoStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.main.SplashActivity;
import com.valmerex.TutwoStore.testing.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

    private Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(app.getPackageName());
        return intent;
    }

    @Test
    public void firstRunShowsTheGuideThenTheHomePageFromTheServer() {
        SplashActivity splash = start(SplashActivity.class, launcher());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        View skip = splash.findViewById(R.id.guide_skip_btn);
        assertEquals(View.GONE, skip.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(splash.isFinishing());

        final MainActivity main = next(splash, MainActivity.class);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.frg_index_list_view);
        waitFor("home page groups", new Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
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
