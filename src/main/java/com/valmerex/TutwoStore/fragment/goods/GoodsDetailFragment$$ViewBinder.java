/*
 * Binds the views of the goods detail layout to the fragment's fields and connects four clickable
 * views to fragment methods. bind finds each view by resource id in the source with
 * findRequiredView, casts it to the field's type and assigns it. Clicks pass through
 * DebouncingOnClickListener, whose doClick calls the fragment method. unbind is meant to follow
 * bind: it nulls the twelve field references but leaves the click listeners on the views.
 */
package com.valmerex.TutwoStore.fragment.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsDetailFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.goods.GoodsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. Each string passed along names the field or
    // method, so the error thrown when a required view is missing or has the wrong type says which
    // binding failed.
    View view;
    view = finder.findRequiredView(source, R.id.frg_goods_detail_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.frg_goods_detail_sv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_img_vp, "field 'mImgViewPager'");
    target.mImgViewPager = finder.castView(view, R.id.frg_goods_detail_img_vp, "field 'mImgViewPager'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.frg_goods_detail_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.frg_goods_detail_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_origin_price_tv, "field 'mOriginTv'");
    target.mOriginTv = finder.castView(view, R.id.frg_goods_detail_origin_price_tv, "field 'mOriginTv'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_recommend_gvp, "field 'mGridViewPager'");
    target.mGridViewPager = finder.castView(view, R.id.frg_goods_detail_recommend_gvp, "field 'mGridViewPager'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_preferent_text, "field 'mPrefixText'");
    target.mPrefixText = finder.castView(view, R.id.frg_goods_detail_preferent_text, "field 'mPrefixText'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_parameter, "field 'parameterText'");
    target.parameterText = finder.castView(view, R.id.frg_goods_detail_parameter, "field 'parameterText'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_service, "field 'serviceParentLayout'");
    target.serviceParentLayout = finder.castView(view, R.id.frg_goods_detail_service, "field 'serviceParentLayout'");
    // The service layout is both a field and a click target, so the one view that is found gets
    // both a cast and a listener.
    view = finder.findRequiredView(source, R.id.frg_goods_detail_service_layout, "field 'mServiceLayout' and method 'onServiceClick'");
    target.mServiceLayout = finder.castView(view, R.id.frg_goods_detail_service_layout, "field 'mServiceLayout'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap runs the fragment handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_goods_count, "field 'mNumberPickLayout'");
    target.mNumberPickLayout = finder.castView(view, R.id.frg_goods_count, "field 'mNumberPickLayout'");
    view = finder.findRequiredView(source, R.id.frg_goods_limit_count, "field 'mLimitTv'");
    target.mLimitTv = finder.castView(view, R.id.frg_goods_limit_count, "field 'mLimitTv'");
    // The last three views get only click listeners and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.frg_goods_detail_online_service, "method 'go2OnlineService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2OnlineService();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_goods_detail_call_phone, "method 'onClickCallService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallService();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_goods_detail_spec_choose_layout, "method 'openSpecChooseWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSpecChooseWindow();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy so it can
    // be garbage collected. The click listeners set in bind stay on the views.
    target.scrollView = null;
    target.mImgViewPager = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mOriginTv = null;
    target.mGridViewPager = null;
    target.mPrefixText = null;
    target.parameterText = null;
    target.serviceParentLayout = null;
    target.mServiceLayout = null;
    target.mNumberPickLayout = null;
    target.mLimitTv = null;
  }
}
