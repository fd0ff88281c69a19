/*
 * Drives the main panel of the search filter drawer, which holds a category row, a list of filter
 * items with a summary of their chosen options, and min/max price fields. Tapping the category row
 * or an item hands off to SearchFilterSpecificHelper, which reports choices back through
 * SpecificFilterListener. All choices gather in one SearchFilterResult, whose item list is the
 * very list the adapter shows, so changes made through the result appear after a redraw. The clear
 * and confirm buttons pass that result to the OnFilterListener.
 */
package com.valmerex.TutwoStore.activity.search;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.filter.ChoiceOption;
import com.valmerex.TutwoStore.model.filter.SearchFilterItem;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.ui.ListViewInScroll;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterHelper implements SearchFilterSpecificHelper.SpecificFilterListener {

    private SearchFilterSpecificHelper specificHelper;
    //分类选项控制
    @Bind(R.id.act_search_filter_cate_layout)
    View mCateLayout;
    @Bind(R.id.act_search_filter_condition_lv)
    ListViewInScroll mFilterLv;

    /**
     * The result text of the category row: it shows the chosen category's title and is checked
     * only while a category is chosen.
     */
    private CheckedTextView categoryResultTv;

    @Bind(R.id.act_search_filter_min_price_edt)
    EditText minPriceEdt;
    @Bind(R.id.act_search_filter_max_price_edt)
    EditText maxPriceEdt;

    private OnFilterListener filterListener;

    private SearchFilterResult filterResult;
    private SearchFilterAdapter adapter;

    public SearchFilterHelper(Context context, DrawerLayout drawer) {
        // Binding has to come first, because the next lines read mCateLayout and mFilterLv.
        ButterKnife.bind(this, drawer);
        //分类选项初始化
        categoryResultTv = (CheckedTextView) mCateLayout.findViewById(R.id.act_search_filter_item_result_tv);
        TextView tv = (TextView) mCateLayout.findViewById(R.id.act_search_filter_item_title_tv);
        tv.setText(R.string.common_category);
        //其他筛选项初始化
        specificHelper = new SearchFilterSpecificHelper(context, drawer);
        specificHelper.setOnSpecificFilterSelectedListener(this);

        filterResult = new SearchFilterResult();

        // One list instance is shared by filterResult and the adapter, so edits through
        // filterResult reach the screen after notifyDataSetChanged.
        List<SearchFilterItem> result = new ArrayList<>();
        filterResult.setSearchFilterItemList(result);
        adapter = new SearchFilterAdapter(context, result);
        mFilterLv.setAdapter(adapter);

    }

    /**
     * Joins the titles of checked options with commas and cuts the trailing comma. For example,
     * checked "Red" and "Blue" give "Red,Blue". With nothing checked it returns an empty string,
     * which the adapter shows as "all".
     */
    private String joinSelectedTitles(SearchFilterItem searchFilterItem) {
        List<ChoiceOption> list = searchFilterItem.getContentList();
        StringBuilder sb = new StringBuilder();
        for (ChoiceOption co : list) {
            if (co.isChecked()) {
                sb.append(co.getChoiceTitle()).append(",");
            }
        }
        if (sb.length() >= 1) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    @OnItemClick(R.id.act_search_filter_condition_lv)
    void onItemClick(AdapterView<?> parent, int position) {
        // The cast assumes the adapter holds SearchFilterItem objects, which is true for
        // SearchFilterAdapter.
        SearchFilterItem item = (SearchFilterItem) parent.getAdapter().getItem(position);
        specificHelper.openSpecific(item);
    }

    @OnClick(R.id.act_search_filter_clear_tv)
    void clearFilter() {
        maxPriceEdt.getText().clear();
        minPriceEdt.getText().clear();

        // applyCategory(null) clears the highlight in the category panel, and
        // onCategorySelected(null) clears the stored category and resets the row to "all". Both
        // are needed, because neither one does the other's work.
        applyCategory(null);
        onCategorySelected(null);

        // clear unchecks the options in the shared list in place, so the redraw that follows shows
        // every item as "all".
        filterResult.clear();
        adapter.notifyDataSetChanged();

        if (filterListener != null) {
            filterListener.onClearFilter(filterResult);
        }
    }

    @OnClick(R.id.act_search_filter_sure_tv)
    void sureFilter() {
        // Without a listener, the typed prices are not stored in filterResult either.
        if (filterListener != null) {

            String minStr = minPriceEdt.getText().toString();
            String maxStr = maxPriceEdt.getText().toString();

            // An empty or non-numeric field becomes 0, and isEmpty treats 0 as no bound.
            float minValue = parsePrice(minStr);
            float maxValue = parsePrice(maxStr);

            // For example, a min of "abc" and a max of "200" give minPrice 0 and maxPrice 200.
            // Nothing checks that min is not above max.
            filterResult.minPrice = minValue;
            filterResult.maxPrice = maxValue;

            filterListener.onFinishFilter(filterResult);
        }
    }

    private static float parsePrice(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @OnClick(R.id.act_search_filter_cate_layout)
    void onCateClicked() {
        specificHelper.openCategory();
    }

    /**
     * A null or empty argument keeps the current items instead of clearing them. Otherwise the
     * contents are copied into the shared list, so the adapter keeps its reference.
     */
    public void setSearchFilterItemList(List<SearchFilterItem> searchFilterItemList) {
        if (!CollectionUtils.isEmpty(searchFilterItemList)) {
            filterResult.itemList.clear();
            filterResult.itemList.addAll(searchFilterItemList);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCategoryList(List<GoodsCategoryInfo> categoryList) {
        specificHelper.setCategoryList(categoryList);
    }

    public void setOnFilterListener(OnFilterListener listener) {
        filterListener = listener;
    }

    public SearchFilterResult getSearchFilterResult() {
        return filterResult;
    }

    @Override
    public void onCategorySelected(GoodsCategoryInfo categoryInfo) {
        filterResult.setSelectedCategory(categoryInfo);
        if (categoryInfo != null) {
            categoryResultTv.setText(categoryInfo.getChoiceTitle());
            categoryResultTv.setChecked(true);
        } else {
            categoryResultTv.setText(R.string.common_all);
            categoryResultTv.setChecked(false);
        }
    }

    @Override
    public void onFilterSpecificSelected(SearchFilterItem searchFilterItem) {
        // The item is the same object held in the shared list, so recomputing its summary and
        // redrawing is enough to update its row.
        searchFilterItem.setSelectedResult(joinSelectedTitles(searchFilterItem));
        adapter.notifyDataSetChanged();
    }

    /**
     * This only moves the highlight in the category panel's adapter; the stored category in
     * filterResult is left unchanged.
     */
    private void applyCategory(GoodsCategoryInfo categoryInfo) {
        specificHelper.setSelectedCategory(categoryInfo);
    }

    /**
     * Holds the chosen filter state. The outer class writes minPrice and maxPrice directly.
     * itemList must be set before clear or isEmpty is called, because both loop over it.
     */
    public static class SearchFilterResult {
        private List<SearchFilterItem> itemList;
        private GoodsCategoryInfo category;

        private float minPrice;
        private float maxPrice;

        public void clear() {
            // Option objects are reset in place, so the same objects seen by the adapter and the
            // option panel are cleared too.
            for (SearchFilterItem item : itemList) {
                for (ChoiceOption option : item.getContentList()) {
                    option.setChecked(false);
                }
                item.setSelectedResult(null);
            }
            category = null;
            minPrice = 0;
            maxPrice = 0;
        }

        public float getMaxPrice() {
            return maxPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public List<SearchFilterItem> getSearchFilterItemList() {
            return itemList;
        }

        public GoodsCategoryInfo getSelectedCategory() {
            return category;
        }

        /**
         * Returns true only when no item has a summary, no category is set and both prices are 0.
         * For example, min 0 and max 50 is not empty. Checked options count only through their
         * item's summary string.
         */
        public boolean isEmpty() {
            boolean empty = true;
            for (SearchFilterItem item : itemList) {
                String result = item.getSelectedResult();
                empty = empty && TextUtils.isEmpty(result);
            }
            empty = empty && category == null && maxPrice == 0 && minPrice == 0;
            return empty;
        }

        public void setSearchFilterItemList(List<SearchFilterItem> searchFilterItemList) {
            itemList = searchFilterItemList;
        }

        public void setSelectedCategory(GoodsCategoryInfo categoryInfo) {
            category = categoryInfo;
        }
    }

    public interface OnFilterListener {
        void onClearFilter(SearchFilterResult result);

        void onFinishFilter(SearchFilterResult result);
    }

    private class SearchFilterAdapter extends BaseChoiceAdapter<SearchFilterItem> {

        public SearchFilterAdapter(Context context, List<SearchFilterItem> list) {
            super(context, R.layout.act_search_filter_item, list);
        }

        @Override
        protected void bindItem(AdapterViewHolder holder, SearchFilterItem item) {
            holder.setText(R.id.act_search_filter_item_title_tv, item.getFilterName());
            String result = item.getSelectedResult();
            // The row is set to checked first and then unchecked for an empty summary, so every
            // recycled row gets a definite state.
            holder.setChecked(R.id.act_search_filter_item_result_tv, true);
            if (TextUtils.isEmpty(result)) {
                result = context.getString(R.string.common_all);
                holder.setChecked(R.id.act_search_filter_item_result_tv, false);
            }
            holder.setText(R.id.act_search_filter_item_result_tv, result);
        }
    }

}
