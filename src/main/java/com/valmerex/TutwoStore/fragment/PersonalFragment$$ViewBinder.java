/*
 * Connects PersonalFragment's annotated fields and click handlers to the views of an inflated
 * layout, in the code shape ButterKnife uses. bind looks up each view by resource id in source,
 * casts it to the field's type, stores it on the target and, where the fragment declares a click
 * method, attaches a listener that calls it. unbind later clears the stored fields, so bind has to
 * run before the fragment touches any of them. Views that only have a click method get a listener
 * but no field.
 */
package com.valmerex.TutwoStore.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

/**
 * Binder for PersonalFragment or a subclass of it; it has no state of its own, and every reference
 * it sets lives on the target.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides whether source is an Activity, a View or a Dialog, so this one body serves every
   * kind of root. The view ids here must exist in the layout the fragment inflates, otherwise
   * binding stops at the first one that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is not found, so a layout without
    // this view fails here rather than at a later null access. The same view is then cast to the
    // field type and given a click listener.
    view = finder.findRequiredView(source, R.id.frg_user_tv_coupon, "field 'mCouponTv' and method 'go2UserCoupon'");
    target.mCouponTv = finder.castView(view, R.id.frg_user_tv_coupon, "field 'mCouponTv'");
    // DebouncingOnClickListener drops a second click that comes before the first has been handled,
    // so a fast double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2UserCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_tv_bonus_point, "field 'mBonusPointTv' and method 'go2UserBonusPoint'");
    target.mBonusPointTv = finder.castView(view, R.id.frg_user_tv_bonus_point, "field 'mBonusPointTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2UserBonusPoint();
      }
    });
    // The id act_user_logout is bound to the field mUserLogin and to onClickLogin, so tapping this
    // view runs the fragment's login navigation.
    view = finder.findRequiredView(source, R.id.act_user_logout, "field 'mUserLogin' and method 'onClickLogin'");
    target.mUserLogin = finder.castView(view, R.id.act_user_logout, "field 'mUserLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickLogin();
      }
    });
    // The layout that shows the signed-in user's details is only stored, because the fragment has
    // no click handler for it.
    target.mUserInfo = finder.castView(finder.findRequiredView(source, R.id.act_user_login_layout, "field 'mUserInfo'"), R.id.act_user_login_layout, "field 'mUserInfo'");
    view = finder.findRequiredView(source, R.id.act_user_icon, "field 'mUserIcon' and method 'onClickIcon'");
    target.mUserIcon = finder.castView(view, R.id.act_user_icon, "field 'mUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickIcon();
      }
    });
    // Phone, level and type text views are display-only bindings with no listener.
    target.mUserPhone = finder.castView(finder.findRequiredView(source, R.id.act_user_account, "field 'mUserPhone'"), R.id.act_user_account, "field 'mUserPhone'");
    target.mUserLevel = finder.castView(finder.findRequiredView(source, R.id.act_user_level, "field 'mUserLevel'"), R.id.act_user_level, "field 'mUserLevel'");
    target.mUserType = finder.castView(finder.findRequiredView(source, R.id.act_user_type, "field 'mUserType'"), R.id.act_user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, R.id.order_nopay, "field 'mNoPay' and method 'go2Nopay'");
    target.mNoPay = finder.castView(view, R.id.order_nopay, "field 'mNoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Nopay();
      }
    });
    view = finder.findRequiredView(source, R.id.order_paid, "field 'mNoPaid' and method 'go2Paid'");
    target.mNoPaid = finder.castView(view, R.id.order_paid, "field 'mNoPaid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Paid();
      }
    });
    view = finder.findRequiredView(source, R.id.order_no_rate, "field 'mNoRate' and method 'go2NoRate'");
    target.mNoRate = finder.castView(view, R.id.order_no_rate, "field 'mNoRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2NoRate();
      }
    });
    view = finder.findRequiredView(source, R.id.order_after_sale, "field 'mAfterSale' and method 'go2AfterSale'");
    target.mAfterSale = finder.castView(view, R.id.order_after_sale, "field 'mAfterSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2AfterSale();
      }
    });
    // Coupon-count and member-card status texts are written by the fragment's refresh methods and
    // have no click handler.
    target.mCouponsNumber = finder.castView(finder.findRequiredView(source, R.id.frg_user_coupon_number, "field 'mCouponsNumber'"), R.id.frg_user_coupon_number, "field 'mCouponsNumber'");
    target.mUserVip = finder.castView(finder.findRequiredView(source, R.id.frg_user_vip_status, "field 'mUserVip'"), R.id.frg_user_vip_status, "field 'mUserVip'");
    // From here to the end of bind, each id only gets a click listener and nothing is stored on
    // the target, so unbind has nothing to clear for these views.
    view = finder.findRequiredView(source, R.id.act_user_message, "method 'go2Message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Message();
      }
    });
    view = finder.findRequiredView(source, R.id.act_user_setting, "method 'go2Setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Setting();
      }
    });
    view = finder.findRequiredView(source, R.id.act_user_gift_card, "method 'go2GiftCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2GiftCard();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_order, "method 'go2UserOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2UserOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_address, "method 'go2AddressManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2AddressManager();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_coupon_rl, "method 'onClickGo2UserCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickGo2UserCoupons();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_vip_rl, "method 'go2Vip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Vip();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_collection, "method 'go2Collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Collection();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_tracks, "method 'go2Footmark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2Footmark();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_online_service, "method 'go2OnlineService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2OnlineService();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_user_phone_rl, "method 'onClickCallService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickCallService();
      }
    });
  }

  /**
   * Only the fourteen fields assigned in bind are cleared; the listeners stay on the views, whose
   * lifetime follows the layout.
   */
  @Override public void unbind(T target) {
    target.mCouponTv = null;
    target.mBonusPointTv = null;
    target.mUserLogin = null;
    target.mUserInfo = null;
    target.mUserIcon = null;
    target.mUserPhone = null;
    target.mUserLevel = null;
    target.mUserType = null;
    target.mNoPay = null;
    target.mNoPaid = null;
    target.mNoRate = null;
    target.mAfterSale = null;
    target.mCouponsNumber = null;
    target.mUserVip = null;
  }
}
