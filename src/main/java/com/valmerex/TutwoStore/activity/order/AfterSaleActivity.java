/*
 * Collects a buyer's after-sale application for one goods item of an order and submits it to the
 * server. initData reads the goods model and order id from the intent, shows the price and caps
 * the count picker at the purchased quantity. The user picks a type, then a reason for that type,
 * and may add a description and one photo taken by camera or chosen from the album. The reason
 * lists are fetched once and then kept in UserDataCache, and a photo is uploaded at once with its
 * returned URL kept for submission. The chosen type and reason live as tags on their TextViews;
 * onClickCommitApplication reads them, validates them and sends UploadAfterSaleRequest, finishing
 * the screen on success.
 */
package com.valmerex.TutwoStore.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.request.order.AfterSaleReasonListRequest;
import com.valmerex.TutwoStore.request.order.UploadAfterSaleRequest;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.constant.CommerceEnums.AfterSaleType;
import com.valmerex.TutwoStore.navigation.AvatarUploader;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.ReasonInfo;
import com.valmerex.TutwoStore.views.NumberPickLayout;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.widget.ListDialog;
import com.ixvibex.lib.dialog.ListDialogs;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.UploadTask;
import com.ixvibex.lib.upload.Validator;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.PhotoPickUtil;
import com.ixvibex.lib.upload.IntentUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AfterSaleActivity extends BaseActivity {
    @Bind(R.id.goods_photo)
    ImageView mGoodsPhoto;

    @Bind(R.id.application_type_text)
    TextView mApplicationType;

    @Bind(R.id.application_reason_text)
    TextView mApplicationReason;

    @Bind(R.id.application_count)
    NumberPickLayout mNumberPick;

    @Bind(R.id.refund_amount)
    TextView mRefundAmount;

    @Bind(R.id.detail_description)
    EditText mDetailDescription;

    private GoodsModel goodsModel;

    private String orderId;

    /**
     * Filled from the upload reply's photourllist; only the first entry is ever shown or
     * submitted.
     */
    private List<String> photoUrls = new ArrayList<>();

    /**
     * Re-read from the type view's tag before each reason lookup or submit; reasonCallback relies
     * on the value stored here when the asynchronous reason load returns.
     */
    private AfterSaleType applicationType;

    private ReasonInfo reasonInfo;

    @OnClick(R.id.goods_photo)
    void onClickChoicePhoto() {
        // Item 0 launches the camera and item 1 the album; both come back through onActivityResult
        // with request codes 1001 and 1002.
        new MaterialDialog.Builder(this)
                .title(R.string.goods_photo_select)
                .items(R.array.select_pic_array)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // 0 - 拍照 ；1 - 去相册选择
                        if (position == 0) {
                            openCamera();
                        } else if (position == 1){
                            openAlbum();
                        }
                    }
                }).show();
    }

    @OnClick(R.id.application_type_layout)
    void onClickChooseType() {
        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(0,getString(R.string.replace_goods), AfterSaleType.replacegoods));
        list.add(new ListDialog.ListItem(0,getString(R.string.return_goods_refund), AfterSaleType.returngoodsandrefund));
        list.add(new ListDialog.ListItem(0,getString(R.string.refund), AfterSaleType.refund));
        // Turns the current type tag into its index in the list above (replacegoods 0,
        // returngoodsandrefund 1, refund 2), passed to the dialog as the current choice; -1 when
        // no type has been picked.
        int position = -1;
        AfterSaleType tag = (AfterSaleType) mApplicationType.getTag();
        if (tag == AfterSaleType.replacegoods) {
            position = 0;
        } else if (tag == AfterSaleType.returngoodsandrefund) {
            position = 1;
        } else if (tag == AfterSaleType.refund) {
            position = 2;
        }
        ListDialogs.getListDialog(this, R.string.application_type, 0, list, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item) {
                setApplicationType(item.getTitle(), (AfterSaleType)item.getTag());
                // Changing the type resets the reason text to the prompt and its tag to null,
                // because each type has its own reasons; without this a reason chosen for another
                // type could be submitted.
                setApplicationReason(getString(R.string.application_reason_toast), null);
            }
        }, position).show();
    }

    @OnClick(R.id.application_reason_layout)
    void onClickChooseReason() {
        // A null tag means no type has been chosen yet, and reasons cannot be listed without one.
        applicationType = (AfterSaleType)mApplicationType.getTag();
        if (applicationType == null) {
            ToastUtil.toast(this, R.string.application_type_toast);
            return;
        }
        // The server is asked for reasons only when the cache is empty; reasonCallback caches the
        // reply, so later taps open the dialog straight away.
        reasonInfo = UserDataCache.getInstance().getReasonInfo();
        if (reasonInfo != null) {
            showReasonDialog(reasonInfo, applicationType);
        } else {
            AfterSaleReasonListRequest request = new AfterSaleReasonListRequest();
            ((BaseNetworkController)controller).loadData(request, reasonCallback);
        }

    }

    @OnClick(R.id.commit_application_btn)
    void onClickCommitApplication() {
        applicationType = (AfterSaleType)mApplicationType.getTag();
        if (applicationType == null) {
            ToastUtil.toast(this, R.string.application_type_toast);
            return;
        }
        // The reason tag is null until a reason is picked and again after any type change, so this
        // forces a fresh choice.
        String reason = (String)mApplicationReason.getTag();
        if (StringUtil.isEmptyString(reason)) {
            ToastUtil.toast(this, R.string.application_reason_toast);
            return;
        }
        String memo = mDetailDescription.getText().toString();
        // A blank description is sent as null rather than as an empty string.
        if (StringUtil.isEmptyString(memo)) {
            memo = null;
        }
        UploadAfterSaleRequest request = new UploadAfterSaleRequest();
        request.setGoodsId(goodsModel.getGoodsId());
        // The picker's int count is sent as text, e.g. 3 becomes "3".
        request.setCount(""+ mNumberPick.getCurrentNum());
        request.setOrderId(orderId);
        request.setMemo(memo);
        request.setType(applicationType);
        request.setSpecificationsId(goodsModel.getSpecificationId());
        request.setReason(reason);
        //目前只支持一张图片
        request.setVouchersPhoto(photoUrls.isEmpty() ? "" : photoUrls.get(0));
        ((BaseNetworkController)controller).loadData(request, commitCallback);
    }

    @Override
    protected BaseController createController() {
        return new BaseRefreshablePage(this,R.layout.act_apply_aftersale);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must supply goods_model and order_id extras; goodsModel is used right away
        // for the price and later for the quantity cap and the request ids.
        goodsModel = getIntent().getParcelableExtra("goods_model");
        orderId = getIntent().getStringExtra("order_id");

        // Clamps the count to the purchased quantity: with a quantity of 3, stepping up to 4 sets
        // the picker back to 3.
        mNumberPick.setOnNumberPickChanged(new NumberPickLayout.OnNumberPickChangedListener() {
            @Override
            public void onClickChange(View v, int currentNum) {
                if (mNumberPick.getCurrentNum() > goodsModel.getQuantity()) {
                    mNumberPick.setNumber(goodsModel.getQuantity());
                }
            }
        });
        // Shows the unit price to two decimals inside common_price_format; it is set once and does
        // not follow the count.
        mRefundAmount.setText(getResources().getString(R.string.common_price_format, Validator.twoPointFormat(goodsModel.getPrice(),"")));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or album returns here quietly, with no failure toast.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String photoPath = null;
        switch (requestCode) {
            case 1001:
                // The camera result is resolved against the app cache directory, so the photo is
                // read from there.
                photoPath = PhotoPickUtil.onActivityResultForTakePhoto(data, StoreApplication.getApplication().getAppCacheDir());
                break;
            case 1002:
                photoPath = PhotoPickUtil.onActivityResultForOpenAlbum(this, data);
                break;
            default:
                break;
        }

        // An unknown request code also leaves photoPath null, so it shows the same failure
        // toast.
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtil.toast(this, getResources().getString(R.string.select_pic_fail));
        } else {
            // A usable local path is uploaded at once; uploadCallback stores the returned URL and
            // shows the photo.
            AvatarUploader.uploadShopAvatar(this, photoPath, uploadCallback, "uploadAfterSaleServicePhoto");
        }
    }

    private void openCamera() {
        Intent intent = IntentUtil.createJumpIntoSystemCameraIntent();
        // 1001 must match the camera case in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    private void openAlbum() {
        Intent intent = IntentUtil.createJumpIntoSystemAblumIntent();
        // 1002 must match the album case in onActivityResult.
        startActivityForResult(intent, 1002);
    }


    private void showGoodsPhoto(){
        // Without a stored URL the image view keeps whatever it showed before.
        if (photoUrls.isEmpty() || StringUtil.isEmptyString(photoUrls.get(0))){
            return;
        }

        try{
            // The stored value may be a local file path or a remote URL: an existing file is shown
            // through a file Uri, anything else is parsed as a Uri string.
            File file = new File(photoUrls.get(0));
            if (file.isFile()) {
                mGoodsPhoto.setImageURI(Uri.fromFile(file));
            } else {
                mGoodsPhoto.setImageURI(Uri.parse(photoUrls.get(0)));
            }
        }catch (Exception ex){

        }
    }

    private UploadTask.UploadListener uploadCallback = new UploadTask.UploadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onUploading(int i) {

        }

        @Override
        public void onSuccess(String s) {
            try {
                // Clearing first makes a new upload replace the earlier photo rather than add to
                // it.
                photoUrls.clear();
                JSONObject response = new JSONObject(s);
                JSONArray array = response.optJSONArray("photourllist");
                // Each element's "url" is appended in order; a missing or empty array leaves the
                // list empty, so nothing is shown.
                if (array!=null && array.length() > 0){
                    for (int i = 0;i< array.length();i++){
                        JSONObject photoUrlResponse = array.optJSONObject(i);
                        photoUrls.add(photoUrlResponse.getString("url"));
                    }
                }
                showGoodsPhoto();
            } catch (Exception e) {
                // A malformed reply is only logged, and photoUrls keeps whatever was added before
                // the failure.
                e.printStackTrace();
            }
        }


        @Override
        public void onFailed() {
        }
    };

    /**
     * Shows a progress popup while the application is sent; on failure it toasts the server status
     * and leaves the form open, on success it toasts and closes the screen.
     */
    private LoadListener commitCallback = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(AfterSaleActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(AfterSaleActivity.this, R.string.after_sale_confrim_success);
            finish();
        }
    };

    /**
     * Handles the first reason-list load: it caches the reply for later taps, then opens the
     * reason dialog for the type stored in applicationType.
     */
    private LoadListener reasonCallback = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(AfterSaleActivity.this, request.getResponseStatus());
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            UserDataCache.getInstance().setReasonInfo(((AfterSaleReasonListRequest)request).getReasonInfo());
            showReasonDialog(((AfterSaleReasonListRequest)request).getReasonInfo(),applicationType);
        }
    };

    /**
     * Picks the reason list that belongs to the type; callers ensure type is non-null, since
     * switching on a null enum throws.
     */
    private void showReasonDialog(ReasonInfo info, AfterSaleType type) {
        List<String> reasonStr = null;
        switch (type) {
            case replacegoods:
                reasonStr = info.getReplaceGoods();
                break;
            case returngoodsandrefund:
                reasonStr = info.getReturnGoodsAndRefund();
                break;
            case refund:
                reasonStr = info.getRefund();
                break;
            default:
                break;
        }
        // With no reasons for the type, no dialog is shown and the reason stays unset.
        if (reasonStr.isEmpty()) {
            return;
        }

        List<ListDialog.ListItem> list = new ArrayList<>();
        for (int i = 0; i < reasonStr.size(); i++) {
            list.add(new ListDialog.ListItem(0,reasonStr.get(i), reasonStr.get(i)));
        }
        int position = -1;
        // Matches by identity (==), so the earlier choice is found when the tag is the same String
        // object taken from this list by setApplicationReason.
        String tag = (String)mApplicationReason.getTag();
        for (int i = 0; i < reasonStr.size(); i++) {
            if (tag == reasonStr.get(i)) {
                position = i;
            }
        }
        ListDialogs.getListDialog(this, R.string.application_reason, 0, list, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item) {
                setApplicationReason(item.getTitle(), (String)item.getTag());
            }
        }, position).show();
    }

    /**
     * Text and tag change together; the tag is the value that onClickCommitApplication validates
     * and submits.
     */
    private void setApplicationType(String title, AfterSaleType applicationType) {
        mApplicationType.setText(title);
        mApplicationType.setTag(applicationType);
    }

    /**
     * A null reason resets the view to unchosen while the title still shows a prompt.
     */
    private void setApplicationReason(String title, String reason) {
        mApplicationReason.setText(title);
        mApplicationReason.setTag(reason);
    }

}
