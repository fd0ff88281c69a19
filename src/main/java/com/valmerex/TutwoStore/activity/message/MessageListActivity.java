/*
 * Shows a refreshable page titled after the message category passed in the "message_type_item"
 * extra and switches it straight to its content view. No adapter is set on the list here.
 */
package com.valmerex.TutwoStore.activity.message;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.message.MessageTypeItem;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;

public class MessageListActivity extends BaseActivity {

    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;

    @Override
    protected BaseController createController() {
        // The cast in initData depends on this controller being a BaseRefreshablePage.
        return new BaseRefreshablePage(this, R.layout.layout_common_listview);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Callers must supply this extra, because the next line calls getTitleResId on it with no
        // null check.
        MessageTypeItem messageTypeItem = getIntent().getParcelableExtra("message_type_item");
        int titleResId = messageTypeItem.getTitleResId();
        titleBar.setTitle(titleResId);

        ((BaseRefreshablePage) controller).showContent();

    }


}
