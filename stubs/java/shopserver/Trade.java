/*
 * Stand-in for the shop's API server: cart, checkout, orders, payment, logistics and after-sale.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Orders move nopay → paid → sent → signed, or nopay → cancelled. An order is paid when the pay
 * channel reports the payment (ShopServer.notifyPaid stands for that report); one left unpaid for
 * a day is cancelled. Confirming an order takes stock, coupons and points, and cancelling gives
 * them back. Points: 100 points pay 1 yuan; a paid order earns one point per yuan.
 */
final class Trade {
    static final long PAY_WINDOW = Store.DAY;

    private final Store store;
    private final Catalog catalog;
    private final Rates rates;

    Trade(Store store, Catalog catalog, Rates rates) {
        this.store = store;
        this.catalog = catalog;
        this.rates = rates;
        seedOrders();
    }

    /** Fills in the seeded orders' line prices, address, coupons and amounts. */
    private void seedOrders() {
        for (JSONObject order : store.orders.values()) {
            JSONObject member = store.members.get(order.getLong("member"));
            for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
                JSONObject spec = store.specs.get(line.getString("spec"));
                line.put("price", spec.getDoubleValue("price"));
                line.put("originalprice", spec.getDoubleValue("originalprice"));
            }
            order.put("address", Store.addressModel(store.address(member, order.getString("address"))));
            order.put("distribution", distribution(order.getString("distribution")));
            double total = linesTotal(Store.objects(order.getJSONArray("lines")));
            double discount = 0;
            for (Object number : Store.array(order, "coupons")) {
                JSONObject coupon = store.coupon(number.toString());
                coupon.put("used", true);
                discount += coupon.getDoubleValue("value");
            }
            amounts(order, total, freight(order.getJSONObject("distribution"), total), Math.min(discount, total), 0);
            if (order.getString("memo") == null) {
                order.put("memo", "");
            }
        }
    }

    private static void amounts(JSONObject order, double total, double freight, double discount, int pointsUsed) {
        order.put("total", Store.money(total));
        order.put("freight", freight);
        order.put("discount", Store.money(discount));
        order.put("pointsused", pointsUsed);
        order.put("pointsdeduction", pointsUsed / 100.0);
        order.put("payamount", Store.money(Math.max(0, total + freight - discount - pointsUsed / 100.0)));
    }

    private static double linesTotal(List<JSONObject> lines) {
        double total = 0;
        for (JSONObject line : lines) {
            total += line.getDoubleValue("price") * line.getIntValue("quantity");
        }
        return Store.money(total);
    }

    private JSONObject distribution(String id) {
        for (JSONObject each : Store.objects(store.data.getJSONArray("distributions"))) {
            if (each.getString("id").equals(id)) {
                return each;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "配送方式不存在");
    }

    /** The distribution's fee, waived when the goods total reaches its free-over amount. */
    private static double freight(JSONObject distribution, double total) {
        double freeOver = distribution.getDoubleValue("freeover");
        return freeOver > 0 && total >= freeOver ? 0 : distribution.getDoubleValue("amount");
    }

    static JSONObject ownOrder(Store store, JSONObject member, String orderId) {
        JSONObject order = store.orders.get(orderId);
        if (order == null || order.getLongValue("member") != member.getLongValue("userid")
                || order.getBooleanValue("deleted")) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    static JSONObject line(JSONObject order, String goodsId, String specId) {
        for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
            if (line.getString("goods").equals(goodsId) && (specId == null || specId.length() == 0
                    || line.getString("spec").equals(specId))) {
                return line;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "订单中没有该商品");
    }

    // ---- cart

    private List<JSONObject> cartLines(JSONObject member) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject line : Store.objects(Store.array(member, "cart"))) {
            if (!line.getBooleanValue("direct")) {
                result.add(line);
            }
        }
        return result;
    }

    private JSONObject cartLine(JSONObject member, String cartId) {
        for (JSONObject line : Store.objects(Store.array(member, "cart"))) {
            if (line.getString("id").equals(cartId)) {
                return line;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "购物车中没有该商品");
    }

    /** Stock and purchase limit for a quantity of one spec. */
    private void checkQuantity(JSONObject item, JSONObject spec, int quantity) {
        if (quantity < 1) {
            throw new ApiError(ApiError.BAD_PARAM, "购买数量至少为1");
        }
        if (!item.getBooleanValue("onsale")) {
            throw new ApiError(ApiError.STATE, "商品已下架");
        }
        if (spec.getIntValue("stock") <= 0) {
            throw new ApiError(ApiError.STATE, "商品已售罄");
        }
        if (quantity > spec.getIntValue("stock")) {
            throw new ApiError(ApiError.STATE, "库存不足，仅剩" + spec.getIntValue("stock") + "件");
        }
        if (quantity > Store.limitOf(spec)) {
            throw new ApiError(ApiError.STATE, "每单限购" + Store.limitOf(spec) + "件");
        }
    }

    /**
     * A normal add merges with the cart line of the same spec. A direct purchase ("buy now") makes
     * a line of its own that the cart does not show; it replaces any earlier one.
     */
    void addGoodsToShoppingCart(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject item = store.goods(call.need("goodsid"));
        JSONObject spec = store.spec(item, call.str("goodsspecificationsid"));
        int quantity = call.integer("quantity", 1);
        JSONArray cart = Store.array(member, "cart");
        if (call.yes("isdirectpurchase")) {
            checkQuantity(item, spec, quantity);
            Iterator<Object> it = cart.iterator();
            while (it.hasNext()) {
                if (((JSONObject) it.next()).getBooleanValue("direct")) {
                    it.remove();
                }
            }
            reply.put("goodsshoppingcartid", addLine(cart, item, spec, quantity, true).getString("id"));
            return;
        }
        for (JSONObject line : cartLines(member)) {
            if (line.getString("spec").equals(spec.getString("id"))) {
                checkQuantity(item, spec, line.getIntValue("quantity") + quantity);
                line.put("quantity", line.getIntValue("quantity") + quantity);
                reply.put("goodsshoppingcartid", line.getString("id"));
                return;
            }
        }
        checkQuantity(item, spec, quantity);
        reply.put("goodsshoppingcartid", addLine(cart, item, spec, quantity, false).getString("id"));
    }

    private JSONObject addLine(JSONArray cart, JSONObject item, JSONObject spec, int quantity, boolean direct) {
        JSONObject line = new JSONObject(true);
        line.put("id", store.newId("C"));
        line.put("goods", item.getString("id"));
        line.put("spec", spec.getString("id"));
        line.put("quantity", quantity);
        line.put("selected", true);
        line.put("direct", direct);
        line.put("addedprice", spec.getDoubleValue("price"));
        cart.add(line);
        return line;
    }

    /** Sets the line's spec and absolute quantity; moving onto a spec already in the cart merges the two. */
    void editGoodsInShoppingCart(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject line = cartLine(member, call.need("goodsshoppingcartid"));
        JSONObject item = store.goods(line.getString("goods"));
        String goodsId = call.str("goodsid");
        if (goodsId != null && goodsId.length() > 0 && !goodsId.equals(item.getString("id"))) {
            throw new ApiError(ApiError.BAD_PARAM, "商品与购物车记录不符");
        }
        String specId = call.str("goodsspecificationsid");
        JSONObject spec = specId == null || specId.length() == 0
                ? store.specs.get(line.getString("spec")) : store.spec(item, specId);
        int quantity = call.integer("quantity", line.getIntValue("quantity"));
        JSONObject other = null;
        for (JSONObject each : cartLines(member)) {
            if (each != line && !line.getBooleanValue("direct") && each.getString("spec").equals(spec.getString("id"))) {
                other = each;
            }
        }
        int total = quantity + (other == null ? 0 : other.getIntValue("quantity"));
        checkQuantity(item, spec, total);
        if (other != null) {
            Store.array(member, "cart").remove(other);
        }
        if (!spec.getString("id").equals(line.getString("spec"))) {
            line.put("addedprice", spec.getDoubleValue("price"));
        }
        line.put("spec", spec.getString("id"));
        line.put("quantity", total);
    }

    void removeGoodsFromShoppingCart(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<String> ids = call.list("goodsshoppingcartidlist");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要删除的商品");
        }
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (String id : ids) {
            lines.add(cartLine(member, id));
        }
        Store.array(member, "cart").removeAll(lines);
    }

    /**
     * The cart with totals of the selected lines. The id list is the selection among the lines the
     * client has been shown: listed lines become selected, shown lines left out unselected (so an
     * empty list unticks them all), lines added since the last look keep their flag (selected).
     */
    void getShoppingCartInformation(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        List<String> chosen = call.list("selectedgoodsshoppingcartidlist");
        JSONArray goodsList = new JSONArray();
        int totalQuantity = 0;
        int selectedQuantity = 0;
        double selectedAmount = 0;
        for (JSONObject line : cartLines(member)) {
            if (chosen.contains(line.getString("id"))) {
                line.put("selected", true);
            } else if (line.getBooleanValue("seen")) {
                line.put("selected", false);
            }
            line.put("seen", true);
            JSONObject item = store.goods(line.getString("goods"));
            JSONObject spec = store.specs.get(line.getString("spec"));
            totalQuantity += line.getIntValue("quantity");
            if (line.getBooleanValue("selected") && store.sellable(item, spec)) {
                selectedQuantity += line.getIntValue("quantity");
                selectedAmount += spec.getDoubleValue("price") * line.getIntValue("quantity");
            }
            goodsList.add(cartItem(member, line));
        }
        JSONObject cart = new JSONObject(true);
        cart.put("goodslist", goodsList);
        cart.put("selecteddiscountamount", 0);
        cart.put("shoppingcarttotalquantity", totalQuantity);
        cart.put("selectedfreight", selectedQuantity == 0 ? 0.0
                : freight(Store.objects(store.data.getJSONArray("distributions")).get(0), selectedAmount));
        cart.put("selectedquantity", selectedQuantity);
        // ShoppingCart reads the total as an int.
        cart.put("selectedtotalamount", (int) Math.round(selectedAmount));
        reply.put("shoppingcartinformation", cart);
    }

    /** CartItem: the line id, its selected flag and GoodsItemInfo. */
    private JSONObject cartItem(JSONObject member, JSONObject line) {
        JSONObject item = store.goods(line.getString("goods"));
        JSONObject spec = store.specs.get(line.getString("spec"));
        JSONObject info = new JSONObject(true);
        info.put("goodsthumbnails", store.thumbnails(item, spec));
        info.put("goodsid", item.getString("id"));
        info.put("articlenumber", item.getString("articlenumber"));
        info.put("goodsdescription", item.getString("name"));
        info.put("price", spec.getDoubleValue("price"));
        info.put("originalprice", spec.getDoubleValue("originalprice"));
        info.put("pricedifference", Store.money(spec.getDoubleValue("price") - line.getDoubleValue("addedprice")));
        info.put("limits", Store.limitOf(spec));
        info.put("salesvolume", String.valueOf(item.getIntValue("salesvolume")));
        info.put("goodsspecifications", Store.specText(spec));
        info.put("textimageinformation", store.root + "/page/goods/" + item.getString("id") + ".html");
        info.put("goodsspecificationsid", spec.getString("id"));
        info.put("quantity", line.getIntValue("quantity"));
        info.put("isinfavorites", Store.yesNo(Member.isFavorite(member, item.getString("id"))));
        info.put("isvalid", Store.yesNo(store.sellable(item, spec)));
        info.put("giftlist", catalog.goodsGroups(item.getJSONArray("gifts"), "gift"));
        info.put("combolist", catalog.goodsGroups(item.getJSONArray("combos"), "combo"));
        JSONObject cartItem = new JSONObject(true);
        cartItem.put("goodsshoppingcartid", line.getString("id"));
        cartItem.put("selected", Store.yesNo(line.getBooleanValue("selected")));
        cartItem.put("goodsinformation", info);
        return cartItem;
    }

    // ---- checkout

    /** What prepareOrder shows and confirmOrder books. */
    private static final class Checkout {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        double total;
        double freight;
        double discount;
        int pointsUsed;
        JSONObject distribution;
        List<JSONObject> coupons = new ArrayList<JSONObject>();
        JSONObject address;
        JSONObject model = new JSONObject(true);
    }

    /**
     * Prices the cart lines asked for. Lines that can't be bought now (pulled off, sold out, over
     * stock) are left out; at least one must remain. Coupons must be the member's own, online,
     * available and reach their minimum; points are used in whole hundreds up to what the goods
     * cost after coupons.
     */
    private Checkout checkout(JSONObject member, Call call) {
        Checkout checkout = new Checkout();
        List<String> ids = call.list("goodsshoppingcartidlist");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要结算的商品");
        }
        for (String id : ids) {
            JSONObject line = cartLine(member, id);
            JSONObject item = store.goods(line.getString("goods"));
            JSONObject spec = store.specs.get(line.getString("spec"));
            if (store.sellable(item, spec) && line.getIntValue("quantity") <= spec.getIntValue("stock")) {
                checkout.lines.add(line);
            }
        }
        if (checkout.lines.isEmpty()) {
            throw new ApiError(ApiError.STATE, "没有可结算的商品");
        }
        double total = 0;
        JSONArray goodsList = new JSONArray();
        for (JSONObject line : checkout.lines) {
            total += store.specs.get(line.getString("spec")).getDoubleValue("price") * line.getIntValue("quantity");
            goodsList.add(cartItem(member, line));
        }
        checkout.total = Store.money(total);

        String distributionId = call.str("selecteddistributionid");
        List<JSONObject> distributions = Store.objects(store.data.getJSONArray("distributions"));
        checkout.distribution = distributionId == null || distributionId.length() == 0
                ? distributions.get(0) : distribution(distributionId);
        checkout.freight = freight(checkout.distribution, checkout.total);
        JSONArray distributionList = new JSONArray();
        for (JSONObject each : distributions) {
            distributionList.add(distributionModel(each, checkout.total));
        }

        JSONArray usable = new JSONArray();
        for (JSONObject coupon : store.couponsOf(member)) {
            if (usableCoupon(coupon, checkout.total)) {
                usable.add(store.couponModel(coupon));
            }
        }
        JSONArray discounts = new JSONArray();
        JSONArray selected = new JSONArray();
        double discount = 0;
        for (String number : call.list("selectedcouponnumberlist")) {
            JSONObject coupon = store.coupon(number);
            if (coupon == null || coupon.getLongValue("owner") != member.getLongValue("userid")
                    || !usableCoupon(coupon, checkout.total)) {
                throw new ApiError(ApiError.STATE, "优惠券不可用：" + number);
            }
            if (!checkout.coupons.contains(coupon)) {
                checkout.coupons.add(coupon);
                selected.add(store.couponModel(coupon));
                discount += coupon.getDoubleValue("value");
                discounts.add(discount("优惠券", coupon.getString("title") + "，减" + Store.amount(coupon.getDoubleValue("value")) + "元"));
            }
        }
        checkout.discount = Store.money(Math.min(discount, checkout.total));
        if (checkout.freight == 0 && checkout.distribution.getDoubleValue("amount") > 0) {
            discounts.add(discount("运费", "满" + Store.amount(checkout.distribution.getDoubleValue("freeover")) + "元免运费"));
        }

        int points = member.getIntValue("points");
        int usablePoints = (int) Math.min(points / 100, Math.floor(checkout.total - checkout.discount)) * 100;
        boolean usePoints = call.yes("memberpointsoptionselected") && usablePoints > 0;
        checkout.pointsUsed = usePoints ? usablePoints : 0;
        JSONObject pointOption = new JSONObject(true);
        pointOption.put("optiondescription", "共" + points + "积分，可用" + usablePoints + "积分抵扣" + usablePoints / 100 + "元");
        pointOption.put("optionselected", Store.yesNo(usePoints));

        String addressId = call.str("addressid");
        checkout.address = addressId == null || addressId.length() == 0
                ? Store.defaultAddress(member) : store.address(member, addressId);

        JSONObject model = checkout.model;
        model.put("totalamount", checkout.total);
        model.put("freight", checkout.freight);
        model.put("discountamount", checkout.discount);
        model.put("memberpointsdeduction", checkout.pointsUsed / 100.0);
        model.put("discountdescriptionlist", discounts);
        if (checkout.address != null) {
            model.put("selectedaddress", Store.addressModel(checkout.address));
        }
        model.put("selecteddistribution", distributionModel(checkout.distribution, checkout.total));
        model.put("memberpointsoption", pointOption);
        model.put("selectedcouponlist", selected);
        model.put("couponlist", usable);
        model.put("distributionlist", distributionList);
        model.put("goodslist", goodsList);
        return checkout;
    }

    private boolean usableCoupon(JSONObject coupon, double total) {
        return "online".equals(coupon.getString("type")) && "available".equals(store.couponStatus(coupon))
                && total >= coupon.getDoubleValue("min");
    }

    private static JSONObject distributionModel(JSONObject distribution, double total) {
        JSONObject model = new JSONObject(true);
        model.put("distributionid", distribution.getString("id"));
        model.put("distributiondescription", distribution.getString("description"));
        model.put("distributionamount", freight(distribution, total));
        return model;
    }

    /** The checkout shows discounttype as the row's label, so it is the word a user reads. */
    private static JSONObject discount(String label, String description) {
        JSONObject model = new JSONObject(true);
        model.put("discounttype", label);
        model.put("discountdescription", description);
        return model;
    }

    void prepareOrder(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        reply.put("resultinfomation", checkout(member, call).model);
    }

    /** Books the order (nopay): takes stock, the coupons and points, and the lines out of the cart. */
    void confirmOrder(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        Checkout checkout = checkout(member, call);
        if (checkout.address == null) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择收货地址");
        }
        JSONObject order = new JSONObject(true);
        order.put("id", store.newId("O"));
        order.put("member", member.getLongValue("userid"));
        order.put("state", "nopay");
        order.put("ordered", store.now());
        order.put("distribution", checkout.distribution);
        order.put("address", Store.addressModel(checkout.address));
        String memo = call.str("buyermemo");
        order.put("memo", memo == null ? "" : memo);
        JSONArray lines = new JSONArray();
        for (JSONObject cartLine : checkout.lines) {
            JSONObject spec = store.specs.get(cartLine.getString("spec"));
            JSONObject line = new JSONObject(true);
            line.put("goods", cartLine.getString("goods"));
            line.put("spec", spec.getString("id"));
            line.put("quantity", cartLine.getIntValue("quantity"));
            line.put("price", spec.getDoubleValue("price"));
            line.put("originalprice", spec.getDoubleValue("originalprice"));
            lines.add(line);
            spec.put("stock", spec.getIntValue("stock") - cartLine.getIntValue("quantity"));
        }
        order.put("lines", lines);
        JSONArray couponNumbers = new JSONArray();
        for (JSONObject coupon : checkout.coupons) {
            coupon.put("used", true);
            couponNumbers.add(coupon.getString("number"));
        }
        order.put("coupons", couponNumbers);
        amounts(order, checkout.total, checkout.freight, checkout.discount, checkout.pointsUsed);
        if (checkout.pointsUsed > 0) {
            Member.addPoints(store, member, -checkout.pointsUsed, "订单" + order.getString("id") + "积分抵扣");
        }
        Store.array(member, "cart").removeAll(checkout.lines);
        store.orders.put(order.getString("id"), order);
        reply.put("orderid", order.getString("id"));
    }

    // ---- orders

    /** Cancels unpaid orders whose pay window has passed. */
    void expireUnpaid() {
        for (JSONObject order : store.orders.values()) {
            if ("nopay".equals(order.getString("state")) && store.now() > order.getLongValue("ordered") + PAY_WINDOW) {
                cancel(order);
            }
        }
    }

    /** Back goes the stock, the coupons and the points. */
    private void cancel(JSONObject order) {
        order.put("state", "cancelled");
        for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
            JSONObject spec = store.specs.get(line.getString("spec"));
            spec.put("stock", spec.getIntValue("stock") + line.getIntValue("quantity"));
        }
        for (Object number : Store.array(order, "coupons")) {
            store.coupon(number.toString()).put("used", false);
        }
        if (order.getIntValue("pointsused") > 0) {
            Member.addPoints(store, store.members.get(order.getLong("member")), order.getIntValue("pointsused"),
                    "订单" + order.getString("id") + "取消，退回积分");
        }
    }

    private JSONObject afterSaleOf(String orderId, String goodsId, String specId) {
        for (JSONObject record : Store.objects(Store.array(store.data, "aftersales"))) {
            if (orderId.equals(record.getString("order")) && goodsId.equals(record.getString("goods"))
                    && specId.equals(record.getString("spec"))) {
                return record;
            }
        }
        return null;
    }

    private boolean hasUnrated(JSONObject order) {
        for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
            if (rates.rateFor(order.getString("id"), line.getString("goods"), line.getString("spec")) == null) {
                return true;
            }
        }
        return false;
    }

    private String statusText(JSONObject order) {
        String state = order.getString("state");
        if ("nopay".equals(state)) {
            return "等待付款";
        } else if ("paid".equals(state)) {
            return "等待发货";
        } else if ("sent".equals(state)) {
            return "已发货";
        } else if ("signed".equals(state)) {
            return hasUnrated(order) ? "已签收，待评价" : "交易完成";
        }
        return "已取消";
    }

    private static JSONArray orderActions(JSONObject order) {
        String state = order.getString("state");
        JSONArray actions = new JSONArray();
        if ("nopay".equals(state)) {
            actions.add("needpay");
            actions.add("cancel");
        } else if ("sent".equals(state)) {
            actions.add("logistics");
        } else if ("signed".equals(state)) {
            actions.add("logistics");
            actions.add("delete");
        } else if ("cancelled".equals(state)) {
            actions.add("delete");
        }
        return actions;
    }

    private static String afterSaleText(String status) {
        if ("auditing".equals(status)) {
            return "售后审核中";
        } else if ("audited".equals(status)) {
            return "售后审核通过";
        } else if ("rejected".equals(status)) {
            return "售后申请未通过";
        }
        return "售后已完成";
    }

    /** An order line as GoodsModel, with the rate / append / after-sale actions of a signed order. */
    private JSONObject lineModel(JSONObject order, JSONObject line) {
        JSONObject item = store.goods(line.getString("goods"));
        JSONObject model = store.goodsModel(item, store.specs.get(line.getString("spec")));
        model.put("price", line.getDoubleValue("price"));
        model.put("originalprice", line.getDoubleValue("originalprice"));
        model.put("quantity", line.getIntValue("quantity"));
        JSONArray actions = new JSONArray();
        String status = "";
        if ("signed".equals(order.getString("state"))) {
            JSONObject rate = rates.rateFor(order.getString("id"), line.getString("goods"), line.getString("spec"));
            if (rate == null) {
                actions.add("addrate");
            } else if (rate.getString("append") == null) {
                actions.add("appendcomment");
            }
            JSONObject afterSale = afterSaleOf(order.getString("id"), line.getString("goods"), line.getString("spec"));
            if (afterSale == null) {
                actions.add("applyaftersalesservice");
            } else {
                actions.add("showaftersalesservice");
                status = afterSaleText(afterSale.getString("status"));
            }
        }
        model.put("goodsactionlist", actions);
        model.put("goodsstatus", status);
        return model;
    }

    /** OrderInfoModel. */
    private JSONObject orderInfo(JSONObject order) {
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("id"));
        info.put("ordertime", order.getLongValue("ordered"));
        info.put("orderstatus", statusText(order));
        info.put("orderactionlist", orderActions(order));
        info.put("freight", order.getDoubleValue("freight"));
        info.put("payamount", order.getDoubleValue("payamount"));
        info.put("discountamount", order.getDoubleValue("discount"));
        info.put("memberpointsdeduction", order.getDoubleValue("pointsdeduction"));
        JSONArray goodsList = new JSONArray();
        for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
            goodsList.add(lineModel(order, line));
        }
        info.put("goodslist", goodsList);
        return info;
    }

    /** Each status key, when given, must list the order's value (paystatus, logisticsstatus, ratestatus, aftersaleservicestatus). */
    private boolean matches(JSONObject order, Call call) {
        String state = order.getString("state");
        String pay = "nopay".equals(state) ? "waitingpay" : "cancelled".equals(state) ? "cancelled" : "allpaid";
        String logistics = "nopay".equals(state) || "paid".equals(state) ? "nosend" : "cancelled".equals(state) ? "" : state;
        String rate = "signed".equals(state) ? (hasUnrated(order) ? "norate" : "rated") : "";
        List<String> afterSale = new ArrayList<String>();
        for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
            JSONObject record = afterSaleOf(order.getString("id"), line.getString("goods"), line.getString("spec"));
            if (record != null) {
                afterSale.add(record.getString("status"));
            }
        }
        List<String> wanted = call.list("aftersaleservicestatus");
        boolean afterSaleMatches = wanted.isEmpty();
        for (String status : afterSale) {
            afterSaleMatches |= wanted.contains(status);
        }
        return allows(call.list("paystatus"), pay) && allows(call.list("logisticsstatus"), logistics)
                && allows(call.list("ratestatus"), rate) && afterSaleMatches;
    }

    private static boolean allows(List<String> wanted, String value) {
        return wanted.isEmpty() || wanted.contains(value);
    }

    /** The caller's orders, newest first, filtered by the status keys. */
    void getOrderList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        expireUnpaid();
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : store.orders.values()) {
            if (order.getLongValue("member") == member.getLongValue("userid") && !order.getBooleanValue("deleted")
                    && matches(order, call)) {
                orders.add(order);
            }
        }
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("ordered"), a.getLongValue("ordered"));
            }
        });
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject order : orders) {
            items.add(orderInfo(order));
        }
        Store.page(reply, "orderlist", items, "orderid", call);
    }

    void getOrderInformation(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        expireUnpaid();
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        JSONObject detail = orderInfo(order);
        String state = order.getString("state");
        detail.put("expiretime", "nopay".equals(state) ? order.getLongValue("ordered") + PAY_WINDOW : 0L);
        detail.put("paytime", order.getLongValue("paid"));
        detail.put("senttime", order.getLongValue("sent"));
        detail.put("transactiontime", order.getLongValue("signed"));
        JSONObject latest = null;
        for (JSONObject pack : Store.objects(order.getJSONArray("packages"))) {
            for (JSONObject step : Store.objects(pack.getJSONArray("tracking"))) {
                if (latest == null || step.getLongValue("at") > latest.getLongValue("processtime")) {
                    latest = tracking(pack, step);
                }
            }
        }
        if (latest != null) {
            detail.put("logisticslastupdate", latest);
        }
        detail.put("buyermemo", order.getString("memo"));
        detail.put("distribution", order.getJSONObject("distribution").getString("description"));
        detail.put("deliveryaddress", order.getJSONObject("address"));
        detail.put("paymethod", payMethod(order.getString("paytype")));
        reply.put("orderinformation", detail);
    }

    private static String payMethod(String channel) {
        if ("alipay".equals(channel)) {
            return "支付宝";
        } else if ("wechatpay".equals(channel)) {
            return "微信支付";
        } else if ("unionpay".equals(channel)) {
            return "银联支付";
        }
        return "";
    }

    void cancelOrder(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        expireUnpaid();
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        if (!"nopay".equals(order.getString("state"))) {
            throw new ApiError(ApiError.STATE, "当前订单状态不能取消");
        }
        cancel(order);
    }

    /** Only finished (signed) or cancelled orders can be deleted. */
    void deleteOrder(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        expireUnpaid();
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        String state = order.getString("state");
        if (!"signed".equals(state) && !"cancelled".equals(state)) {
            throw new ApiError(ApiError.STATE, "当前订单状态不能删除");
        }
        order.put("deleted", true);
    }

    // ---- payment

    /** Pay data for the channel: a UnionPay TN, an Alipay order string, or a WeChat prepay id. */
    private JSONObject payment(String kind, String target, String channel, double amount, String subject) {
        if (!"unionpay".equals(channel) && !"alipay".equals(channel) && !"wechatpay".equals(channel)) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的支付方式");
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(store.now()));
        String sn = kind.equals("order") ? store.newId("P") : target;
        String info;
        // The pay data is made here from the clock and random characters. The UnionPay TN is the
        // timestamp plus seven digits, and the WeChat prepay id is "wx" plus the timestamp and
        // random hex. UnionPay and WeChat Pay issue these values from their own servers when the
        // payment is registered with them. The Alipay sign is the content's hash code plus random
        // hex, whereas Alipay requires an RSA signature over the content made with the merchant's
        // private key.
        if ("unionpay".equals(channel)) {
            info = stamp + store.digits(7);
        } else if ("wechatpay".equals(channel)) {
            info = "wx" + stamp + store.hex(18);
        } else {
            String content = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + sn
                    + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\""
                    + String.format(Locale.US, "%.2f", amount) + "\"&notify_url=\"" + store.root
                    + "/pay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            info = content + "&sign=\"" + Integer.toHexString(content.hashCode()) + store.hex(24) + "\"&sign_type=\"RSA\"";
        }
        JSONObject payment = new JSONObject(true);
        payment.put("sn", sn);
        payment.put("kind", kind);
        payment.put("target", target);
        payment.put("channel", channel);
        payment.put("amount", amount);
        payment.put("info", info);
        store.payments.put(sn, payment);
        return payment;
    }

    void buyOrder(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        expireUnpaid();
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        if (!"nopay".equals(order.getString("state"))) {
            throw new ApiError(ApiError.STATE, "该订单无需支付");
        }
        JSONObject payment = payment("order", order.getString("id"), call.need("paymenttype"),
                order.getDoubleValue("payamount"), "商城订单" + order.getString("id"));
        JSONObject result = new JSONObject(true);
        result.put("orderid", order.getString("id"));
        result.put("paymenttype", payment.getString("channel"));
        result.put("paymentinfo", payment.getString("info"));
        reply.put("resultinfo", result);
    }

    void recharge(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String rechargeId = call.need("rechargeid");
        Double value = store.data.getJSONObject("recharges").getDouble(rechargeId);
        if (value == null) {
            throw new ApiError(ApiError.BAD_PARAM, "充值套餐不存在");
        }
        int count = call.integer("count", 0);
        if (count < 1 || count > 99) {
            throw new ApiError(ApiError.BAD_PARAM, "充值份数须为1到99");
        }
        String channel = call.need("paymenttype");
        JSONObject payment = payment("recharge", store.newId("R"), channel, value * count, "余额充值");
        payment.put("member", member.getLongValue("userid"));
        JSONObject result = new JSONObject(true);
        result.put("rechargesn", payment.getString("sn"));
        result.put("paymenttype", payment.getString("channel"));
        result.put("paymentinfo", payment.getString("info"));
        reply.put("rechargeinfo", result);
    }

    /**
     * The pay channel's report that a payment went through: an order id (its last payment asked
     * for) or a recharge serial number. A paid order earns a point per yuan; a recharge adds to
     * the balance.
     */
    void notifyPaid(String id) {
        JSONObject payment = null;
        for (JSONObject each : store.payments.values()) {
            if (each.getString("sn").equals(id) || ("order".equals(each.getString("kind"))
                    && each.getString("target").equals(id))) {
                payment = each;
            }
        }
        if (payment == null || payment.getBooleanValue("paid")) {
            throw new IllegalArgumentException("no unpaid payment for " + id);
        }
        if ("order".equals(payment.getString("kind"))) {
            JSONObject order = store.orders.get(payment.getString("target"));
            if (!"nopay".equals(order.getString("state"))) {
                throw new IllegalArgumentException("order " + id + " is " + order.getString("state"));
            }
            order.put("state", "paid");
            order.put("paid", store.now());
            order.put("paytype", payment.getString("channel"));
            for (JSONObject line : Store.objects(order.getJSONArray("lines"))) {
                JSONObject item = store.goods(line.getString("goods"));
                item.put("salesvolume", item.getIntValue("salesvolume") + line.getIntValue("quantity"));
            }
            int earned = (int) order.getDoubleValue("payamount");
            if (earned > 0) {
                Member.addPoints(store, store.members.get(order.getLong("member")), earned, "购物获得积分");
            }
        } else {
            Member.addBalance(store, store.members.get(payment.getLong("member")), payment.getDoubleValue("amount"), "余额充值");
        }
        payment.put("paid", true);
    }

    // ---- logistics

    private static JSONObject tracking(JSONObject pack, JSONObject step) {
        JSONObject model = new JSONObject(true);
        model.put("logisticscompany", pack.getString("company"));
        model.put("waybillnumber", pack.getString("waybill"));
        model.put("processcontent", step.getString("content"));
        model.put("processtime", step.getLongValue("at"));
        return model;
    }

    /** One entry per package, tracking newest first. */
    void getLogisticsInformation(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        String state = order.getString("state");
        if (!"sent".equals(state) && !"signed".equals(state)) {
            throw new ApiError(ApiError.STATE, "订单尚未发货");
        }
        JSONArray packages = new JSONArray();
        List<JSONObject> lines = Store.objects(order.getJSONArray("lines"));
        for (JSONObject pack : Store.objects(order.getJSONArray("packages"))) {
            JSONObject model = new JSONObject(true);
            model.put("logisticscompany", pack.getString("company"));
            model.put("waybillnumber", pack.getString("waybill"));
            model.put("logisticsphone", pack.getString("phone"));
            JSONArray goodsList = new JSONArray();
            for (Object index : pack.getJSONArray("lines")) {
                JSONObject line = lines.get(((Number) index).intValue());
                JSONObject goodsModel = store.goodsModel(store.goods(line.getString("goods")),
                        store.specs.get(line.getString("spec")));
                goodsModel.put("price", line.getDoubleValue("price"));
                goodsModel.put("quantity", line.getIntValue("quantity"));
                goodsList.add(goodsModel);
            }
            model.put("goodslist", goodsList);
            List<JSONObject> steps = Store.objects(pack.getJSONArray("tracking"));
            Collections.sort(steps, Member.NEWEST_FIRST);
            JSONArray trackingList = new JSONArray();
            for (JSONObject step : steps) {
                trackingList.add(tracking(pack, step));
            }
            model.put("logisticstrackinglist", trackingList);
            packages.add(model);
        }
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("id"));
        info.put("packages", packages);
        reply.put("logisticsinformation", info);
    }

    // ---- after-sale

    /**
     * One request per line of a signed order: count up to the quantity bought, a service type and
     * one of its reasons. The refund is the line price times count (nothing for a replacement).
     */
    void uploadAfterSaleServiceInformation(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        JSONObject line = line(order, call.need("goodsid"), call.str("goodsspecificationsid"));
        if (!"signed".equals(order.getString("state"))) {
            throw new ApiError(ApiError.STATE, "订单签收后才能申请售后");
        }
        if (afterSaleOf(order.getString("id"), line.getString("goods"), line.getString("spec")) != null) {
            throw new ApiError(ApiError.STATE, "该商品已提交过售后申请");
        }
        int count = call.integer("count", 0);
        if (count < 1 || count > line.getIntValue("quantity")) {
            throw new ApiError(ApiError.BAD_PARAM, "售后数量须为1到" + line.getIntValue("quantity"));
        }
        String type = call.need("servicetype");
        JSONArray reasons = store.data.getJSONObject("aftersalereasons").getJSONArray(type);
        if (reasons == null) {
            throw new ApiError(ApiError.BAD_PARAM, "售后类型无效");
        }
        String reason = call.str("servicereason");
        if (reason == null || !reasons.contains(reason)) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择售后原因");
        }
        JSONObject record = new JSONObject(true);
        record.put("order", order.getString("id"));
        record.put("goods", line.getString("goods"));
        record.put("spec", line.getString("spec"));
        record.put("member", member.getLongValue("userid"));
        record.put("count", count);
        record.put("type", type);
        record.put("reason", reason);
        String memo = call.str("memo");
        record.put("memo", memo == null ? "" : memo);
        record.put("photos", new JSONArray(new ArrayList<Object>(call.list("vouchersphoto"))));
        record.put("status", "auditing");
        record.put("at", store.now());
        Store.array(store.data, "aftersales").add(record);
    }

    void getAfterSaleServiceStatus(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject order = ownOrder(store, member, call.need("orderid"));
        JSONObject line = line(order, call.need("goodsid"), call.str("goodsspecificationsid"));
        JSONObject record = afterSaleOf(order.getString("id"), line.getString("goods"), line.getString("spec"));
        if (record == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有该商品的售后记录");
        }
        JSONObject status = new JSONObject(true);
        status.put("count", record.getIntValue("count"));
        status.put("amount", "replacegoods".equals(record.getString("type")) ? 0.0
                : Store.money(line.getDoubleValue("price") * record.getIntValue("count")));
        status.put("servicetype", record.getString("type"));
        status.put("servicereason", record.getString("reason"));
        status.put("memo", record.getString("memo"));
        JSONArray photos = new JSONArray();
        for (Object photo : Store.array(record, "photos")) {
            photos.add(store.picture(photo.toString()));
        }
        status.put("vouchersphoto", photos);
        status.put("status", record.getString("status"));
        status.put("servicetime", record.getLongValue("at"));
        reply.put("aftersaleservicestatus", status);
    }

    /** Orders per state for getFinancialSummary. */
    JSONObject orderCounts(JSONObject member) {
        expireUnpaid();
        int nopay = 0;
        int nosend = 0;
        int norate = 0;
        int afterSale = 0;
        for (JSONObject order : store.orders.values()) {
            if (order.getLongValue("member") != member.getLongValue("userid") || order.getBooleanValue("deleted")) {
                continue;
            }
            String state = order.getString("state");
            if ("nopay".equals(state)) {
                nopay++;
            } else if ("paid".equals(state)) {
                nosend++;
            } else if ("signed".equals(state) && hasUnrated(order)) {
                norate++;
            }
        }
        for (JSONObject record : Store.objects(Store.array(store.data, "aftersales"))) {
            if (record.getLongValue("member") == member.getLongValue("userid") && !"finished".equals(record.getString("status"))) {
                afterSale++;
            }
        }
        JSONObject counts = new JSONObject(true);
        counts.put("nopaycount", nopay);
        counts.put("nosendcount", nosend);
        counts.put("noratecount", norate);
        counts.put("aftersaleservicecount", afterSale);
        return counts;
    }
}
