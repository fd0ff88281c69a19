/*
 * Screen for picking a coupon from the list passed in as the "coupon_list" extra. initData copies
 * that list into coupons and shows it through CouponAdapter, whose check boxes set each coupon's
 * checked flag. The action-bar entry opens the add-coupon screen, and a coupon added there joins
 * the same list only if its type is the online sales channel. onSelectCouponOk gathers every
 * checked coupon from coupons and returns them under the same key with RESULT_OK, so the selection
 * state lives on the models and not in the views.
 */
package com.valmerex.TutwoStore.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectActivity extends BaseActivity {

    @Bind(R.id.act_coupon_list)
    ListView               mListView;

    /**
     * The coupon most recently checked through the adapter, or null; the click handler uses it to
     * uncheck the previous choice.
     */
    private CouponModel    selectedCoupon;
    /**
     * Backing data for the list and the source of onSelectCouponOk's result. It starts empty, so a
     * missing extra still yields a working, empty list.
     */
    private List<CouponModel> coupons = new ArrayList<>();

    private final int          requestCode = 1001;

    private ActionBarAction addCouponAction = new ActionBarAction() {
        @Override public String getTextStr() {
            return CouponSelectActivity.this.getString(R.string.act_coupons_add_coupon);
        }

        @Override public void performAction(View target) {
            IntentNavigator.go2AddCouponForResult(CouponSelectActivity.this, requestCode);
        }
    };

    @Override protected void initData(Bundle savedInstanceState) {
        titleBar.addRightAction(addCouponAction);

        if(getIntent() != null) {
            ArrayList<CouponModel> couponModels = getIntent().getParcelableArrayListExtra("coupon_list");
            // getParcelableArrayListExtra yields null when the extra is absent. That case and an
            // empty list both skip the copy and leave coupons empty.
            if(!CollectionUtils.isEmpty(couponModels)) {
                coupons.addAll(couponModels);
            }
        }
        mListView.setAdapter(new CouponAdapter(this, coupons));
    }

    @Override protected BaseController createController() {
        return new BaseNetworkController(this, R.layout.act_coupon_select);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            //添加的电子券是否符合订单
            CouponModel addCoupon = data.getParcelableExtra("add_coupon");
            // Only an online coupon is accepted, found by comparing getCouponType() with the
            // constant's name(), which is "online". A null coupon, or any other type including
            // null, shows the invalid-coupon toast and leaves the list unchanged.
            if (addCoupon != null && CommerceEnums.SalesChannel.online.name().equals(addCoupon.getCouponType())) {
                // The coupon is appended to the end of coupons. The adapter cast that follows
                // holds because initData installed a CouponAdapter on mListView.
                coupons.add(addCoupon);
                ((CouponAdapter)mListView.getAdapter()).notifyDataSetChanged();
            } else {
                ToastUtil.toast(this, R.string.add_invalid_coupon_hint);
            }
        }
    }

    @OnClick(R.id.act_coupon_ok_btn)
    void onSelectCouponOk() {
        // Collects every coupon whose checked flag is set, in list order. If none is checked, an
        // empty list is still returned with RESULT_OK.
        ArrayList<CouponModel> couponModels = new ArrayList<>();
        for (CouponModel coupon : coupons) {
            if (coupon.isChecked()) {
                couponModels.add(coupon);
            }
        }

        Intent intent = new Intent();
        // Reuses the key of the incoming extra, so the caller reads the choice under the key it
        // sent the list with.
        intent.putParcelableArrayListExtra("coupon_list", couponModels);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Draws one coupon row: the text fields, a check box wired for single choice, and the colours,
     * status label, header image and date text chosen by the coupon's status.
     */
    private class CouponAdapter extends BaseChoiceAdapter<CouponModel> {

        public CouponAdapter(Context context, List<CouponModel> items) {
            super(context, R.layout.act_coupon_select_item, items);
        }

        @Override protected void bindItem(AdapterViewHolder viewHolder, final CouponModel model) {
            viewHolder.setText(R.id.frg_coupons_item_title, model.getCouponTitle());
            // The usage line shows only the first entry of the usage list, or an empty string when
            // that list is empty.
            viewHolder.setText(R.id.frg_coupons_item_usage,
                CollectionUtils.isEmpty(model.getCouponusageList()) ? "" : model.getCouponusageList().get(0).toString());
            viewHolder.setText(R.id.frg_coupons_item_number, model.getCouponNumber());
            // Sets the box from the model on every bind, so after notifyDataSetChanged each row
            // matches its model's flag.
            viewHolder.setChecked(R.id.act_coupon_select_check, model.isChecked());
            viewHolder.setOnClickListener(R.id.act_coupon_select_check, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // only one coupon can be selected at a time
                    if (model != selectedCoupon && selectedCoupon != null) {
                        selectedCoupon.setChecked(false);
                    }
                    // Worked example: with A selected, tapping B unchecks A, checks B and stores B
                    // in selectedCoupon. Tapping B again skips the uncheck step because B is
                    // selectedCoupon, then clears B and sets selectedCoupon to null.
                    model.setChecked(!model.isChecked());
                    if (model.isChecked()) {
                        selectedCoupon = model;
                    } else {
                        selectedCoupon = null;
                    }
                    // Redraws all rows so that the previously selected coupon's box also shows as
                    // unchecked.
                    CouponAdapter.this.notifyDataSetChanged();
                }
            });

            // Both dates use the same pattern. Available rows show the start-to-end range; every
            // other status shows only the end date.
            String startTime = Validator.dateFormat(model.getTimeLimit().getStartTime(), Validator.DATE_PATTERN);
            String endTime = Validator.dateFormat(model.getTimeLimit().getEndTime(), Validator.DATE_PATTERN);
            // The status is matched by name: its string form is looked up as a CouponStatus
            // constant, and Enum.valueOf throws IllegalArgumentException when no constant has
            // exactly that name.
            switch (CommerceEnums.CouponStatus.valueOf(model.getCouponStatus().toString())) {
                // Available is the only coloured state: it gets an accent title, a hidden status
                // label and the available background.
                case available:

                    viewHolder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hong_ff6642);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_7d7d7d);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hei_1c1c1c);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hei_1c1c1c);

                    viewHolder.setVisible(R.id.frg_coupons_item_status, false);
                    viewHolder.setImageResource(R.id.frg_coupons_item_header_image,
                        R.drawable.coupons_abailable_bg);

                    viewHolder.setText(R.id.frg_coupons_item_time,
                        getResources().getString(R.string.coupon_time_range, startTime, endTime));

                    break;
                // Used, expired, not-yet-started and invalid rows share the grey text, the visible
                // status label and the unavailable background, and differ only in the label text.
                case used:
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);

                    viewHolder.setVisible(R.id.frg_coupons_item_status, true);
                    viewHolder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_used);
                    viewHolder.setImageResource(R.id.frg_coupons_item_header_image,
                        R.drawable.coupons_invailabel_bg);

                    viewHolder.setText(R.id.frg_coupons_item_time,
                        getResources().getString(R.string.coupon_time_end, endTime));

                    break;
                case expired:
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);

                    viewHolder.setVisible(R.id.frg_coupons_item_status, true);
                    viewHolder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_expired);
                    viewHolder.setImageResource(R.id.frg_coupons_item_header_image,
                        R.drawable.coupons_invailabel_bg);
                    viewHolder.setText(R.id.frg_coupons_item_time,
                        getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                case notbeginuse:
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);

                    viewHolder.setVisible(R.id.frg_coupons_item_status, true);
                    viewHolder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_dns);
                    viewHolder.setImageResource(R.id.frg_coupons_item_header_image,
                        R.drawable.coupons_invailabel_bg);

                    viewHolder.setText(R.id.frg_coupons_item_time,
                        getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                case invalid:
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);

                    viewHolder.setVisible(R.id.frg_coupons_item_status, true);
                    viewHolder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_invalid);
                    viewHolder.setImageResource(R.id.frg_coupons_item_header_image,
                        R.drawable.coupons_invailabel_bg);
                    viewHolder.setText(R.id.frg_coupons_item_time,
                        getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                // Any other status is drawn exactly like invalid, with the same label.
                default:
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    viewHolder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);

                    viewHolder.setVisible(R.id.frg_coupons_item_status, true);
                    viewHolder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_invalid);
                    viewHolder.setImageResource(R.id.frg_coupons_item_header_image,
                        R.drawable.coupons_invailabel_bg);
                    viewHolder.setText(R.id.frg_coupons_item_time,
                        getResources().getString(R.string.coupon_time_end, endTime));
                    break;
            }
        }

    }

}
