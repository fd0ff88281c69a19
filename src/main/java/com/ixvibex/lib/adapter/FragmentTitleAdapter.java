/*
 * Feeds a fixed set of fragments and their tab titles to a ViewPager. The fragments come either as
 * ready instances or from classes created through their no-argument constructors. Page count
 * follows the fragment list, and titles are read at the same position, so the title list must be
 * at least as long.
 */
package com.ixvibex.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentTitleAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

    public FragmentTitleAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.fragments = list;
        this.titles = titles;
    }

    public FragmentTitleAdapter(FragmentManager fm, Class<?>[] fragmentClasses, String[] titles) {
        super(fm);
        fragments = new ArrayList<>();
        Object object;
        for (Class<?> fragmentClass : fragmentClasses)
        {
            try
            {
                // Classes that fail to instantiate or are not Fragment subclasses are skipped.
                // Later fragments then move to lower positions while titles keep their original
                // indices.
                object = fragmentClass.newInstance();
                if (object instanceof Fragment)
                {
                    fragments.add((Fragment) object);
                }
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
        // Arrays.asList wraps the array as a fixed-size list, so later writes to the array show
        // through in the titles.
        this.titles = Arrays.asList(titles);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position){
        return titles.get(position);
    }

}
