/*
 * Opens goods detail screens the way IntentNavigator starts them (by goods id, barcode or spec id)
 * and checks the page against the test server's data: title, prices, purchase limit, images,
 * services, offers and parameters. It also checks that a visit leaves a footmark on the server,
 * that a failed look-up toasts and closes the screen, and that the service row opens a dialog
 * explaining each service. One test measures PreferentTextView directly under different measure
 * specs.
 */
package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.model.goods.GoodsPreferenModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.request.footmark.GoodsFootmarkListRequest;
import com.valmerex.TutwoStore.ui.PreferentTextView;
import com.ixvibex.lib.widget.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods detail and its service explanations. */
public class GoodsDetailTest extends GoodsAppTest {

    @Test
    public void detailByGoodsIdShowsTheGoodsAndRecordsTheFootmark() {
        signIn();
        GoodsDetailActivity detail = openGoods("g3001");
        // The decor view spans the whole window, so every view on the page is searched, not only
        // the activity's own layout.
        final View page = detail.getWindow().getDecorView();

        assertEquals("每日坚果礼盒", text(page, R.id.frg_goods_detail_title_tv));
        // The price shows one decimal while the original price shows two; both formats are pinned
        // here.
        assertEquals("¥88.0", text(page, R.id.frg_goods_detail_price_tv));
        assertEquals("原价 ¥108.00", text(page, R.id.frg_goods_detail_origin_price_tv));
        assertEquals("限购6件", text(page, R.id.frg_goods_limit_count));
        // This goods has one picture, so the image pager has a single page.
        assertEquals(1, ((AutoScrollViewPager) page.findViewById(R.id.frg_goods_detail_img_vp)).getAdapter().getCount());
        assertEquals(Arrays.asList("正品保障"), texts(page.findViewById(R.id.frg_goods_detail_service_layout)));
        PreferentTextView preferential = (PreferentTextView) page.findViewById(R.id.frg_goods_detail_preferent_text);
        assertEquals(View.VISIBLE, preferential.getVisibility());
        assertEquals("1000g装立减40元", preferential.getPreferentialList().get(0).getDescription());
        // no spec chosen yet: the row names the goods' parameters from GoodsParamListRequest
        waitForText(detail, R.id.frg_goods_detail_parameter, "保质期 储存");

        // the footmark the visit left is now the newest on the server
        GoodsFootmarkListRequest footmarks = ask(new GoodsFootmarkListRequest());
        // The footmark list is read from the server, not the screen, with the newest at index 0.
        assertEquals("g3001", footmarks.getItemList().get(0).getGoodsId());
    }

    /** The offers are measured as they are drawn: inside the padding, on every line they take. */
    @Test
    public void offersAreMeasuredAsTheyAreDrawn() {
        View page = openGoods("g3001").getWindow().getDecorView();
        PreferentTextView offers = (PreferentTextView) page.findViewById(R.id.frg_goods_detail_preferent_text);
        List<GoodsPreferenModel> many = new ArrayList<GoodsPreferenModel>(offers.getPreferentialList());
        // Doubling five times multiplies the list by 2^5, so one offer becomes 32, enough to need
        // many lines once the room shrinks.
        for (int i = 0; i < 5; i++) {
            many.addAll(many);
        }
        offers.setPreferentialList(many);
        int width = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        offers.measure(width, free);
        int oneLine = offers.getMeasuredHeight();
        // a left padding that leaves no room puts each offer on a line of its own
        offers.setPadding(1999, 0, 0, 0);
        offers.measure(width, free);
        int stacked = offers.getMeasuredHeight();
        // With 1999 of the 2000 pixels taken by padding, every offer wraps, so the height must
        // exceed three single-line heights.
        assertTrue(stacked > oneLine * 3);
        // a parent that offers more room gets the same height
        offers.measure(width, View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        // AT_MOST 10000 gives the same height as UNSPECIFIED: the view takes the height its lines
        // need, not the room offered.
        assertEquals(stacked, offers.getMeasuredHeight());

        // one built in code draws nothing, and measures as a plain TextView
        PreferentTextView plain = new PreferentTextView(app);
        plain.setPreferentialList(many);
        // There is no assertion: this measure only has to complete without throwing.
        plain.measure(width, free);
    }

    @Test
    public void detailByBarcodeOrSpecIdLooksTheGoodsUpFirst() {
        IntentNavigator.go2GoodsDetailByBarcode(app, "6902000200111");
        // openGoods waits until the title is filled, so this covers the barcode look-up and the
        // detail load that follows it.
        View page = openGoods(started(GoodsDetailActivity.class)).getWindow().getDecorView();
        assertEquals("无线蓝牙耳机 降噪版", text(page, R.id.frg_goods_detail_title_tv));

        IntentNavigator.go2GoodsDetailBySpecId(app, "10031");
        page = openGoods(started(GoodsDetailActivity.class)).getWindow().getDecorView();
        assertEquals("商务免烫长袖衬衫", text(page, R.id.frg_goods_detail_title_tv));
        assertEquals("¥159.0", text(page, R.id.frg_goods_detail_price_tv));
    }

    @Test
    public void goodsThatDoesNotExistGivesTheFailureAndCloses() {
        IntentNavigator.go2GoodsDetail(app, "g9999");
        IntentNavigator.go2GoodsDetailByBarcode(app, "0000000000000");
        IntentNavigator.go2GoodsDetailBySpecId(app, "99999");
        // Three look-ups the server cannot answer, one for each navigator route, plus a bare
        // intent that names no goods at all.
        List<Intent> lookups = Arrays.asList(started(GoodsDetailActivity.class), started(GoodsDetailActivity.class), started(GoodsDetailActivity.class),
                new Intent(app, GoodsDetailActivity.class));
        for (Intent lookup : lookups) {
            // Cleared on each pass, so lastToast cannot be left over from the previous look-up.
            ShadowToast.reset();
            GoodsDetailActivity detail = openGoods(lookup);
            // openGoods stops waiting once the screen is finishing, so a failed look-up ends the
            // wait instead of hanging it.
            assertTrue(lookup.toString(), detail.isFinishing());
            assertEquals("获取商品详情失败", lastToast());
        }
    }

    @Test
    public void serviceRowExplainsEachService() {
        View page = openGoods("g1003").getWindow().getDecorView();
        tap(page.findViewById(R.id.frg_goods_detail_service_layout));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.act_goods_detail_service_dialog_lv);
        // g1003 has three services; the row built for position 2 shows the service name, then its
        // explanation.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("48小时发货", "付款后48小时内发货"),
                texts(list.getAdapter().getView(2, null, list)));
        tap(dialog.findViewById(R.id.act_goods_detail_service_dialog_i_know_btn));
        assertFalse(dialog.isShowing());
    }
}
