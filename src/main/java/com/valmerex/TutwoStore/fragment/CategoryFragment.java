/*
 * Shows a two-pane category browser: a checkable list of top-level categories and an expandable
 * list with the selected category's subcategories. initView takes the category list from the
 * request, binds it to the main adapter and hands the request to the refreshable page loader.
 * onLoadSuccess then refreshes that list and selects the first entry. Selecting a category copies
 * its subcategories into the subCategories list, which the expandable adapter reads. Tapping a
 * leaf group or a child opens search for that category, and the search bar, voice icon and QR
 * action open the search and scan screens.
 */
package com.valmerex.TutwoStore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.goods.GoodsCategoryListRequest;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.ui.actionbar.MyActionItemView;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, BaseRefreshablePage.OnLoadSuccessListener {

    @Bind(R.id.frg_category_main_cate_lv)
    ListView categoryLv;
    @Bind(R.id.frg_category_sub_cate_elv)
    ExpandableListView subCategoryLv;
    @Bind(R.id.frg_cate_qrcode_action)
    MyActionItemView qrcodeView;

    private CategoryMainAdapter categoryAdapter;
    private CategoryExpandableAdapter subCategoryAdapter;

    /**
     * The adapter is bound to this list before the load runs and the field is never reassigned, so
     * onLoadSuccess relies on this same object holding the loaded entries.
     */
    private List<GoodsCategoryInfo> categories;
    /**
     * The expandable adapter keeps this list by reference, so selectCategory clears and refills it
     * in place and never replaces it.
     */
    private List<GoodsCategoryInfo> subCategories = new ArrayList<>();

    /**
     * This is the same object that createController returns; it is kept so initView can start the
     * load on it.
     */
    private BaseRefreshablePage contentLoader;

    @Override
    protected BaseController createController() {
        BaseRefreshablePage baseRefreshablePage = new BaseRefreshablePage(getActivity(), R.layout.frg_category);
        baseRefreshablePage.setContainerIdAndContentId(R.id.frg_category_container_fl, R.id.frg_category_content_ll);
        contentLoader = baseRefreshablePage;
        return baseRefreshablePage;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        initQrCodeAction();

        GoodsCategoryListRequest request = new GoodsCategoryListRequest();
        categories = request.getCategoryList();

        categoryAdapter = new CategoryMainAdapter(getActivity(), categories);
        subCategoryAdapter = new CategoryExpandableAdapter(subCategories);

        categoryLv.setAdapter(categoryAdapter);
        subCategoryLv.setAdapter(subCategoryAdapter);
        subCategoryLv.setOnChildClickListener(this);
        subCategoryLv.setOnGroupClickListener(this);

        // This needs contentLoader to be set already by createController. The fragment is the
        // listener, so onLoadSuccess runs when the load finishes.
        contentLoader.startLoadContent(request, this);
    }

    /**
     * Puts an action on the QR item view that supplies the QR icon and opens the scanner when
     * performed.
     */
    private void initQrCodeAction(){
        ActionBarAction action = new ActionBarAction() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_qrcode;
            }

            @Override
            public void performAction(View view) {
                IntentNavigator.go2QrCodeScan(getActivity());
            }
        };

        qrcodeView.setAction(action);
    }

    @OnClick(R.id.frg_cate_search_tv)
    void go2Search(){
        IntentNavigator.go2Search(getActivity());
    }

    @OnClick(R.id.frg_cate_search_voice)
    void go2VoiceSearch(){
        // Opens the same search screen with the extra true argument, which is the only difference
        // from go2Search.
        IntentNavigator.go2Search(getActivity(), true);
    }

    @OnItemClick(R.id.frg_category_main_cate_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCategory(position);
    }

    /**
     * Checks the row, then fills the right pane. If the category has subcategories, each one
     * becomes a group. If its list is null or empty, the category itself becomes the only group.
     * For example, a category with two subcategories gives two groups, and one with none gives a
     * single group named after itself.
     */
    private void selectCategory(int position) {
        categoryLv.setItemChecked(position, true);
        GoodsCategoryInfo goodsCategoryInfo = categories.get(position);
        List<GoodsCategoryInfo> tempCategories = goodsCategoryInfo.getSubCategoryList();
        if(tempCategories == null || tempCategories.isEmpty()){
            tempCategories = new ArrayList<>();
            tempCategories.add(goodsCategoryInfo);
        }
        subCategories.clear();
        subCategories.addAll(tempCategories);
        // There is always at least one group at this point, because an empty subcategory list is
        // replaced by the category itself, so group 0 exists.
        subCategoryLv.expandGroup(0);
        subCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Opens search for the tapped child. Returning false leaves the click unconsumed, so the list
     * still does its default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        GoodsCategoryInfo categoryInfo = subCategoryAdapter.getChild(groupPosition, childPosition);
        IntentNavigator.go2Search(getActivity(), categoryInfo);
        return false;
    }

    /**
     * A group without subcategories acts as a leaf: search opens and true is returned, so the list
     * does not try to expand it. A group with children returns false, so the list expands or
     * collapses it as usual.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        GoodsCategoryInfo categoryInfo = subCategoryAdapter.getGroup(groupPosition);
        List<GoodsCategoryInfo> subCategoryList = categoryInfo.getSubCategoryList();
        boolean handled = false;
        if(subCategoryList == null || subCategoryList.isEmpty()){
            handled = true;
            IntentNavigator.go2Search(getActivity(), categoryInfo);
        }
        return handled;
    }

    /**
     * Refreshes the main list, then selects the first category so the right pane is filled. If no
     * categories came back, the right pane stays as it was.
     */
    @Override
    public void onLoadSuccess(ApiRequest request) {
        categoryAdapter.notifyDataSetChanged();
        if(categories.size() > 0){
            selectCategory(0);
        }
    }

    /**
     * Adapter for the left pane; it binds each category's name and thumbnail into a row inflated
     * from frg_category_main_cate_item.
     */
    private class CategoryMainAdapter extends BaseChoiceAdapter<GoodsCategoryInfo> {

        public CategoryMainAdapter(Context context, List<GoodsCategoryInfo> datas){
            super(context, R.layout.frg_category_main_cate_item, datas);
        }

        @Override
        protected void bindItem(AdapterViewHolder viewHolder, GoodsCategoryInfo data) {
            viewHolder.setText(R.id.frg_category_main_cate_item_title, data.getCategoryName());
            viewHolder.setImageUrl(R.id.frg_category_main_cate_item_imv, data.getCategoryThumb());
        }
    }

    /**
     * Adapter for the right pane, built over the shared subCategories list. Each entry is a group,
     * and that entry's own subcategory list supplies the group's children. Row views are plain
     * TextViews built in code and reused through convertView.
     */
    private class CategoryExpandableAdapter extends BaseExpandableListAdapter{

        private List<GoodsCategoryInfo> groups;

        public CategoryExpandableAdapter(List<GoodsCategoryInfo> subCategories){
            this.groups = subCategories;
        }

        @Override
        public GoodsCategoryInfo getChild(int groupPosition, int childPosition) {
            // The list only asks for children that getChildrenCount reported, so the subcategory
            // list is non-null whenever this is reached.
            return groups.get(groupPosition).getSubCategoryList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions and hasStableIds returns false, so ids are not kept across
            // data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView childView;
            if(convertView == null){
                childView = new TextView(getActivity());
                // Converts 10dp to pixels. Children get double left padding (20dp), so they sit
                // indented under their group, which has 10dp on every side.
                int padding = DisplayUtils.dip2px(CategoryFragment.this.getActivity(), 10f);
                childView.setPadding(padding*2, padding, padding, padding);
                childView.setTextColor(getResources().getColor(R.color.hui_707070));
                childView.setBackgroundResource(R.drawable.selector_adapter_item_bg);
            }else{
                childView = (TextView) convertView;
            }
            GoodsCategoryInfo info = getChild(groupPosition, childPosition);
            childView.setText(info.getCategoryName());
            return childView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<GoodsCategoryInfo> subCategoryList = groups.get(groupPosition).getSubCategoryList();
            // A null subcategory list counts as zero children, so such a group has nothing to
            // expand.
            return subCategoryList == null ? 0 : subCategoryList.size();
        }

        @Override
        public GoodsCategoryInfo getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView groupView;
            if(convertView == null){
                groupView = new TextView(getActivity());
                int padding = DisplayUtils.dip2px(CategoryFragment.this.getActivity(), 10f);
                groupView.setPadding(padding, padding, padding, padding);
                groupView.setTextColor(getResources().getColor(R.color.hei_333333));
                groupView.setBackgroundResource(R.drawable.selector_adapter_item_bg);
            }else{
                groupView = (TextView) convertView;
            }
            GoodsCategoryInfo info = getGroup(groupPosition);
            groupView.setText(info.getCategoryName());

            // 在右边加一个箭头
            List<GoodsCategoryInfo> subCategoryList = info.getSubCategoryList();
            // A leaf group gets no arrow. A group with children shows the top arrow when expanded
            // and the bottom arrow when collapsed. Every branch sets the drawables because a
            // reused view may still carry an arrow from another group.
            if(subCategoryList == null || subCategoryList.isEmpty()){
                groupView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else{
                if(isExpanded){
                    groupView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_top, 0);
                }else{
                    groupView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
                }
            }

            return groupView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returns true so every child row is enabled; a disabled row would not deliver taps to
            // onChildClick.
            return true;
        }
    }
}
