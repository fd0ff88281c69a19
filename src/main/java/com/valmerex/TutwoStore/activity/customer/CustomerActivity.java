/*
 * Shows a two-row menu of customer-service channels. When a row is tapped, it connects to RongIM
 * and opens a customer chat window for that row's channel. initData reads an optional order and
 * goods item from the launching intent. The window then opens with an order card, a goods card, or
 * only the channel, preferring the order. Every connect and disconnect goes through
 * RongIMManager.getInstance, and onDestroy disconnects. ServiceItem supplies each row's icon,
 * texts and channel, and ServiceItemAdapter draws the rows.
 */
package com.valmerex.TutwoStore.activity.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.rongim.GoodsMessage;
import com.valmerex.TutwoStore.rongim.OrderMessage;
import com.valmerex.TutwoStore.rongim.RongIMManager;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller must be a BaseRefreshablePage, because the connection callbacks cast it to show
 * and hide the progress dialog.
 */
public class CustomerActivity extends BaseActivity {

    @Bind(R.id.act_customer_lv)
    ListView mListView;

    /**
     * Both fields stay null when the extras are absent. onItemClick tests orderInfo first, so an
     * order wins if both were sent.
     */
    private OrderDetailModel orderInfo;
    private GoodsDetailModel goodsInfo;

    @Override
    protected BaseController createController() {
        return new BaseRefreshablePage(this, R.layout.act_customer);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // "order_info" is the same key CustomerOrderActivity uses for the order it returns.
            orderInfo = getIntent().getParcelableExtra("order_info");
            goodsInfo = getIntent().getParcelableExtra("goods_model");
        }

        // List order is display order: position 0 is Online and position 1 is Saleafter.
        List<ServiceItem> services = new ArrayList<>();
        services.add(ServiceItem.Online);
        services.add(ServiceItem.Saleafter);

        mListView.setAdapter(new ServiceItemAdapter(this, services));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including when no row was ever tapped and nothing was connected.
        RongIMManager.getInstance(this).disconnectRongIM();
    }

    @OnItemClick(R.id.act_customer_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is the ServiceItem itself, so the channel comes from the enum constant
        // and not from the position. It is final because the listener below reads it.
        final ServiceItem serviceItem = (ServiceItem) parent.getAdapter().getItem(position);

        // Each tap starts its own connect. The listener's callbacks decide what happens next.
        RongIMManager.getInstance(this).connectRongIM(new RongIMManager.ConnectionListener() {
            @Override
            public void onStart() {
                ((BaseRefreshablePage) controller).showProgressDialog(R.string.customer_connecting);
            }

            @Override
            public void onSuccess() {
                ((BaseRefreshablePage) controller).hideProgressDialog();

                // The input extensions are reset to the tapped channel before any window opens, so
                // they match the row the user chose.
                RongIMManager.getInstance(getApplication()).resetInputExtensionProvider(serviceItem.channel);

                if(orderInfo != null) {
                    // imageUrl stays null unless the first goods entry has at least one thumbnail.
                    // For example, an order with an empty goods list sends a card without an
                    // image.
                    String imageUrl = null;
                    List<GoodsModel> goods = orderInfo.getGoodsList();
                    if(goods != null && goods.size() > 0) {
                        List<String> thumbnail = goods.get(0).getThumbnailList();

                        if(thumbnail != null && thumbnail.size() > 0) {
                            imageUrl = thumbnail.get(0);
                        }
                    }
                    // The pay amount is appended to "" so its string form is sent. The order time
                    // goes through dateFormatSuperShortHM.
                    OrderMessage message = new OrderMessage(imageUrl, orderInfo.getOrderId(),
                            orderInfo.getPayAmount() + "", Validator.dateFormatSuperShortHM(orderInfo.getOrderTime()));
                    RongIMManager.getInstance(getApplication()).openCustemerWindow(CustomerActivity.this, message);
                } else if(goodsInfo != null) {
                    String thumbnail = null;
                    List<String> urlList = goodsInfo.getThumbnailList();
                    if(urlList != null && urlList.size() > 0) {
                        thumbnail = urlList.get(0);
                    }
                    // The second argument is always an empty string. thumbnail is null when the
                    // goods item has no images.
                    GoodsMessage message = new GoodsMessage(thumbnail, "", goodsInfo.getDescription(), goodsInfo.getPrice() + "");
                    RongIMManager.getInstance(getApplication()).openCustemerWindow(CustomerActivity.this, message);
                } else {
                    // With neither extra present, the window opens on the channel alone.
                    RongIMManager.getInstance(getApplication()).openCustemerWindow(CustomerActivity.this, serviceItem.channel);
                }
            }

            // Only hides the dialog and shows a toast. Nothing retries, so the user has to tap the
            // row again.
            @Override
            public void onError(RongIMClient.ErrorCode err) {
                ((BaseRefreshablePage) controller).hideProgressDialog();
                ToastUtil.toast(CustomerActivity.this, R.string.customer_connect_fail);
            }
        });
    }

    /**
     * Each constant ties a row's icon, title and subtitle resources to the CommerceEnums service
     * type used as the chat channel.
     */
    public enum ServiceItem {
        Online(R.drawable.ic_custom_online, R.string.customer_online, R.string.customer_online_desc, CommerceEnums.ServiceType.online),
        Saleafter(R.drawable.ic_custom_saleafter, R.string.customer_sale_after, R.string.customer_sale_after_desc, CommerceEnums.ServiceType.saleafter);

        public final int iconRes;
        public final int titleRes;
        public final int subtitleRes;
        public final CommerceEnums.ServiceType channel;

        ServiceItem(int iconRes, int titleRes, int subtitleRes, CommerceEnums.ServiceType channel) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
            this.channel = channel;
        }
    }

    /**
     * Binds one ServiceItem to each act_customer_item row.
     */
    private class ServiceItemAdapter extends BaseChoiceAdapter<ServiceItem> {

        public ServiceItemAdapter(Context context, List<ServiceItem> data) {
            super(context, R.layout.act_customer_item, data);
        }

        @Override
        protected void convert(AdapterViewHolder holder, ServiceItem item) {
            holder.setImageResource(R.id.act_customer_item_icon_imv, item.iconRes);
            holder.setText(R.id.act_customer_item_title_tv, item.titleRes);
            holder.setText(R.id.act_customer_item_sub_title_tv, item.subtitleRes);

            // Hides the bottom divider only on the last row. With two rows, getCount() - 1 is 1,
            // so position 0 shows the divider and position 1 hides it.
            holder.setVisible(R.id.act_customer_item_bottom_divider, holder.getPosition() != getCount() - 1);
        }
    }
}
