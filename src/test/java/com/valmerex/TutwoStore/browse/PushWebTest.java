/*
 * Tests push notifications and the in-app web page. push sends the push library's broadcast to the
 * app's own package and idles, so the receiver's work, and any screen it starts, is done before
 * the assertions. Notification clicks carry a JSON payload whose action and actioncontent pick the
 * screen, with the same login gate and unknown-action hint as home actions. The web test opens a
 * promo page from the home slide and checks the session headers sent with the load, then drives
 * app screens through the page's JavaScript interface.
 */
package com.valmerex.TutwoStore.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valmerex.TutwoStore.JsBridge;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.coupon.CouponActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.main.InnerWebViewActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.widget.AutoScrollViewPager;

import org.junit.Test;

import java.util.Map;

/** Push notifications; the in-app web page and its bridge to the app. */
public class PushWebTest extends BrowseTest {

    /**
     * Every broadcast carries the same device token, which the registration test expects to be
     * stored.
     */
    private void push(String action, long actionType, String customContent) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, "device-token-1");
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * A tap on a notification, sent with action type 0.
     */
    private void clicked(String customContent) {
        push(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, 0L, customContent);
    }

    @Test
    public void tappedNotificationOpensWhatItNames() {
        openMain();
        clicked("{\"action\":\"goods\",\"actioncontent\":\"g2003\"}");
        assertEquals("g2003", started(GoodsDetailActivity.class).getStringExtra("goods_id"));
    }

    /** Registration keeps the token; cleared or empty notifications open nothing; gated and unknown actions. */
    @Test
    public void otherNotifications() {
        openMain();
        // The registration result stores the broadcast's token as the push channel id.
        push(XGPushBaseReceiver.ACTION_REGISTER_RESULT, 0L, null);
        assertEquals("device-token-1", UserPreferences.getInstance().getPushChannelID());

        // None of these open a screen: action type 2 with a goods payload, empty content, and a
        // payload without an action.
        push(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, 2L, "{\"action\":\"goods\",\"actioncontent\":\"g2003\"}");
        clicked("");
        clicked("{\"actioncontent\":\"g2003\"}");
        assertNull(nextStarted());

        // coupon is gated, so logged out it goes to LoginActivity. The unknown lottery action
        // starts nothing and shows the update hint.
        clicked("{\"action\":\"coupon\"}");
        started(LoginActivity.class);
        assertEquals(app.getString(R.string.user_login_hint), lastToast());
        clicked("{\"action\":\"lottery\",\"actioncontent\":\"1\"}");
        assertEquals(app.getString(R.string.update_app_hint), lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void webPageLoadsWithTheSessionAndDrivesTheApp() throws Exception {
        signIn();
        // The first page of the home slide opens InnerWebViewActivity on promo.html at the test
        // server's root.
        AutoScrollViewPager slide = find(home(openMain()), AutoScrollViewPager.class).get(0);
        click(slide.getChildAt(0));
        Intent open = started(InnerWebViewActivity.class);
        String url = open.getStringExtra("url");
        assertEquals(server.getBaseUrl().replace("/memberweb/mall/app/api/", "/page/promo.html"), url);

        InnerWebViewActivity page = start(InnerWebViewActivity.class, open);
        WebView web = (WebView) page.findViewById(R.id.act_inner_webview_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The load carries the session as headers: the stored token, the member's user and
        // passport ids, the device GUID, and client Android.
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(UserPreferences.getInstance().getUserSafeInfo().getToken(), headers.get("Token"));
        assertEquals("10001", headers.get("User-Id"));
        assertEquals("20001", headers.get("Passport-Id"));
        assertEquals(UserPreferences.getInstance().getDeviceGUID(), headers.get("Device-Id"));
        assertEquals("Android", headers.get("client"));

        // the page's script calls window.AppDelegate.doAction(action, content)
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("AppDelegate");
        // The page's AppDelegate interface takes an action and content and opens the same screens
        // as the app's actions. Because the test is signed in, coupon opens CouponActivity
        // directly.
        bridge.doAction("goods", "g1002");
        assertEquals("g1002", started(GoodsDetailActivity.class).getStringExtra("goods_id"));
        bridge.doAction("goodscategory", "c31");
        assertEquals("c31", ((GoodsCategoryInfo) started(SearchActivity.class)
                .getParcelableExtra("goods_category_info")).getCategoryId());
        bridge.doAction("coupon", "");
        started(CouponActivity.class);
    }
}
