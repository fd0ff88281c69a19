/*
 * Screen where the user types a coupon number and submits it. onClickAddCoupon rejects empty input
 * with a toast; otherwise it sends an AddCouponRequest through the network controller made in
 * createController, and loadCallback receives the outcome. On success the returned coupon goes
 * back to the caller as the "add_coupon" extra with RESULT_OK and the screen closes. On failure a
 * toast is shown and the screen stays open for another try.
 */
package com.valmerex.TutwoStore.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.request.coupon.AddCouponRequest;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;

public class AddCouponActivity extends BaseActivity {

    @Bind(R.id.act_add_coupon_edt)
    EditText           mCouponNumber;

    /**
     * Both outcome branches close the progress popup opened in onLoadStart, so success and failure
     * alike leave the screen unblocked.
     */
    private LoadListener loadCallback = new SimpleRequestCallback() {

        @Override public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            // The cast holds because loadCallback is passed only with the AddCouponRequest built
            // in onClickAddCoupon.
            AddCouponRequest addCouponRequest = (AddCouponRequest)request;
            CouponModel couponModel = addCouponRequest.getCouponModel();
            ToastUtil.toast(AddCouponActivity.this, R.string.add_coupon_success);

            UserManager.getInstance(AddCouponActivity.this).handleNetworkAccountInfo();

            Intent intent = new Intent();
            // The "add_coupon" key must match the key that CouponActivity and CouponSelectActivity
            // read in onActivityResult.
            intent.putExtra("add_coupon", couponModel);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override public void onLoadStart(ApiRequest request) {
            ((BaseNetworkController)controller).showProgressPopupWindow();
        }

        @Override public void onLoadFailure(Throwable e, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(AddCouponActivity.this, R.string.add_coupon_failed);
        }
    };

    @Override protected void initData(Bundle savedInstanceState) {

    }

    @Override protected BaseController createController() {
        return new BaseNetworkController(this, R.layout.act_add_coupon);
    }

    @OnClick(R.id.act_add_coupon_btn)
    void onClickAddCoupon() {
        String couponNumber = mCouponNumber.getText().toString();
        // TextUtils.isEmpty treats null and "" as empty, but whitespace-only input such as " "
        // passes and is sent as the coupon number.
        if (TextUtils.isEmpty(couponNumber)) {
            ToastUtil.toast(this, R.string.input_coupon_number);
        } else {
            AddCouponRequest request = new AddCouponRequest();
            request.setCouponNumber(couponNumber);
            ((BaseNetworkController)controller).loadData(request, loadCallback);
        }
    }
}
