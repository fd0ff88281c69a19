/*
 * Checks how DataLoader reports the outcome of a login request: a ret of 10000 reaches
 * onLoadSuccess and fills the safe info, while other rets and a body that is not JSON reach
 * handleLoadFailure with the ret and status set on the request. It also checks that an HTTP 408 is
 * sent a second time, and that without a connected network nothing is sent and onLoadFailure gets
 * the no-network message. Some tests point api_host at a local HttpServer that counts hits and
 * records each request's Token header. The last test queues two requests behind a blocked
 * one-thread pool to show that each request keeps the token saved when it was queued.
 */
package com.valmerex.TutwoStore.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.valmerex.TutwoStore.request.member.MemberLoginRequest;
import com.valmerex.TutwoStore.testing.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules every job rests on: DataLoader and BaseApiRequest's success, failure and transport
 * paths. The forced re-login on an expired session is account.LogoutTest's.
 */
public class LoaderRulesTest extends AppTest {

    /**
     * Set only by answer(). Tests that use AppTest's server leave it null, so stopLocal checks for
     * null.
     */
    private HttpServer local;
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Synchronized because the HttpServer's handler thread adds to it while the test thread reads
     * it.
     */
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    @After
    public void stopLocal() {
        if (local != null) {
            local.stop(0);
        }
    }

    @Test
    public void onlyRet10000IsSuccessAndOtherRetsCarryTheServerStatus() {
        MemberLoginRequest login = loginRequest(DEMO_PHONE, DEMO_PASSWORD);
        assertEquals(Arrays.asList("success"), load(login).calls);
        // The expected id comes from the first member in the seed file, the same data the server
        // answers from.
        assertEquals(seed().getJSONArray("members").getJSONObject(0).getLongValue("userid"),
                login.getSafeInfo().getUserId());
        assertFalse(login.getSafeInfo().getToken().isEmpty());

        MemberLoginRequest wrong = loginRequest(DEMO_PHONE, "654321");
        // The server's ret and status text reach the listener through handleLoadFailure, and are
        // the only callback recorded.
        assertEquals(Arrays.asList("handle 40101 账号或密码错误"), load(wrong).calls);
        // A failed login leaves the safe info unset.
        assertNull(wrong.getSafeInfo());
    }

    @Test
    public void invalidJsonFailsAndA408IsSentOnceMore() throws IOException {
        answer(200, "<html>not json</html>");
        assertEquals(Arrays.asList("handle -2 " + app.getString(R.string.server_error_code_json_error)),
                load(loginRequest(DEMO_PHONE, DEMO_PASSWORD)).calls);
        // Exactly one hit, so a body that fails to parse is not sent again.
        assertEquals(1, hits.get());

        // The first server is stopped and the count reset, so the next answer() binds a fresh port
        // and the second count starts at zero.
        local.stop(0);
        hits.set(0);
        answer(408, "timeout");
        assertEquals(Arrays.asList("handle 408 " + app.getString(R.string.http_status_code_unknown, 408)),
                load(loginRequest(DEMO_PHONE, DEMO_PASSWORD)).calls);
        // Waits until loopj's pool has been idle for a while, so the repeated 408 request has
        // finished before hits are read.
        settle();
        assertEquals(2, hits.get());
    }

    @Test
    public void withoutANetworkNothingIsSentAndOnLoadFailureHasTheMessage() throws IOException {
        answer(200, "{\"ret\":10000,\"status\":\"ok\"}");
        String expected = "failure -3 " + app.getString(R.string.http_status_code_no_network);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Recorder none = new Recorder();
        new DataLoader().loadData(loginRequest(DEMO_PHONE, DEMO_PASSWORD), none);
        // Asserted with no waiting, so the no-network failure is delivered during loadData itself.
        assertEquals(Arrays.asList(expected), none.calls);

        // Network info is present but DISCONNECTED, which must be treated the same as no network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Recorder disconnected = new Recorder();
        new DataLoader().loadData(loginRequest(DEMO_PHONE, DEMO_PASSWORD), disconnected);
        assertEquals(Arrays.asList(expected), disconnected.calls);
        settle();
        // The local server always answers success, so any hit would show a request went out. Zero
        // hits shows neither did.
        assertEquals(0, hits.get());
    }

    @Test
    public void requestsSentBackToBackReachTheServerWithTheirOwnHeaders() throws Exception {
        answer(200, "{\"ret\":10000,\"status\":\"ok\"}");
        // One worker, kept busy until both are sent: neither request goes out before the other is sent.
        final CountDownLatch sent = new CountDownLatch(1);
        ExecutorService held = Executors.newFixedThreadPool(1);
        // This task takes the pool's only thread and blocks it on the latch, so both login
        // requests wait in the queue.
        held.submit(new Callable<Void>() {
            public Void call() throws InterruptedException {
                sent.await();
                return null;
            }
        });
        // The original pool is put back in finally, so settle() and later requests use a live pool
        // even if an assertion fails.
        ExecutorService pool = sharedClient().getThreadPool();
        sharedClient().setThreadPool(held);
        try {
            // Each token is saved just before its request is queued. Both requests run after
            // token-b is saved, so token-a can only reach the server if it was taken at queue
            // time.
            for (String token : new String[]{"token-a", "token-b"}) {
                UserPreferences.getInstance().saveUserToken(token);
                new DataLoader().loadData(loginRequest(DEMO_PHONE, DEMO_PASSWORD), new Recorder());
            }
            sent.countDown();
            // shutdown still runs the queued requests. awaitTermination waits up to 30 s for both
            // to finish.
            held.shutdown();
            assertTrue(held.awaitTermination(30, TimeUnit.SECONDS));
        } finally {
            sharedClient().setThreadPool(pool);
        }
        // One worker thread runs the requests in queue order, so the headers arrive as a then b.
        assertEquals(Arrays.asList("token-a", "token-b"), tokens);
        settle();
    }

    /** Loads the request through a fresh DataLoader and waits for its first callback. */
    private Recorder load(ApiRequest request) {
        final Recorder recorder = new Recorder();
        new DataLoader().loadData(request, recorder);
        // loopj posts its callbacks to the main looper, so waitFor idles it until the recorder
        // holds a call.
        waitFor(request.getURL(), new Condition() {
            public boolean holds() {
                return !recorder.calls.isEmpty();
            }
        });
        // Lets any later callbacks or retries land, so callers can assert on the whole list of
        // calls.
        settle();
        return recorder;
    }

    /** A server on 127.0.0.1 that answers every path with this status and body, api_host pointed at it. */
    private void answer(final int status, final String body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for api_host.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                // getFirst gives null when the request has no Token header.
                tokens.add(exchange.getRequestHeaders().getFirst("Token"));
                byte[] bytes = body.getBytes("UTF-8");
                // The length is the UTF-8 byte count, which can differ from the string's length.
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        local.start();
        // Replaces the api_host that startServer set. commit writes it at once, so the next
        // request uses it.
        app.getSharedPreferences("context_info_pref", 0).edit()
                .putString("api_host", "http://127.0.0.1:" + local.getAddress().getPort() + "/").commit();
    }

    /** Notes each callback the loader made, with the request's ret and status on failures. */
    private static class Recorder extends LoadListener {
        /**
         * Only appended on the main looper, where loopj delivers callbacks, so no locking is
         * needed.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onLoadSuccess(ApiRequest request) {
            calls.add("success");
        }

        @Override
        public void handleLoadFailure(Throwable error, ApiRequest request) {
            calls.add("handle " + request.getResponseRet() + " " + request.getResponseStatus());
        }

        @Override
        public void onLoadFailure(Throwable error, ApiRequest request) {
            calls.add("failure " + request.getResponseRet() + " " + request.getResponseStatus());
        }
    }
}
