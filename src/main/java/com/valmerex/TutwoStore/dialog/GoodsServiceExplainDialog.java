package com.valmerex.TutwoStore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.goods.GoodsServerModel;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.upload.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsServiceExplainDialog extends Dialog {

    private class ServiceListAdapter extends BaseChoiceAdapter<GoodsServerModel> {

        public ServiceListAdapter(Context context, List<GoodsServerModel> dataList) {
            super(context, R.layout.act_goods_detail_service_dialog_item, dataList);
        }

        /**
         * Fills one row's title and description views from a service.
         */
        @Override
        protected void convert(AdapterViewHolder holder, GoodsServerModel itemData) {
            holder.setText(R.id.act_goods_detail_service_dialog_item_title_tv, itemData.getServiceName());
            holder.setText(R.id.act_goods_detail_service_dialog_item_desc_tv, itemData.getServiceDescription());
        }

    }

    @Bind(R.id.act_goods_detail_service_dialog_lv)
    ListView mListView;

    /**
     * The adapter holds this same list object. setServiceList therefore refills it in place and
     * must not replace it.
     */
    private List<GoodsServerModel> serviceList = new ArrayList<>();

    /**
     * Field initializers run after Dialog's constructor, so getContext already returns the context
     * here.
     */
    private ServiceListAdapter adapter = new ServiceListAdapter(getContext(), serviceList);

    public GoodsServiceExplainDialog(Context context) {
        super(context, R.style.Theme_Dialog_Alert);
    }

    @OnClick(R.id.act_goods_detail_service_dialog_i_know_btn)
    void iKnow() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_detail_service_dialog);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);
        this.mListView.setAdapter(adapter);
    }

    /**
     * The list is cleared first, so each call replaces the previous contents. Null or empty input
     * leaves the list empty.
     */
    public void setServiceList(List<GoodsServerModel> serviceList) {
        this.serviceList.clear();
        if (!CollectionUtils.isEmpty(serviceList)) {
            this.serviceList.addAll(serviceList);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
