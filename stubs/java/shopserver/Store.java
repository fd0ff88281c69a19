/*
 * Stand-in for the shop's API server: the in-memory store, seeded from stubs/data/shop.json.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the server knows: the catalogue and the members as loaded from the data file (kept as
 * fastjson objects and changed in place), plus sessions, verification codes, uploads and payments.
 * Also builds the JSON shapes that several handlers share (GoodsModel, CouponModel, addresses).
 * Callers hold the store's lock for the whole of a request.
 */
final class Store {
    static final long MINUTE = 60 * 1000L;
    static final long DAY = 24 * 60 * MINUTE;
    /** A session lives this long after login. */
    static final long SESSION_LIFETIME = 30 * DAY;

    /** Data keys holding minutes relative to server start; turned into epoch milliseconds on load. */
    private static final Set<String> TIME_KEYS = new HashSet<String>(Arrays.asList(
            "at", "appendat", "ordered", "paid", "sent", "signed", "added"));

    /** http://127.0.0.1:port, the prefix of every picture and page URL handed out. */
    final String root;
    final JSONObject data;
    final long started;
    private long clockOffset;
    private long seq = 5000;
    final Random random = new Random();

    final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
    /** Spec id to spec, and spec id to its goods. */
    final Map<String, JSONObject> specs = new HashMap<String, JSONObject>();
    final Map<String, JSONObject> specGoods = new HashMap<String, JSONObject>();
    final Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
    final Map<Long, JSONObject> members = new LinkedHashMap<Long, JSONObject>();
    final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Footmarks of visitors without a session, by Device-Id. */
    final Map<String, JSONArray> guestFootmarks = new HashMap<String, JSONArray>();
    /** Uploaded files by the name in their /upload/ URL. */
    final Map<String, Upload> uploads = new HashMap<String, Upload>();
    /** Payments asked for (buyOrder, recharge) by serial number. */
    final Map<String, JSONObject> payments = new LinkedHashMap<String, JSONObject>();

    /** One login. */
    static final class Session {
        String token;
        long userId;
        String device;
        long expires;
        /** Set when the same account logs in on another device. */
        boolean replaced;
    }

    static final class Upload {
        final byte[] bytes;
        final String contentType;

        Upload(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private Store(JSONObject data, String root) {
        this.data = data;
        this.root = root;
        this.started = System.currentTimeMillis();
    }

    static Store load(File file, String root) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        JSONObject data = JSON.parseObject(new String(bytes.toByteArray(), "UTF-8"), Feature.OrderedField);
        Store store = new Store(data, root);
        store.index();
        return store;
    }

    /** Turns relative times into epoch ms and builds the lookup maps and ids. */
    private void index() {
        toAbsoluteTimes(data);
        for (JSONObject category : objects(data.getJSONArray("categories"))) {
            categories.put(category.getString("id"), category);
            for (JSONObject sub : objects(category.getJSONArray("sub"))) {
                sub.put("parent", category.getString("id"));
                categories.put(sub.getString("id"), sub);
            }
        }
        for (JSONObject item : objects(data.getJSONArray("goods"))) {
            goods.put(item.getString("id"), item);
            for (JSONObject spec : objects(item.getJSONArray("specs"))) {
                specs.put(spec.getString("id"), spec);
                specGoods.put(spec.getString("id"), item);
            }
        }
        for (JSONObject coupon : objects(data.getJSONArray("coupons"))) {
            coupon.put("start", started + coupon.getLongValue("start") * DAY);
            coupon.put("end", started + coupon.getLongValue("end") * DAY);
        }
        for (JSONObject member : objects(data.getJSONArray("members"))) {
            members.put(member.getLong("userid"), member);
            // The file lists the history lines; the store keeps them as *list and the totals as numbers.
            member.put("pointslist", runningTotals(member.getJSONArray("points"), "MP", "balance"));
            member.put("points", (int) total(member.getJSONArray("pointslist")));
            member.put("balancelist", runningTotals(member.getJSONArray("balance"), "FD", "blance"));
            member.put("balance", total(member.getJSONArray("balancelist")));
            for (JSONObject mark : objects(member.getJSONArray("footmarks"))) {
                mark.put("id", newId("F"));
            }
            for (JSONObject line : objects(member.getJSONArray("cart"))) {
                line.put("id", newId("C"));
                line.put("selected", true);
                line.put("addedprice", specs.get(line.getString("spec")).getDoubleValue("price"));
            }
        }
        int replySeq = 1;
        for (JSONObject rate : objects(data.getJSONArray("rates"))) {
            for (JSONObject reply : objects(rate.getJSONArray("replies"))) {
                reply.put("id", "rp" + replySeq++);
            }
        }
        for (JSONObject order : objects(data.getJSONArray("orders"))) {
            orders.put(order.getString("id"), order);
        }
    }

    private void toAbsoluteTimes(Object node) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                if (TIME_KEYS.contains(entry.getKey()) && entry.getValue() instanceof Number) {
                    entry.setValue(started + ((Number) entry.getValue()).longValue() * MINUTE);
                } else {
                    toAbsoluteTimes(entry.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                toAbsoluteTimes(item);
            }
        }
    }

    /** Gives each line of a points / balance history an id and the running total after it. */
    private JSONArray runningTotals(JSONArray lines, String prefix, String totalKey) {
        JSONArray result = lines == null ? new JSONArray() : lines;
        double sum = 0;
        for (JSONObject line : objects(result)) {
            sum = money(sum + line.getDoubleValue("amount"));
            line.put("id", newId(prefix));
            line.put(totalKey, sum);
        }
        return result;
    }

    private static double total(JSONArray lines) {
        double sum = 0;
        for (JSONObject line : objects(lines)) {
            sum += line.getDoubleValue("amount");
        }
        return money(sum);
    }

    // ---- clock, ids, URLs

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    void advanceClock(long millis) {
        clockOffset += millis;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String digits(int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(random.nextInt(10));
        }
        return result.toString();
    }

    String hex(int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(Integer.toHexString(random.nextInt(16)));
        }
        return result.toString();
    }

    /**
     * A picture reference as a URL: "/upload/.." and "/img/.." paths get the root, "page:x" becomes
     * the page URL, a full URL stays, and a bare name is a placeholder picture.
     */
    String picture(String ref) {
        if (ref == null || ref.length() == 0) {
            return root + "/img/avatar-default.png";
        }
        if (ref.startsWith("/")) {
            return root + ref;
        }
        if (ref.contains("://")) {
            return ref;
        }
        if (ref.startsWith("page:")) {
            return root + "/page/" + ref.substring(5) + ".html";
        }
        if (ref.startsWith("img:")) {
            ref = ref.substring(4);
        }
        return root + "/img/" + ref + ".png";
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** An amount for texts: "10" for whole yuan, else "9.50". */
    static String amount(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        if (array != null) {
            for (Object item : array) {
                if (item instanceof JSONObject) {
                    result.add((JSONObject) item);
                }
            }
        }
        return result;
    }

    static JSONArray array(JSONObject owner, String key) {
        JSONArray array = owner.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            owner.put(key, array);
        }
        return array;
    }

    static String yesNo(boolean value) {
        return value ? "yes" : "no";
    }

    // ---- sessions

    /** The member of a valid session, or the 48001 / 48002 / 49000 answer. */
    JSONObject member(Call call) {
        if (call.token == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "请先登录");
        }
        Session session = sessions.get(call.token);
        if (session == null || !members.containsKey(session.userId)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录信息无效，请重新登录");
        }
        if (session.replaced) {
            throw new ApiError(ApiError.LOGGED_IN_ELSEWHERE, "您的账号已在其他设备登录，请重新登录");
        }
        if (now() > session.expires) {
            throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return members.get(session.userId);
    }

    /** The member when a valid session is given, else null (for answers that only add to it). */
    JSONObject optionalMember(Call call) {
        try {
            return call.token == null ? null : member(call);
        } catch (ApiError e) {
            return null;
        }
    }

    /**
     * Opens a session on the caller's device. The account's sessions on other devices are marked
     * replaced (their next call answers 49000); an older session on the same device is dropped.
     */
    JSONObject login(JSONObject member, String device) {
        long userId = member.getLongValue("userid");
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            Session old = it.next();
            if (old.userId == userId) {
                if (old.device.equals(device)) {
                    it.remove();
                } else {
                    old.replaced = true;
                }
            }
        }
        Session session = new Session();
        session.token = hex(32);
        session.userId = userId;
        session.device = device;
        session.expires = now() + SESSION_LIFETIME;
        sessions.put(session.token, session);
        return loginInformation(member, session.token);
    }

    JSONObject loginInformation(JSONObject member, String token) {
        JSONObject info = new JSONObject(true);
        info.put("userid", member.getLongValue("userid"));
        info.put("token", token);
        info.put("passportid", member.getLongValue("passportid"));
        return info;
    }

    JSONObject memberByPhone(String phone) {
        for (JSONObject member : members.values()) {
            if (phone.equals(member.getString("phone"))) {
                return member;
            }
        }
        return null;
    }

    JSONObject card(String cardId) {
        for (JSONObject card : objects(data.getJSONArray("cards"))) {
            if (cardId.equals(card.getString("cardid"))) {
                return card;
            }
        }
        return null;
    }

    // ---- goods

    JSONObject goods(String goodsId) {
        JSONObject item = goodsId == null ? null : goods.get(goodsId);
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        return item;
    }

    /** The spec of that goods; a missing id picks the goods' only spec when it has just one. */
    JSONObject spec(JSONObject item, String specId) {
        List<JSONObject> all = objects(item.getJSONArray("specs"));
        if (specId == null || specId.length() == 0) {
            if (all.size() == 1) {
                return all.get(0);
            }
            throw new ApiError(ApiError.BAD_PARAM, "请选择商品规格");
        }
        for (JSONObject spec : all) {
            if (specId.equals(spec.getString("id"))) {
                return spec;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "商品规格不存在");
    }

    /** The spec a list shows: the cheapest one in stock, else the first. */
    JSONObject defaultSpec(JSONObject item) {
        JSONObject best = null;
        for (JSONObject spec : objects(item.getJSONArray("specs"))) {
            if (spec.getIntValue("stock") > 0
                    && (best == null || spec.getDoubleValue("price") < best.getDoubleValue("price"))) {
                best = spec;
            }
        }
        return best != null ? best : objects(item.getJSONArray("specs")).get(0);
    }

    /** "白色 M" from the spec's content values. */
    static String specText(JSONObject spec) {
        StringBuilder text = new StringBuilder();
        for (Object value : spec.getJSONArray("values")) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(value);
        }
        return text.toString();
    }

    /** How many one order may take: the spec's limit, but never more than its stock. */
    static int limitOf(JSONObject spec) {
        int stock = spec.getIntValue("stock");
        int limits = spec.getIntValue("limits");
        if (stock <= 0) {
            return 0;
        }
        return limits > 0 ? Math.min(limits, stock) : stock;
    }

    boolean sellable(JSONObject item, JSONObject spec) {
        return item.getBooleanValue("onsale") && spec.getIntValue("stock") > 0;
    }

    JSONArray thumbnails(JSONObject item, JSONObject spec) {
        JSONArray result = new JSONArray();
        if (spec != null && spec.getString("image") != null) {
            result.add(picture(spec.getString("image")));
        }
        for (Object image : item.getJSONArray("images")) {
            String url = picture(image.toString());
            if (!result.contains(url)) {
                result.add(url);
            }
        }
        return result;
    }

    /** GoodsModel as lists show it (search, favourites, footmarks, gifts, order lines). */
    JSONObject goodsModel(JSONObject item, JSONObject spec) {
        if (spec == null) {
            spec = defaultSpec(item);
        }
        JSONObject model = new JSONObject(true);
        model.put("goodsid", item.getString("id"));
        model.put("goodsspecificationsid", spec.getString("id"));
        model.put("articlenumber", item.getString("articlenumber"));
        model.put("goodsthumbnails", thumbnails(item, spec));
        model.put("goodsdescription", item.getString("name"));
        model.put("goodsspecifications", specText(spec));
        model.put("price", spec.getDoubleValue("price"));
        model.put("originalprice", spec.getDoubleValue("originalprice"));
        model.put("salesvolume", item.getIntValue("salesvolume"));
        model.put("quantity", 1);
        model.put("goodsactionlist", new JSONArray());
        return model;
    }

    // ---- coupons, addresses

    /** available, used, expired, notbeginuse or invalid, as of now. */
    String couponStatus(JSONObject coupon) {
        if (coupon.getBooleanValue("invalid")) {
            return "invalid";
        }
        if (coupon.getBooleanValue("used")) {
            return "used";
        }
        if (now() < coupon.getLongValue("start")) {
            return "notbeginuse";
        }
        if (now() > coupon.getLongValue("end")) {
            return "expired";
        }
        return "available";
    }

    JSONObject couponModel(JSONObject coupon) {
        JSONObject model = new JSONObject(true);
        model.put("couponnumber", coupon.getString("number"));
        model.put("coupontype", coupon.getString("type"));
        model.put("couponstatus", couponStatus(coupon));
        model.put("couponcontent", coupon.getString("content"));
        model.put("coupontitle", coupon.getString("title"));
        model.put("couponusage", coupon.getJSONArray("usage"));
        JSONObject limit = new JSONObject(true);
        limit.put("starttime", coupon.getLongValue("start"));
        limit.put("endtime", coupon.getLongValue("end"));
        model.put("timelimit", limit);
        return model;
    }

    List<JSONObject> couponsOf(JSONObject member) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject coupon : objects(data.getJSONArray("coupons"))) {
            if (member.getLongValue("userid") == coupon.getLongValue("owner")) {
                result.add(coupon);
            }
        }
        return result;
    }

    JSONObject coupon(String number) {
        for (JSONObject coupon : objects(data.getJSONArray("coupons"))) {
            if (coupon.getString("number").equalsIgnoreCase(number)) {
                return coupon;
            }
        }
        return null;
    }

    /** DeliveryAddress keys (all strings). */
    static JSONObject addressModel(JSONObject address) {
        JSONObject model = new JSONObject(true);
        model.put("addressid", address.getString("id"));
        for (String key : new String[]{"province", "city", "area", "address", "name", "mobile", "zipcode", "phone",
                "isdefault"}) {
            String value = address.getString(key);
            model.put(key, value == null ? "" : value);
        }
        return model;
    }

    JSONObject address(JSONObject member, String addressId) {
        for (JSONObject address : objects(member.getJSONArray("addresses"))) {
            if (address.getString("id").equals(addressId)) {
                return address;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "收货地址不存在");
    }

    /** The default address, else the first, else null. */
    static JSONObject defaultAddress(JSONObject member) {
        List<JSONObject> all = objects(member.getJSONArray("addresses"));
        for (JSONObject address : all) {
            if ("yes".equals(address.getString("isdefault"))) {
                return address;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    // ---- paging

    /**
     * One page of a sinceid-paged list: the items after the one whose idKey equals the request's
     * sinceid ("-1" = from the start), at most count of them. The returned sinceid is the last
     * item's id while more follow; on the last page it echoes the request's sinceid, which tells
     * the client the list has ended.
     */
    static void page(JSONObject reply, String listKey, List<JSONObject> items, String idKey, Call call) {
        String since = call.str("sinceid");
        if (since == null || since.length() == 0) {
            since = "-1";
        }
        int count = Math.max(1, Math.min(100, call.integer("count", 20)));
        int start = 0;
        if (!"-1".equals(since)) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (since.equals(items.get(i).getString(idKey))) {
                    start = i + 1;
                    break;
                }
            }
        }
        int end = Math.min(items.size(), start + count);
        JSONArray list = new JSONArray();
        list.addAll(items.subList(start, end));
        reply.put(listKey, list);
        reply.put("sinceid", end < items.size() ? items.get(end - 1).getString(idKey) : since);
    }
}
