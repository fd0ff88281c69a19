/*
 * Shows a purchased goods item with its existing rating and lets the user submit an additional
 * comment for it. initData reads the goods model and order id from the launching intent, closes
 * the screen if either is missing, and otherwise loads the existing rating through a
 * GoodsRateRequest whose listener fills the views via updateViews. Tapping submit sends the typed
 * text as an AppendGoodsCommentRequest. On success it shows a toast and finishes; on failure it
 * shows the response status and stays open. Both requests run through the BaseRefreshablePage
 * controller made in createController.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.goods.AppendGoodsCommentRequest;
import com.valmerex.TutwoStore.request.goods.GoodsRateRequest;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

public class GoodsAppendRateActivity extends BaseActivity {
    @Bind(R.id.act_product_append_icon)
    ImageView mGoodsIcon;
    @Bind(R.id.act_product_append_title)
    TextView mProductTitleTv;
    @Bind(R.id.act_product_append_spec)
    TextView mProductSpecTv;
    @Bind(R.id.act_product_append_rate_rb)
    RatingBar mProductRatingBar;
    @Bind(R.id.act_product_append_time_tv)
    TextView mProductTime;
    @Bind(R.id.act_product_append_content_tv)
    TextView mProductRateContent;
    @Bind(R.id.act_product_append_content)
    EditText mAppendRateContent;

    /**
     * orderId and goodsModel are set only in initData from intent extras and are read again on
     * submit to key the append request.
     */
    private String orderId;
    private GoodsModel goodsModel;
    /**
     * Stays null until the rate request succeeds; updateViews skips the rating section while it is
     * null.
     */
    private GoodsRateInfo goodsRateInfo;

    /**
     * Drives the page state for the initial rating load: the loading view while pending, then the
     * content view after both success and failure.
     */
    private LoadListener loadListener = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showLoading();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).showContent();
            GoodsRateRequest goodsRateRequest = (GoodsRateRequest) request;
            goodsRateInfo = goodsRateRequest.getGoodsRateInfo();
            updateViews();
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            ((BaseRefreshablePage) controller).showContent();
            // On failure the goods header is still filled from goodsModel, but the rating section
            // is left unfilled because goodsRateInfo is only set on success.
            updateViews();
        }
    };

    /**
     * Submission uses a progress popup over the content rather than the loading view, so the typed
     * comment stays on screen if the request fails.
     */
    private LoadListener submitListener = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            ToastUtil.toast(GoodsAppendRateActivity.this, R.string.add_goods_rate_success_toast);
            finish();
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            // The toast shows the status the request reports, not the thrown error.
            ToastUtil.toast(GoodsAppendRateActivity.this, request.getResponseStatus());
        }
    };

    @Override
    protected BaseController createController() {
        // Every cast of controller to BaseRefreshablePage in this class depends on this method
        // returning that type.
        return new BaseRefreshablePage(this, R.layout.act_goods_append_rate);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            goodsModel = getIntent().getParcelableExtra("goods_model");
            orderId = getIntent().getStringExtra("order_id");
        }
        // TextUtils.isEmpty treats a null and an empty order id alike. Without both values neither
        // request can be built, so the activity closes instead of loading.
        if (goodsModel == null || TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            GoodsRateRequest goodsRateRequest = new GoodsRateRequest();
            goodsRateRequest.setGoodsId(goodsModel.getGoodsId());
            goodsRateRequest.setSpecId(goodsModel.getSpecificationId());
            goodsRateRequest.setOrderId(orderId);
            ((BaseRefreshablePage) controller).loadData(goodsRateRequest, loadListener);
        }
    }

    private void updateViews() {
        // Only the first thumbnail is shown; a null or empty list leaves the icon unchanged.
        if (goodsModel.getThumbnailList() != null && goodsModel.getThumbnailList().size() > 0) {
            mGoodsIcon.setImageURI(Uri.parse(goodsModel.getThumbnailList().get(0)));
        }
        mProductTitleTv.setText(goodsModel.getDescription());
        mProductSpecTv.setText(goodsModel.getSpecDescription());

        if (goodsRateInfo != null) {
            mProductRatingBar.setRating(goodsRateInfo.getAverageScore());
            mProductTime.setText(Validator.dateFormatSuperShortHM(goodsRateInfo.getRateTime()));
            mProductRateContent.setText(goodsRateInfo.getComment());
        }
    }

    @OnClick(R.id.act_product_append_btn)
    void onClickSubmitAppendRate() {
        String content = mAppendRateContent.getText().toString();
        // Empty text is rejected with a prompt, while whitespace-only text counts as non-empty and
        // is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, R.string.product_input_review);
        } else {
            AppendGoodsCommentRequest appendGoodsCommentRequest = new AppendGoodsCommentRequest();
            appendGoodsCommentRequest.setOrderId(orderId);
            appendGoodsCommentRequest.setGoodsId(goodsModel.getGoodsId());
            appendGoodsCommentRequest.setGoodsSpecificationsId(goodsModel.getSpecificationId());
            appendGoodsCommentRequest.setGoodsComment(content);
            ((BaseRefreshablePage) controller).loadData(appendGoodsCommentRequest, submitListener);
        }
    }

}
