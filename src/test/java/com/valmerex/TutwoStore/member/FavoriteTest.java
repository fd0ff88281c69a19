/*
 * Exercises the favourites screen against the seeded server data: two goods listed newest first,
 * with g3001 in row 0 and g2001 in row 1. openFavorites opens it from the personal tab and waits
 * for the expected rows. held asks the server directly, so tests can compare the list with what
 * the server stores. Swipe menu item 0 removes a favourite and item 1 adds it to the cart. Two
 * tests first change the server through RemoveGoodsFavoriteRequest, to reach the empty screen and
 * the failed removal.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.user.FavoriteActivity;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.request.cart.GetCartInfo;
import com.valmerex.TutwoStore.request.favorite.GoodsFavoriteListRequest;
import com.valmerex.TutwoStore.request.favorite.RemoveGoodsFavoriteRequest;

import org.junit.Test;

import java.util.List;

/** The favourites list, opening goods, removing one, adding one to the cart, the empty list. */
public class FavoriteTest extends MemberTest {

    private FavoriteActivity favorites;
    private ListView list;

    /**
     * With zero expected rows there is no count to wait for, so it settles the pending work
     * instead.
     */
    private void openFavorites(int rows) {
        favorites = open(personal(), R.id.frg_user_collection, FavoriteActivity.class);
        list = (ListView) favorites.findViewById(R.id.layout_common_swpie_listview);
        if (rows > 0) {
            waitForRows(list, rows);
        } else {
            settle();
        }
    }

    /**
     * Queries the server, not the screen, so removals can be checked where they are stored.
     */
    private List<GoodsModel> held() {
        return ask(new GoodsFavoriteListRequest()).getItemList();
    }

    @Test
    public void favouritesNewestFirstAndATapOpensTheGoods() {
        openFavorites(2);
        assertEquals("我的收藏", text(favorites, R.id.layout_actionbar_title_tv));
        View first = row(list, 0);
        assertEquals("每日坚果礼盒", text(first, R.id.favorite_item_title));
        // The expected text comes from the same format resource with the price as a float, so it
        // follows whatever layout that resource gives.
        assertEquals(app.getString(R.string.common_price_format, 88f), text(first, R.id.favorite_item_price));
        assertEquals(app.getString(R.string.common_price_format, 108f), text(first, R.id.favorite_item_original_price));
        assertEquals("无线蓝牙耳机 降噪版", text(row(list, 1), R.id.favorite_item_title));

        // Tapping the second row opens the goods detail with that goods' id in the goods_id extra.
        tap(list, 1);
        Intent detail = started(favorites, GoodsDetailActivity.class);
        assertEquals("g2001", detail.getStringExtra("goods_id"));
    }

    @Test
    public void removeAFavourite() {
        openFavorites(2);
        // Row 0 is g3001, so after removal both the list and the server hold only g2001.
        click(swipeMenuItem(list, 0, 0));
        waitForToast("删除成功");
        waitForRows(list, 1);
        assertEquals("无线蓝牙耳机 降噪版", text(row(list, 0), R.id.favorite_item_title));
        assertEquals(1, held().size());
        assertEquals("g2001", held().get(0).getGoodsId());
    }

    @Test
    public void addAFavouriteToTheCart() {
        openFavorites(2);
        click(swipeMenuItem(list, 0, 1));
        waitForToast("已加入购物车");
        CartItem added = null;
        // Looks through the whole cart, since it may hold other goods; a later match would
        // overwrite an earlier one.
        for (CartItem item : ask(new GetCartInfo()).getCartModel().getCartGoodsList()) {
            if ("g3001".equals(item.getCartGoodsModel().getGoodsId())) {
                added = item;
            }
        }
        assertNotNull("g3001 in the cart", added);
        assertEquals(1, added.getCartGoodsModel().getQuantity());
        // Adding to the cart leaves the favourite in the list.
        assertEquals(2, count(list));
    }

    @Test
    public void anEmptyListSaysSoAndLinksHome() {
        // The requests below need a session before personal() runs, and personal() then skips its
        // own sign-in.
        signIn();
        for (String goods : new String[]{"g2001", "g3001"}) {
            RemoveGoodsFavoriteRequest remove = new RemoveGoodsFavoriteRequest();
            remove.setGoodsId(goods);
            ask(remove);
        }
        // Both seeded favourites are gone, so the list loads empty.
        openFavorites(0);
        View empty = favorites.findViewById(R.id.act_favorite_empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("收藏夹空空如也，去逛逛", text(favorites, R.id.act_favorite_empty_text));
        click(empty);
        started(favorites, MainActivity.class);
    }

    @Test
    public void aFailedRemovalKeepsTheRowAndShowsTheServersMessage() {
        openFavorites(2);
        // Removes g3001 on the server behind the list's back, so its row is still shown when its
        // delete is clicked.
        RemoveGoodsFavoriteRequest elsewhere = new RemoveGoodsFavoriteRequest();
        elsewhere.setGoodsId("g3001");
        ask(elsewhere);
        click(swipeMenuItem(list, 0, 0));
        // The server refuses the second removal, and its message is what the toast shows; the row
        // stays.
        waitForToast("该商品不在收藏夹中");
        assertEquals(2, count(list));
    }
}
