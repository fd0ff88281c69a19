/*
 * Wires MemberCardPreviewActivity to its layout through ButterKnife. bind looks up the pager and
 * the dot row by resource id, fails if either is missing, and casts them into the activity's
 * fields. unbind nulls both fields so the activity no longer holds those views.
 */
package com.valmerex.TutwoStore.activity.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class MemberCardPreviewActivity$$ViewBinder<T extends MemberCardPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_card_preview_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.member_card_preview_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.member_card_preview_dot_layout, "field 'mDotLayout'");
    target.mDotLayout = finder.castView(view, R.id.member_card_preview_dot_layout, "field 'mDotLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mDotLayout = null;
  }
}
