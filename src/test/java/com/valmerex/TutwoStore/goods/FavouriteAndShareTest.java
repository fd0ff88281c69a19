/*
 * Drives the goods detail screen's favourite heart and its two share buttons through the
 * GoodsAppTest helpers. After each heart tap the test waits for the answering toast. It then
 * checks the heart's drawable, read back through Robolectric's shadow, and the member's favourite
 * list fetched straight from the server, so screen and server must agree. The share test reads the
 * chooser intent each button started and the ACTION_SEND intent wrapped inside it.
 */
package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.request.favorite.GoodsFavoriteListRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Favouriting from the detail page and sharing the goods. */
public class FavouriteAndShareTest extends GoodsAppTest {

    /**
     * Goods ids in the order the server's favourite list returns them; the heart test expects the
     * goods it just favourited at index 0.
     */
    private List<String> favourites() {
        List<String> ids = new ArrayList<String>();
        for (GoodsModel goods : ask(new GoodsFavoriteListRequest()).getItemList()) {
            ids.add(goods.getGoodsId());
        }
        return ids;
    }

    /** The resource the heart's icon (drawn above its text) was made from. */
    private static int heart(GoodsDetailActivity detail) {
        TextView heart = (TextView) detail.findViewById(R.id.act_goods_detail_add_to_favor_ctv);
        // Compound drawables come as left, top, right, bottom, so index 1 is the icon above the
        // text, and its shadow reports the drawable resource it was created from.
        return shadowOf(heart.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private void tapHeartUntil(GoodsDetailActivity detail, String toast) {
        tap(detail.findViewById(R.id.act_goods_detail_add_to_favor_ctv));
        // The favourite request answers later, so the heart is read only after its toast has
        // appeared.
        waitForToast(toast);
    }

    @Test
    public void heartFavouritesAndUnfavouritesTheGoods() {
        signIn();
        GoodsDetailActivity detail = openGoods("g1001");
        assertEquals(R.drawable.ic_goods_detail_star_normal, heart(detail));

        tapHeartUntil(detail, "收藏成功");
        assertEquals(R.drawable.ic_goods_detail_star_checked, heart(detail));
        assertEquals("g1001", favourites().get(0));

        tapHeartUntil(detail, "已取消收藏");
        assertEquals(R.drawable.ic_goods_detail_star_normal, heart(detail));
        assertTrue(!favourites().contains("g1001"));
        // a goods already favourite opens with the heart filled
        assertEquals(R.drawable.ic_goods_detail_star_checked, heart(openGoods("g2001")));
    }

    @Test
    public void heartWhenLoggedOutShowsTheServersRefusal() {
        // No sign-in here, so the tap is refused and the heart must stay unfilled.
        GoodsDetailActivity detail = openGoods("g1001");
        tapHeartUntil(detail, "请先登录");
        assertEquals(R.drawable.ic_goods_detail_star_normal, heart(detail));
    }

    @Test
    public void shareOffersTheGoodsLinkAndPicture() {
        GoodsDetailActivity detail = openGoods("g2001");
        for (int id : new int[]{R.id.act_goods_detail_share_imv, R.id.act_goods_detail_share_imv_2}) {
            tap(detail.findViewById(id));
            // getNextStartedActivity removes the intent it returns, so on the next pass the
            // chooser checked is the one the second button started.
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("无线蓝牙耳机 降噪版", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("无线蓝牙耳机 降噪版\nhttps://www.example.com/goods?id=g2001\n"
                    + server.getBaseUrl().replace("/memberweb/mall/app/api/", "/img/g2001-a.png"),
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
