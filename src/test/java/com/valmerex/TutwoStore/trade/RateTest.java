/*
 * Tests the rate and append-rate screens against the shop server's seeded orders. The rating test
 * scores three dimensions and adds a comment, then asks the server what it stored. The append test
 * adds a comment to an earlier rate and reads back the joined text. Both then reopen the screen
 * from the order list shown before and expect the server to refuse a second submit. Each test must
 * set orders before calling openRate or openAppend, because both build their screen through
 * next(orders, ...).
 */
package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsAppendRateActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsRateActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.valmerex.TutwoStore.request.goods.GoodsRateRequest;

import org.junit.Test;

/** From the "to rate" tab: O1004's nuts (30011) unrated, O1005's tea rated 5/5/4. */
public class RateTest extends TradeTest {

    /**
     * The order screen that the rate and append screens are started from; openRate and openAppend
     * read it, so each test sets it first.
     */
    private OrderActivity orders;

    /**
     * Asks the server what it now holds for that order, goods and spec, using a GoodsRateRequest
     * sent as the app sends it; ask() waits for the answer whether it succeeds or fails.
     */
    private GoodsRateInfo held(String orderId, String goodsId, String specId) {
        GoodsRateRequest request = new GoodsRateRequest();
        request.setOrderId(orderId);
        request.setGoodsId(goodsId);
        request.setSpecId(specId);
        return ask(request).getGoodsRateInfo();
    }

    /**
     * Clicks the rate button of row 0's first goods, builds the screen that click started, and
     * idles until the screen has three rating dimensions, so the test never touches an empty
     * layout.
     */
    private GoodsRateActivity openRate(ListView list) {
        click(goodsButton(list, 0, 0, R.id.layout_order_item_rate));
        final GoodsRateActivity rate = next(orders, GoodsRateActivity.class);
        waitFor("dimensions", new Condition() {
            public boolean holds() {
                return ((ViewGroup) rate.findViewById(R.id.act_product_spec_layout)).getChildCount() == 3;
            }
        });
        return rate;
    }

    @Test
    public void rateEachDimensionWithAComment() {
        orders = orders(R.id.order_no_rate);
        ListView list = orderList(orders, 2);
        GoodsRateActivity rate = openRate(list);
        assertEquals("每日坚果礼盒", text(rate, R.id.act_product_title));
        ViewGroup dimensions = (ViewGroup) rate.findViewById(R.id.act_product_spec_layout);
        assertEquals("商品质量", text(dimensions.getChildAt(0), R.id.act_product_spec_name));
        // Stars 4, 3 and 2 average to (4+3+2)/3 = 3.0, the score checked below.
        int[] stars = {4, 3, 2};
        for (int i = 0; i < stars.length; i++) {
            ((RatingBar) dimensions.getChildAt(i).findViewById(R.id.act_product_spec_rb)).setRating(stars[i]);
        }
        type(rate, R.id.act_product_content, "新鲜好吃");
        click(rate.findViewById(R.id.act_product_btn));
        waitForToast("评价成功");
        assertTrue(rate.isFinishing());
        GoodsRateInfo held = held("O1004", "g3001", "30011");
        assertEquals("新鲜好吃", held.getComment());
        // the stars given, not the dimensions' positions
        assertEquals(3.0f, held.getAverageScore(), 0.01);

        // the list shown before still offers it: rated again (the scores alone) is refused by the server
        rate = openRate(list);
        // Nothing is typed or starred on this second screen, so only the default scores are sent.
        click(rate.findViewById(R.id.act_product_btn));
        waitForToast("该商品已评价");
        assertTrue(!rate.isFinishing());
    }

    @Test
    public void withoutTheGoodsTheRateScreenCloses() {
        // Started with bare intents carrying no goods extras, both screens finish during setup.
        assertTrue(start(GoodsRateActivity.class, new Intent(app, GoodsRateActivity.class)).isFinishing());
        assertTrue(start(GoodsAppendRateActivity.class, new Intent(app, GoodsAppendRateActivity.class)).isFinishing());
    }

    /** O1005's tea (the last order of all), "append". */
    private GoodsAppendRateActivity openAppend(ListView list) {
        // Clicks the append button of row 5's first goods.
        click(goodsButton(list, 5, 0, R.id.layout_order_item_addrate));
        final GoodsAppendRateActivity append = next(orders, GoodsAppendRateActivity.class);
        waitFor("earlier rate", new Condition() {
            public boolean holds() {
                // Waits until the earlier comment has loaded, so the rating read next comes from
                // the server.
                return text(append, R.id.act_product_append_content_tv).startsWith("茶香浓郁，包装精美。");
            }
        });
        return append;
    }

    @Test
    public void appendACommentToTheEarlierRate() {
        orders = orders(R.id.frg_user_order);
        ListView list = orderList(orders, 6);
        GoodsAppendRateActivity append = openAppend(list);
        // the average of the earlier 5, 5 and 4 stars
        assertEquals(4.5f, ((RatingBar) append.findViewById(R.id.act_product_append_rate_rb)).getRating(), 0.01);
        click(append.findViewById(R.id.act_product_append_btn));
        // An empty comment is refused on the device before any request, so the toast is read at
        // once without waiting.
        assertEquals("请输入评价内容", lastToast());

        type(append, R.id.act_product_append_content, "回购第二罐了");
        click(append.findViewById(R.id.act_product_append_btn));
        waitForToast("评价成功");
        assertTrue(append.isFinishing());
        // The server keeps the earlier comment and adds the new one after a line break and the
        // prefix.
        assertEquals("茶香浓郁，包装精美。\n追加评论：回购第二罐了", held("O1005", "g3002", "30021").getComment());

        // the list shown before still offers it: a second append is refused by the server
        append = openAppend(list);
        type(append, R.id.act_product_append_content, "再追加");
        click(append.findViewById(R.id.act_product_append_btn));
        waitForToast("已追加过评论");
        // The server's refusal leaves the screen open.
        assertTrue(!append.isFinishing());
    }
}
