/*
 * Shows a list of fund detail records. The page controller supplies the list layout, and initData
 * attaches a row adapter built on the request's item list, then starts the controller's
 * auto-loading with that same request. Each row shows a RechargeDetailModel's memo, amount,
 * balance and operation time.
 */
package com.valmerex.TutwoStore.activity.recharge;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.user.RechargeDetailModel;
import com.valmerex.TutwoStore.request.recharge.FinancialDetailsListRequest;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

/**
 * 资金明细列表页
 */
public class RechargeDetailActivity extends BaseActivity {


    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;

    // Page controller that owns the list layout and its auto-loading
    @Override
    protected BaseController createController() {
        return new BaseRefreshableListPage(this, R.layout.layout_common_listview, R.id.layout_common_listview_lv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mListView is already bound when this runs. The adapter is attached before loading
        // starts, and the cast below holds only because createController returns a
        // BaseRefreshableListPage.
        FinancialDetailsListRequest financialDetailsListRequest = new FinancialDetailsListRequest();
        mListView.setAdapter(new RechargeDetailAdapter(RechargeDetailActivity.this, financialDetailsListRequest.getItemList()));
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.hui_c3c3c3)));
        // Divider height is given in pixels, so this draws a hairline between rows.
        mListView.setDividerHeight(1);
        ((BaseRefreshableListPage) controller).startAutoLoadTask(financialDetailsListRequest);
    }

    private class RechargeDetailAdapter extends BaseChoiceAdapter<RechargeDetailModel> {

        /**
         * constructor
         *
         * @param context  context
         * @param dataList data list
         */
        public RechargeDetailAdapter(Context context, List<RechargeDetailModel> dataList) {
            super(context, R.layout.act_recharge_details_item, dataList);
        }

        /**
         * Called once per row with that row's model to fill the four text views of
         * act_recharge_details_item.
         */
        @Override
        protected void convert(AdapterViewHolder holder, RechargeDetailModel item) {
            holder.setText(R.id.recharge_details_type, item.getMemo());
            holder.setText(R.id.recharge_details_balance_status, Validator.twoPointFormat(item.getAmount(), ""));
            // The balance goes through the same Validator formatting as the amount, then is placed
            // into the common_balance string template.
            holder.setText(R.id.recharge_details_balance, RechargeDetailActivity.this.getString(R.string.common_balance, Validator.twoPointFormat(item.getBlance(), "")));
            holder.setText(R.id.recharge_details_time, Validator.dateFormatShort(item.getOperationTime()));
        }

    }
}
