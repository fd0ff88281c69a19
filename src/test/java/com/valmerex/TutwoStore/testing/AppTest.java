package com.valmerex.TutwoStore.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.client.HttpClient;
import com.loopj.android.http.AsyncHttpClient;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.MemberLoginRequest;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.valmerex.TutwoStore.rongim.RongIMManager;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * Base of the app's tests: a fresh stand-in shop server per test, the app's api_host pointed at it, and
 * helpers that run the main looper until loopj's callbacks (posted from its worker threads) have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "123456";

    protected ShopServer server;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debounce is a static flag re-armed by a posted runnable: a test that ended
        // before the looper ran it would leave every later click dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        server = ShopServer.start(0);
        app.getSharedPreferences("context_info_pref", 0).edit()
                .putString("api_host", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // This test's requests still retrying against the stopped server would hold the shared
        // client's connections: cancel them.
        ((AsyncHttpClient) ReflectionHelpers.getField(HttpClient.getInstence(), "client")).cancelAllRequests(true);
        // The app's singletons keep the previous test's Application and prefs: drop them, so the
        // next test's Application builds its own as a fresh process would.
        for (Class<?> type : new Class<?>[]{UserPreferences.class, UserManager.class, UserDataCache.class,
                RongIMManager.class, HttpClient.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Idles the main looper until the condition holds, or fails after 10 s. */
    protected void waitFor(String what, Condition condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish: idles until the loader threads have been quiet for a while. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next activity the given one started, built and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        assertTrue("started " + intent.getComponent() + ", expected " + type.getName(),
                intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /**
     * Logs the demo member in through the app's own MemberLoginRequest and UserManager, as LoginActivity
     * does, for tests of jobs that start behind the login.
     */
    protected void signIn() {
        final MemberLoginRequest request = new MemberLoginRequest();
        request.setLoginId(DEMO_PHONE);
        request.setPassword(DEMO_PASSWORD);
        request.setLoginType(CommerceEnums.MemberType.general);
        final boolean[] done = new boolean[1];
        new DataLoader().loadData(request, new LoadListener() {
            @Override
            public void onLoadSuccess(ApiRequest api) {
                UserManager.getInstance(app).handleAccountLogin(request.getSafeInfo());
                done[0] = true;
            }
        });
        waitFor("login", new Condition() {
            public boolean holds() {
                return done[0];
            }
        });
        settle();
    }

    /** The stand-in server's seed data, as the tests' expectations come from it. */
    protected static JSONObject seed() {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data/shop.json")), "UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected interface Condition {
        boolean holds();
    }
}
