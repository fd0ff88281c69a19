/*
 * Runs a goods search screen in which typed keywords, stored history entries, spoken text and
 * launch extras all drive one GoodsListRequest, which a BaseRefreshableListPage loads into the
 * result grid. The sort buttons, the sort popup and the filter drawer each change fields on that
 * same request and then restart the load. After each successful load, the request's filter and
 * category lists are passed back to SearchFilterHelper to refresh the drawer. The screen shows
 * either the history list, the results container, or neither. initData uses the loader built in
 * createController, so createController must run first.
 */
package com.valmerex.TutwoStore.activity.search;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.goods.GoodsListRequest;
import com.valmerex.TutwoStore.model.filter.SearchFilterItem;
import com.valmerex.TutwoStore.model.filter.TitledTypeItem;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.SpeechResultParser;
import com.valmerex.TutwoStore.popwindow.SearchSortWindow;
import com.valmerex.TutwoStore.views.SortButton;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.history.HistoryStore;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.ui.actionbar.MyActionItemView;
import com.ixvibex.lib.ui.checked.CheckableLinearLayout;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.ToastUtil;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements PopupWindow.OnDismissListener,
        TextView.OnEditorActionListener, SearchFilterHelper.OnFilterListener,
        SearchSortWindow.OnSortItemSelectedListener, BaseRefreshablePage.OnLoadSuccessListener {

    /**
     * Page controller that owns the layout and switches between content and empty views. Every
     * startAutoLoadTask(searchLoader) call reruns the query with the request's current fields.
     */
    private BaseRefreshableListPage loader;
    /**
     * Holds every query parameter (keyword, categories, price range, other filters, sort type) and
     * the result list. The grid adapter wraps that list object, so the list is shared with the
     * grid.
     */
    private GoodsListRequest searchLoader;

    private SearchFilterHelper filterHelper;

    private HistoryStore historyStore;
    /**
     * Backing list of historyAdapter. It is only changed in place (clear, addAll), so the adapter
     * keeps seeing the same object.
     */
    private List<String> historyItems;
    private HistoryAdapter historyAdapter;

    /**
     * Category passed in by the launch intent. searchKeyword sets it to null, so a typed search is
     * no longer limited to it.
     */
    private GoodsCategoryInfo categoryInfo;
    private SearchSortWindow sortWindow;

    @Bind(R.id.act_search_edt)
    EditText mEditText;
    @Bind(R.id.act_search_drawer)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.act_search_filter_drawer)
    DrawerLayout mFilterDrawer;
    @Bind(R.id.act_search_result_gv)
    GridView mResultGridView;
    @Bind(R.id.act_search_history_lv)
    ListView mHistoryLv;
    @Bind(R.id.act_search_container_fl)
    FrameLayout mContainerFl;
    @Bind(R.id.act_search_sort_comprehensive_view)
    CheckableLinearLayout sortComprehensiveView;
    @Bind(R.id.act_search_sort_comprehensive_ctv)
    CheckedTextView sortComprehensiveCtv;
    @Bind(R.id.act_search_sort_price_view)
    SortButton sortPriceView;
    @Bind(R.id.act_search_sort_sales_view)
    Checkable sortSalesView;
    @Bind(R.id.act_search_filter_view)
    CheckedTextView filterTv;

    @Bind(R.id.act_search_qrcode_action)
    MyActionItemView mActionItemView;

    /**
     * The index order here (0 comprehensive, 1 price, 2 sales) must match the indices that the
     * click handlers pass to checkSortView.
     */
    private List<Checkable> sortViews = new ArrayList<>();

    private class HistoryAdapter extends BaseChoiceAdapter<String> {

        public HistoryAdapter(Context context, List<String> items) {
            // Each history row is the act_search_history_item layout, with the stored keyword as
            // its only text.
            super(context, R.layout.act_search_history_item, items);
        }

        @Override
        protected void convert(AdapterViewHolder helper, String item) {
            helper.setText(R.id.act_search_history_item_tv, item);
        }
    }

    /**
     * Checks only the view at idx and unchecks the others. For idx 1 or 2 it also clears the
     * popup's selection, so a comprehensive option no longer shows as chosen. For example,
     * checkSortView(2) gives false, false, true and calls clearSelectedItem. An idx outside 0 to 2
     * unchecks all three.
     */
    private void checkSortView(int idx) {
        if (idx != 0) {
            sortWindow.clearSelectedItem();
        }
        for (int i = 0; i < sortViews.size(); i++) {
            sortViews.get(i).setChecked(i == idx);
        }
    }

    private void applyFilter(SearchFilterHelper.SearchFilterResult filterResult) {
        // The filter button appears checked whenever any filter is set.
        filterTv.setChecked(!filterResult.isEmpty());

        List<SearchFilterItem> filterItems = filterResult.getSearchFilterItemList();
        if (filterItems != null) {
            // Maps each filter id to its selected values. A result "a,b" becomes {"a","b"}, a
            // result "a" becomes {"a"}, and items with an empty result are left out. When
            // filterItems is null, the request keeps its previous map.
            HashMap<String, HashSet<String>> otherFilterMap = new HashMap<>();
            for (SearchFilterItem filterItem : filterItems) {
                String result = filterItem.getSelectedResult();
                if (!TextUtils.isEmpty(result)) {
                    HashSet<String> resultSet = new HashSet<>();
                    if (!result.contains(",")) {
                        resultSet.add(result);
                    } else {
                        String[] resultArray = result.split(",");
                        resultSet.addAll(Arrays.asList(resultArray));
                    }
                    otherFilterMap.put(filterItem.getFilterId(), resultSet);
                }
            }
            searchLoader.setOtherFilterMap(otherFilterMap);
        }
        // The category comes from both the intent category and the drawer's choice.
        setCategoryFilter(filterResult.getSelectedCategory());
        searchLoader.setFilterLowPrice(filterResult.getMinPrice());
        searchLoader.setFilterHighPrice(filterResult.getMaxPrice());
        // Both flags are set to false each time a filter is applied, and this class never sets
        // them back to true.
        searchLoader.setResultCategoryList(false);
        searchLoader.setResultFilterList(false);
        loader.startAutoLoadTask(searchLoader);
    }

    /**
     * Builds the union of the intent category and the drawer-selected category. A set holds them,
     * so the same id from both sources counts once, and if both are null the set is empty.
     */
    private void setCategoryFilter(GoodsCategoryInfo selectedCategory) {
        HashSet<String> categories = new HashSet<>();
        if (categoryInfo != null) {
            categories.add(categoryInfo.getCategoryId());
        }
        if (selectedCategory != null) {
            categories.add(selectedCategory.getCategoryId());
        }
        searchLoader.setFilterCategoryIds(categories);
    }

    /**
     * Saves the keyword to historyStore only; the history list on screen is not refreshed here.
     * Setting categoryInfo to null before rebuilding the category filter means only the drawer's
     * category still applies.
     */
    private void searchKeyword(String str) {
        searchLoader.setFilterString(str);
        historyStore.saveHistory(str);
        categoryInfo = null;
        setCategoryFilter(filterHelper.getSearchFilterResult().getSelectedCategory());
        loader.startAutoLoadTask(searchLoader);
        showResults();
    }

    /**
     * Does nothing for null or empty text, so a voice session that recognised nothing starts no
     * search.
     */
    private void fillAndSearch(String str) {
        if (!TextUtils.isEmpty(str)) {
            mEditText.setText(str);
            searchKeyword(str);
        }
    }

    /**
     * Header and footer rows are added as non-selectable and before setAdapter. They don't react
     * to item clicks, but they shift item positions by one.
     */
    private void initHistoryList() {
        final View headerView = LayoutInflater.from(this).inflate(R.layout.act_search_history_header, mHistoryLv, false);
        final View footerView = LayoutInflater.from(this).inflate(R.layout.act_search_history_footer, mHistoryLv, false);
        mHistoryLv.addHeaderView(headerView, null, false);
        mHistoryLv.addFooterView(footerView, null, false);

        // Empties the store and the on-screen list in place, then hides both the history list and
        // the results.
        View.OnClickListener clearListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyStore.clearHistory();
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                hideHistoryAndResults();
            }
        };
        footerView.findViewById(R.id.act_search_history_footer_clear_btn).setOnClickListener(clearListener);

        historyItems = new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, historyItems);
        mHistoryLv.setAdapter(historyAdapter);
    }

    /**
     * The screen uses three states: nothing shown, only the history list, or only the results
     * container.
     */
    private void hideHistoryAndResults() {
        mHistoryLv.setVisibility(View.GONE);
        mContainerFl.setVisibility(View.GONE);
    }

    private void showHistoryList() {
        mHistoryLv.setVisibility(View.VISIBLE);
        mContainerFl.setVisibility(View.GONE);
    }

    private void showResults() {
        mHistoryLv.setVisibility(View.GONE);
        mContainerFl.setVisibility(View.VISIBLE);
    }

    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;

    /**
     * The recognizer and the dialog are created on first use and reused on later calls.
     */
    private void startVoiceRecognition() {
        try {
            if (speechRecognizer == null) {
                // A null recognizer is treated as a failure: a toast is shown and nothing else is
                // set up.
                speechRecognizer = SpeechRecognizer.createRecognizer(this, null);
                if (speechRecognizer == null) {
                    ToastUtil.toast(this, R.string.search_voice_plus_init_fail);
                    return;
                }

                // Setting params to null clears earlier settings before the individual parameters
                // below are applied.
                speechRecognizer.setParameter("params", null);
                // 设置听写引擎
                speechRecognizer.setParameter("engine_type", "cloud");
                // 设置返回结果格式
                speechRecognizer.setParameter("result_type", "json");
                // 设置语言
                speechRecognizer.setParameter("language", "zh_cn");
                // 设置语言区域
                speechRecognizer.setParameter("accent", "mandarin");

                // 设置语音前端点
                speechRecognizer.setParameter("vad_bos", "4000");
                // 设置语音后端点
                speechRecognizer.setParameter("vad_eos", "1000");

                // 设置标点符号
                speechRecognizer.setParameter("asr_ptt", "0");

                // 设置听写结果是否动态修正
                speechRecognizer.setParameter("asr_dwa", "0");
            }
            if (recognizerDialog == null) {
                recognizerDialog = new RecognizerDialog(this, null);
                if (recognizerDialog == null) {
                    ToastUtil.toast(this, R.string.search_voice_plus_init_fail);
                    return;
                }
            }

            // Set on every call, replacing the previous listener. Each result is parsed and joined;
            // the whole text is passed to fillAndSearch with the last one.
            final StringBuilder voiceText = new StringBuilder();
            recognizerDialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    // The parser may return null for a partial result; that chunk is skipped
                    // rather than adding "null" to the text.
                    String result = SpeechResultParser.parseIatResult(recognizerResult.getResultString());
                    if (result != null) {
                        voiceText.append(result);
                    }
                    if (isLast) {
                        fillAndSearch(voiceText.toString());
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    // An error only shows a toast, and any text gathered so far in voiceText is
                    // dropped.
                    ToastUtil.toast(SearchActivity.this, R.string.search_voice_recognition_fail);
                }
            });
            recognizerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the page from act_search, with the grid inside act_search_container_data_fl as its
     * content. Pull-to-refresh is off, and tapping the empty view does not reload.
     */
    @Override
    protected BaseController createController() {
        loader = new BaseRefreshableListPage(
                this, R.layout.act_search, R.id.act_search_result_gv);
        loader.setContainerIdAndContentId(R.id.act_search_container_data_fl, R.id.act_search_result_gv);
        loader.setEmptyLayoutResId(R.layout.act_search_result_empty);
        loader.setIsEmptyClickReload(false);
        loader.setIsRefreshable(false);
        loader.setOnLoadSuccessListener(this);
        return loader;
    }

    //结果列表
    private class ResultAdapter extends BaseChoiceAdapter<GoodsModel> {

        public ResultAdapter(Context context, List<GoodsModel> items) {
            super(context, R.layout.act_search_result_item, items);
        }

        @Override
        protected void convert(AdapterViewHolder helper, GoodsModel item) {
            // Only the first thumbnail is shown. When there are none, the image is left as it was,
            // which on a recycled row may be an earlier item's picture.
            List<String> images = item.getThumbnailList();
            if (images != null && images.size() > 0) {
                helper.setImageUrl(R.id.act_search_result_item_imv, images.get(0));
            }
            helper.setText(R.id.act_search_result_item_title_tv, item.getDescription());
            helper.setText(R.id.act_search_result_item_price_tv,
                    getResources().getString(R.string.common_price_format, item.getPrice()));
            float originalPrice = item.getOriginalPrice();
            // An original price of 0 hides the strike-through text. Visibility is set in both
            // branches because a recycled row may still show an earlier item's original price.
            if (originalPrice == 0) {
                helper.setVisible(R.id.act_search_result_item_original_price_tv, false);
            } else {
                TextView tv = (TextView) helper.getView().findViewById(R.id.act_search_result_item_original_price_tv);
                tv.setVisibility(View.VISIBLE);
                // ORs in the strike-through flag so the view's other paint flags are kept.
                tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv.setText(getResources().getString(R.string.common_price_format, originalPrice));
            }
        }
    }

    private static final String SEARCH_HISTORY = "search_history";

    @Override
    protected void initData(Bundle bundle) {
        initQrCodeAction();
        // The sort popup is tied to the comprehensive view. This activity listens for its
        // dismissal, to reset the arrow, and for its item choice, to apply the sort.
        sortWindow = new SearchSortWindow(sortComprehensiveView);
        sortWindow.setOnDismissListener(this);
        sortWindow.setOnSortItemSelectedListener(this);

        sortViews.add(sortComprehensiveCtv);
        sortViews.add(sortPriceView);
        sortViews.add(sortSalesView);

        historyStore = new HistoryStore(this, SEARCH_HISTORY, 30);
        initHistoryList();

        // A drawer locked closed can't be opened by a swipe. It opens only through onFilterClick's
        // openDrawer call.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterHelper = new SearchFilterHelper(this, mFilterDrawer);
        filterHelper.setOnFilterListener(this);

        mEditText.setOnEditorActionListener(this);

        searchLoader = new GoodsListRequest();
        // The adapter wraps the request's own item list, so results the request loads into it
        // appear in the grid.
        List<GoodsModel> resultItems = searchLoader.getItemList();
        ResultAdapter resultAdapter = new ResultAdapter(this, resultItems);
        mResultGridView.setAdapter(resultAdapter);

        // Launch extras are checked in order. A category starts a limited load and returns.
        // Otherwise a filter type with content starts a load and returns. Otherwise a voice_search
        // flag opens voice input and then falls through to the history display.
        if (getIntent() != null) {
            categoryInfo = getIntent().getParcelableExtra("goods_category_info");
            if (categoryInfo != null) {
                setCategoryFilter(null);
                loader.showContent();
                showResults();
                loader.startAutoLoadTask(searchLoader);
                return;
            } else {
                String filterType = getIntent().getStringExtra("filter_type");
                String filterContent = getIntent().getStringExtra("filter_content");
                if (!TextUtils.isEmpty(filterType) && !TextUtils.isEmpty(filterContent)) {
                    // For example, filter_type "t" with filter_content "v" becomes the map {"t":
                    // {"v"}}.
                    HashMap<String, HashSet<String>> otherFilterMap = new HashMap<>();
                    HashSet<String> filterSet = new HashSet<>();
                    filterSet.add(filterContent);
                    otherFilterMap.put(filterType, filterSet);
                    loader.showContent();
                    showResults();
                    searchLoader.setOtherFilterMap(otherFilterMap);
                    loader.startAutoLoadTask(searchLoader);
                    return;
                } else {
                    boolean isVoiceSearch = getIntent().getBooleanExtra("voice_search", false);
                    if (isVoiceSearch) {
                        startVoiceRecognition();
                    }
                }
            }
        }

        // History is shown only when the store holds entries; otherwise both panes stay hidden.
        List<String> history = historyStore.getHistory();
        if (!CollectionUtils.isEmpty(history)) {
            showHistoryList();
            historyItems.addAll(history);
            historyAdapter.notifyDataSetChanged();
        } else {
            hideHistoryAndResults();
        }
    }

    @OnClick(R.id.act_search_back)
    void back() {
        finishActivity(true);
    }

    /**
     * Closes the inner filter drawer first, then the outer drawer. Only when both are closed does
     * back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mFilterDrawer.isDrawerOpen(Gravity.RIGHT)) {
            mFilterDrawer.closeDrawer(Gravity.RIGHT);
        } else if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Behaves the same as onFinishFilter; any difference lies in the filterResult that
     * SearchFilterHelper passes in.
     */
    @Override
    public void onClearFilter(SearchFilterHelper.SearchFilterResult filterResult) {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        applyFilter(filterResult);
    }

    @OnClick(R.id.frg_cate_search_voice)
    void onClickVoiceSearch() {
        startVoiceRecognition();
    }

    @OnClick(R.id.act_search_sort_comprehensive_view)
    void onComprehensiveClick() {
        sortWindow.show();
        // The arrow points up while the popup is open, and onDismiss turns it back down.
        sortComprehensiveCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_arrow_up, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any recognition in progress before releasing the recognizer.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onDismiss() {
        sortComprehensiveCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_arrow_down, 0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the search action from mEditText and returns true to consume it. Other
        // actions return false and keep their default handling.
        if (v == mEditText && actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString();
            searchKeyword(keyword);
            return true;
        }
        return false;
    }

    @OnClick(R.id.act_search_filter_view)
    void onFilterClick() {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onFinishFilter(SearchFilterHelper.SearchFilterResult filterResult) {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        applyFilter(filterResult);
    }

    @OnItemClick(R.id.act_search_history_lv)
    void onHistoryItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The item is read through parent's adapter, which accounts for the header row in pos.
        String str = (String) parent.getAdapter().getItem(pos);
        if (!TextUtils.isEmpty(str)) {
            mEditText.setText(str);
            searchKeyword(str);
        }
    }

    @OnItemClick(R.id.act_search_result_gv)
    void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        GoodsModel itemInfo = (GoodsModel) parent.getAdapter().getItem(pos);
        IntentNavigator.go2GoodsDetail(this, itemInfo.getGoodsId());
    }

    @Override
    public void onLoadSuccess(ApiRequest request) {
        // Only loads of searchLoader update the drawer, which then lists the filter and category
        // options from the latest response.
        if (request == searchLoader) {
            filterHelper.setSearchFilterItemList(searchLoader.getFilterList());
            filterHelper.setCategoryList(searchLoader.getCategoryList());
        }
    }

    @OnClick(R.id.act_search_sort_price_view)
    void onPriceClick() {
        // A first click while price is unchecked keeps the current direction, and a repeat click
        // flips it. For example, if price is already checked and ascending, a click makes it
        // descending and sorts from high to low.
        if (sortPriceView.isChecked()) {
            sortPriceView.setIsAsc(!sortPriceView.isAsc());
        }
        checkSortView(1);
        if (sortPriceView.isAsc()) {
            searchLoader.setSortType(GoodsListRequest.SortType.pricefromlowtohigh);
        } else {
            searchLoader.setSortType(GoodsListRequest.SortType.pricefromhightolow);
        }
        loader.startAutoLoadTask(searchLoader);
    }

    @OnClick(R.id.act_search_sort_sales_view)
    void onSalesClick() {
        checkSortView(2);
        // Sales always sort from high to low; unlike price, this button has no direction toggle.
        searchLoader.setSortType(GoodsListRequest.SortType.salesfromhightolow);
        loader.startAutoLoadTask(searchLoader);
    }

    @Override
    public void onSortItemSelected(TitledTypeItem sortItem) {
        // A null choice is ignored. Otherwise the comprehensive label shows the chosen option's
        // title and the load restarts with its sort type.
        if (sortItem != null) {
            checkSortView(0);
            sortComprehensiveCtv.setText(sortItem.getTitleResId());
            searchLoader.setSortType(sortItem.getType());
            loader.startAutoLoadTask(searchLoader);
        }
    }

    private void initQrCodeAction() {
        // The base title bar is hidden, and the action item shows the QR icon and opens the scan
        // screen.
        titleBar.setVisibility(View.GONE);
        mActionItemView.setAction(new ActionBarAction() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_qrcode;
            }

            @Override
            public void performAction(View view) {
                IntentNavigator.go2QrCodeScan(SearchActivity.this);
            }
        });
    }
}
