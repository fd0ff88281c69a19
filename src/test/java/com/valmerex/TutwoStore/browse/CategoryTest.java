/*
 * Tests the category tab: the server's top categories, their sub-categories, a leaf that opens a
 * goods search, and the header's search, voice and scanner entries. openCategories switches to the
 * tab and waits until the category list is filled, so the tests can look up rows by text right
 * away.
 */
package com.valmerex.TutwoStore.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.qrcode.QrCodeScannerActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;

import org.junit.Test;

/** The category tree and the entries of its header. */
public class CategoryTest extends BrowseTest {

    /**
     * Switches tabs and waits until the top-level list has rows. The second settle lets the first
     * category's sub-categories load before any test reads them.
     */
    private MainActivity openCategories() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.act_main_tab_category_tv));
        settle();
        final ListView categories = (ListView) main.findViewById(R.id.frg_category_main_cate_lv);
        waitFor("categories", new Condition() {
            public boolean holds() {
                return categories.getAdapter() != null && categories.getAdapter().getCount() > 0;
            }
        });
        settle();
        return main;
    }

    @Test
    public void aCategoryLeafOpensItsGoods() {
        MainActivity main = openCategories();
        ListView categories = (ListView) main.findViewById(R.id.frg_category_main_cate_lv);
        assertEquals(3, categories.getAdapter().getCount());
        withText(categories, "服装");
        withText(categories, "食品");
        ExpandableListView subs = (ExpandableListView) main.findViewById(R.id.frg_category_sub_cate_elv);
        // the first category is chosen: its sub-categories are listed
        withText(subs, "T恤");
        withText(subs, "衬衫");

        // Clicking the second top category (position 1, id 1) replaces the sub-category list with
        // that category's children.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        settle();
        withText(subs, "耳机");
        View leaf = withText(subs, "充电配件");
        // The leaf's position comes from its view. The resulting SearchActivity intent carries a
        // GoodsCategoryInfo with the leaf's id, c22, and starting SearchActivity with it lists
        // that category's goods.
        subs.performItemClick(leaf, subs.getPositionForView(leaf), 0);
        Intent search = started(SearchActivity.class);
        assertEquals("c22", ((GoodsCategoryInfo) search.getParcelableExtra("goods_category_info")).getCategoryId());

        SearchActivity results = start(SearchActivity.class, search);
        waitForResults(results, "快充数据线 Type-C", "移动电源 10000mAh");
    }

    @Test
    public void headerOpensSearchVoiceSearchAndScanner() {
        MainActivity main = openCategories();
        click(main.findViewById(R.id.frg_cate_search_tv));
        // Both search entries open SearchActivity; only the voice_search extra tells them apart.
        assertFalse(started(SearchActivity.class).getBooleanExtra("voice_search", false));
        click(main.findViewById(R.id.frg_cate_search_voice));
        assertTrue(started(SearchActivity.class).getBooleanExtra("voice_search", false));
        click(main.findViewById(R.id.frg_cate_qrcode_action));
        started(QrCodeScannerActivity.class);
    }
}
