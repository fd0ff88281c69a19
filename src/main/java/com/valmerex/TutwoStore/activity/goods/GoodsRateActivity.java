/*
 * Lets the user rate one purchased goods item within an order. The goods and order id come from
 * the launching intent. A list of rating aspects for that goods and specification is then loaded,
 * and one RatingBar row is shown per aspect. Each bar carries its aspect model as its tag, so
 * moving it writes the score straight into goodsRateSpecs, and that list is sent whole with the
 * comment on submit. All requests run through the controller from createController, which the
 * listeners cast to BaseRefreshablePage for loading and progress UI, and a successful submit
 * closes the screen.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.goods.AddGoodsRateRequest;
import com.valmerex.TutwoStore.request.goods.GoodsRateSpecListRequest;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.goods.GoodsRateSpecModel;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;

import java.util.List;

/**
 * 评论商品
 */
public class GoodsRateActivity extends BaseActivity {

    @Bind(R.id.act_product_icon) ImageView mGoodsIcon;
    @Bind(R.id.act_product_title) TextView mProductTitleTv;
    @Bind(R.id.act_product_spec) TextView mProductSpecTv;
    @Bind(R.id.act_product_content) EditText mRateContent;

    @Bind(R.id.act_product_spec_layout) LinearLayout specLayout;

    /**
     * goods and orderId are set once in initData. goodsRateSpecs stays null until the aspect list
     * loads.
     */
    private GoodsModel goods;
    private String orderId;
    private List<GoodsRateSpecModel> goodsRateSpecs;

    /**
     * Shared by every aspect bar. The float rating is cut to an int, e.g. 3.5 becomes 3. The bar's
     * tag must be its GoodsRateSpecModel, as set in updateViews.
     */
    private RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            GoodsRateSpecModel goodsRateSpecModel = (GoodsRateSpecModel)ratingBar.getTag();
            goodsRateSpecModel.setScore((int)rating);
        }
    };

    private LoadListener loadListener = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showLoading();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).showContent();
            GoodsRateSpecListRequest goodsRateSpecListRequest = (GoodsRateSpecListRequest) request;
            goodsRateSpecs = goodsRateSpecListRequest.getGoodsRateSpecModelList();
            updateViews();
        }

        // On failure goodsRateSpecs keeps its previous value, null on first load, so only the
        // goods header is filled.
        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            ((BaseRefreshablePage) controller).showContent();
            updateViews();
        }
    };

    private LoadListener submitListener = new SimpleRequestCallback() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage) controller).showProgressPopupWindow();
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            // Shows the request's response status, and the screen stays open for another try.
            ToastUtil.toast(GoodsRateActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            ((BaseRefreshablePage) controller).closeProgressPopupWindow();
            ToastUtil.toast(GoodsRateActivity.this, R.string.add_goods_rate_success_toast);
            // Closes the screen only after the server accepted the rating.
            finish();
        }
    };

    /**
     * Fills the header from goods, using only the first thumbnail as the image. It then rebuilds
     * one row per aspect. Rows are cleared only when a non-empty list is present, so a null or
     * empty list leaves existing rows untouched.
     */
    private void updateViews() {
        if (goods.getThumbnailList() != null && goods.getThumbnailList().size() > 0) {
            mGoodsIcon.setImageURI(Uri.parse(goods.getThumbnailList().get(0)));
        }
        mProductTitleTv.setText(goods.getDescription());
        mProductSpecTv.setText(goods.getSpecDescription());

        if(goodsRateSpecs != null && goodsRateSpecs.size() > 0){
            specLayout.removeAllViews();
            for(GoodsRateSpecModel goodsRateSpecModel : goodsRateSpecs){
                LinearLayout specViews = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.act_goods_rate_spec_item, null);
                TextView specName = (TextView) specViews.findViewById(R.id.act_product_spec_name);
                RatingBar ratingBar = (RatingBar)specViews.findViewById(R.id.act_product_spec_rb);
                specName.setText(goodsRateSpecModel.getContent());
                ratingBar.setOnRatingBarChangeListener(ratingListener);
                // The tag links this bar to the same model object held in goodsRateSpecs, which is
                // what ratingListener updates.
                ratingBar.setTag(goodsRateSpecModel);
                specLayout.addView(specViews);
            }
        }
    }


    @Override
    protected BaseController createController() {
        // The casts to BaseRefreshablePage throughout this class rely on this being the controller
        // type.
        return new BaseRefreshablePage(this, R.layout.act_goods_rate);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            goods = getIntent().getParcelableExtra("goods_model");
            orderId = getIntent().getStringExtra("order_id");
        }
        // Both extras are required. A missing goods model or an empty order id closes the screen
        // before any request is made.
        if (goods == null || TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            GoodsRateSpecListRequest goodsRateSpecListRequest = new GoodsRateSpecListRequest();
            goodsRateSpecListRequest.setGoodsId(goods.getGoodsId());
            goodsRateSpecListRequest.setSpecId(goods.getSpecificationId());
            ((BaseRefreshablePage) controller).loadData(goodsRateSpecListRequest, loadListener);
        }
    }

    /**
     * Submission is blocked only when the comment is empty and there are no aspects. For example,
     * an empty comment with three aspects still submits, carrying whatever scores those models
     * hold.
     */
    @OnClick(R.id.act_product_btn) void onClickSubmitRate() {
        String goodsComment = mRateContent.getText().toString();
        if (TextUtils.isEmpty(goodsComment) && (goodsRateSpecs == null || goodsRateSpecs.size() == 0)) {
            ToastUtil.toast(this, R.string.product_input_review);
        } else {
            AddGoodsRateRequest addGoodsRateRequest = new AddGoodsRateRequest();
            addGoodsRateRequest.setOrderId(orderId);
            addGoodsRateRequest.setGoodsId(goods.getGoodsId());
            addGoodsRateRequest.setGoodsSpecificationsId(goods.getSpecificationId());
            addGoodsRateRequest.setGoodsComment(goodsComment);
            // Sends the same model objects whose scores the rating bars have been updating.
            addGoodsRateRequest.setGoodsRateList(goodsRateSpecs);
            ((BaseRefreshablePage) controller).loadData(addGoodsRateRequest, submitListener);
        }
    }
}
