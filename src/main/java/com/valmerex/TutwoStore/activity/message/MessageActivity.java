/*
 * Lists the fixed message categories (system, order, account, promotion and goods), each with a
 * title string and an icon, and opens the message list for the one tapped. initData turns two
 * parallel resource arrays into MessageTypeItem rows for a MessageAdapter. A tap reads the row
 * back from the adapter by position and hands it to IntentNavigator.
 */
package com.valmerex.TutwoStore.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.message.MessageTypeItem;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    /**
     * Entries pair by index with iconResIds. initData loops over this array's length, so
     * iconResIds must be at least as long.
     */
    private static final int[] titleResIds = {R.string.message_system, R.string.message_order, R.string.message_account, R.string.message_promotion, R.string.message_goods};
    private static final int[] iconResIds =  {R.drawable.ic_massage_system, R.drawable.ic_massage_order, R.drawable.ic_massage_account, R.drawable.ic_massage_promotional, R.drawable.ic_massage_goods};

    @Bind(R.id.act_message_lv)
    ListView mListView;

    @OnItemClick(R.id.act_message_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter itself, so it is the same object the tapped row
        // displays.
        MessageTypeItem messageTypeItem = (MessageTypeItem) parent.getAdapter().getItem(position);
        IntentNavigator.go2MessageList(this, messageTypeItem);
    }

    private class MessageAdapter extends BaseChoiceAdapter<MessageTypeItem> {

        public MessageAdapter(Context context, List<MessageTypeItem> data) {
            super(context, R.layout.act_message_item, data);
        }

        @Override
        protected void convert(AdapterViewHolder holder, MessageTypeItem item) {
            holder.setText(R.id.act_message_item_title_tv, item.getTitleResId());
            holder.setImageResource(R.id.act_message_item_icon_imv, item.getIconResId());
            // The divider is hidden only on the last row: with five items, positions 0 to 3 show
            // it and position 4 does not.
            holder.setVisible(R.id.act_message_item_bottom_divider, holder.getPosition() != getCount() - 1);
        }
    }

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_message);
    }

    @Override
    protected void initData(Bundle bundle) {
        List<MessageTypeItem> data = new ArrayList<>();
        for (int i = 0; i < titleResIds.length; i++) {
            MessageTypeItem messageTypeItem = new MessageTypeItem();
            messageTypeItem.setTitleResId(titleResIds[i]);
            messageTypeItem.setIconResId(iconResIds[i]);

            data.add(messageTypeItem);
        }

        MessageAdapter adapter = new MessageAdapter(this, data);
        mListView.setAdapter(adapter);
    }
}
