/*
 * Robolectric tests of customer service reached from goods detail, order detail and the app-wide
 * entry. chatWith taps a service row and expects the ACTION_VIEW intent RongIM starts, with the
 * target id and title as query parameters. It checks that the manifest resolves that URI to
 * CustomerChatActivity and starts the chat. Test hooks on RongIM expose the messages sent, the
 * registered card templates and the plus-area providers for APP_PUBLIC_SERVICE conversations. With
 * them the tests check which card is sent on entry (goods, order or none), what the plus area
 * offers, and the refusals for no login or an outdated chat version.
 */
package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.customer.CustomerActivity;
import com.valmerex.TutwoStore.activity.customer.CustomerChatActivity;
import com.valmerex.TutwoStore.activity.customer.CustomerOrderActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.order.OrderDetailActivity;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.model.order.OrderInfoModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.rongim.GoodsMessage;
import com.valmerex.TutwoStore.rongim.OrderMessage;
import com.valmerex.TutwoStore.rongim.OrderPluginProvider;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** Customer service from the goods detail, an order and the personal page. */
public class CustomerServiceTest extends GoodsAppTest {

    /** Taps the service row; returns the conversation screen RongIM opened, as the manifest routes it. */
    private CustomerChatActivity chatWith(final CustomerActivity customer, int row, String title) {
        ListView services = (ListView) customer.findViewById(R.id.act_customer_lv);
        // The row's child view is passed as the clicked view, so the row must already be laid out.
        services.performItemClick(services.getChildAt(row), row, row);
        waitFor("conversation", new Condition() {
            public boolean holds() {
                return shadowOf(customer).peekNextStartedActivity() != null;
            }
        });
        Intent conversation = shadowOf(customer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, conversation.getAction());
        Uri uri = conversation.getData();
        // Both service rows used in these tests lead to this same target id; only the title
        // differs.
        assertEquals("KEFU1448868996157", uri.getQueryParameter("targetId"));
        assertEquals(title, uri.getQueryParameter("title"));
        // Resolving through the package manager proves the manifest, not the test, routes the URI
        // intent to the chat screen.
        assertEquals(CustomerChatActivity.class.getName(),
                app.getPackageManager().resolveActivity(conversation, 0).activityInfo.name);
        CustomerChatActivity chat = start(CustomerChatActivity.class, relayed(conversation));
        settle();
        return chat;
    }

    private static List<MessageContent> sent() {
        // Messages come back in the order sent, so index 0 is the card sent on entering the chat.
        return RongIM.getInstance().getRongIMClient().getSentMessagesForTest();
    }

    /** The message's card as the conversation draws it with its registered template. */
    @SuppressWarnings("unchecked")
    private static <T extends MessageContent> List<String> card(Activity chat, T message) {
        // Templates are registered per message class, hence the unchecked cast to the template for
        // T.
        IContainerItemProvider.MessageProvider<T> template =
                (IContainerItemProvider.MessageProvider<T>) RongIM.getMessageTemplateForTest(message.getClass());
        View view = template.newView(chat, null);
        // Binds at position 0 as a sent message, then collects every text the card shows.
        template.bindView(view, 0, message, new UIMessage(Message.MessageDirection.SEND));
        return texts(view);
    }

    private static InputProvider.ExtendProvider[] plusArea() {
        return RongIM.getInstance().getInputExtensionProviderForTest(Conversation.ConversationType.APP_PUBLIC_SERVICE);
    }

    @Test
    public void consultFromTheGoodsSendsTheGoodsCard() {
        signIn();
        GoodsDetailActivity detail = openGoods("g2001");
        tap(detail.findViewById(R.id.frg_goods_detail_online_service));
        CustomerActivity customer = nextRelayed(detail, CustomerActivity.class);
        // goods_model carries the whole detail model here, combos included
        GoodsDetailModel goods = customer.getIntent().getParcelableExtra("goods_model");
        assertEquals("耳机+快充数据线，搭配购买更划算", goods.getCombolist().get(0).getDescription());

        ListView services = (ListView) customer.findViewById(R.id.act_customer_lv);
        // The first two texts of each row are its name and its description.
        assertEquals(Arrays.asList("在线客服", "商品咨询、下单问题"), texts(services.getChildAt(0)).subList(0, 2));
        assertEquals(Arrays.asList("售后客服", "退换货、售后问题"), texts(services.getChildAt(1)).subList(0, 2));
        CustomerChatActivity chat = chatWith(customer, 0, "在线客服");
        assertFalse(chat.isFinishing());

        GoodsMessage card = (GoodsMessage) sent().get(0);
        assertEquals(goods.getThumbnailList().get(0), card.getImageUrl());
        // The goods card shows the title, the price as "199.0" and an empty third text.
        assertEquals(Arrays.asList("无线蓝牙耳机 降噪版", "199.0", ""), card(chat, card));
    }

    @Test
    public void hotlineOpensTheDialler() {
        GoodsDetailActivity detail = openGoods("g2001");
        tap(detail.findViewById(R.id.frg_goods_detail_call_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline button dials 4000000000 rather than calling it directly.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void afterSaleChatSendsTheOrderAndItsPluginSendsAChosenOne() {
        signIn();
        IntentNavigator.go2OrderDetail(app, "O1004");
        final OrderDetailActivity order = start(OrderDetailActivity.class, relayed(started(OrderDetailActivity.class)));
        settle();
        tap(order.findViewById(R.id.layout_order_detail_online_consultation));
        CustomerActivity customer = nextRelayed(order, CustomerActivity.class);
        // From an order, order_info carries the full OrderDetailModel.
        assertTrue(customer.getIntent().getParcelableExtra("order_info") instanceof OrderDetailModel);
        // Row 1 is the after-sale service, titled 售后咨询 when opened from an order.
        CustomerChatActivity chat = chatWith(customer, 1, "售后咨询");

        OrderMessage card = (OrderMessage) sent().get(0);
        assertEquals("O1004", card.getOrderId());
        assertEquals("157.0", card.getMoney());
        // The order card shows the order id, the amount and the card's own time.
        assertTrue(card(chat, card).containsAll(Arrays.asList("O1004", "157.0", card.getTime())));

        // signed in and after-sale: the plus area offers the member's orders
        InputProvider.ExtendProvider[] plus = plusArea();
        // Signed in and after-sale, there are three providers: index 1 is the hotline and index 2
        // is "我的订单", which opens the member's orders for result.
        assertEquals(3, plus.length);
        assertEquals("我的订单", plus[2].obtainPluginTitle(chat).toString());
        // its hotline item dials
        plus[1].onPluginClick(new View(chat));
        assertEquals("tel:4000000000", shadowOf(chat).getNextStartedActivity().getDataString());
        plus[2].onPluginClick(new View(chat));
        // The request intent is kept so the chosen order can be delivered back against it.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        final CustomerOrderActivity orders = start(CustomerOrderActivity.class, relayed(request.intent));
        final ListView list = (ListView) orders.findViewById(R.id.layout_common_listview_lv);
        waitFor("orders", new Condition() {
            public boolean holds() {
                return list.getChildCount() > 0;
            }
        });
        // Picking the first order closes the list with RESULT_OK and the order in order_info.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(orders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
        Intent result = relayed(shadowOf(orders).getResultIntent());
        final OrderInfoModel chosen = result.getParcelableExtra("order_info");

        // Once the chat gets the chosen order, it sends a second order card with that order's id.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitFor("order card", new Condition() {
            public boolean holds() {
                return sent().size() == 2;
            }
        });
        assertEquals(chosen.getOrderId(), ((OrderMessage) sent().get(1)).getOrderId());
    }

    @Test
    public void customerServiceNeedsLoginAndACurrentChatVersion() {
        // With no one signed in, tapping a service shows the connect-failure toast and starts
        // nothing.
        IntentNavigator.go2OnlineService(app);
        CustomerActivity customer = start(CustomerActivity.class, relayed(started(CustomerActivity.class)));
        ListView services = (ListView) customer.findViewById(R.id.act_customer_lv);
        services.performItemClick(services.getChildAt(0), 0, 0);
        settle();
        assertEquals("连接客服失败，请稍后重试", lastToast());
        assertNull(shadowOf(customer).getNextStartedActivity());

        // signed in, but the server asks for a newer chat module than this app's
        signIn();
        // The server version 2 is newer than this app's chat module, so the chat opens, then
        // finishes with the upgrade toast.
        server.setCustomerServiceVersion(2);
        final CustomerChatActivity chat = chatWith(customer, 0, "在线客服");
        waitFor("chat closed", new Condition() {
            public boolean holds() {
                return chat.isFinishing();
            }
        });
        assertEquals("当前版本过低，请升级后再联系客服", lastToast());
        // online service without goods or order: no card, and no order plugin
        assertTrue(sent().isEmpty());
        InputProvider.ExtendProvider[] plus = plusArea();
        // Online service entered with no goods or order sends no card, and its second provider is
        // not the order plugin.
        assertEquals(2, plus.length);
        assertFalse(plus[1] instanceof OrderPluginProvider);
    }
}
