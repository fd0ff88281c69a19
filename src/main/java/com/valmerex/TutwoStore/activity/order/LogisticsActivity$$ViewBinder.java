/*
 * Attaches LogisticsActivity's tab strip and pager fields to views found under the given source,
 * and unbind nulls them so the activity holds no released views; bind must run before either field
 * is used.
 */
package com.valmerex.TutwoStore.activity.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is absent, so the layout must contain both views.
		target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_logistics_viewpager_tablayout, "field 'mTabLayout'"), R.id.act_logistics_viewpager_tablayout, "field 'mTabLayout'");
		target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.act_logistics_viewpager_pager, "field 'mViewPager'"), R.id.act_logistics_viewpager_pager, "field 'mViewPager'");
	}

	@Override
	public void unbind(T target) {
		target.mTabLayout = null;
		target.mViewPager = null;
	}
}
