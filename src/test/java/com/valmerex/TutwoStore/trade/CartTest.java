/*
 * Drives MainActivity's cart tab and checks each change against the server by reading the cart
 * back with GetCartInfo through ask(). The tests cover line display and totals, the empty cart's
 * links, quantity and spec edits in edit mode, deletes by swipe menu and edit-mode button, a
 * favourite toggled from the swipe menu, and how ticked lines shape the total and the settle
 * intent. openCart sets main and list, which changeSpec and clickAndWait then use, so it must run
 * first. Totals are awaited rather than read at once because they update only after the server
 * answers.
 */
package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.order.SettleAccountsActivity;
import com.valmerex.TutwoStore.activity.user.FavoriteActivity;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.request.cart.GetCartInfo;
import com.valmerex.TutwoStore.request.cart.RemoveCartGoods;
import com.valmerex.TutwoStore.request.favorite.GoodsFavoriteListRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart tab (seed cart: T-shirt 白色 L ×1 ¥59, cable ×2 ¥29, cookies pulled off). */
public class CartTest extends TradeTest {

    private MainActivity main;
    private ListView list;

    /**
     * Opens the cart tab and waits for the given number of rows.
     */
    private void openCart(int rows) {
        main = main(R.id.act_main_tab_cart_tv);
        list = cartList(main, rows);
    }

    /**
     * The server's cart lines in its own order. Indexes here match the rows on screen in these
     * tests.
     */
    private List<CartItem> held() {
        return ask(new GetCartInfo()).getCartModel().getCartGoodsList();
    }

    /** Picks a spec value in the line's spec window, and waits for the line to show the new spec. */
    private void changeSpec(final int line, String value, final String shown) {
        click(row(list, line).findViewById(R.id.frg_cart_goods_item_edit_spec_imv));
        waitFor("spec window", new Condition() {
            public boolean holds() {
                // The popup comes from the application's shadow. Requiring the OK button tells the
                // spec window apart from any other popup.
                PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return window != null && window.isShowing()
                        && window.getContentView().findViewById(R.id.layout_goods_spec_choose_ok_btn) != null;
            }
        });
        // Read again after the wait, since the window seen inside the condition is not kept.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickText(window, value);
        click(window.findViewById(R.id.layout_goods_spec_choose_ok_btn));
        // The spec changes only after the server answers, so the line's spec text is polled
        // through a fresh row().
        waitFor("spec " + shown, new Condition() {
            public boolean holds() {
                return shown.equals(text(row(list, line), R.id.frg_cart_goods_item_spec_tv));
            }
        });
    }

    private void clickAndWait(View view, String total) {
        click(view);
        waitForText(main, R.id.frg_cart_content_total_price_tv, total);
        // Lays the list out again so its children match the data after the total changed.
        layout(list);
    }

    @Test
    public void cartShowsLinesTotalsAndPulledOffGoods() {
        openCart(3);
        View first = row(list, 0);
        assertEquals("纯棉圆领T恤 男女同款", text(first, R.id.frg_cart_goods_item_title_tv));
        assertEquals("白色 L", text(first, R.id.frg_cart_goods_item_spec_tv));
        assertEquals("x2", text(row(list, 1), R.id.frg_cart_goods_item_number_tv));
        assertEquals(View.GONE, first.findViewById(R.id.frg_cart_goods_item_pull_off).getVisibility());
        View pulledOff = row(list, 2);
        assertEquals(View.VISIBLE, pulledOff.findViewById(R.id.frg_cart_goods_item_pull_off).getVisibility());
        // The pulled-off line shows its marker and cannot be ticked.
        assertFalse(pulledOff.findViewById(R.id.frg_cart_goods_item_chk).isEnabled());
        // all units counted, only the buyable ticked ones priced: 59 + 2 x 29
        assertEquals("共4件，合计：¥117", text(main, R.id.frg_cart_content_total_price_tv));
        // UserManager's cart count counts units (1 + 2 + 1), not lines.
        assertEquals(4, UserManager.getInstance(app).getCartCount());
    }

    @Test
    public void emptyCartLinksToFavouritesAndHome() {
        // Signs in first so the removals below act on the demo member's cart.
        signIn();
        for (CartItem line : held()) {
            RemoveCartGoods remove = new RemoveCartGoods();
            remove.setCartId(line.getCartId());
            ask(remove);
        }
        main = main(R.id.act_main_tab_cart_tv);
        // With every line removed, the empty view shows a link to favourites.
        assertEquals(View.VISIBLE, visibility(main, R.id.frg_cart_empty_info_2));
        assertEquals("看看我的收藏", text(main, R.id.frg_cart_empty_info_2));
        assertEquals(0, UserManager.getInstance(app).getCartCount());
        open(main, R.id.frg_cart_empty_info_2, FavoriteActivity.class);
        // The second empty-cart link starts MainActivity again, to go to the home page.
        click(main.findViewById(R.id.frg_cart_empty_info_3));
        started(main, MainActivity.class);
    }

    @Test
    public void changeQuantityAndSpecInEditMode() {
        openCart(3);
        // Right action 0 on the cart fragment's own bar enters edit mode. The list is laid out
        // again so rows show their edit controls.
        clickRightAction(main.findViewById(R.id.frg_cart_actionbar), 0);
        layout(list);
        View first = row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.frg_cart_goods_item_number).getVisibility());
        // One more T-shirt: 5 units, and the priced lines total 2 x 59 + 2 x 29 = 176.
        clickAndWait(first.findViewById(R.id.layout_number_pick_add_btn), "共5件，合计：¥176");
        assertEquals(2, held().get(0).getCartGoodsModel().getQuantity());

        changeSpec(0, "M", "白色 M");
        // The spec id stored on the server follows the spec picked on screen.
        assertEquals("10011", held().get(0).getCartGoodsModel().getSpecificationId());

        // another goods' line: the window offers that goods' specs alone
        changeSpec(1, "2米", "2米");
        assertEquals("20022", held().get(1).getCartGoodsModel().getSpecificationId());

        // the line went away on another device: the server's status is shown
        RemoveCartGoods remove = new RemoveCartGoods();
        remove.setCartId(held().get(1).getCartId());
        ask(remove);
        // Adding to a line the server no longer holds shows the server's status as a toast.
        click(row(list, 1).findViewById(R.id.layout_number_pick_add_btn));
        waitForToast("购物车中没有该商品");
    }

    @Test
    public void deleteLinesBySwipeAndInEditMode() {
        openCart(3);
        // Swipe item 0 on row 1 deletes the cable's two units. That leaves 2 units, priced at 59
        // because the pulled-off line has no price.
        clickAndWait(swipeMenuItem(list, 1, 0), "共2件，合计：¥59");
        assertEquals(2, count(list));
        clickRightAction(main.findViewById(R.id.frg_cart_actionbar), 0);
        layout(list);
        // The edit-mode delete on what is now row 1 removes the pulled-off line, leaving the
        // T-shirt alone.
        clickAndWait(row(list, 1).findViewById(R.id.frg_cart_goods_item_delete_btn), "共1件，合计：¥59");
        assertEquals(1, count(list));
        List<CartItem> held = held();
        assertEquals(1, held.size());
        // Only the T-shirt line remains on the server.
        assertEquals("10012", held.get(0).getCartGoodsModel().getSpecificationId());
    }

    @Test
    public void moveALineToFavouritesAndBack() {
        openCart(3);
        // Swipe item 1 on row 0 toggles the T-shirt's favourite. The same tap again removes it.
        click(swipeMenuItem(list, 0, 1));
        waitForToast("收藏成功");
        assertTrue(favourites().contains("g1001"));
        click(swipeMenuItem(list, 0, 1));
        waitForToast("已取消收藏");
        assertFalse(favourites().contains("g1001"));
    }

    /**
     * Goods ids on the server's favourite list for the signed-in member.
     */
    private List<String> favourites() {
        List<String> ids = new ArrayList<String>();
        for (GoodsModel goods : ask(new GoodsFavoriteListRequest()).getItemList()) {
            ids.add(goods.getGoodsId());
        }
        return ids;
    }

    @Test
    public void tickedLinesAloneArePricedAndSettled() {
        openCart(3);
        // Unticking the cable keeps all 4 units counted but prices only the T-shirt's 59.
        clickAndWait(row(list, 1).findViewById(R.id.frg_cart_goods_item_chk), "共4件，合计：¥59");
        assertFalse(((Checkable) main.findViewById(R.id.frg_cart_content_select_all_ctv)).isChecked());
        // Ticks are stored on the server as "yes"/"no" per line, here "no" for the cable.
        assertEquals("no", held().get(1).getSelected());

        click(main.findViewById(R.id.frg_cart_content_settle_accounts_btn));
        Intent settle = started(main, SettleAccountsActivity.class);
        List<CartItem> lines = held();
        // The settle screen gets the cart ids of the ticked first and third lines, in server
        // order, without the unticked cable.
        assertEquals(Arrays.asList(lines.get(0).getCartId(), lines.get(2).getCartId()),
                settle.getStringArrayListExtra("cart_id_list"));

        // select all ticks every line; a second tap unticks them all, and nothing is left to settle
        View selectAll = main.findViewById(R.id.frg_cart_content_select_all_ctv);
        clickAndWait(selectAll, "共4件，合计：¥117");
        // A second select-all tap unticks every line, leaving nothing priced.
        clickAndWait(selectAll, "共4件，合计：¥0");
        assertEquals("no", held().get(0).getSelected());
        click(main.findViewById(R.id.frg_cart_content_settle_accounts_btn));
        assertEquals("请选择要结算的商品", lastToast());
        // With nothing ticked, settling shows a toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
