/*
 * Shows the shipment details of one order: the courier company, the waybill number, the newest
 * tracking step as the status, and the full tracking history in a list. The LogisticsInfo travels
 * through the fragment arguments: newInstance stores it, onCreate reads it back into info, and
 * initView, which runs once the view exists, fills the widgets from it. The adapter treats the
 * first list entry as the newest and styles it differently from the others.
 */
package com.valmerex.TutwoStore.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.order.LogisticsInfo;
import com.valmerex.TutwoStore.model.order.LogisticsTrackingInfo;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.util.DateUtils;

import java.util.List;

public class LogisticsFragment extends BaseFragment {
    private LogisticsInfo info;

    @Bind(R.id.frg_check_logistic_logistics_status)
    TextView mLogisticStatus;
    @Bind(R.id.frg_check_logistic_courier_company)
    TextView mCourierCompany;
    @Bind(R.id.frg_check_logistic_tracking_number)
    TextView mTrackNumber;
    @Bind(R.id.lv_logistics_content)
    ListView mLogisticLv;

    public static LogisticsFragment newInstance(LogisticsInfo vLogisticInfo) {
        LogisticsFragment fragment = new LogisticsFragment();
        // A freshly constructed fragment has no arguments yet, so a new Bundle is made here.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putParcelable("logistice_info", vLogisticInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseController createController() {
        return new BaseRefreshablePage(getActivity(), R.layout.frg_check_logistics);
    }

    @Override
    protected void initView(View view, Bundle state) {
        // Without info, or with an empty tracking list, the status text stays unset and the list
        // gets no adapter.
        if (info != null) {
            mCourierCompany.setText(info.getLogisticsCompany());
            mTrackNumber.setText(info.getWayBillNumber());

            List<LogisticsTrackingInfo> list = info.getLogisticsTrackingList();
            if (list != null && list.size() > 0) {
                mLogisticStatus.setText(list.get(0).getProcessContent());
                LogisticsAdapter adapter = new LogisticsAdapter(getActivity(), list);
                mLogisticLv.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null when the fragment was made through newInstance.
        info = getArguments().getParcelable("logistice_info");
    }

    private class LogisticsAdapter extends BaseChoiceAdapter<LogisticsTrackingInfo> {

        /**
         * The first entry of the list, taken as the newest step; it is null only for an empty or
         * null list.
         */
        public LogisticsTrackingInfo latestInfo;

        public LogisticsAdapter(Context context, List<LogisticsTrackingInfo> list) {
            super(context, R.layout.act_check_logistics_item, list);
            if (list != null && list.size() > 0) {
                latestInfo = list.get(0);
            }
        }

        /**
         * Both branches set the line, the icon and both colors, so a recycled row never keeps the
         * previous row's styling. For example, a row that showed the first entry with its line
         * hidden gets the line back when it is reused for a later entry.
         */
        @Override
        protected void convert(AdapterViewHolder viewHolder, LogisticsTrackingInfo item) {
            if (latestInfo != null) {
                if (item.equals(latestInfo)) {
                    viewHolder.setVisible(R.id.act_logistic_line, false);
                    viewHolder.setImageResource(R.id.act_logistic_point, R.drawable.order_logistics_icon_on);
                    viewHolder.setTextColorRes(R.id.act_logistic_content, R.color.hong_f12f13);
                    viewHolder.setTextColorRes(R.id.act_logistic_time, R.color.hong_f12f13);
                } else if (!item.equals(latestInfo)) {
                    viewHolder.setVisible(R.id.act_logistic_line, true);
                    viewHolder.setImageResource(R.id.act_logistic_point, R.drawable.order_logistics_icon_pass);
                    viewHolder.setTextColorRes(R.id.act_logistic_content, R.color.hei_1c1c1c);
                    viewHolder.setTextColorRes(R.id.act_logistic_time, R.color.hui_7d7d7d);
                }

                viewHolder.setText(R.id.act_logistic_content, item.getProcessContent());
                viewHolder.setText(R.id.act_logistic_time,
                        DateUtils.dateFormat(item.getProcessTime(), DateUtils.DATE_TIME_FORMAT));
            }
        }
    }

}
