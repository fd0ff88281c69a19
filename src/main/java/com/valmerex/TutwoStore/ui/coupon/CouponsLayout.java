/*
 * Holds two coupon lists, online and offline, as the tabs of a pager page, and routes newly added
 * coupons to the matching tab. createController creates tabHelper, which initView then fills, so
 * createController must run before initView.
 */
package com.valmerex.TutwoStore.ui.coupon;

import android.content.Context;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseViewPagerPage;
import com.ixvibex.lib.content.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 优惠券列表页面
 */
public class CouponsLayout extends BaseFrameLayout {
    private CouponsListLayout onlineList, offlineList;
    private BaseViewPagerPage tabHelper;

    public CouponsLayout(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        List<String> tabTitleList = new ArrayList<>(2);
        tabTitleList.add(mContext.getString(R.string.act_coupons_mall));
        tabTitleList.add(mContext.getString(R.string.act_coupons_store));

        List<View> tabViewList = new ArrayList<>(2);
        onlineList = new CouponsListLayout(mContext, CommerceEnums.SalesChannel.online);
        offlineList = new CouponsListLayout(mContext, CommerceEnums.SalesChannel.offline);
        tabViewList.add(onlineList);
        tabViewList.add(offlineList);

        tabHelper.setTitleAndViews(tabTitleList, tabViewList);
        tabHelper.setup();
    }

    @Override
    protected BaseController createController() {
        // The pager page is also this layout's controller, and it is kept so initView can fill its
        // tabs.
        tabHelper = new BaseViewPagerPage(mContext);
        return tabHelper;
    }

    public void addCoupon(CouponModel coupon) {
        // The coupon's type string is compared with the online constant's name; any other value,
        // null included, goes to the offline list. Both lists exist only after initView has run.
        if (CommerceEnums.SalesChannel.online.name().equals(coupon.getCouponType())) {
            onlineList.addCoupon(coupon);
        } else {
            offlineList.addCoupon(coupon);
        }
    }
}
