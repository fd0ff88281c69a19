/*
 * Shows the coupons of one sales channel in a lazily loaded list. The channel name goes into a
 * CouponListRequest, and that request's item list backs the CouponAdapter. The controller built in
 * createController runs the request when loadData is called, and isLoaded reports the request's
 * own state. addCoupon puts a coupon at the top of that item list. Each row's colors, badge,
 * header image and time text follow the coupon's status.
 */
package com.valmerex.TutwoStore.ui.coupon;

import android.content.Context;
import android.widget.ListView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums.CouponStatus;
import com.valmerex.TutwoStore.constant.CommerceEnums.SalesChannel;
import com.valmerex.TutwoStore.request.coupon.CouponListRequest;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.LazyFrameLayout;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.Validator;

import java.util.ArrayList;
import java.util.List;

public class CouponsListLayout extends LazyFrameLayout {
    /**
     * Holds only the channel name passed to the request.
     */
    private List<String>         typeNames = new ArrayList<>();
    private CouponListRequest    couponLoader;
    private CouponAdapter        adapter;
    private SalesChannel         couponType;
    @Bind(R.id.layout_common_listview_lv) ListView mListView;

    public CouponsListLayout(Context context, SalesChannel couponType) {
        super(context);
        this.couponType = couponType;
        // initView is called again after couponType is set; any call made before that assignment
        // finds couponType null and builds nothing.
        initView();
    }

    @Override
    protected void initView() {
        // Without a channel no loader or adapter is built, and isLoaded, loadData and addCoupon
        // rely on them. mListView must already be bound when this runs.
        if (couponType != null) {
            // Clearing first keeps a single name in the list if initView runs more than once.
            typeNames.clear();
            typeNames.add(couponType.name());
            couponLoader = new CouponListRequest(typeNames);
            // The adapter is built on the request's item list, the same list addCoupon inserts
            // into.
            adapter = new CouponAdapter(mContext, couponLoader.getItemList());
            mListView.setAdapter(adapter);
        }
    }

    @Override
    protected BaseController createController() {
        // The page inflates act_coupon_page, uses layout_common_listview_lv as its list and
        // content, and is given act_coupon_empty_view as its empty layout.
        BaseRefreshableListPage couponsPage = new BaseRefreshableListPage(mContext, R.layout.act_coupon_page,
                R.id.layout_common_listview_lv);
        couponsPage.setContainerIdAndContentId(R.id.act_coupon_page_container_id,
                R.id.layout_common_listview_lv);
        couponsPage.setEmptyLayoutResId(R.layout.act_coupon_empty_view);
        return couponsPage;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Delegates to the request, so the loaded state belongs to couponLoader, not to this view.
        return couponLoader.isLoaded();
    }

    /**
     * mController must be the BaseRefreshableListPage from createController for this cast to
     * succeed; that page then runs couponLoader as its auto-load task.
     */
    @Override
    public void loadData() {
        ((BaseRefreshableListPage) mController).startAutoLoadTask(couponLoader);
    }

    private class CouponAdapter extends BaseChoiceAdapter<CouponModel> {

        public CouponAdapter(Context context, List<CouponModel> itemBeanList) {
            super(context, R.layout.frg_coupons_item, itemBeanList);
        }

        @Override
        protected void convert(AdapterViewHolder holder, final CouponModel couponsmodel) {
            holder.setText(R.id.frg_coupons_item_title, couponsmodel.getCouponTitle());
            // Only the first usage entry is shown, through its toString; an empty usage list gives
            // an empty string.
            holder.setText(R.id.frg_coupons_item_usage,
                    CollectionUtils.isEmpty(couponsmodel.getCouponusageList()) ? "" : couponsmodel
                            .getCouponusageList().get(0).toString());
            holder.setText(R.id.frg_coupons_item_number,
                            couponsmodel.getCouponNumber());
            // Both ends of the time limit are formatted with the same pattern; only available
            // coupons show the start date.
            String startTime = Validator.dateFormat(couponsmodel.getTimeLimit().getStartTime(), Validator.DATE_PATTERN);
            String endTime = Validator.dateFormat(couponsmodel.getTimeLimit().getEndTime(), Validator.DATE_PATTERN);
            // The status is converted to CouponStatus by name, and Enum.valueOf throws
            // IllegalArgumentException for a name with no matching constant.
            CouponStatus couponStatus = CouponStatus.valueOf(couponsmodel.getCouponStatus().toString());
            // Each branch sets all four text colors, the badge visibility, the header image and
            // the time text, so a row view reused for another coupon keeps nothing from its
            // previous status.
            switch (couponStatus) {
                // Available: highlighted title, badge hidden, and the time shown as a start-to-end
                // range.
                case available:
                    holder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hong_ff6642);
                    holder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_7d7d7d);
                    holder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hei_1c1c1c);
                    holder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hei_1c1c1c);
                    holder.setVisible(R.id.frg_coupons_item_status, false);
                    holder.setImageResource(R.id.frg_coupons_item_header_image, R.drawable.coupons_abailable_bg);
                    holder.setText(R.id.frg_coupons_item_time,
                            getResources().getString(R.string.coupon_time_range, startTime, endTime));
                    break;
                // This and the following statuses grey every text, show the badge with their own
                // string, use coupons_invailabel_bg and show only the end date.
                case notbeginuse:
                    holder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);
                    holder.setVisible(R.id.frg_coupons_item_status, true);
                    holder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_dns);
                    holder.setImageResource(R.id.frg_coupons_item_header_image, R.drawable.coupons_invailabel_bg);
                    holder.setText(R.id.frg_coupons_item_time,
                            getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                case used:
                    holder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);
                    holder.setVisible(R.id.frg_coupons_item_status, true);
                    holder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_used);
                    holder.setImageResource(R.id.frg_coupons_item_header_image, R.drawable.coupons_invailabel_bg);
                    holder.setText(R.id.frg_coupons_item_time,
                            getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                case expired:
                    holder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);
                    holder.setVisible(R.id.frg_coupons_item_status, true);
                    holder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_expired);
                    holder.setImageResource(R.id.frg_coupons_item_header_image, R.drawable.coupons_invailabel_bg);
                    holder.setText(R.id.frg_coupons_item_time,
                            getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                case invalid:
                    holder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);
                    holder.setVisible(R.id.frg_coupons_item_status, true);
                    holder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_invalid);
                    holder.setImageResource(R.id.frg_coupons_item_header_image, R.drawable.coupons_invailabel_bg);
                    holder.setText(R.id.frg_coupons_item_time,
                            getResources().getString(R.string.coupon_time_end, endTime));
                    break;
                // Any other constant is shown the same way as invalid.
                default:
                    holder.setTextColorRes(R.id.frg_coupons_item_title, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_usage, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_number, R.color.hui_c2c2c2);
                    holder.setTextColorRes(R.id.frg_coupons_item_time, R.color.hui_c2c2c2);
                    holder.setVisible(R.id.frg_coupons_item_status, true);
                    holder.setText(R.id.frg_coupons_item_status, R.string.act_coupons_invalid);
                    holder.setImageResource(R.id.frg_coupons_item_header_image, R.drawable.coupons_invailabel_bg);
                    holder.setText(R.id.frg_coupons_item_time,
                            getResources().getString(R.string.coupon_time_end, endTime));
                    break;
            }
        }
    }

    /**
     * Null is ignored. The coupon goes to index 0 of the request's item list, so it shows first
     * after notifyDataSetChanged. The loader and adapter must already have been built by initView.
     */
    public void addCoupon(CouponModel couponModel) {
        if(couponModel != null) {
            couponLoader.getItemList().add(0, couponModel);
            adapter.notifyDataSetChanged();
        }
    }
}
