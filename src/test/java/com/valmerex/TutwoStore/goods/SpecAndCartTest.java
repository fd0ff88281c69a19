/*
 * Drives the spec window the detail screen opens: choosing spec values and a quantity, then adding
 * to the cart or buying now. Results are checked on screen (toasts, the chosen spec row, the cart
 * badge) and on the server through GetCartInfo, summed per spec id by inCart. specWindow reads the
 * latest popup Robolectric recorded, so it must follow the tap that opened the window. The limit,
 * stock, sold-out and logged-out paths are covered too.
 */
package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.order.SettleAccountsActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.request.cart.GetCartInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Spec and quantity, adding to the cart and buying now. */
public class SpecAndCartTest extends GoodsAppTest {

    /** The spec window the last tap opened. */
    private View specWindow() {
        // The Application shadow is the one that records popup windows; the cast selects that
        // shadow.
        PopupWindow window = shadowOf((Application) app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static void tapTimes(View view, int times) {
        for (int i = 0; i < times; i++) {
            tap(view);
        }
    }

    /** The quantity of the spec in the member's cart on the server, 0 when it has no line. */
    private int inCart(String specId) {
        // Sums every cart line of the spec, so two lines of 1 give 2; no matching line gives 0.
        int quantity = 0;
        for (CartItem line : ask(new GetCartInfo()).getCartModel().getCartGoodsList()) {
            if (specId.equals(line.getCartGoodsModel().getSpecificationId())) {
                quantity += line.getCartGoodsModel().getQuantity();
            }
        }
        return quantity;
    }

    private static String badge(GoodsDetailActivity detail) {
        View cart = detail.findViewById(R.id.act_goods_detail_go_to_cart_tv);
        // The badge is the second child of the cart button's parent; when hidden, it reads as an
        // empty string.
        View badge = ((ViewGroup) cart.getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    @Test
    public void specWindowPicksTheSpecWhoseContentsAllMatch() {
        signIn();
        GoodsDetailActivity detail = openGoods("g1001");
        View page = detail.getWindow().getDecorView();
        tap(page.findViewById(R.id.frg_goods_detail_spec_choose_layout));
        View window = specWindow();
        assertEquals("纯棉圆领T恤 男女同款", text(window, R.id.layout_goods_spec_choose_title_tv));
        assertEquals("限购5件", text(window, R.id.layout_goods_spec_choose_limit_tv));

        // Black and M together pick spec 10013; one plus tap raises the quantity from 1 to 2, the
        // count expected in the cart.
        tap(window, "黑色");
        tap(window, "M");
        tap(window.findViewById(R.id.layout_number_pick_add_btn));
        tap(window.findViewById(R.id.layout_goods_spec_choose_add2cart_btn));

        waitForToast("已加入购物车");
        assertEquals(2, inCart("10013"));
        // The detail page keeps the chosen spec values and quantity after the window closes.
        assertEquals("黑色 M", text(page, R.id.frg_goods_detail_parameter));
        assertEquals("2", text(page, R.id.layout_number_pick_number));
    }

    @Test
    public void specWindowChecksTheChoiceTheLimitAndTheStock() {
        signIn();
        View page = openGoods("g1001").getWindow().getDecorView();
        tap(page.findViewById(R.id.frg_goods_detail_spec_choose_layout));
        View window = specWindow();
        View add = window.findViewById(R.id.layout_goods_spec_choose_add2cart_btn);

        tap(add);
        assertEquals("请选择商品规格", lastToast());
        tap(window, "黑色");
        // Cleared so that the second refusal must be a new toast.
        ShadowToast.reset();
        tap(add);
        // Colour alone is still refused, because every spec value must be chosen.
        assertEquals("请选择商品规格", lastToast());

        // the quantity stops at the goods' limit; the server then refuses more than the spec's stock
        tap(window, "M");
        View plus = window.findViewById(R.id.layout_number_pick_add_btn);
        // Six taps from 1 reach the limit of 5 after four; the button is then disabled and the
        // remaining taps change nothing.
        tapTimes(plus, 6);
        assertEquals("5", text(window, R.id.layout_number_pick_number));
        assertFalse(plus.isEnabled());
        tap(add);
        // The limit allows 5, but the server refuses it against the spec's stock of 3.
        waitForToast("库存不足，仅剩3件");

        // the window closed on the tap; open it again: the choice is kept. Black in L is sold out.
        tap(page.findViewById(R.id.frg_goods_detail_spec_choose_layout));
        // The earlier window reference still works because the reopened popup shows the same
        // content view.
        tap(window, "L");
        tap(add);
        waitForToast("商品已售罄");
        // Neither refused add left anything in the cart.
        assertEquals(0, inCart("10013") + inCart("10014"));

        // a sold-out goods offers no buying and no spec window
        GoodsDetailActivity soldOut = openGoods("g2003");
        assertEquals(View.GONE, soldOut.findViewById(R.id.act_goods_detail_add_to_cart_tv).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.act_goods_detail_buy_now_tv).getVisibility());
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.act_goods_detail_oos_tv).getVisibility());
        tap(soldOut.findViewById(R.id.frg_goods_detail_spec_choose_layout));
        // With nothing to choose, the spec row answers with a toast instead of a window.
        assertEquals("该商品已售罄", lastToast());
    }

    @Test
    public void addToCartRaisesTheCountAndTheBadge() {
        signIn();
        final GoodsDetailActivity detail = openGoods("g1002");
        assertEquals("", badge(detail));
        tap(detail.findViewById(R.id.act_goods_detail_add_to_cart_tv));
        View window = specWindow();
        // Opened from the cart button, the window shows the OK button that confirms the add.
        assertEquals(View.VISIBLE, window.findViewById(R.id.layout_goods_spec_choose_ok_btn).getVisibility());
        tap(window, "XL");
        tap(window.findViewById(R.id.layout_goods_spec_choose_ok_btn));
        waitFor("badge", new Condition() {
            public boolean holds() {
                return "1".equals(badge(detail));
            }
        });
        assertEquals("已加入购物车", lastToast());
        // the other screens (the main tabs' badge) hear of it
        List<Intent> told = shadowOf(detail).getBroadcastIntents();
        // The newest broadcast carries the cart-count update action.
        assertEquals("com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT", told.get(told.size() - 1).getAction());

        // the spec is remembered: the next tap adds straight away
        tap(detail.findViewById(R.id.act_goods_detail_add_to_cart_tv));
        waitFor("badge", new Condition() {
            public boolean holds() {
                return "2".equals(badge(detail));
            }
        });
        // Two adds of one each leave the server holding 2 of spec 10023.
        assertEquals(2, inCart("10023"));
    }

    @Test
    public void buyNowGoesToCheckoutWithTheReturnedCartId() {
        signIn();
        final GoodsDetailActivity detail = openGoods("g2002");
        tap(detail.findViewById(R.id.act_goods_detail_buy_now_tv));
        View window = specWindow();
        tap(window, "2米");
        tap(window.findViewById(R.id.layout_goods_spec_choose_ok_btn));
        waitFor("checkout", new Condition() {
            public boolean holds() {
                // Waits until the detail screen has started something, then checks that it is
                // checkout.
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent checkout = started(detail, SettleAccountsActivity.class);
        // The purchase reaches checkout as one cart id in the cart_id_list extra.
        ArrayList<String> ids = checkout.getStringArrayListExtra("cart_id_list");
        assertEquals(1, ids.size());
        // a direct purchase is a line of its own that the cart page does not list
        assertEquals(0, inCart("20022"));
        // checkout shows just that line
        final View settle = start(SettleAccountsActivity.class, relayed(checkout)).getWindow().getDecorView();
        // The checkout screen was started from a parcelled copy; wait until it shows the bought
        // line.
        waitFor("checkout lines", new Condition() {
            public boolean holds() {
                return texts(settle).contains("快充数据线 Type-C");
            }
        });
        List<String> shown = texts(settle);
        // The first and last index agree only when the name appears exactly once.
        assertEquals(shown.indexOf("快充数据线 Type-C"), shown.lastIndexOf("快充数据线 Type-C"));
        // The four texts from the name on are the name, spec, price and quantity.
        assertEquals(Arrays.asList("快充数据线 Type-C", "2米", "¥39.0", "X1"),
                shown.subList(shown.indexOf("快充数据线 Type-C"), shown.indexOf("快充数据线 Type-C") + 4));
    }

    @Test
    public void cartAndBuyNowAskForLoginWhenLoggedOut() {
        GoodsDetailActivity detail = openGoods("g1002");
        for (int id : new int[]{R.id.act_goods_detail_add_to_cart_tv, R.id.act_goods_detail_buy_now_tv}) {
            // Reset on each pass so that each button's toast is its own.
            ShadowToast.reset();
            tap(detail.findViewById(id));
            assertEquals("请先登录", lastToast());
            // Each button also starts the login screen.
            started(detail, LoginActivity.class);
        }
    }
}
