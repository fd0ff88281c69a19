/*
 * Pages a prebuilt list of views through a ViewPager. Each page object is the view itself: it is
 * added to the pager when instantiated and removed when destroyed, so isViewFromObject compares by
 * identity. Titles are optional.
 */
package com.ixvibex.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    private List<String> titles;

    public ViewPagerAdapter(List<View> views){
        this(views, null);
    }

    public ViewPagerAdapter(List<View> views, List<String> titles){
        this.titles = titles;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title list, every page title is an empty string.
        return titles != null ? titles.get(position) : "";
    }

    @Override
    public Object instantiateItem(View v, int position) {
        ((ViewPager) v).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
