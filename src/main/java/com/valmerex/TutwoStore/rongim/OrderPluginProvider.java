/*
 * Adds an order button to the chat input's extension panel. A tap opens CustomerOrderActivity for
 * result with request code 0. When that returns RESULT_OK with an order_info extra, an
 * OrderSendTask is posted to a background handler, which builds an OrderMessage from the order and
 * sends it through RongIMManager. Every instance shares one background HandlerThread, created on
 * first use under a class lock.
 */
package com.valmerex.TutwoStore.rongim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.customer.CustomerOrderActivity;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.order.OrderInfoModel;
import com.ixvibex.lib.upload.Validator;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

import java.util.List;

/**
 * 发送订单消息插件provider
 */
public class OrderPluginProvider extends InputProvider.ExtendProvider {
	HandlerThread workerThread;
	Handler handler;
	/**
	 * Created at most once per process, so every provider posts to one looper and send tasks run
	 * one at a time in posting order.
	 */
	private static HandlerThread sharedWorkerThread;
	
    public OrderPluginProvider(RongContext context) {
        super(context);
        // The class lock stops constructors on two threads from each starting a thread.
        synchronized (OrderPluginProvider.class) {
            if (sharedWorkerThread == null) {
                sharedWorkerThread = new HandlerThread("TutwoHandler");
                sharedWorkerThread.start();
            }
            workerThread = sharedWorkerThread;
        }
        handler = new Handler(workerThread.getLooper());
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_chat_order);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.customer_message_my_order);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the one used in onPluginClick; other codes and non-OK results are
		// ignored.
		if (requestCode == 0 && resultCode  == Activity.RESULT_OK) {
			OrderInfoModel orderInfo = data.getParcelableExtra("order_info");
			if (orderInfo != null)
				handler.post(new OrderSendTask(orderInfo));
		}
    }

    @Override
    public void onPluginClick(View view) {
    	startActivityForResult(new Intent(view.getContext(), CustomerOrderActivity.class), 0);
    }
    
    class OrderSendTask implements Runnable {

    	private OrderInfoModel orderInfo;
    	
    	public OrderSendTask(OrderInfoModel orderInfo) {
    		this.orderInfo = orderInfo;
    	}
    	
		@Override
		public void run() {
			List<GoodsModel> goodsList = orderInfo.getGoodsList();
			String thumbnail = null;
			// The thumbnail is the first image of the first goods item and stays null when either
			// list is null or empty.
			if (goodsList != null && goodsList.size() > 0) {
				List<String> thumbnailList = goodsList.get(0).getThumbnailList();
				if (thumbnailList != null && thumbnailList.size() > 0) {
					thumbnail = thumbnailList.get(0);
				}
			}
			
			// The pay amount becomes a string by concatenation and the order time is formatted by
			// Validator before sending.
			OrderMessage order = new OrderMessage(thumbnail, orderInfo.getOrderId(), orderInfo.getPayAmount() + "", Validator.dateFormatSuperShortHM(orderInfo.getOrderTime()));
			RongIMManager.getInstance(getContext()).sendOrderMessage(order);
		}
    	
    }
}
