/*
 * Controller for a tab bar above a view pager, filled either with plain views or with fragments,
 * each with a title list. The setTitleAnd methods store the lists, and setup creates the matching
 * adapter once and links the tabs to the pager. init calls setup itself when the lists were given
 * earlier; otherwise setup must be called after init, since it needs the pager and tab layout.
 * Selecting a page triggers a one-time lazy load for views that support it, and a page transformer
 * fades pages as they slide.
 */
package com.ixvibex.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvibex.lib.R;
import com.ixvibex.lib.adapter.FragmentTitleAdapter;
import com.ixvibex.lib.adapter.ViewPagerAdapter;
import com.ixvibex.lib.content.LazyFrameLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class BaseViewPagerPage extends BaseController implements
        ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private FragmentTitleAdapter fragmentPagerAdapter;
    private List<Fragment>       fragmentList;
    private boolean              isSetUp = false;
    private List<String>         titleList;

    private TabLayout                     tabLayout;
    private ViewPager                     viewPager;
    private List<View>                    viewList;
    private ViewPagerAdapter              viewPagerAdapter;
    private Fragment fragment;

    public BaseViewPagerPage(Context context) {
        super(context, R.layout.activity_base_viewpager);
    }

    /**
     * Built from a fragment, it uses that fragment's child fragment manager for fragment pages
     * instead of the activity's.
     */
    public BaseViewPagerPage(Fragment fragment) {
        super(fragment.getActivity(), R.layout.activity_base_viewpager);
        this.fragment = fragment;
    }

    /**
     * Only applies in view mode. A lazy layout loads its data once, the first time its page is
     * selected.
     */
    private void loadLazyView(int index) {
        if (viewList == null || viewList.isEmpty()) {
            return;
        }

        View view = viewList.get(index);
        if (view instanceof LazyFrameLayout) {
            LazyFrameLayout layout = (LazyFrameLayout) view;
            if (layout.isLazyLoad() && !layout.isLoaded()) {
                layout.loadData();
            }
        }

    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void init(View contentView, Bundle savedInstanceState) {

        viewPager = (ViewPager) contentView
                .findViewById(R.id.activity_base_viewpager_pager);
        viewPager.addOnPageChangeListener(this);
        tabLayout = (TabLayout) contentView
                .findViewById(R.id.activity_base_viewpager_tablayout);
        viewPager.setPageTransformer(true, this);
        // Lists set before init are wired up now; otherwise setup waits for an explicit call.
        if (fragmentList != null || viewList != null) {
            setup();
        }

    }

    public void notifyDataSetChanged() {
        if (viewPagerAdapter != null) {
            viewPagerAdapter.notifyDataSetChanged();
        } else if (fragmentPagerAdapter != null) {
            fragmentPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        loadLazyView(position);
    }

    /**
     * Titles throw when null because their size is read. Tabs added here are rebuilt by
     * setupWithViewPager once setup runs.
     */
    public void setTitleAndFragments(List<String> titleList,
                                     List<Fragment> fragmentList) {
        this.titleList = titleList;
        this.fragmentList = fragmentList;
        
        int size = this.titleList.size();
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            for (int index = 0; index < size; index++) {
                tabLayout.addTab(tabLayout.newTab().setText(this.titleList.get(index)));
            }
        }
    }

    public void setTitleAndViews(List<String> titleList,
                                        List<View> viewList) {
        this.titleList = titleList;
        this.viewList = viewList;

        int size = this.titleList.size();
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            for (int index = 0; index < size; index++) {
                tabLayout.addTab(tabLayout.newTab().setText(this.titleList.get(index)));
            }
        }
    }

    /**
     * Runs once: the flag is set before the work, so a return because no fragment manager was
     * found also blocks later calls. Views win when both lists are non-empty.
     */
    public void setup() {
        if (!isSetUp) {
            isSetUp = true;
            if (viewList != null && viewList.isEmpty() == false) {
                viewPagerAdapter = new ViewPagerAdapter(viewList, titleList);
                viewPager.setAdapter(viewPagerAdapter);
            } else if (fragmentList != null && fragmentList.isEmpty() == false) {
                FragmentManager fragmentManager = null;
                if (fragment == null) {
                    // Without a parent fragment, only an AppCompatActivity context can supply a
                    // fragment manager.
                    if (context instanceof AppCompatActivity) {
                        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    }
                } else {
                    fragmentManager = fragment.getChildFragmentManager();
                }
                if (fragmentManager == null) {
                    return;
                }

                fragmentPagerAdapter = new FragmentTitleAdapter(fragmentManager,
                        fragmentList, titleList);
                viewPager.setAdapter(fragmentPagerAdapter);
            }

            // Without titles the tab bar is hidden, but it is still linked to the pager.
            if (titleList == null) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
            tabLayout.setupWithViewPager(viewPager);
            // Loads the first page straight away rather than waiting for a page selection.
            loadLazyView(0);
        }
    }

    /**
     * Alpha falls linearly with distance from the center. For example, a page at 0.25 gets alpha
     * 0.75, one at -0.5 gets 0.5, and pages beyond plus or minus 1 keep their alpha.
     */
    @Override
    public void transformPage(View page, float position) {
        // Fade pages out as they move away from the center
        if (position <= 1 && position > 0) {
            ViewHelper.setAlpha(page, 1 - position);
        } else if (position >= -1 && position <= 0) {
            ViewHelper.setAlpha(page, 1 + position);
        }

    }
}
