/*
 * Lists all of the user's orders so one can be picked. The tapped order is returned to the caller
 * under "order_info" with RESULT_OK, and the screen then finishes. OrderListRequest is created
 * with the "all" filter and passed to the controller's auto-load task. The adapter is given that
 * request's item list, and onItemClick reads the chosen order from the same request.
 */
package com.valmerex.TutwoStore.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.order.OrderListRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.OrderInfoModel;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

public class CustomerOrderActivity extends BaseActivity {

    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;

    private OrderListRequest orderList;

    @Override
    protected BaseController createController() {
        // The controller is built on the shared list layout and its list id, the same id that
        // mListView is bound to.
        return new BaseRefreshableListPage(this, R.layout.layout_common_listview, R.id.layout_common_listview_lv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderList = new OrderListRequest(CommerceEnums.OrderFilter.all);
        mListView.setAdapter(new OrderAdapter(this, orderList.getItemList()));

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.hui_c3c3c3)));
        // The divider height is in pixels, giving a 1-pixel grey line between rows.
        mListView.setDividerHeight(1);

        ((BaseRefreshableListPage) controller).startAutoLoadTask(orderList);
    }

    @OnItemClick(R.id.layout_common_listview_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<OrderInfoModel> models = orderList.getItemList();
        // Taps at or beyond the list size are ignored. For example, with 3 orders, position 3 does
        // nothing.
        if(position < models.size()) {
            Intent intent = new Intent();
            intent.putExtra("order_info", models.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class OrderAdapter extends BaseChoiceAdapter<OrderInfoModel> {

        public OrderAdapter(Context context, List<OrderInfoModel> data) {
            super(context, R.layout.act_customer_order_item, data);
        }

        @Override
        protected void convert(AdapterViewHolder holder, OrderInfoModel item) {
            // An image is set only when the first goods entry has at least one thumbnail, and it
            // uses that first thumbnail.
            List<GoodsModel> goods = item.getGoodsList();
            if(goods != null && goods.size() > 0) {
                List<String> thumbnail = goods.get(0).getThumbnailList();
                if(thumbnail != null && thumbnail.size() > 0) {
                    holder.setImageUrl(R.id.customer_order_item_imv, thumbnail.get(0));
                }
            }
            holder.setText(R.id.customer_order_number, item.getOrderId());
            // The pay amount is shown through the common_price_format string resource, and the
            // time uses the same short format as the chat order card.
            holder.setText(R.id.customer_order_amount, getString(R.string.common_price_format, item.getPayAmount()));
            holder.setText(R.id.customer_order_time, Validator.dateFormatSuperShortHM(item.getOrderTime()));
        }
    }
}
