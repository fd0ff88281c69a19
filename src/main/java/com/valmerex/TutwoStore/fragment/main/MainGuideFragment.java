/*
 * Shows a four-page image guide in a ViewPager, with one dot per page and a skip label that
 * appears only on the last page. setupViewPager builds the page map, the adapter and the dots,
 * then selects page 0. As the user swipes, onPageSelected moves the dot highlight and refreshes
 * the skip label, using currentPosition as the shared record of the selected page. The adapter
 * builds each page's ImageView once and keeps it on its GuidePage. Tapping the skip label opens
 * the main screen and finishes the host activity.
 */
package com.valmerex.TutwoStore.fragment.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseFragment;

import java.util.LinkedHashMap;

public class MainGuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Keyed by pager position 0 to 3; the adapter looks pages up by position, and insertion order
     * matches that position.
     */
    private LinkedHashMap<Integer, GuidePage> pages;

    @Bind(R.id.guide_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.guide_dot_layout)
    LinearLayout mDotLayout;
    @Bind(R.id.guide_skip_btn)
    TextView skipBtn;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Index of the highlighted dot; setupViewPager sets it to 0 before updateSkipButton first
     * reads it.
     */
    private int currentPosition = -4999;

    public static final MainGuideFragment newInstance() {
        return new MainGuideFragment();
    }

    @Override
    protected BaseController createController() {
        return new BaseController(getActivity(), R.layout.frg_main_guide);
    }

    @Override
    protected void initView(View view, Bundle state) {
        setupViewPager();
        updateSkipButton();
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.go2Main(getActivity());
                // Finishing the activity keeps the back button from returning to the guide.
                getActivity().finish();
            }
        });
    }

    private void setupViewPager() {
        pages = new LinkedHashMap<>();
        pages.put(0, new GuidePage(0, R.drawable.guide_step_one));
        pages.put(1, new GuidePage(1, R.drawable.guide_step_two));
        pages.put(2, new GuidePage(2, R.drawable.guide_step_three));
        pages.put(3, new GuidePage(2, R.drawable.guide_step_four));

        pagerAdapter = new GuidePagerAdapter();
        // A limit equal to the page count (4) keeps all four pages alive on either side of the
        // current one, so once created they stay attached.
        mViewPager.setOffscreenPageLimit(pages.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final int space = getResources().getDimensionPixelSize(R.dimen.guide_view_dot_space);
        params.setMargins(space, 0, space, 0);
        ImageView iv = null;
        for (int i = 0; i < pages.size(); i++) {
            iv = new ImageView(getActivity());
            // All dots share one params object, so each gets a margin of guide_view_dot_space on
            // its left and right.
            iv.setLayoutParams(params);
            iv.setImageResource(R.drawable.ic_pot_normal);
            mDotLayout.addView(iv);
        }

        //set default
        currentPosition = 0;
        mViewPager.setCurrentItem(currentPosition);
        ((ImageView) (mDotLayout.getChildAt(currentPosition))).setImageResource(R.drawable.ic_pot_highlight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resets the old dot before highlighting the new one, then stores the new position. For
     * example, swiping from 1 to 2 un-highlights dot 1 and highlights dot 2, and updateSkipButton
     * leaves the label hidden because 2 is not 3.
     */
    @Override
    public void onPageSelected(int position) {
        ((ImageView) mDotLayout.getChildAt(currentPosition)).setImageResource(R.drawable.ic_pot_normal);
        ((ImageView) mDotLayout.getChildAt(position)).setImageResource(R.drawable.ic_pot_highlight);
        currentPosition = position;
        updateSkipButton();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final GuidePage child = pages.get(position);
            if (child != null) container.removeView(child.view);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page's own view as the key object, which is why isViewFromObject
            // compares by identity; an unknown position returns null and adds nothing.
            final GuidePage page = pages.get(position);
            View view = null;
            if (page != null) {
                // The view is created once and kept on the GuidePage, so a later instantiation
                // re-adds the same view after destroyItem removed it from the container.
                if (page.view == null) {
                    page.view = new ImageView(getActivity());
                    ((ImageView) page.view).setImageResource(page.imageRes);
                    ((ImageView) page.view).setScaleType(ImageView.ScaleType.FIT_XY);
                }
                container.addView(page.view);
                view = page.view;
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private void updateSkipButton() {
        // With four pages, the label shows only when currentPosition is 3.
        if (currentPosition == pages.size() - 1) {
            skipBtn.setVisibility(View.VISIBLE);
        } else {
            skipBtn.setVisibility(View.GONE);
        }
    }

    private final class GuidePage {
        private int index;
        private int imageRes;
        private View view;

        public GuidePage(int index, int imageRes) {
            this.index = index;
            this.imageRes = imageRes;
            this.view = null;
        }
    }
}
