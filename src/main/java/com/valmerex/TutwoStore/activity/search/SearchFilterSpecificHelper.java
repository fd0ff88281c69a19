/*
 * Runs the second panel of the filter drawer, which shows either the category tree or the options
 * of one filter item and opens or closes the right drawer around it. openCategory and openSpecific
 * switch which list is visible and set currentItem. Taps on the "all" header, on a group without
 * subcategories, or reported by the category adapter all end in onCategorySelected. The confirm
 * button hands currentItem to the SpecificFilterListener. categoryList is shared with the adapter,
 * so setCategoryList refreshes it in place.
 */
package com.valmerex.TutwoStore.activity.search;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.filter.GoodsCategoryAdapter;
import com.valmerex.TutwoStore.model.filter.ChoiceOption;
import com.valmerex.TutwoStore.model.filter.SearchFilterItem;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.ixvibex.lib.ui.ChoiceListView;
import com.ixvibex.lib.upload.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterSpecificHelper implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        GoodsCategoryAdapter.OnCategorySelectedListener {

    private DrawerLayout drawer;

    //分类选项控制
    private CheckedTextView allItemView;
    @Bind(R.id.act_search_filter_specific_elv)
    ExpandableListView mExpandableLv;
    private List<GoodsCategoryInfo> categoryList;
    private GoodsCategoryAdapter categoryAdapter;
    private SpecificFilterListener listener;

    //其他选项控制
    @Bind(R.id.act_search_filter_specific_lv)
    ChoiceListView mChoiceLv;

    @Bind(R.id.act_search_filter_specific_title_btn)
    TextView mSpecificTitleTv;
    @Bind(R.id.act_search_filter_specific_sure_btn)
    View mSureBtn;

    /**
     * The item whose options are shown; it is null while the category tree is shown.
     */
    private SearchFilterItem currentItem;

    public SearchFilterSpecificHelper(Context context, DrawerLayout drawerLayout) {
        this.drawer = drawerLayout;
        // Binding must come before the inflate below, because mExpandableLv is used as the inflate
        // parent.
        ButterKnife.bind(this, this.drawer);
        //分类选项
        allItemView = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout
                .checked_textview_search_filter_item, mExpandableLv, false);
        allItemView.setText(R.string.common_all);
        // The panel starts with "all" ticked, since no category is chosen yet.
        setAllItemChecked(true);
        allItemView.setOnClickListener(this);
        mExpandableLv.addHeaderView(allItemView, null, true);

        categoryList = new ArrayList<>();
        categoryAdapter = new GoodsCategoryAdapter(context, categoryList);
        categoryAdapter.setOnCategorySelectedListener(this);
        mExpandableLv.setAdapter(categoryAdapter);
        mExpandableLv.setOnGroupClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only allItemView registers this listener, so any call here means the "all" header was
        // tapped.
        onCategorySelected(null);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        boolean handled = false;
        GoodsCategoryInfo categoryInfo = categoryAdapter.getGroup(groupPosition);
        // A group without subcategories is chosen directly, and returning true stops the list from
        // expanding it. A group with children returns false, so the list handles the tap in its
        // usual way.
        if (CollectionUtils.isEmpty(categoryInfo.getSubCategoryList())) {
            onCategorySelected(categoryInfo);
            handled = true;
        }

        return handled;
    }

    private void setAllItemChecked(boolean checked) {
        allItemView.setChecked(checked);
        // The tick drawable shows on the right only while the header is checked.
        if (checked) {
            allItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_selected_2, 0);
        } else {
            allItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @OnItemClick(R.id.act_search_filter_specific_lv)
    void onItemClick(AdapterView<?> parent, int position) {
        // When the list has an "all" entry at position 0, tapping it unchecks every option of
        // currentItem. Other positions are not handled here.
        if (mChoiceLv.hasAll()) {
            if (position == 0) {//第一个按钮为全部,如果选中,其他的全部去掉选中
                for (ChoiceOption co : currentItem.getContentList()) {
                    co.setChecked(false);
                }
            }
        }
    }

    @OnClick(R.id.act_search_filter_specific_back_btn)
    void onSpecificBack() {
        // Closes without notifying the listener, so the item's summary on the main panel is not
        // recomputed.
        drawer.closeDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.act_search_filter_specific_sure_btn)
    void onSpecificSure() {
        // The listener builds the summary from the options' current check states, and the drawer
        // closes whether or not a listener is set.
        if (listener != null) {
            listener.onFilterSpecificSelected(currentItem);
        }
        drawer.closeDrawer(Gravity.RIGHT);
    }

    public void openCategory() {
        currentItem = null;
        mExpandableLv.setVisibility(View.VISIBLE);
        mChoiceLv.setVisibility(View.GONE);
        mSpecificTitleTv.setText(R.string.common_category);
        // The confirm button is hidden in category mode, because a category tap applies at once.
        // INVISIBLE keeps its layout space.
        mSureBtn.setVisibility(View.INVISIBLE);
        drawer.openDrawer(Gravity.RIGHT);
    }

    public void openSpecific(SearchFilterItem item) {
        currentItem = item;
        mExpandableLv.setVisibility(View.GONE);
        mChoiceLv.setVisibility(View.VISIBLE);

        mSpecificTitleTv.setText(item.getFilterName());
        mSureBtn.setVisibility(View.VISIBLE);

        // The list is given the item's own option objects, so changing a check here changes those
        // objects directly.
        mChoiceLv.setChoiceItems(item.getContentList());

        drawer.openDrawer(Gravity.RIGHT);
    }

    public void setCategoryList(List<GoodsCategoryInfo> categories) {
        // A null or empty argument keeps the old categories, but the adapter is still told to
        // refresh.
        if (!CollectionUtils.isEmpty(categories)) {
            categoryList.clear();
            categoryList.addAll(categories);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    public void setOnSpecificFilterSelectedListener(SpecificFilterListener filterListener) {
        listener = filterListener;
    }

    public void setSelectedCategory(GoodsCategoryInfo selectedCategory) {
        // Only the adapter's selection is set: nothing is redrawn, the "all" header is not updated
        // and the listener is not called.
        categoryAdapter.setSelectedCategory(selectedCategory);
    }

    @Override
    public void onCategorySelected(GoodsCategoryInfo categoryInfo) {
        // The order is: close the drawer, tick "all" only for a null category, update and redraw
        // the adapter, then tell the listener. A null category means "all".
        drawer.closeDrawer(Gravity.RIGHT);

        setAllItemChecked(categoryInfo == null);
        categoryAdapter.setSelectedCategory(categoryInfo);
        categoryAdapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onCategorySelected(categoryInfo);
        }
    }

    /**
     * SearchFilterHelper implements this interface to receive the chosen category and each
     * confirmed filter item.
     */
    interface SpecificFilterListener {
        void onCategorySelected(GoodsCategoryInfo categoryInfo);

        void onFilterSpecificSelected(SearchFilterItem searchFilterItem);
    }

}
