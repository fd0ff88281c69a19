/*
 * Displays OrderMessage items in the Rong IM conversation list. newView inflates the order row and
 * caches its views in an OrderViewHolder set as the view's tag. bindView reads that holder back,
 * uses the right-hand bubble for sent messages and the left-hand one otherwise, and fills in
 * thumbnail, order number, amount and time. Click and long-click handlers are empty and the
 * content summary is null.
 */
package com.valmerex.TutwoStore.rongim;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.widget.BaseDraweeView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义客服订单消息的Provider
 */
@ProviderTag(messageContent = OrderMessage.class, showProgress = false, showPortrait = true)
public class OrderMessageProvider extends IContainerItemProvider.MessageProvider<OrderMessage> {
	
	class OrderViewHolder {
		LinearLayout layout;
		BaseDraweeView image;
		TextView number;
		TextView amount;
		TextView time;
	}

	@Override
	public void bindView(View v, int position, OrderMessage content, UIMessage message) {
		// The cast assumes the row was built by newView, the only place this tag is set.
		OrderViewHolder holder = (OrderViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
        	holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
        	holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        
        String imageUrl = content.getImageUrl();
        // imageUrl is null when the order had no goods thumbnail or the JSON lacked the key, so it
        // is checked before parsing.
        holder.image.setImageURI(imageUrl == null ? null : Uri.parse(imageUrl));
        holder.number.setText(content.getOrderId());
        holder.amount.setText(content.getMoney());
        holder.time.setText(content.getTime());
	}

	@Override
	public Spannable getContentSummary(OrderMessage data) {
		return null;
	}

	@Override
	public void onItemClick(View view, int position, OrderMessage content, UIMessage message) {
	}

	@Override
	public void onItemLongClick(View view, int position, OrderMessage content, UIMessage message) {
	}

	@Override
	public View newView(Context context, ViewGroup group) {
	  // Inflated with a null parent, leaving layout params to the list container.
	  View view = LayoutInflater.from(context).inflate(R.layout.act_customer_order_message, null);
	  OrderViewHolder holder = new OrderViewHolder();
	  holder.layout = (LinearLayout)view.findViewById(R.id.customer_order_message_layout);
	  holder.image = (BaseDraweeView)view.findViewById(R.id.customer_order_message_image);
	  holder.number = (TextView)view.findViewById(R.id.customer_order_message_number);
	  holder.amount = (TextView)view.findViewById(R.id.customer_order_message_amount);
	  holder.time = (TextView)view.findViewById(R.id.customer_order_message_time);
      view.setTag(holder);
	  return view;
	}
}
