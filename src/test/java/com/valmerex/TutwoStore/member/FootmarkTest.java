/*
 * Exercises the footmark screen against three seeded footmarks listed newest first, with g1001 in
 * row 0 and g3002 in row 2. openFootmarks always waits for all three rows. held asks the server,
 * so deletions can be checked where they are stored. Swipe item 0 deletes one footmark and item 1
 * adds its goods to the cart; the action bar's first right action clears them all.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.user.FootMarkActivity;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.request.cart.GetCartInfo;
import com.valmerex.TutwoStore.request.footmark.GoodsFootmarkListRequest;

import org.junit.Test;

import java.util.List;

/** The footmarks, opening goods, deleting one, clearing all, adding one to the cart. */
public class FootmarkTest extends MemberTest {

    private FootMarkActivity footmarks;
    private ListView list;

    private void openFootmarks() {
        footmarks = open(personal(), R.id.frg_user_tracks, FootMarkActivity.class);
        list = (ListView) footmarks.findViewById(R.id.layout_common_swpie_listview);
        // Every test here starts from the full seed of three rows.
        waitForRows(list, 3);
    }

    private List<GoodsModel> held() {
        return ask(new GoodsFootmarkListRequest()).getItemList();
    }

    @Test
    public void footmarksNewestFirstAndATapOpensTheGoods() {
        openFootmarks();
        assertEquals("纯棉圆领T恤 男女同款", text(row(list, 0), R.id.favorite_item_title));
        assertEquals("祁门红茶 罐装", text(row(list, 2), R.id.favorite_item_title));
        // no original price: the struck-through price is hidden
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.favorite_item_original_price).getVisibility());
        tap(list, 0);
        Intent detail = started(footmarks, GoodsDetailActivity.class);
        assertEquals("g1001", detail.getStringExtra("goods_id"));
    }

    @Test
    public void deleteOneFootmark() {
        openFootmarks();
        // Deletes the middle row; the server keeps the other two in their order.
        click(swipeMenuItem(list, 1, 0));
        waitForToast("删除成功");
        waitForRows(list, 2);
        List<GoodsModel> held = held();
        assertEquals(2, held.size());
        assertEquals("g1001", held.get(0).getGoodsId());
        assertEquals("g3002", held.get(1).getGoodsId());
    }

    @Test
    public void clearAllThenThereIsNothingLeftToClear() {
        openFootmarks();
        clickRightAction(footmarks, 0);
        waitForToast("删除成功");
        // After clearing, the list holds no rows and the empty text is shown in its place.
        waitForRows(list, 0);
        assertTrue(held().isEmpty());
        assertEquals(View.VISIBLE, footmarks.findViewById(R.id.act_footmark_empty_text).getVisibility());
        assertEquals("还没有浏览过商品，去逛逛", text(footmarks, R.id.act_footmark_empty_text));

        // A second clear with nothing left raises its toast at once, read here without waiting.
        clickRightAction(footmarks, 0);
        assertEquals("暂无足迹可清空", lastToast());
    }

    @Test
    public void addAFootmarkToTheCart() {
        openFootmarks();
        click(swipeMenuItem(list, 2, 1));
        waitForToast("已加入购物车");
        boolean added = false;
        for (CartItem item : ask(new GetCartInfo()).getCartModel().getCartGoodsList()) {
            // Any matching cart line sets the flag, and |= keeps it true once set.
            added |= "g3002".equals(item.getCartGoodsModel().getGoodsId());
        }
        assertTrue("g3002 in the cart", added);
    }
}
