/*
 * Stand-in for the shop's API server: a member's addresses, favourites, footmarks, coupons, points and balance.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The lists kept on each member object: "addresses", "favorites", "footmarks", "pointslist" and
 * "balancelist" (with the totals "points" and "balance"); coupons sit in the store's coupon list
 * under their owner.
 */
final class Member {
    /** Newest "at" first. */
    static final Comparator<JSONObject> NEWEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.getLongValue("at"), a.getLongValue("at"));
        }
    };

    private static final String[] ADDRESS_KEYS = {"province", "city", "area", "address", "name", "mobile", "zipcode",
            "phone"};

    private final Store store;
    private final Catalog catalog;
    private final Trade trade;

    Member(Store store, Catalog catalog, Trade trade) {
        this.store = store;
        this.catalog = catalog;
        this.trade = trade;
    }

    static boolean isFavorite(JSONObject member, String goodsId) {
        for (JSONObject favorite : Store.objects(member.getJSONArray("favorites"))) {
            if (favorite.getString("goods").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a points line (amount may be negative) with the running balance after it. */
    static void addPoints(Store store, JSONObject member, int amount, String memo) {
        int balance = member.getIntValue("points") + amount;
        JSONObject line = new JSONObject(true);
        line.put("id", store.newId("MP"));
        line.put("amount", amount);
        line.put("memo", memo);
        line.put("at", store.now());
        line.put("balance", balance);
        Store.array(member, "pointslist").add(line);
        member.put("points", balance);
    }

    static void addBalance(Store store, JSONObject member, double amount, String memo) {
        double balance = Store.money(member.getDoubleValue("balance") + amount);
        JSONObject line = new JSONObject(true);
        line.put("id", store.newId("FD"));
        line.put("amount", amount);
        line.put("memo", memo);
        line.put("at", store.now());
        line.put("blance", balance);
        Store.array(member, "balancelist").add(line);
        member.put("balance", balance);
    }

    // ---- addresses

    void getDeliveryAddressList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONArray list = new JSONArray();
        for (JSONObject address : Store.objects(Store.array(member, "addresses"))) {
            list.add(Store.addressModel(address));
        }
        reply.put("deliveryaddresslist", list);
    }

    /** Copies the given fields onto the address and checks the result is complete and real. */
    private void fill(JSONObject address, Call call) {
        for (String key : ADDRESS_KEYS) {
            if (call.has(key)) {
                address.put(key, call.str(key));
            }
        }
        for (String key : new String[]{"province", "city", "area", "address", "name", "mobile"}) {
            String value = address.getString(key);
            if (value == null || value.length() == 0) {
                throw new ApiError(ApiError.BAD_PARAM, "请填写完整的收货信息：" + key);
            }
        }
        if (!Accounts.isPhone(address.getString("mobile"))) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号格式不正确");
        }
        if (!catalog.isArea(address.getString("province"), address.getString("city"), address.getString("area"))) {
            throw new ApiError(ApiError.BAD_PARAM, "所在地区无效");
        }
    }

    /**
     * Makes chosen the only default (isDefault) or takes the flag off it; then, while any address
     * exists, exactly one is the default (the first when none is left).
     */
    private static void setDefault(JSONObject member, JSONObject chosen, boolean isDefault) {
        List<JSONObject> all = Store.objects(member.getJSONArray("addresses"));
        boolean any = false;
        for (JSONObject address : all) {
            if (chosen != null && isDefault) {
                address.put("isdefault", Store.yesNo(address == chosen));
            } else if (address == chosen) {
                address.put("isdefault", "no");
            }
            any |= "yes".equals(address.getString("isdefault"));
        }
        if (!any && !all.isEmpty()) {
            all.get(0).put("isdefault", "yes");
        }
    }

    /** The first address becomes the default whatever isdefault says. */
    void addDeliveryAddressToList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject address = new JSONObject(true);
        address.put("id", store.newId("A"));
        fill(address, call);
        JSONArray addresses = Store.array(member, "addresses");
        addresses.add(address);
        setDefault(member, address, call.yes("isdefault") || addresses.size() == 1);
        JSONObject created = new JSONObject();
        created.put("addressid", address.getString("id"));
        reply.put("deliveryaddresslist", created);
    }

    void editDeliveryAddress(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject address = store.address(member, call.need("addressid"));
        JSONObject changed = new JSONObject(true);
        changed.putAll(address);
        fill(changed, call);
        address.putAll(changed);
        if (call.has("isdefault")) {
            setDefault(member, address, call.yes("isdefault"));
        }
    }

    void removeDeliveryAddressFromList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject address = store.address(member, call.need("addressid"));
        member.getJSONArray("addresses").remove(address);
        setDefault(member, null, false);
    }

    // ---- favourites

    void addGoodsToFavorite(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<String> ids = call.list("goodslist");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择商品");
        }
        for (String id : ids) {
            store.goods(id);
        }
        for (String id : ids) {
            if (!isFavorite(member, id)) {
                JSONObject favorite = new JSONObject(true);
                favorite.put("goods", id);
                favorite.put("at", store.now());
                Store.array(member, "favorites").add(favorite);
            }
        }
    }

    void removeGoodsFromFavorite(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<String> ids = call.list("goodslist");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择商品");
        }
        for (String id : ids) {
            if (!isFavorite(member, id)) {
                throw new ApiError(ApiError.NOT_FOUND, "该商品不在收藏夹中");
            }
        }
        List<JSONObject> removed = new ArrayList<JSONObject>();
        for (JSONObject favorite : Store.objects(member.getJSONArray("favorites"))) {
            if (ids.contains(favorite.getString("goods"))) {
                removed.add(favorite);
            }
        }
        member.getJSONArray("favorites").removeAll(removed);
    }

    /** Newest first, with collecttime. */
    void getGoodsFavoriteList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<JSONObject> favorites = Store.objects(Store.array(member, "favorites"));
        Collections.sort(favorites, NEWEST_FIRST);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject favorite : favorites) {
            JSONObject model = store.goodsModel(store.goods(favorite.getString("goods")), null);
            model.put("collecttime", favorite.getLongValue("at"));
            items.add(model);
        }
        Store.page(reply, "goodslist", items, "goodsid", call);
    }

    // ---- footmarks

    /**
     * Each goods appears once; viewing it again moves it to the top. Without a Token header the
     * footmark is kept for the Device-Id (a visitor browsing goods is not asked to log in).
     */
    void addGoodsToFootmarkList(Call call, JSONObject reply) {
        JSONArray footmarks;
        if (call.token == null) {
            footmarks = store.guestFootmarks.get(call.deviceId);
            if (footmarks == null) {
                footmarks = new JSONArray();
                store.guestFootmarks.put(call.deviceId, footmarks);
            }
        } else {
            footmarks = Store.array(store.member(call), "footmarks");
        }
        JSONObject item = store.goods(call.need("goodsid"));
        String specId = call.str("goodsspecificationsid");
        JSONObject spec = specId == null || specId.length() == 0 ? store.defaultSpec(item) : store.spec(item, specId);
        for (JSONObject old : Store.objects(footmarks)) {
            if (old.getString("goods").equals(item.getString("id"))) {
                footmarks.remove(old);
            }
        }
        JSONObject footmark = new JSONObject(true);
        footmark.put("id", store.newId("F"));
        footmark.put("goods", item.getString("id"));
        footmark.put("spec", spec.getString("id"));
        footmark.put("at", store.now());
        footmarks.add(footmark);
    }

    void getGoodsFootmarkList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<JSONObject> footmarks = Store.objects(Store.array(member, "footmarks"));
        Collections.sort(footmarks, NEWEST_FIRST);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject footmark : footmarks) {
            JSONObject model = store.goodsModel(store.goods(footmark.getString("goods")),
                    store.specs.get(footmark.getString("spec")));
            model.put("footmarkid", footmark.getString("id"));
            model.put("footmarktime", footmark.getLongValue("at"));
            items.add(model);
        }
        Store.page(reply, "goodslist", items, "footmarkid", call);
    }

    /** An empty footmarkidlist clears them all. */
    void removeGoodsFromFootmarkList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONArray footmarks = Store.array(member, "footmarks");
        List<String> ids = call.list("footmarkidlist");
        if (ids.isEmpty()) {
            footmarks.clear();
            return;
        }
        List<JSONObject> removed = new ArrayList<JSONObject>();
        for (JSONObject footmark : Store.objects(footmarks)) {
            if (ids.contains(footmark.getString("id"))) {
                removed.add(footmark);
            }
        }
        if (removed.size() != ids.size()) {
            throw new ApiError(ApiError.NOT_FOUND, "足迹不存在");
        }
        footmarks.removeAll(removed);
    }

    // ---- coupons

    private static int statusRank(String status) {
        String[] order = {"available", "notbeginuse", "used", "expired", "invalid"};
        for (int i = 0; i < order.length; i++) {
            if (order[i].equals(status)) {
                return i;
            }
        }
        return order.length;
    }

    /** The member's coupons of the given types (all when none given): usable ones first, then by end date. */
    void getCouponList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<String> types = call.list("coupontypelist");
        List<JSONObject> coupons = new ArrayList<JSONObject>();
        for (JSONObject coupon : store.couponsOf(member)) {
            if (types.isEmpty() || types.contains(coupon.getString("type"))) {
                coupons.add(coupon);
            }
        }
        Collections.sort(coupons, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byStatus = Integer.compare(statusRank(store.couponStatus(a)), statusRank(store.couponStatus(b)));
                return byStatus != 0 ? byStatus : Long.compare(a.getLongValue("end"), b.getLongValue("end"));
            }
        });
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject coupon : coupons) {
            items.add(store.couponModel(coupon));
        }
        Store.page(reply, "couponlist", items, "couponnumber", call);
    }

    /** Claims an unowned coupon by its number. */
    void addCouponToList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject coupon = store.coupon(call.need("couponnumber"));
        if (coupon == null) {
            throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
        }
        if (coupon.get("owner") != null) {
            throw new ApiError(ApiError.STATE, coupon.getLongValue("owner") == member.getLongValue("userid")
                    ? "您已领取过该优惠券" : "该优惠券已被领取");
        }
        if ("expired".equals(store.couponStatus(coupon)) || "invalid".equals(store.couponStatus(coupon))) {
            throw new ApiError(ApiError.STATE, "该优惠券已失效");
        }
        coupon.put("owner", member.getLongValue("userid"));
        reply.put("couponinformation", store.couponModel(coupon));
    }

    // ---- points, balance

    void getMemberPointsList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<JSONObject> lines = Store.objects(Store.array(member, "pointslist"));
        Collections.sort(lines, NEWEST_FIRST);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject line : lines) {
            JSONObject model = new JSONObject(true);
            model.put("memberpointsid", line.getString("id"));
            model.put("operationtime", line.getLongValue("at"));
            model.put("amount", line.getIntValue("amount"));
            model.put("balance", line.getIntValue("balance"));
            model.put("memo", line.getString("memo"));
            items.add(model);
        }
        Store.page(reply, "memberpointslist", items, "memberpointsid", call);
    }

    /** Balance lines, newest first, under the list key "couponlist" the client reads. */
    void getFinancialDetailsList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<JSONObject> lines = Store.objects(Store.array(member, "balancelist"));
        Collections.sort(lines, NEWEST_FIRST);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject line : lines) {
            JSONObject model = new JSONObject(true);
            model.put("financialid", line.getString("id"));
            model.put("memo", line.getString("memo"));
            model.put("amount", line.getDoubleValue("amount"));
            model.put("blance", line.getDoubleValue("blance"));
            model.put("operationtime", line.getLongValue("at"));
            items.add(model);
        }
        Store.page(reply, "couponlist", items, "financialid", call);
    }

    void getFinancialSummary(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        int coupons = 0;
        for (JSONObject coupon : store.couponsOf(member)) {
            if ("available".equals(store.couponStatus(coupon))) {
                coupons++;
            }
        }
        JSONObject summary = new JSONObject(true);
        summary.put("giftcardbalance", member.getDoubleValue("balance"));
        summary.put("couponcount", coupons);
        summary.put("memberpoints", member.getIntValue("points"));
        summary.put("orderinformation", trade.orderCounts(member));
        reply.put("financialsummary", summary);
    }
}
