/*
 * Opens the message centre from the personal tab and checks that its category list loads five rows
 * in a fixed order. It then taps the second category, whose list screen takes that category's
 * title for its action bar and shows no rows.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.message.MessageActivity;
import com.valmerex.TutwoStore.activity.message.MessageListActivity;

import org.junit.Test;

/** The message centre's five categories, and a category's (empty) list. */
public class MessageTest extends MemberTest {

    @Test
    public void categoriesThenACategorysList() {
        MessageActivity messages = open(personal(), R.id.act_user_message, MessageActivity.class);
        ListView categories = (ListView) messages.findViewById(R.id.act_message_lv);
        waitForRows(categories, 5);
        assertEquals("系统消息", text(row(categories, 0), R.id.act_message_item_title_tv));
        assertEquals("订单消息", text(row(categories, 1), R.id.act_message_item_title_tv));

        // Tapping position 1 passes that category on, and the next screen's title repeats it.
        tap(categories, 1);
        MessageListActivity list = next(messages, MessageListActivity.class);
        assertEquals("订单消息", text(list, R.id.layout_actionbar_title_tv));
        // The list has no child views at all.
        assertEquals(0, ((ListView) list.findViewById(R.id.layout_common_listview_lv)).getChildCount());
    }
}
