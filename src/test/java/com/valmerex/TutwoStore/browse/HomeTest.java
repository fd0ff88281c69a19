/*
 * Tests the home page built from the server's groups and elements, the screens those elements and
 * every ClickActionHandler action open, browsable goods links into MainActivity, and tab switching
 * with its login gate. homeElements lays out each home row so its element views exist; tests that
 * tap elements call it first. act runs a single action through ClickActionHandler and reduces the
 * started intent to a comparable name. Many tests sign in part-way through to compare gated
 * behaviour logged out and logged in.
 */
package com.valmerex.TutwoStore.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerex.TutwoStore.ClickActionHandler;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.fragment.CartFragment;
import com.valmerex.TutwoStore.fragment.CategoryFragment;
import com.valmerex.TutwoStore.fragment.IndexFragment;
import com.valmerex.TutwoStore.model.action.ActionModel;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.ui.main.GroupItemLayout;
import com.valmerex.TutwoStore.ui.main.element.BaseElement;
import com.valmerex.TutwoStore.ui.main.element.FullImageElement;
import com.valmerex.TutwoStore.ui.main.element.ImageRightGoodsElement;
import com.valmerex.TutwoStore.ui.main.element.ImageRightTypeElement;
import com.valmerex.TutwoStore.ui.main.element.ImageTopElement;
import com.valmerex.TutwoStore.ui.main.element.ImageTopGoodsElement;
import com.valmerex.TutwoStore.ui.main.element.SlideElement;
import com.valmerex.TutwoStore.ui.main.element.TextElement;
import com.ixvibex.lib.widget.AutoScrollViewPager;
import com.ixvibex.lib.widget.BaseDraweeView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home page, its elements' actions, goods links and the main tabs. */
public class HomeTest extends BrowseTest {

    /** The element views of every home group, scrolling each group into view. */
    private List<BaseElement> homeElements(MainActivity main) {
        // A RecyclerView binds only rows that are in view, so each position is scrolled to and the
        // list is measured and laid out at a fixed 1080x1920. findViewHolderForAdapterPosition
        // then finds the row, and its BaseElement views are collected. An element already
        // collected from an earlier pass is not added twice.
        RecyclerView list = home(main);
        List<BaseElement> elements = new ArrayList<BaseElement>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View group = list.findViewHolderForAdapterPosition(i).itemView;
            for (BaseElement element : find(group, BaseElement.class)) {
                if (!elements.contains(element)) {
                    elements.add(element);
                }
            }
        }
        return elements;
    }

    @Test
    public void homePageShowsEveryElementTypeFromTheServer() {
        MainActivity main = openMain();
        List<BaseElement> elements = homeElements(main);
        // Collects the element classes, and each of the seven listed types must appear at least
        // once.
        Set<Class<?>> types = new HashSet<Class<?>>();
        for (BaseElement element : elements) {
            types.add(element.getClass());
        }
        for (Class<?> type : new Class<?>[]{FullImageElement.class, ImageTopElement.class, ImageTopGoodsElement.class,
                ImageRightGoodsElement.class, ImageRightTypeElement.class, SlideElement.class, TextElement.class}) {
            assertTrue("no " + type.getSimpleName(), types.contains(type));
        }
        View root = main.findViewById(R.id.frg_index_list_view);
        withText(root, "数码");
        withText(root, "会员充值");
        // a group's background image lies behind its combos, over the whole group
        View group = withText(root, "热卖推荐 · 途沃优选");
        // Climbs from the title's view up to its GroupItemLayout. Child 0 must be the background
        // image at the group's full height, and child 1 must start at top 0, so the combos lie
        // over the image rather than below it.
        while (!(group instanceof GroupItemLayout)) {
            group = (View) group.getParent();
        }
        View image = ((ViewGroup) group).getChildAt(0);
        assertTrue(image instanceof BaseDraweeView);
        assertEquals(group.getHeight(), image.getHeight());
        assertEquals(0, ((ViewGroup) group).getChildAt(1).getTop());
        // a goods element shows the goods' name and prices from the server
        withText(root, "无线蓝牙耳机 降噪版");
        withText(root, "¥199.0");
        // The first slide pager on the page has three pages.
        AutoScrollViewPager slide = find(root, AutoScrollViewPager.class).get(0);
        assertEquals(3, slide.getAdapter().getCount());
    }

    @Test
    public void tappingElementsOpensTheirTargets() {
        MainActivity main = openMain();
        // Called only to lay out every group, so that withText can find the elements' texts below.
        homeElements(main);
        View root = main.findViewById(R.id.frg_index_list_view);
        // The category element opens SearchActivity for c2, and the goods element opens
        // GoodsDetailActivity with the goods id.
        clickElementWith(root, "数码");
        GoodsCategoryInfo category = started(SearchActivity.class).getParcelableExtra("goods_category_info");
        assertEquals("c2", category.getCategoryId());

        clickElementWith(root, "商务免烫长袖衬衫");
        assertEquals("g1003", started(GoodsDetailActivity.class).getStringExtra("goods_id"));

        // "my orders" needs a session
        clickElementWith(root, "我的订单");
        // The orders element is gated: logged out, it opens LoginActivity and shows the login
        // hint.
        started(LoginActivity.class);
        assertEquals(app.getString(R.string.user_login_hint), lastToast());
    }

    /**
     * Climbs from the text view to its enclosing BaseElement, so the click goes to the element's
     * own handler rather than to an inner child.
     */
    private static void clickElementWith(View root, String text) {
        View view = withText(root, text);
        while (!(view instanceof BaseElement)) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Every action ClickActionHandler knows, logged out and in; an unknown one asks for an update. */
    @Test
    public void clickActionsOpenTheirScreens() {
        MainActivity main = openMain();
        // Each row holds an action, its content and the simple name of the screen expected. The
        // open actions work logged out; the gated ones go to LoginActivity with the login hint
        // until signIn, and then to their own screen.
        String[][] open = {
                {"goods", "g1001", "GoodsDetailActivity"},
                {"goodscategory", "c1", "SearchActivity"},
                {"goodsfilter", "origin:云南", "SearchActivity"},
                {"url", "http://127.0.0.1/page/vip.html", "InnerWebViewActivity"},
                {"appstore", "", "AboutUsActivity"},
                {"message", "", "MessageActivity"},
        };
        String[][] gated = {
                {"order", "o1", "OrderDetailActivity"},
                {"orderlist", "", "OrderActivity"},
                {"logistics", "o1", "LogisticsActivity"},
                {"shoppingcart", "", "MainActivity"},
                {"favorites", "", "FavoriteActivity"},
                {"coupon", "", "CouponActivity"},
                {"recharge", "", "RechargeDetailActivity"},
                {"membercard", "", "MemberCardManagerActivity"},
        };
        for (String[] each : open) {
            assertEquals(each[0], each[2], act(main, each[0], each[1]));
        }
        for (String[] each : gated) {
            assertEquals(each[0], "LoginActivity", act(main, each[0], each[1]));
            assertEquals(app.getString(R.string.user_login_hint), lastToast());
        }
        // customservice starts an intent without a component, so act returns its action,
        // ACTION_DIAL, after checking the tel: number.
        assertEquals(Intent.ACTION_DIAL, act(main, "customservice", "4008001234"));

        signIn();
        for (String[] each : gated) {
            assertEquals(each[0], each[2], act(main, each[0], each[1]));
        }

        // An action with no handler starts nothing and shows the update_app_hint toast.
        ActionModel unknown = new ActionModel();
        unknown.setAction("lottery");
        ClickActionHandler.executeClickAction(main, unknown);
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.update_app_hint), lastToast());
    }

    /** The screen the action opens: its class's simple name, or the action of an intent for another app. */
    private String act(MainActivity main, String action, String content) {
        // Fails if the action started nothing. An intent without a component is for another app,
        // and only a dial to tel:content is expected. Otherwise the greedy ".*\\." strips
        // everything up to the last dot, turning
        // com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity into GoodsDetailActivity.
        ActionModel model = new ActionModel();
        model.setAction(action);
        model.setActionContent(content);
        ClickActionHandler.executeClickAction(main, model);
        Intent intent = nextStarted();
        assertNotNull(action + " opened nothing", intent);
        if (intent.getComponent() == null) {
            assertEquals("tel:" + content, intent.getDataString());
            return intent.getAction();
        }
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void goodsLinkOpensGoodsDetail() {
        // Resolving the browsable link through the package manager checks that the manifest routes
        // it to MainActivity. Starting MainActivity with the link then opens GoodsDetailActivity
        // with the query's param, g2002.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/goods?action=goods&param=g2002"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
        link.setClassName(app, handler.activityInfo.name);
        start(MainActivity.class, link);
        assertEquals("g2002", started(GoodsDetailActivity.class).getStringExtra("goods_id"));

        // an "app" link just opens the app
        start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/app?action=app")));
        // A link whose action is app starts no further screen.
        assertNull(nextStarted());
    }

    @Test
    public void tabsSwitchAndTheCartAsksForLogin() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.act_main_tab_category_tv));
        settle();
        // The category tab replaces the fragment in the main container.
        assertTrue(current(main) instanceof CategoryFragment);

        // Logged out, the cart tab opens LoginActivity with the hint, and the shown fragment stays
        // CategoryFragment.
        click(main.findViewById(R.id.act_main_tab_cart_tv));
        started(LoginActivity.class);
        assertEquals(app.getString(R.string.user_login_hint), lastToast());
        assertTrue(current(main) instanceof CategoryFragment);

        // Back from the category tab returns to IndexFragment.
        main.onBackPressed();
        settle();
        assertTrue(current(main) instanceof IndexFragment);

        // logged in, the cart tab opens and its badge counts the server's cart
        signIn();
        View cartTab = main.findViewById(R.id.act_main_tab_cart_tv);
        click(cartTab);
        settle();
        assertTrue(current(main) instanceof CartFragment);
        // The badge is the second TextView under the cart tab's parent. It becomes visible only
        // once the cart count arrives, and then it must read 4.
        final TextView badge = find((View) cartTab.getParent(), TextView.class).get(1);
        waitFor("cart badge", new Condition() {
            public boolean holds() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("4", badge.getText().toString());
    }

    /**
     * Returns the fragment now shown in the main container.
     */
    private static Object current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.act_main_container);
    }
}
