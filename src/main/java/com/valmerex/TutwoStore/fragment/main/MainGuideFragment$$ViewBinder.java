/*
 * Looks up the guide screen's pager, dot row and skip label in the given source and stores them in
 * the fragment's bound fields, then clears those fields again on unbind.
 */
package com.valmerex.TutwoStore.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class MainGuideFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.main.MainGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so a layout
    // without all three ids cannot be bound.
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.guide_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.guide_dot_layout, "field 'mDotLayout'");
    target.mDotLayout = finder.castView(view, R.id.guide_dot_layout, "field 'mDotLayout'");
    view = finder.findRequiredView(source, R.id.guide_skip_btn, "field 'skipBtn'");
    target.skipBtn = finder.castView(view, R.id.guide_skip_btn, "field 'skipBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mDotLayout = null;
    target.skipBtn = null;
  }
}
