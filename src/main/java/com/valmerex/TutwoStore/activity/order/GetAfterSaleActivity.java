/*
 * Shows the current after-sale record for one goods item of an order. initData builds an
 * AfterSaleStatusRequest from the order id and the goods and specification ids passed in the
 * intent, and loads it through the refreshable page controller. A failed load or an empty reply
 * shows a toast and closes the screen. Otherwise showAfterSaleStatus fills in the status, count,
 * reason, memo, amount, time and first voucher photo before the content is revealed.
 */
package com.valmerex.TutwoStore.activity.order;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.order.AfterSaleStatusRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums.ReviewStatus;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.AfterSaleStatus;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

public class GetAfterSaleActivity extends BaseActivity {

    @Bind(R.id.after_sale_status)
    TextView mAfterSaleStatus;

    @Bind(R.id.application_count)
    TextView mCount;

    @Bind(R.id.application_reason)
    TextView mReason;

    @Bind(R.id.application_detail_content)
    TextView mDetailContent;

    @Bind(R.id.application_goods_photo)
    ImageView mGoodsPhoto;

    @Bind(R.id.application_refund_amount)
    TextView mRefundAmount;

    @Bind(R.id.application_time)
    TextView mApplicationTime;

    /**
     * Kept as a field so the same request object, with its ids, stays available after initData.
     */
    private AfterSaleStatusRequest afterSaleRequest;

    @Override
    protected BaseController createController() {
        return new BaseRefreshablePage(this,R.layout.act_aftersale_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The goods_model and order_id extras are required, since the goods and specification ids
        // come from goodsModel.
        GoodsModel goodsModel = getIntent().getParcelableExtra("goods_model");
        String orderId = getIntent().getStringExtra("order_id");

        afterSaleRequest = new AfterSaleStatusRequest();
        afterSaleRequest.setOrderId(orderId);
        afterSaleRequest.setGoodsId(goodsModel.getGoodsId());
        afterSaleRequest.setSpecificationsId(goodsModel.getSpecificationId());
        ((BaseRefreshablePage)controller).loadData(afterSaleRequest, loadCallback);
    }

    /**
     * Drives the page states: loading while the request runs, the filled content on success, and a
     * toast and finish on failure or a missing record.
     */
    private LoadListener loadCallback = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            ((BaseRefreshablePage)controller).showLoading();
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            ToastUtil.toast(GetAfterSaleActivity.this, request.getResponseStatus());
            finish();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            AfterSaleStatus afterSaleStatus = ((AfterSaleStatusRequest)request).getAfterSaleStatus();
            // A successful call that carries no record is treated as a failure, so the screen
            // never shows an empty form.
            if (afterSaleStatus == null) {
                ToastUtil.toast(GetAfterSaleActivity.this, R.string.get_after_sale_info_fail);
                finish();
            } else { 
                // The views are filled before showContent, so the page never appears with blank
                // fields.
                showAfterSaleStatus(afterSaleStatus);
                ((BaseRefreshablePage)controller).showContent();
            }
        }
    };

    private void showAfterSaleStatus(AfterSaleStatus afterSaleStatus) {
       // The server status string must equal a ReviewStatus constant name, since Enum.valueOf
       // throws IllegalArgumentException otherwise; a constant not handled below leaves the status
       // text as laid out.
       ReviewStatus status =  ReviewStatus.valueOf(afterSaleStatus.getStatus());
        switch (status) {
            case auditing:
                mAfterSaleStatus.setText(getString(R.string.after_sale_auditing));
                break;
            case audited:
                mAfterSaleStatus.setText(getString(R.string.after_sale_audited));
                break;
            case rejected:
                mAfterSaleStatus.setText(getString(R.string.after_sale_rejected));
                break;
            case finished:
                mAfterSaleStatus.setText(getString(R.string.after_sale_finished));
                break;
            default:
                break;
        }

        List<String> photoUrls = afterSaleStatus.getVouchersPhoto();
        // With no voucher photos the image is hidden; otherwise only the first URL is shown.
        if(photoUrls == null || photoUrls.size() == 0){
            mGoodsPhoto.setVisibility(View.GONE);
        }else {
            mGoodsPhoto.setImageURI(Uri.parse(afterSaleStatus.getVouchersPhoto().get(0)));
        }

        // The numeric count is turned into text by string concatenation, e.g. 2 shows as "2".
        mCount.setText(afterSaleStatus.getCount() + "");
        mReason.setText(afterSaleStatus.getServiceReason());
        mDetailContent.setText(afterSaleStatus.getMemo());
        // The refund amount is formatted to two decimals and placed inside common_price_format, as
        // on the application form.
        mRefundAmount.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(afterSaleStatus.getAmount(),"")));
        // The service time is shown in the short date-with-hours-and-minutes format from
        // Validator.
        mApplicationTime.setText(Validator.dateFormatSuperShortHM(afterSaleStatus.getServiceTime()));
    }


}
