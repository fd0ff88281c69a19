/*
 * Stand-in for the shop's API server: home page, categories, search, goods detail, areas, app info.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers built from the catalogue part of the store. Rates are counted here for sorting; their
 * own calls live in Rates.
 */
final class Catalog {
    private final Store store;
    private final Rates rates;

    Catalog(Store store, Rates rates) {
        this.store = store;
        this.rates = rates;
    }

    // ---- home page

    /**
     * The layout from the data file with "img:"/"page:" references turned into URLs; a goods
     * element ({"goods": id} in its datalist) gets title, prices, picture and action from that goods.
     */
    void getHomePageData(Call call, JSONObject reply) {
        JSONObject page = new JSONObject(true);
        page.put("timestamp", store.started);
        page.put("groups", resolve(store.data.getJSONObject("homepage").getJSONArray("groups")));
        reply.put("homepagedata", page);
    }

    private Object resolve(Object node) {
        if (node instanceof JSONArray) {
            JSONArray result = new JSONArray();
            for (Object item : (JSONArray) node) {
                result.add(resolve(item));
            }
            return result;
        }
        if (node instanceof JSONObject) {
            JSONObject source = (JSONObject) node;
            JSONObject result = new JSONObject(true);
            if (source.containsKey("goods") && source.get("goods") instanceof String) {
                JSONObject item = store.goods(source.getString("goods"));
                JSONObject spec = store.defaultSpec(item);
                result.put("title", item.getString("name"));
                result.put("price1", spec.getDoubleValue("price"));
                result.put("price2", spec.getDoubleValue("originalprice"));
                result.put("image", store.thumbnails(item, spec).get(0));
                JSONObject action = new JSONObject(true);
                action.put("action", "goods");
                action.put("actioncontent", item.getString("id"));
                result.put("actiondata", action);
            }
            for (Map.Entry<String, Object> entry : source.entrySet()) {
                if (!"goods".equals(entry.getKey())) {
                    result.put(entry.getKey(), resolve(entry.getValue()));
                }
            }
            return result;
        }
        if (node instanceof String) {
            String text = (String) node;
            if (text.startsWith("img:") || text.startsWith("page:")) {
                return store.picture(text);
            }
        }
        return node;
    }

    // ---- categories

    /** categoryid "" = the top level; recursive "yes" adds each category's sub-categories. */
    void getGoodsCategoryList(Call call, JSONObject reply) {
        String id = call.str("categoryid");
        boolean recursive = !"no".equals(call.str("recursive"));
        JSONArray source;
        if (id == null || id.length() == 0) {
            source = store.data.getJSONArray("categories");
        } else {
            JSONObject category = store.categories.get(id);
            if (category == null) {
                throw new ApiError(ApiError.NOT_FOUND, "分类不存在");
            }
            source = category.getJSONArray("sub");
        }
        JSONArray list = new JSONArray();
        for (JSONObject category : Store.objects(source)) {
            list.add(categoryInfo(category, recursive, null));
        }
        reply.put("categorylist", list);
    }

    /** GoodsCategoryInfo; with keep given, only sub-categories whose ids are in it. */
    private JSONObject categoryInfo(JSONObject category, boolean recursive, Set<String> keep) {
        JSONObject info = new JSONObject(true);
        info.put("categoryid", category.getString("id"));
        info.put("categoryname", category.getString("name"));
        info.put("categorythumbnail", store.picture(category.getString("image")));
        JSONArray subs = new JSONArray();
        if (recursive) {
            for (JSONObject sub : Store.objects(category.getJSONArray("sub"))) {
                if (keep == null || keep.contains(sub.getString("id"))) {
                    subs.add(categoryInfo(sub, true, keep));
                }
            }
        }
        info.put("subcategorylist", subs);
        return info;
    }

    /** The category and every category below it. */
    private Set<String> withDescendants(String id) {
        Set<String> result = new HashSet<String>();
        JSONObject category = store.categories.get(id);
        if (category != null) {
            result.add(id);
            for (JSONObject sub : Store.objects(category.getJSONArray("sub"))) {
                result.addAll(withDescendants(sub.getString("id")));
            }
        }
        return result;
    }

    // ---- search

    /**
     * Goods on sale matching every filter element (price range, categories, keyword, attribute
     * values), sorted by sorttype and paged by goodsid. filterlist (attribute values found among
     * the goods matching all but the attribute filters) and categorylist (categories holding them)
     * are added when asked for.
     */
    void getGoodsList(Call call, JSONObject reply) {
        String sortType = call.str("sorttype");
        List<JSONObject> base = new ArrayList<JSONObject>();
        List<JSONObject> attributeFilters = new ArrayList<JSONObject>();
        List<JSONObject> otherFilters = new ArrayList<JSONObject>();
        for (JSONObject filter : call.objects("filter")) {
            String type = filter.getString("filtertype");
            if ("pricerange".equals(type) || "categoryid".equals(type) || "filterstring".equals(type)) {
                otherFilters.add(filter);
            } else if (type != null) {
                attributeFilters.add(filter);
            }
        }
        for (JSONObject item : store.goods.values()) {
            if (item.getBooleanValue("onsale") && matches(item, otherFilters)) {
                base.add(item);
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject item : base) {
            if (matches(item, attributeFilters)) {
                found.add(item);
            }
        }
        sort(found, sortType == null ? "comprehensive" : sortType);
        List<JSONObject> models = new ArrayList<JSONObject>();
        for (JSONObject item : found) {
            models.add(store.goodsModel(item, null));
        }
        Store.page(reply, "goodslist", models, "goodsid", call);
        if (!"no".equals(call.str("resultfilterlist"))) {
            reply.put("filterlist", filterList(base));
        }
        if (!"no".equals(call.str("resultcategorylist"))) {
            Set<String> keep = new HashSet<String>();
            for (JSONObject item : base) {
                JSONObject category = store.categories.get(item.getString("category"));
                keep.add(category.getString("id"));
                if (category.getString("parent") != null) {
                    keep.add(category.getString("parent"));
                }
            }
            JSONArray categories = new JSONArray();
            for (JSONObject top : Store.objects(store.data.getJSONArray("categories"))) {
                if (keep.contains(top.getString("id"))) {
                    categories.add(categoryInfo(top, true, keep));
                }
            }
            reply.put("categorylist", categories);
        }
    }

    private boolean matches(JSONObject item, List<JSONObject> filters) {
        for (JSONObject filter : filters) {
            String type = filter.getString("filtertype");
            JSONArray contents = filter.getJSONArray("filtercontentlist");
            if (contents == null || contents.isEmpty()) {
                continue;
            }
            if ("pricerange".equals(type)) {
                JSONObject range = contents.getJSONObject(0);
                double price = store.defaultSpec(item).getDoubleValue("price");
                if (range.containsKey("lowprice") && price < range.getDoubleValue("lowprice")) {
                    return false;
                }
                if (range.containsKey("highprice") && price > range.getDoubleValue("highprice")) {
                    return false;
                }
            } else if ("categoryid".equals(type)) {
                Set<String> ids = new HashSet<String>();
                for (Object id : contents) {
                    ids.addAll(withDescendants(String.valueOf(id)));
                }
                if (!ids.contains(item.getString("category"))) {
                    return false;
                }
            } else if ("filterstring".equals(type)) {
                String keyword = String.valueOf(contents.get(0)).trim().toLowerCase();
                if (keyword.length() > 0 && !searchText(item).contains(keyword)) {
                    return false;
                }
            } else {
                JSONObject attributes = item.getJSONObject("attributes");
                String value = attributes == null ? null : attributes.getString(type);
                if (value == null || !contents.contains(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Name, article number, category names and attribute values, lower case. */
    private String searchText(JSONObject item) {
        StringBuilder text = new StringBuilder(item.getString("name")).append(' ').append(item.getString("articlenumber"));
        JSONObject category = store.categories.get(item.getString("category"));
        text.append(' ').append(category.getString("name"));
        if (category.getString("parent") != null) {
            text.append(' ').append(store.categories.get(category.getString("parent")).getString("name"));
        }
        JSONObject attributes = item.getJSONObject("attributes");
        if (attributes != null) {
            for (Object value : attributes.values()) {
                text.append(' ').append(value);
            }
        }
        return text.toString().toLowerCase();
    }

    private void sort(List<JSONObject> items, final String sortType) {
        final Comparator<JSONObject> order;
        if ("comprehensive".equals(sortType)) {
            // Sales plus ten per rate.
            order = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(score(b), score(a));
                }
            };
        } else if ("newgoods".equals(sortType)) {
            order = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(b.getLongValue("added"), a.getLongValue("added"));
                }
            };
        } else if ("comment".equals(sortType)) {
            order = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(rates.rateCount(b.getString("id")), rates.rateCount(a.getString("id")));
                }
            };
        } else if ("pricefromlowtohigh".equals(sortType) || "pricefromhightolow".equals(sortType)) {
            final int sign = "pricefromlowtohigh".equals(sortType) ? 1 : -1;
            order = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return sign * Double.compare(store.defaultSpec(a).getDoubleValue("price"),
                            store.defaultSpec(b).getDoubleValue("price"));
                }
            };
        } else if ("salesfromhightolow".equals(sortType)) {
            order = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.getIntValue("salesvolume"), a.getIntValue("salesvolume"));
                }
            };
        } else {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的排序方式：" + sortType);
        }
        // Ties keep the data file's order (the sort is stable), so pages stay in the same order.
        Collections.sort(items, order);
    }

    private int score(JSONObject item) {
        return item.getIntValue("salesvolume") + 10 * rates.rateCount(item.getString("id"));
    }

    private JSONArray filterList(List<JSONObject> items) {
        JSONArray list = new JSONArray();
        for (JSONObject filter : Store.objects(store.data.getJSONArray("filters"))) {
            Set<String> values = new LinkedHashSet<String>();
            for (JSONObject item : items) {
                JSONObject attributes = item.getJSONObject("attributes");
                if (attributes != null && attributes.getString(filter.getString("type")) != null) {
                    values.add(attributes.getString(filter.getString("type")));
                }
            }
            if (!values.isEmpty()) {
                JSONObject entry = new JSONObject(true);
                entry.put("filtertype", filter.getString("type"));
                entry.put("filtername", filter.getString("name"));
                entry.put("filtercontentlist", new JSONArray(new ArrayList<Object>(values)));
                list.add(entry);
            }
        }
        return list;
    }

    // ---- goods detail

    /**
     * GoodsDetailModel. With a spec id the prices, limit, stock and text are that spec's; without
     * one goodsspecificationsid is "" (the client then asks for a choice), the prices are the
     * lowest, and isoos is "yes" only when every spec is sold out. Pulled-off goods read as sold out.
     */
    void getGoodsDetailInformation(Call call, JSONObject reply) {
        JSONObject item = store.goods(call.need("goodsid"));
        String specId = call.str("goodsspecificationsid");
        JSONObject spec = specId == null || specId.length() == 0 ? null : store.spec(item, specId);
        JSONObject shown = spec != null ? spec : store.defaultSpec(item);
        JSONObject member = store.optionalMember(call);

        boolean soldOut = true;
        int limit = 0;
        for (JSONObject each : Store.objects(item.getJSONArray("specs"))) {
            if (each.getIntValue("stock") > 0) {
                soldOut = false;
                limit = Math.max(limit, Store.limitOf(each));
            }
        }
        if (spec != null) {
            soldOut = spec.getIntValue("stock") <= 0;
            limit = Store.limitOf(spec);
        }
        soldOut = soldOut || !item.getBooleanValue("onsale");

        JSONObject detail = new JSONObject(true);
        detail.put("goodsid", item.getString("id"));
        detail.put("goodsspecificationsid", spec == null ? "" : spec.getString("id"));
        detail.put("articlenumber", item.getString("articlenumber"));
        detail.put("salesvolume", String.valueOf(item.getIntValue("salesvolume")));
        detail.put("goodsthumbnails", store.thumbnails(item, spec));
        detail.put("goodsdescription", item.getString("name"));
        detail.put("goodsspecifications", spec == null ? "" : Store.specText(spec));
        detail.put("price", shown.getDoubleValue("price"));
        detail.put("originalprice", shown.getDoubleValue("originalprice"));
        detail.put("textimageinformation", store.root + "/page/goods/" + item.getString("id") + ".html");
        detail.put("limits", limit);
        detail.put("isinfavorites", Store.yesNo(member != null && Member.isFavorite(member, item.getString("id"))));
        detail.put("isoos", Store.yesNo(soldOut));
        detail.put("giftlist", goodsGroups(item.getJSONArray("gifts"), "gift"));
        detail.put("combolist", goodsGroups(item.getJSONArray("combos"), "combo"));
        detail.put("servicelist", services(item));
        detail.put("preferentiallist", preferential(item));
        detail.put("goodsspecificationslist", specCombo(item));
        detail.put("specialservices", specialServices(item));
        reply.put("goodsinformation", detail);
    }

    /** GiftModel / ComboGoodsModel lists: prefix, description and the goods they name. */
    JSONArray goodsGroups(JSONArray groups, String kind) {
        JSONArray list = new JSONArray();
        for (JSONObject group : Store.objects(groups)) {
            JSONObject model = new JSONObject(true);
            model.put(kind + "prefix", group.getString("prefix"));
            model.put(kind + "description", group.getString("description"));
            JSONArray goodsList = new JSONArray();
            for (Object id : group.getJSONArray("goods")) {
                goodsList.add(store.goodsModel(store.goods(id.toString()), null));
            }
            model.put(kind + "goods", goodsList);
            list.add(model);
        }
        return list;
    }

    private JSONArray services(JSONObject item) {
        JSONArray list = new JSONArray();
        JSONObject all = store.data.getJSONObject("services");
        JSONArray names = item.getJSONArray("services");
        for (Object name : names == null ? new JSONArray() : names) {
            JSONObject service = all.getJSONObject(name.toString());
            JSONObject model = new JSONObject(true);
            model.put("serviceicon", store.picture(service.getString("icon")));
            model.put("servicename", service.getString("name"));
            model.put("servicedescription", service.getString("description"));
            list.add(model);
        }
        return list;
    }

    private JSONArray preferential(JSONObject item) {
        JSONArray list = new JSONArray();
        for (JSONObject entry : Store.objects(item.getJSONArray("preferential"))) {
            JSONObject model = new JSONObject(true);
            model.put("preferentialprefix", entry.getString("prefix"));
            model.put("preferentialdescription", entry.getString("description"));
            model.put("preferentialtimerange", entry.getString("timerange"));
            list.add(model);
        }
        return list;
    }

    private JSONArray specialServices(JSONObject item) {
        JSONArray list = new JSONArray();
        for (JSONObject entry : Store.objects(item.getJSONArray("specialservices"))) {
            JSONObject model = new JSONObject(true);
            model.put("serviceid", entry.getString("id"));
            model.put("servicename", entry.getString("name"));
            model.put("serviceprice", entry.getDoubleValue("price"));
            model.put("servicemustselect", entry.getString("mustselect"));
            list.add(model);
        }
        return list;
    }

    /**
     * GoodsSpecComboModel: every spec, and per spec type its contents, each with the ids of the
     * specs having that content, so one content per type picks exactly one spec.
     */
    private JSONObject specCombo(JSONObject item) {
        List<JSONObject> specs = Store.objects(item.getJSONArray("specs"));
        JSONArray specList = new JSONArray();
        for (JSONObject spec : specs) {
            JSONObject model = new JSONObject(true);
            model.put("goodsspecificationsid", spec.getString("id"));
            model.put("goodsthumbnail", store.picture(spec.getString("image")));
            model.put("goodsspecifications", Store.specText(spec));
            model.put("price", spec.getDoubleValue("price"));
            model.put("originalprice", spec.getDoubleValue("originalprice"));
            model.put("limits", Store.limitOf(spec));
            model.put("isoos", Store.yesNo(spec.getIntValue("stock") <= 0));
            specList.add(model);
        }
        JSONArray typeList = new JSONArray();
        List<JSONObject> types = Store.objects(item.getJSONArray("spectypes"));
        for (int position = 0; position < types.size(); position++) {
            JSONArray contents = new JSONArray();
            for (Object value : types.get(position).getJSONArray("values")) {
                JSONArray ids = new JSONArray();
                for (JSONObject spec : specs) {
                    if (value.equals(spec.getJSONArray("values").get(position))) {
                        ids.add(spec.getString("id"));
                    }
                }
                JSONObject content = new JSONObject(true);
                content.put("goodsspecificationcontent", value);
                content.put("goodsspecificationsidlist", ids);
                contents.add(content);
            }
            JSONObject type = new JSONObject(true);
            type.put("goodsspecificationsname", types.get(position).getString("name"));
            type.put("goodsspecificationcontentlist", contents);
            typeList.add(type);
        }
        JSONObject combo = new JSONObject(true);
        combo.put("goodsspecificationsidlist", specList);
        combo.put("goodsspecificationstypelist", typeList);
        return combo;
    }

    void getGoodsIdFromBarCode(Call call, JSONObject reply) {
        String barcode = call.need("barcode");
        for (JSONObject spec : store.specs.values()) {
            if (barcode.equals(spec.getString("barcode"))) {
                reply.put("goodsid", store.specGoods.get(spec.getString("id")).getString("id"));
                return;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "未找到该条码对应的商品");
    }

    void getGoodsidFromSpecificationsid(Call call, JSONObject reply) {
        JSONObject item = store.specGoods.get(call.need("goodsspecificationsid"));
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品规格不存在");
        }
        reply.put("goodsid", item.getString("id"));
    }

    void getGoodsParameterList(Call call, JSONObject reply) {
        JSONObject item = store.goods(call.need("goodsid"));
        JSONArray list = new JSONArray();
        for (Object entry : item.getJSONArray("parameters")) {
            JSONArray pair = (JSONArray) entry;
            JSONObject model = new JSONObject(true);
            model.put("parametername", pair.getString(0));
            model.put("parametercontent", pair.getString(1));
            list.add(model);
        }
        reply.put("parameterlist", list);
    }

    // ---- areas, after-sale reasons, app

    void getAddressAreaList(Call call, JSONObject reply) {
        reply.put("addressarealist", areas(store.data.getJSONArray("areas")));
    }

    private JSONArray areas(JSONArray source) {
        JSONArray list = new JSONArray();
        for (JSONObject area : Store.objects(source)) {
            JSONObject model = new JSONObject(true);
            model.put("addressareaname", area.getString("name"));
            model.put("sublist", areas(area.getJSONArray("sub")));
            list.add(model);
        }
        return list;
    }

    /** True when province / city / area is a path of the area tree. */
    boolean isArea(String province, String city, String area) {
        for (JSONObject p : Store.objects(store.data.getJSONArray("areas"))) {
            if (p.getString("name").equals(province)) {
                for (JSONObject c : Store.objects(p.getJSONArray("sub"))) {
                    if (c.getString("name").equals(city)) {
                        for (JSONObject a : Store.objects(c.getJSONArray("sub"))) {
                            if (a.getString("name").equals(area)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    void getAfterSaleServiceReasonList(Call call, JSONObject reply) {
        reply.put("reasonlist", store.data.getJSONObject("aftersalereasons"));
    }

    /** versioninformation with the camel-case keys UpdateInfo reads. */
    void checkAppUpdate(Call call, JSONObject reply) {
        if (!"android".equals(call.str("devicetype"))) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的设备类型");
        }
        JSONObject app = store.data.getJSONObject("app");
        JSONObject info = new JSONObject(true);
        info.put("appVersion", app.getIntValue("version"));
        info.put("appDisplayVersion", app.getString("displayversion"));
        info.put("content", app.getString("content"));
        info.put("appSize", (long) ShopServer.apk(app.getString("displayversion")).length);
        info.put("appUrl", store.root + "/download/" + apkName(app));
        reply.put("versioninformation", info);
    }

    static String apkName(JSONObject app) {
        return "TutwoStore-" + app.getString("displayversion") + ".apk";
    }

    void checkCustomerserviceUpdate(Call call, JSONObject reply) {
        if (!"android".equals(call.str("devicetype"))) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的设备类型");
        }
        reply.put("version", store.data.getJSONObject("app").getIntValue("customerserviceversion"));
    }
}
