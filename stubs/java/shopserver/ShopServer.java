/*
 * Stand-in for the shop's API server: a small working server for runs and tests on this machine,
 * serving every path the app calls with real logic over an in-memory store (see Store).
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Listens on 127.0.0.1. Paths:
 * <ul>
 * <li>POST /memberweb/mall/app/api/&lt;path&gt;: a JSON body in, {"ret":10000,"status":"ok",...} out
 * (other ret values with a readable status on failure);</li>
 * <li>POST .../setMemberPhoto and .../uploadAfterSaleServicePhoto: multipart/form-data with the
 * file in the part named "file", same session headers;</li>
 * <li>GET /img/&lt;name&gt;.png (placeholder pictures), /upload/&lt;name&gt; (uploaded files),
 * /page/goods/&lt;goodsid&gt;.html and /page/&lt;name&gt;.html (text-image pages),
 * /download/&lt;apk&gt; (the update package).</li>
 * </ul>
 * Session rule: every login opens a session for the request's Device-Id; the account's sessions on
 * other devices then answer 49000, a session older than 30 days 48002, an unknown or missing token
 * 48001.
 */
public class ShopServer {
    static final String API_PATH = "/memberweb/mall/app/api/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Accounts accounts;
    private final Catalog catalog;
    private final Rates rates;
    private final Trade trade;
    private final Member member;

    private ShopServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.accounts = new Accounts(store);
        this.rates = new Rates(store);
        this.catalog = new Catalog(store, rates);
        this.trade = new Trade(store, catalog, rates);
        this.member = new Member(store, catalog, trade);
    }

    /**
     * Loads a fresh store from the data file and starts listening on 127.0.0.1 (port 0 = any free
     * port); returns once the socket is bound.
     */
    public static ShopServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Store store = Store.load(dataFile(), "http://127.0.0.1:" + http.getAddress().getPort());
        ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "shopserver");
                thread.setDaemon(true);
                return thread;
            }
        });
        final ShopServer server = new ShopServer(http, executor, store);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    server.serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=utf-8", "server error".getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /**
     * stubs/data/shop.json: the system property shopserver.data if set, else looked up from the
     * working directory and then upwards from where these classes were loaded.
     */
    private static File dataFile() throws IOException {
        String property = System.getProperty("shopserver.data");
        if (property != null) {
            return new File(property);
        }
        File candidate = new File("stubs/data/shop.json");
        if (candidate.isFile()) {
            return candidate;
        }
        try {
            File dir = new File(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                candidate = new File(dir, "stubs/data/shop.json");
                if (candidate.isFile()) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | RuntimeException e) {
            // fall through to the error below
        }
        throw new IOException("stubs/data/shop.json not found (set -Dshopserver.data=<file>)");
    }

    /** Stops listening and drops the store. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:&lt;port&gt;/memberweb/mall/app/api/ — the value for the api_host setting. */
    public String getBaseUrl() {
        return store.root + API_PATH;
    }

    // ---- test hooks

    /** The last verification code "sent" to that phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return accounts.lastCode(phone);
        }
    }

    /** Ends the token's lifetime now: its next member call answers 48002. */
    public void expireToken(String token) {
        synchronized (store) {
            Store.Session session = store.sessions.get(token);
            if (session == null) {
                throw new IllegalArgumentException("unknown token " + token);
            }
            session.expires = store.now() - 1;
        }
    }

    /**
     * Logs the token's account in on another device, as a second phone would: the token's next
     * member call answers 49000. Returns the other device's token.
     */
    public String loginElsewhere(String token) {
        synchronized (store) {
            Store.Session session = store.sessions.get(token);
            if (session == null) {
                throw new IllegalArgumentException("unknown token " + token);
            }
            return store.login(store.members.get(session.userId), session.device + "-elsewhere").getString("token");
        }
    }

    /**
     * The pay channel's report that a payment went through: an order id (after buyOrder) or a
     * rechargesn (after recharge). The order becomes paid, or the balance grows.
     */
    public void notifyPaid(String orderIdOrRechargeSn) {
        synchronized (store) {
            trade.notifyPaid(orderIdOrRechargeSn);
        }
    }

    /** Sets the lowest chat-module version the server accepts (checkCustomerserviceUpdate). */
    public void setCustomerServiceVersion(int version) {
        synchronized (store) {
            store.data.getJSONObject("app").put("customerserviceversion", version);
        }
    }

    /**
     * The rechargesn of the last recharge asked for (as its pay channel would report it to
     * notifyPaid), or null.
     */
    public String lastRechargeSn() {
        synchronized (store) {
            String sn = null;
            for (JSONObject payment : store.payments.values()) {
                if ("recharge".equals(payment.getString("kind"))) {
                    sn = payment.getString("sn");
                }
            }
            return sn;
        }
    }

    /** Moves the server's clock forward (codes expire after 5 minutes, unpaid orders after a day). */
    public void advanceClock(long millis) {
        synchronized (store) {
            store.advanceClock(millis);
        }
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.startsWith(API_PATH)) {
            if (!"POST".equals(method)) {
                send(exchange, 405, "text/plain; charset=utf-8", "POST only".getBytes("UTF-8"));
                return;
            }
            String name = path.substring(API_PATH.length());
            byte[] body = readBody(exchange);
            JSONObject reply;
            synchronized (store) {
                if ("setMemberPhoto".equals(name) || "uploadAfterSaleServicePhoto".equals(name)) {
                    reply = upload(name, exchange, body);
                } else {
                    reply = api(name, exchange.getRequestHeaders(), body);
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + name).getBytes("UTF-8"));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes("UTF-8"));
            }
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", Png.placeholder(path.substring(5, path.length() - 4)));
        } else if (path.startsWith("/upload/")) {
            Store.Upload upload;
            synchronized (store) {
                upload = store.uploads.get(path.substring(8));
            }
            if (upload == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            } else {
                send(exchange, 200, upload.contentType, upload.bytes);
            }
        } else if (path.startsWith("/page/") && path.endsWith(".html")) {
            String html;
            synchronized (store) {
                html = page(path.substring(6, path.length() - 5));
            }
            if (html == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
            }
        } else if (path.equals("/download/" + Catalog.apkName(store.data.getJSONObject("app")))) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    apk(store.data.getJSONObject("app").getString("displayversion")));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Call call(Headers headers, JSONObject body) {
        return new Call(body, headers.getFirst("Token"), headers.getFirst("Device-Id"));
    }

    private static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("ret", 10000);
        reply.put("status", "ok");
        return reply;
    }

    private static JSONObject error(int ret, String status) {
        JSONObject reply = new JSONObject(true);
        reply.put("ret", ret);
        reply.put("status", status);
        return reply;
    }

    /** Runs one API path; null when there is no such path. */
    private JSONObject api(String name, Headers headers, byte[] bytes) {
        JSONObject body;
        try {
            String text = new String(bytes, "UTF-8").trim();
            body = text.length() == 0 ? new JSONObject() : JSON.parseObject(text);
        } catch (JSONException | ClassCastException | IOException e) {
            return error(ApiError.BAD_PARAM, "请求格式错误");
        }
        Call call = call(headers, body);
        JSONObject reply = ok();
        try {
            if (!dispatch(name, call, reply)) {
                return null;
            }
        } catch (ApiError e) {
            return error(e.ret, e.getMessage());
        }
        return reply;
    }

    private boolean dispatch(String name, Call call, JSONObject reply) {
        switch (name) {
            case "getHomePageData": catalog.getHomePageData(call, reply); break;
            case "getGoodsCategoryList": catalog.getGoodsCategoryList(call, reply); break;
            case "getGoodsList": catalog.getGoodsList(call, reply); break;
            case "getGoodsDetailInformation": catalog.getGoodsDetailInformation(call, reply); break;
            case "getGoodsIdFromBarCode": catalog.getGoodsIdFromBarCode(call, reply); break;
            case "getGoodsidFromSpecificationsid": catalog.getGoodsidFromSpecificationsid(call, reply); break;
            case "getGoodsParameterList": catalog.getGoodsParameterList(call, reply); break;
            case "getAddressAreaList": catalog.getAddressAreaList(call, reply); break;
            case "getAfterSaleServiceReasonList": catalog.getAfterSaleServiceReasonList(call, reply); break;
            case "checkAppUpdate": catalog.checkAppUpdate(call, reply); break;
            case "checkCustomerserviceUpdate": catalog.checkCustomerserviceUpdate(call, reply); break;

            case "getGoodsRateAndCommentSummary": rates.getGoodsRateAndCommentSummary(call, reply); break;
            case "getGoodsRateAndCommentList": rates.getGoodsRateAndCommentList(call, reply); break;
            case "getGoodsCommentReplyList": rates.getGoodsCommentReplyList(call, reply); break;
            case "replyGoodsComment": rates.replyGoodsComment(call, reply); break;
            case "getGoodsRateContentList": rates.getGoodsRateContentList(call, reply); break;
            case "addGoodsRateAndComment": rates.addGoodsRateAndComment(call, reply); break;
            case "getGoodsRateAndComment": rates.getGoodsRateAndComment(call, reply); break;
            case "appendGoodsComment": rates.appendGoodsComment(call, reply); break;

            case "getShoppingCartInformation": trade.getShoppingCartInformation(call, reply); break;
            case "addGoodsToShoppingCart": trade.addGoodsToShoppingCart(call, reply); break;
            case "editGoodsInShoppingCart": trade.editGoodsInShoppingCart(call, reply); break;
            case "removeGoodsFromShoppingCart": trade.removeGoodsFromShoppingCart(call, reply); break;
            case "prepareOrder": trade.prepareOrder(call, reply); break;
            case "confirmOrder": trade.confirmOrder(call, reply); break;
            case "buyOrder": trade.buyOrder(call, reply); break;
            case "getOrderList": trade.getOrderList(call, reply); break;
            case "getOrderInformation": trade.getOrderInformation(call, reply); break;
            case "cancelOrder": trade.cancelOrder(call, reply); break;
            case "deleteOrder": trade.deleteOrder(call, reply); break;
            case "getLogisticsInformation": trade.getLogisticsInformation(call, reply); break;
            case "uploadAfterSaleServiceInformation": trade.uploadAfterSaleServiceInformation(call, reply); break;
            case "getAfterSaleServiceStatus": trade.getAfterSaleServiceStatus(call, reply); break;
            case "recharge": trade.recharge(call, reply); break;

            case "getDeliveryAddressList": member.getDeliveryAddressList(call, reply); break;
            case "addDeliveryAddressToList": member.addDeliveryAddressToList(call, reply); break;
            case "editDeliveryAddress": member.editDeliveryAddress(call, reply); break;
            case "removeDeliveryAddressFromList": member.removeDeliveryAddressFromList(call, reply); break;
            case "addGoodsToFavorite": member.addGoodsToFavorite(call, reply); break;
            case "removeGoodsFromFavorite": member.removeGoodsFromFavorite(call, reply); break;
            case "getGoodsFavoriteList": member.getGoodsFavoriteList(call, reply); break;
            case "addGoodsToFootmarkList": member.addGoodsToFootmarkList(call, reply); break;
            case "getGoodsFootmarkList": member.getGoodsFootmarkList(call, reply); break;
            case "removeGoodsFromFootmarkList": member.removeGoodsFromFootmarkList(call, reply); break;
            case "getCouponList": member.getCouponList(call, reply); break;
            case "addCouponToList": member.addCouponToList(call, reply); break;
            case "getMemberPointsList": member.getMemberPointsList(call, reply); break;
            case "getFinancialDetailsList": member.getFinancialDetailsList(call, reply); break;
            case "getFinancialSummary": member.getFinancialSummary(call, reply); break;

            case "memberLogin": accounts.memberLogin(call, reply); break;
            case "memberThirdPartyLogin": accounts.memberThirdPartyLogin(call, reply); break;
            case "memberRegister": accounts.memberRegister(call, reply); break;
            case "pushVerificationCode": accounts.pushVerificationCode(call, reply); break;
            case "resetLoginPassword": accounts.resetLoginPassword(call, reply); break;
            case "changeLoginPassword": accounts.changeLoginPassword(call, reply); break;
            case "checkMobileBind": accounts.checkMobileBind(call, reply); break;
            case "checkThirdPartyFirstBindMobile": accounts.checkThirdPartyFirstBindMobile(call, reply); break;
            case "bindMobile": accounts.bindMobile(call, reply); break;
            case "associatePassport": accounts.associatePassport(call, reply); break;
            case "bindMembershipCard": accounts.bindMembershipCard(call, reply); break;
            case "getPowerControlBindList": accounts.getPowerControlBindList(call, reply); break;
            case "getMemberInformation": accounts.getMemberInformation(call, reply); break;
            case "setMemberInformation": accounts.setMemberInformation(call, reply); break;
            case "getRongCloudToken": accounts.getRongCloudToken(call, reply); break;
            default:
                return false;
        }
        return true;
    }

    // ---- uploads

    /**
     * Stores the "file" part of a multipart body under /upload/ and answers with its URL: the
     * member's new photo (setMemberPhoto) or a voucher photo for an after-sale request.
     */
    private JSONObject upload(String name, HttpExchange exchange, byte[] body) {
        Call call = call(exchange.getRequestHeaders(), null);
        try {
            JSONObject owner = store.member(call);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Multipart.Part file = Multipart.part(contentType, body, "file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(ApiError.BAD_PARAM, "缺少上传文件：file");
            }
            String type = file.contentType != null ? file.contentType : guessType(file.bytes);
            String stored = store.newId("u") + "-" + store.hex(8) + extension(type);
            store.uploads.put(stored, new Store.Upload(file.bytes, type));
            String url = store.root + "/upload/" + stored;
            JSONObject reply = ok();
            if ("setMemberPhoto".equals(name)) {
                owner.put("photo", "/upload/" + stored);
                reply.put("memberphoto", url);
            } else {
                JSONObject photo = new JSONObject();
                photo.put("url", url);
                JSONArray list = new JSONArray();
                list.add(photo);
                reply.put("photourllist", list);
            }
            return reply;
        } catch (ApiError e) {
            return error(e.ret, e.getMessage());
        }
    }

    private static String guessType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            return "image/png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static String extension(String type) {
        if (type.contains("png")) {
            return ".png";
        }
        if (type.contains("jpeg") || type.contains("jpg")) {
            return ".jpg";
        }
        return ".bin";
    }

    // ---- pages and the update package

    /** goods/&lt;id&gt;: the goods' pictures, text and parameters; &lt;name&gt;: a page of the data file. */
    private String page(String name) {
        if (name.startsWith("goods/")) {
            JSONObject item = store.goods.get(name.substring(6));
            if (item == null) {
                return null;
            }
            StringBuilder html = new StringBuilder();
            html.append("<h3>").append(escape(item.getString("name"))).append("</h3>");
            for (Object image : item.getJSONArray("images")) {
                html.append("<img style=\"width:100%\" src=\"").append(store.picture(image.toString())).append("\"/>");
            }
            html.append("<p>").append(escape(item.getString("detail"))).append("</p><table>");
            for (Object entry : item.getJSONArray("parameters")) {
                JSONArray pair = (JSONArray) entry;
                html.append("<tr><td>").append(escape(pair.getString(0))).append("</td><td>")
                        .append(escape(pair.getString(1))).append("</td></tr>");
            }
            html.append("</table>");
            return document(item.getString("name"), html.toString());
        }
        JSONObject page = store.data.getJSONObject("pages").getJSONObject(name);
        if (page == null) {
            return null;
        }
        return document(page.getString("title"), "<h3>" + escape(page.getString("title")) + "</h3><p>"
                + escape(page.getString("body")) + "</p>");
    }

    private static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** The update package: a zip holding a note that this stand-in has no real build to hand out. */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            ZipEntry entry = new ZipEntry("README.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("Placeholder update package " + version + " from the stand-in shop server.\n").getBytes("UTF-8"));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on the port given (default 8080) and prints the base URL. */
    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in listening: " + server.getBaseUrl());
    }
}
