/*
 * Robolectric tests of the search screen against the seeded goods. A keyword is submitted through
 * the keyboard's search action, and results are checked through inherited helpers that compare the
 * titles the result grid shows. Searches are also made from the history list, an empty keyword
 * paged in pages of 3, the sort popup and the price and sales tabs, and the filter drawer. The
 * home page's attribute link and voice input are covered too, with voice using a test hook that
 * sets what the recognizer hears. A failed request is made by pointing the stored API host at a
 * local port, then checking that the earlier results stay.
 */
package com.valmerex.TutwoStore.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.request.goods.GoodsListRequest;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Keyword, voice and link searches, history, paging, sort and the filter drawer. */
public class SearchTest extends BrowseTest {

    /**
     * Titles of seeded goods that several tests expect, in the order the result grid should list
     * them.
     */
    private static final String EARPHONE = "无线蓝牙耳机 降噪版";
    private static final String CABLE = "快充数据线 Type-C";
    private static final String POWER_BANK = "移动电源 10000mAh";

    /** The search screen as the home page's search box opens it. */
    private SearchActivity openSearch(MainActivity main) {
        click(main.findViewById(R.id.frg_index_search_tv));
        return start(SearchActivity.class, started(SearchActivity.class));
    }

    /**
     * Sets the keyword and fires IME_ACTION_SEARCH, as the keyboard's search key would, rather
     * than pressing a button.
     */
    private static void type(SearchActivity search, String keyword) {
        EditText edit = (EditText) search.findViewById(R.id.act_search_edt);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordSearchKeepsReusesAndClearsHistory() {
        MainActivity main = openMain();
        SearchActivity search = openSearch(main);
        ListView history = (ListView) search.findViewById(R.id.act_search_history_lv);
        // With no history yet, the history list is hidden.
        assertEquals(View.GONE, history.getVisibility());

        type(search, "耳机");
        waitForResults(search, EARPHONE);
        GridView grid = (GridView) search.findViewById(R.id.act_search_result_gv);
        // The first cell is built straight from the adapter, so no layout pass is needed to read
        // it.
        View cell = grid.getAdapter().getView(0, null, grid);
        // Prices show with a ¥ sign and one decimal, and the original price carries the
        // strike-through paint flag.
        assertEquals("¥199.0", text(cell, R.id.act_search_result_item_price_tv));
        TextView original = (TextView) cell.findViewById(R.id.act_search_result_item_original_price_tv);
        assertEquals("¥299.0", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        grid.performItemClick(cell, 0, 0);
        assertEquals("g2001", started(GoodsDetailActivity.class).getStringExtra("goods_id"));

        // the next search screen lists the keyword; tapping it searches again
        search = openSearch(main);
        history = (ListView) search.findViewById(R.id.act_search_history_lv);
        assertEquals(View.VISIBLE, history.getVisibility());
        clickRow(history, "耳机");
        assertEquals("耳机", text(search, R.id.act_search_edt));
        waitForResults(search, EARPHONE);

        search = openSearch(main);
        // After clearing, the history stays hidden in this screen and in the next new one, so the
        // clearing is kept too.
        click(search.findViewById(R.id.act_search_history_footer_clear_btn));
        assertEquals(View.GONE, search.findViewById(R.id.act_search_history_lv).getVisibility());
        search = openSearch(main);
        assertEquals(View.GONE, search.findViewById(R.id.act_search_history_lv).getVisibility());
    }

    /** An empty keyword lists every goods on sale, page by page; no match shows the empty page; a failed request. */
    @Test
    public void emptyKeywordPagesNoMatchAndFailure() {
        final SearchActivity search = openSearch(openMain());
        // the seed holds fewer goods than a page of 20: pages of 3 here
        GoodsListRequest request = ReflectionHelpers.getField(search, "searchLoader");
        request.setPageSize(3);
        type(search, "");
        waitForResults(search, CABLE, EARPHONE, "纯棉圆领T恤 男女同款");
        final GridView grid = (GridView) search.findViewById(R.id.act_search_result_gv);
        BaseRefreshableListPage page = ReflectionHelpers.getField(search, "loader");
        // Each pass loads one more page: 3 + 3 = 6, then the last page adds only 2 for 8, after
        // which hasMore is false.
        for (final int count : new int[]{6, 8}) {
            // the last row comes into view: the next page is loaded
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 100000);
            page.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(count + " results", new Condition() {
                public boolean holds() {
                    return titles(search).size() == count;
                }
            });
        }
        assertFalse(request.hasMore());

        // A keyword with no match empties the grid and shows the grid's empty view.
        type(search, "没有这种商品");
        waitFor("empty page", new Condition() {
            public boolean holds() {
                return titles(search).isEmpty();
            }
        });
        assertEquals(View.VISIBLE, grid.getEmptyView().getVisibility());

        type(search, "耳机");
        waitForResults(search, EARPHONE);
        // Points the stored API host at local port 9 so the next request fails. The sales tab then
        // shows the status-0 error toast, and the earphone results stay.
        app.getSharedPreferences("context_info_pref", 0).edit().putString("api_host", "http://127.0.0.1:9/").commit();
        click(search.findViewById(R.id.act_search_sort_sales_view));
        waitForToast(app.getString(R.string.http_status_code_0));
        assertEquals(Arrays.asList(EARPHONE), titles(search));
    }

    @Test
    public void sortOrdersTheResults() {
        SearchActivity search = openSearch(openMain());
        type(search, "声悦");
        waitForResults(search, CABLE, EARPHONE, POWER_BANK);

        // The popup's item 2 sorts by the rating label "评价" and writes that label on the
        // comprehensive tab.
        sortFromPopup(search, 2);
        waitForResults(search, EARPHONE, CABLE, POWER_BANK);
        assertEquals("评价", text(search, R.id.act_search_sort_comprehensive_ctv));

        // The first price tap gives one order and the second reverses it exactly. While price sort
        // is on, the comprehensive tab is unchecked.
        click(search.findViewById(R.id.act_search_sort_price_view));
        waitForResults(search, EARPHONE, POWER_BANK, CABLE);
        click(search.findViewById(R.id.act_search_sort_price_view));
        waitForResults(search, CABLE, POWER_BANK, EARPHONE);
        assertFalse(((CheckedTextView) search.findViewById(R.id.act_search_sort_comprehensive_ctv)).isChecked());

        // Popup item 1 and the sales tab each give an order of their own.
        sortFromPopup(search, 1);
        waitForResults(search, EARPHONE, CABLE, POWER_BANK);

        click(search.findViewById(R.id.act_search_sort_sales_view));
        waitForResults(search, CABLE, EARPHONE, POWER_BANK);
    }

    /**
     * Opens the sort popup from the comprehensive tab and clicks the given row of its three-row
     * list, found in the latest popup window.
     */
    private static void sortFromPopup(SearchActivity search, int item) {
        click(search.findViewById(R.id.act_search_sort_comprehensive_view));
        ListView list = (ListView) shadowOf(search.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.act_search_sort_window_lv);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    @Test
    public void filterDrawerNarrowsTheResults() {
        final SearchActivity search = openSearch(openMain());
        type(search, "");
        // With the default page size all 8 goods fit on one page.
        waitFor("all goods", new Condition() {
            public boolean holds() {
                return titles(search).size() == 8;
            }
        });
        click(search.findViewById(R.id.act_search_filter_view));
        ListView conditions = (ListView) search.findViewById(R.id.act_search_filter_condition_lv);
        // The drawer offers two conditions. Picking 广东 under origin and confirming writes the
        // choice into the condition's row.
        assertEquals(2, conditions.getAdapter().getCount());
        clickRow(conditions, "产地");
        ListView options = (ListView) search.findViewById(R.id.act_search_filter_specific_lv);
        clickRow(options, "广东");
        click(search.findViewById(R.id.act_search_filter_specific_sure_btn));
        withText(row(conditions, "产地"), "广东");
        ((EditText) search.findViewById(R.id.act_search_filter_min_price_edt)).setText("50");
        ((EditText) search.findViewById(R.id.act_search_filter_max_price_edt)).setText("250");
        // The origin together with a price range of 50 to 250 leaves three goods, and the filter
        // tab becomes checked.
        click(search.findViewById(R.id.act_search_filter_sure_tv));
        waitForResults(search, EARPHONE, "纯棉圆领T恤 男女同款", POWER_BANK);
        assertTrue(((CheckedTextView) search.findViewById(R.id.act_search_filter_view)).isChecked());

        // a category from the result's category list
        click(search.findViewById(R.id.act_search_filter_view));
        // The category list comes from the results: expanding the 数码 group and checking 充电配件
        // labels the category row, and confirming leaves only the power bank.
        click(search.findViewById(R.id.act_search_filter_cate_layout));
        ExpandableListView categories = (ExpandableListView) search.findViewById(R.id.act_search_filter_specific_elv);
        clickRow(categories, "数码");
        click(withText(row(categories, "充电配件"), "充电配件"));
        assertTrue(((CheckedTextView) withText(row(categories, "充电配件"), "充电配件")).isChecked());
        assertEquals("充电配件", text(search.findViewById(R.id.act_search_filter_cate_layout), R.id.act_search_filter_item_result_tv));
        click(search.findViewById(R.id.act_search_filter_sure_tv));
        waitForResults(search, POWER_BANK);

        click(search.findViewById(R.id.act_search_filter_view));
        // Clearing the drawer brings back all 8 goods and unchecks the filter tab.
        click(search.findViewById(R.id.act_search_filter_clear_tv));
        waitFor("all goods again", new Condition() {
            public boolean holds() {
                return titles(search).size() == 8;
            }
        });
        assertFalse(((CheckedTextView) search.findViewById(R.id.act_search_filter_view)).isChecked());

        // a lone decimal point is no bound
        click(search.findViewById(R.id.act_search_filter_view));
        ((EditText) search.findViewById(R.id.act_search_filter_min_price_edt)).setText(".");
        click(search.findViewById(R.id.act_search_filter_sure_tv));
        // No condition can mark a search that leaves the count unchanged, so the test settles and
        // then checks that all 8 remain.
        settle();
        assertEquals(8, titles(search).size());
    }

    /** A home page link to an attribute: the goods having it. */
    @Test
    public void attributeLinkListsItsGoods() {
        // The section's title view sits inside the clickable item, so the tap goes to its parent.
        View title = withText(home(openMain()), "热卖推荐 · 途沃优选");
        click((View) title.getParent());
        SearchActivity search = start(SearchActivity.class, started(SearchActivity.class));
        waitForResults(search, "纯棉圆领T恤 男女同款", "商务免烫长袖衬衫");
    }

    @Test
    public void voiceSearchSearchesWhatWasHeard() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.frg_index_search_voice));
        // The hook sets the text heard before the search screen starts. That text is searched and
        // written into the edit field.
        SpeechRecognizer.setNextSpokenTextForTest("坚果");
        SearchActivity search = start(SearchActivity.class, started(SearchActivity.class));
        waitForResults(search, "每日坚果礼盒");
        assertEquals("坚果", text(search, R.id.act_search_edt));

        // nothing heard: the failure message, no search
        click(search.findViewById(R.id.frg_cate_search_voice));
        settle();
        assertEquals(app.getString(R.string.search_voice_recognition_fail), lastToast());
        assertEquals(Arrays.asList("每日坚果礼盒"), titles(search));
    }
}
