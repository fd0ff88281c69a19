/*
 * Coupon list screen. initData adds an action-bar entry that opens the add-coupon screen for a
 * result, and puts a CouponsLayout into the bound container. When that screen returns RESULT_OK
 * under this activity's request code, the coupon from its "add_coupon" extra is handed to the
 * layout through addCoupon.
 */
package com.valmerex.TutwoStore.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.ui.coupon.CouponsLayout;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;

public class CouponActivity extends BaseActivity {

    @Bind(R.id.layout_fragment_container_fl)
    FrameLayout                mContainer;

    /**
     * Tags the add-coupon launch so onActivityResult can tell its result apart from others.
     * CouponSelectActivity uses the same number without a clash, because each activity receives
     * only the results of its own launches.
     */
    private final int          requestCode = 1001;

    private CouponsLayout      couponsLayout;

    private ActionBarAction addCouponAction = new ActionBarAction() {
        @Override public String getTextStr() {
            return CouponActivity.this.getString(R.string.act_coupons_add_coupon);
        }

        @Override public void performAction(View target) {
            IntentNavigator.go2AddCouponForResult(CouponActivity.this, requestCode);
        }
    };

    @Override protected void initData(Bundle savedInstanceState) {
        titleBar.addRightAction(addCouponAction);

        initCouponsLayout();

    }

    private void initCouponsLayout() {
        couponsLayout = new CouponsLayout(this);
        // The layout exists from initData onward, so it is ready before any activity result
        // arrives.
        mContainer.addView(couponsLayout);
    }

    @Override protected BaseController createController() {
        return new BaseRefreshablePage(this, R.layout.act_coupon);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. A cancelled add comes back as RESULT_CANCELED with no coupon,
        // and results under other codes belong to other launches.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            CouponModel addCoupon = data.getParcelableExtra("add_coupon");

            couponsLayout.addCoupon(addCoupon);

        }
    }

}
