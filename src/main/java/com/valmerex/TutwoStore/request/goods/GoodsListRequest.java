/*
 * Requests pages of goods from getGoodsList with a sort order, a filter array and two yes/no
 * flags, resultfilterlist and resultcategorylist. The filters come from a price range plus two
 * maps from filter type to a set of values, and buildFilterJson turns them into one JSON array on
 * each page request. Besides the goodslist items the base class parses, parseExtra keeps the
 * reply's filterlist and categorylist for the two getters.
 */
package com.valmerex.TutwoStore.request.goods;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmerex.TutwoStore.model.filter.SearchFilterItem;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.api.base.BasePagedApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListRequest extends BasePagedApiRequest<GoodsModel> {
    private SortType sortType = SortType.comprehensive;
    /**
     * Filters set through this class's own setters, keyed by filter type: categoryid and
     * filterstring.
     */
    private Map<String, HashSet<String>> filterMap = new HashMap<>();
    /**
     * Map supplied whole by the caller; its entries are sent after those of filterMap.
     */
    private Map<String, HashSet<String>> otherFilterMap = new HashMap<>();
    private float filterLowPrice;
    private float filterHighPrice;
    private List<SearchFilterItem> filterList;
    private String resultCategoryFlag = "yes";
    private String resultFilterFlag = "yes";
    private List<GoodsCategoryInfo> categoryList;

    @Override
    public String getURL() {
        return "getGoodsList";
    }

    @Override
    protected String getListKey() {
        return "goodslist";
    }

    @Override
    protected void fillPageParams(HashMap<String, Object> params) {
        // Sent as the constant's name, e.g. SortType.pricefromlowtohigh sends
        // "pricefromlowtohigh".
        putIfNotNull(params, "sorttype", sortType.name());
        putIfNotNull(params, "resultfilterlist", resultFilterFlag);
        putIfNotNull(params, "resultcategorylist", resultCategoryFlag);
        // If building the filter array throws JSONException, the trace is printed and no filter
        // entry is put; sorttype and both flags are already in params by then.
        try {
            putIfNotNull(params, "filter", buildFilterJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseExtra(JSONObject body) {
        // The base parsing runs first. A reply lacking filterlist or categorylist keeps whatever
        // an earlier reply stored in that field.
        super.parseExtra(body);
        String filterInfo = body.optString("filterlist");
        if (!TextUtils.isEmpty(filterInfo)) {
            filterList = JSON.parseArray(filterInfo, SearchFilterItem.class);
        }
        String categoryInfo = body.optString("categorylist");
        if (!TextUtils.isEmpty(categoryInfo)) {
            categoryList = JSON.parseArray(categoryInfo, GoodsCategoryInfo.class);
        }
    }

    @Override
    protected Class<GoodsModel> getItemClass() {
        return GoodsModel.class;
    }

    public List<SearchFilterItem> getFilterList() {
        return filterList;
    }

    public List<GoodsCategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    /**
     * A null or empty set drops the categoryid entry entirely instead of sending an empty value
     * list.
     */
    public void setFilterCategoryIds(HashSet<String> categoryIds) {
        if (CollectionUtils.isEmpty(categoryIds)) {
            filterMap.remove("categoryid");
        } else {
            filterMap.put("categoryid", categoryIds);
        }
    }

    /**
     * Replaces the map by reference; its contents are read afresh each time the filter array is
     * built.
     */
    public void setOtherFilterMap(Map<String, HashSet<String>> otherFilterMap) {
        this.otherFilterMap = otherFilterMap;
    }

    public void setFilterLowPrice(float filterLowPrice) {
        this.filterLowPrice = filterLowPrice;
    }

    public void setFilterHighPrice(float filterHighPrice) {
        this.filterHighPrice = filterHighPrice;
    }

    /**
     * Replaces any earlier filterstring with a one-element set, e.g. "red" gives a
     * filtercontentlist of ["red"].
     */
    public void setFilterString(String filterString) {
        HashSet<String> filterStrings = new HashSet<>();
        filterStrings.add(filterString);
        filterMap.put("filterstring", filterStrings);
    }

    public void setResultFilterList(boolean resultFilterList) {
        if (resultFilterList) {
            this.resultFilterFlag = "yes";
        } else {
            this.resultFilterFlag = "no";
        }
    }

    public void setResultCategoryList(boolean resultCategoryList) {
        if (resultCategoryList) {
            this.resultCategoryFlag = "yes";
        } else {
            this.resultCategoryFlag = "no";
        }
    }

    /**
     * Constant names are sent verbatim as sorttype, so renaming a constant changes the value the
     * server receives.
     */
    public enum SortType {
        /**
         * 综合排序
         */
        comprehensive,
        /**
         * 按时间从晚到早排序
         */
        newgoods,
        /**
         * 按热评排序
         */
        comment,
        /**
         * 按价格从低到高排序
         */
        pricefromlowtohigh,
        /**
         * 按价格从高到低排序
         */
        pricefromhightolow,
        /**
         * 按销量从高到低排序
         */
        salesfromhightolow
    }


    /**
     * A pricerange filter is added only when at least one bound is non-zero, and only the non-zero
     * bounds are put, so 0 works as "no bound". For example, low 10 and high 0 give one filter
     * whose content object holds only lowprice 10.
     */
    private void addPriceFilter(JSONArray array) throws JSONException {
        if (filterLowPrice == 0f && filterHighPrice == 0f) return;
        JSONArray contentArray = new JSONArray();
        JSONObject contentObj = new JSONObject();
        if (filterLowPrice != 0f) {
            contentObj.put("lowprice", filterLowPrice);
        }
        if (filterHighPrice != 0f) {
            contentObj.put("highprice", filterHighPrice);
        }

        contentArray.put(contentObj);
        JSONObject filterObj = new JSONObject();
        filterObj.put("filtercontentlist", contentArray);
        filterObj.put("filtertype", "pricerange");
        array.put(filterObj);
    }

    /**
     * Each map entry becomes one filter object, with the key as filtertype and the set's values as
     * filtercontentlist. For example, categoryid with {"5","7"} gives filtertype categoryid and
     * content ["5","7"]. The order of entries and values follows HashMap and HashSet iteration, so
     * it is not fixed.
     */
    private void addMapFilters(JSONArray filtersArray, Map<String, HashSet<String>> filters) throws JSONException {
        if (!CollectionUtils.isEmpty(filters)) {

            for (Map.Entry<String, HashSet<String>> entry : filters.entrySet()) {
                String filterKey = entry.getKey();
                HashSet<String> values = entry.getValue();
                JSONObject filterObj = new JSONObject();
                JSONArray contentArray = new JSONArray();
                for (String content : values) {
                    contentArray.put(content);
                }
                filterObj.put("filtertype", filterKey);
                filterObj.put("filtercontentlist", contentArray);
                filtersArray.put(filterObj);
            }
        }
    }

    /**
     * The price range comes first, then filterMap, then otherFilterMap; with no price bounds and
     * empty maps the array is empty.
     */
    private JSONArray buildFilterJson() throws JSONException {
        JSONArray filtersArray = new JSONArray();
        addPriceFilter(filtersArray);
        addMapFilters(filtersArray, filterMap);
        addMapFilters(filtersArray, otherFilterMap);
        return filtersArray;
    }
}
