package com.valmerex.TutwoStore.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.dialog.AreaPickerDialog;
import com.valmerex.TutwoStore.request.member.MemberLoginRequest;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.valmerex.TutwoStore.rongim.RongIMManager;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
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

    /** The loopj client inside the app's HttpClient. */
    protected static AsyncHttpClient sharedClient() {
        return ReflectionHelpers.getField(HttpClient.getInstence(), "client");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // This test's requests still retrying against the stopped server would hold the shared
        // client's connections: cancel them.
        sharedClient().cancelAllRequests(true);
        // The screens' countdown threads would post into the next test's looper for a minute:
        // interrupt them, which ends them.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.valmerex.")) {
                thread.interrupt();
            }
        }
        // The app's singletons keep the previous test's Application and prefs: drop them, so the
        // next test's Application builds its own as a fresh process would.
        for (Class<?> type : new Class<?>[]{UserPreferences.class, UserManager.class, UserDataCache.class,
                RongIMManager.class, HttpClient.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Idles the main looper until the condition holds, or fails after 30 s. */
    protected void waitFor(String what, Condition condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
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

    /**
     * Lets pending requests finish: idles until the shared client's threads, and the answers they
     * post, have been quiet for a while (a slow machine may take longer than any fixed pause).
     */
    protected void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) sharedClient().getThreadPool();
        long deadline = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 15; quiet = pool.getActiveCount() == 0 ? quiet + 1 : 0) {
            idle();
            assertTrue("timed out waiting for requests", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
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
        MemberLoginRequest request = loginRequest(DEMO_PHONE, DEMO_PASSWORD);
        assertTrue("login refused: " + request.getResponseStatus(), accepted(request));
        UserManager.getInstance(app).handleAccountLogin(request.getSafeInfo());
        settle();
    }

    /** The login request LoginActivity sends for a phone and password. */
    protected static MemberLoginRequest loginRequest(String phone, String password) {
        MemberLoginRequest request = new MemberLoginRequest();
        request.setLoginId(phone);
        request.setPassword(password);
        request.setLoginType(CommerceEnums.MemberType.general);
        return request;
    }

    /** Sends a request as the app does and waits for its answer; whether the server accepted it. */
    protected boolean accepted(ApiRequest request) {
        final Boolean[] result = new Boolean[1];
        new DataLoader().loadData(request, new LoadListener() {
            @Override
            public void onLoadSuccess(ApiRequest api) {
                result[0] = true;
            }

            @Override
            public void onLoadFailure(Throwable error, ApiRequest api) {
                result[0] = false;
            }
        });
        waitFor(request.getURL(), new Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /** Sends a request as the app does and waits for its answer (for what the server holds). */
    protected <T extends ApiRequest> T ask(T request) {
        accepted(request);
        return request;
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

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs what is due on the main looper (what a click or a callback posted). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper idled as between two real taps (ButterKnife drops a tap until then). */
    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /** Clicks a view of the screen and builds the screen it started. */
    protected <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        click(from.findViewById(viewId));
        return next(from, type);
    }

    /** Clicks the title bar's right action at that index. */
    protected static void clickRightAction(Activity screen, int index) {
        clickRightAction(screen.getWindow().getDecorView(), index);
    }

    /** The same, for the bar under root (a fragment's own bar). */
    protected static void clickRightAction(View root, int index) {
        click(((ViewGroup) root.findViewById(R.id.layout_actionbar_right_ll)).getChildAt(index));
    }

    /** Every visible view of the type under root, in drawing order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (root.getVisibility() == View.VISIBLE) {
            if (type.isInstance(root)) {
                found.add((T) root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(find(((ViewGroup) root).getChildAt(i), type));
                }
            }
        }
        return found;
    }

    /** The visible text view under root showing exactly this text. */
    protected static TextView withText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Waits until the screen's view shows that text. */
    protected void waitForText(final Activity screen, final int id, final String value) {
        waitFor(value, new Condition() {
            public boolean holds() {
                View view = screen.findViewById(id);
                return view != null && value.equals(((TextView) view).getText().toString());
            }
        });
    }

    /** Waits for the toast with that text. */
    protected void waitForToast(final String text) {
        waitFor("toast " + text, new Condition() {
            public boolean holds() {
                return text.equals(lastToast());
            }
        });
    }

    /** Picks the item at that position of the list dialog shown last, once it shows. */
    protected void chooseInDialog(int position) {
        waitFor("list dialog", new Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.list_dialog_lv) != null;
            }
        });
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_lv);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        idle();
    }

    /** Taps the address editor's area row; the area picker it shows. */
    protected Dialog areaPicker(Activity editor) {
        click(editor.findViewById(R.id.modify_delivery_address));
        waitFor("area picker", new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AreaPickerDialog;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The launcher's intent for this app. */
    protected Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    }

    /** The home page's list, once the server's groups are in it. */
    protected RecyclerView home(MainActivity main) {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.frg_index_list_view);
        waitFor("home page", new Condition() {
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /** The next screen started from any context (an activity, a receiver, the application), or null. */
    protected Intent nextStarted() {
        return shadowOf((Application) app).getNextStartedActivity();
    }

    /** The next screen started, checked by its class. */
    protected Intent started(Class<? extends Activity> type) {
        return checked(nextStarted(), type);
    }

    /** The next screen the given one started, checked by its class (not built, unlike next()). */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        return checked(shadowOf(from).getNextStartedActivity(), type);
    }

    private static Intent checked(Intent intent, Class<? extends Activity> type) {
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the list shows that many rows of its data, laid out. */
    protected void waitForRows(final ListView list, final int rows) {
        waitFor(rows + " rows", new Condition() {
            public boolean holds() {
                return list.getAdapter() != null && count(list) == rows;
            }
        });
        layout(list);
    }

    /** Rows of the list's own data (header and footer views left out). */
    protected static int count(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Measures and lays out the view's window at a phone's size, so list rows exist as children. */
    protected static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row view of the list's data at that position, laid out. */
    protected static View row(ListView list, int position) {
        layout(list);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** A swipe menu item of a SwipeMenuListView row (child 1 of the row holds the items). */
    protected static View swipeMenuItem(ListView list, int position, int index) {
        return ((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1)).getChildAt(index);
    }

    protected interface Condition {
        boolean holds();
    }
}
