/*
 * Feeds an expandable list of goods categories up to three levels deep: groups, child rows, and
 * item rows drawn inside each child's inner layout. One category is selected across all levels,
 * and matching rows are checked with a tick icon. Clicking a child that has no items, or clicking
 * an item row, makes it the selection, redraws the list and reports it to the listener. Clicking a
 * child that has items toggles that child's own expand flag instead. Groups expand through the
 * list widget itself.
 */
package com.valmerex.TutwoStore.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.ixvibex.lib.upload.CollectionUtils;

import java.util.List;

public class GoodsCategoryAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private List<GoodsCategoryInfo> categories;
    private Context context;
    /**
     * Compared with equals against each bound item, so at most one matching category shows as
     * checked.
     */
    private GoodsCategoryInfo selectedCategory;
    private OnCategorySelectedListener categorySelectedListener;

    public GoodsCategoryAdapter(Context context, List<GoodsCategoryInfo> categories) {
        this.categories = categories;
        this.context = context;
    }

    /**
     * Handles item rows; their category tag was set in bindCategory.
     */
    private void selectCategory(CheckedTextView tv) {
        GoodsCategoryInfo tag = (GoodsCategoryInfo) tv.getTag();

        selectedCategory = tag;
        updateCheckedState(tv, tag);
        notifyDataSetChanged();

        if (categorySelectedListener != null) {
            categorySelectedListener.onCategorySelected(tag);
        }
    }

    /**
     * The plain tag set here is what selectCategory reads back on click.
     */
    private void bindCategory(CheckedTextView ctv, GoodsCategoryInfo item) {
        ctv.setTag(item);
        ctv.setText(item.getChoiceTitle());
        ctv.setOnClickListener(this);
        updateCheckedState(ctv, item);
    }

    /**
     * The expand state lives on the data item, so it survives view recycling.
     */
    private void updateExpandArrow(GoodsCategoryInfo item, ViewHolder holder) {
        if (item.isExpand()) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_top, 0);
            holder.subtitleLayout.setVisibility(View.VISIBLE);
            return;
        }

        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
        holder.subtitleLayout.setVisibility(View.GONE);
    }

    /**
     * Both branches are needed because recycled rows must lose a tick left over from an earlier
     * binding.
     */
    private void updateCheckedState(CheckedTextView tv, GoodsCategoryInfo tag) {
        if (selectedCategory != null && selectedCategory.equals(tag)) {
            tv.setChecked(true);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_2, 0);
        } else {
            tv.setChecked(false);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public GoodsCategoryInfo getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getChoiceItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The group index fills the high 32 bits and the child index the low bits; for example,
        // group 2, child 5 gives 8589934592 | 5 = 8589934597.
        return ((long) groupPosition << 32) | childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.act_search_filter_specific_elv_sub_group_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (CheckedTextView) convertView.findViewById(R.id.act_search_filter_specific_elv_sub_group_item_title_tv);
            viewHolder.subtitleLayout = (LinearLayoutCompat) convertView.findViewById(R.id.act_search_filter_specific_elv_sub_group_item_subtitle_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener and tags are set on every bind because a recycled row may belong to a
        // different child.
        viewHolder.titleView.setOnClickListener(this);
        // Clears item rows left by a previous binding before this child's rows are rebuilt.
        viewHolder.subtitleLayout.removeAllViews();

        GoodsCategoryInfo item = getChild(groupPosition, childPosition);

        // Two keyed tags let onClick recover both the data and the holder from the clicked title.
        viewHolder.titleView.setTag(R.id.tag_key_search_filter_subgroup_data, item);
        viewHolder.titleView.setTag(R.id.tag_key_search_filter_subgroup_holder, viewHolder);

        updateExpandArrow(item, viewHolder);

        viewHolder.titleView.setText(item.getChoiceTitle());

        List<GoodsCategoryInfo> listData = item.getChoiceItemList();

        if (CollectionUtils.isEmpty(listData)) {
            viewHolder.subtitleLayout.removeAllViews();
            // A leaf child shows the selection like a leaf group.
            updateCheckedState(viewHolder.titleView, item);
        } else {
            // Item rows are inflated fresh on every bind rather than recycled.
            int len = listData.size();
            for (int i = 0; i < len; i++) {
                CheckedTextView ctView = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.checked_textview_search_filter_item, parent, false);
                GoodsCategoryInfo itemSubSub = listData.get(i);

                bindCategory(ctView, itemSubSub);

                viewHolder.subtitleLayout.addView(ctView);
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GoodsCategoryInfo item = categories.get(groupPosition);

        List<GoodsCategoryInfo> listData = item.getChoiceItemList();

        // A null or empty item list gives a child count of 0.
        return CollectionUtils.isEmpty(listData) ? 0 : listData.size();
    }

    @Override
    public GoodsCategoryInfo getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.checked_textview_search_filter_item, parent, false);
            // Saves the layout's original text colors so leaf groups can restore them on a view
            // recycled from a gray parent group.
            convertView.setTag(((CheckedTextView) convertView).getTextColors());
        }

        CheckedTextView ctView = (CheckedTextView) convertView;

        GoodsCategoryInfo item = getGroup(groupPosition);

        ctView.setText(item.getGroupTitle());

        // A leaf test that uses getSubCategoryList, while children come from getChoiceItemList.
        if (CollectionUtils.isEmpty(item.getSubCategoryList())) {
            // 说明是二级类目
            updateCheckedState(ctView, item);
            ctView.setTextColor((ColorStateList) ctView.getTag());
        } else {
            // 一级类目显示效果
            ctView.setTextColor(context.getResources().getColor(R.color.hui_707070));

            // The arrow follows the list widget's expanded state, whereas child rows follow the
            // item's own flag.
            if (isExpanded) {
                ctView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_top, 0);
            } else {
                ctView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.act_search_filter_specific_elv_sub_group_item_title_tv: {
                // 说明是二级子范围的title
                GoodsCategoryInfo tag = (GoodsCategoryInfo) v.getTag(R.id.tag_key_search_filter_subgroup_data);
                ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_key_search_filter_subgroup_holder);

                // A child without its own items acts as a leaf: it becomes the selection, is
                // checked and is reported to the listener.
                if (CollectionUtils.isEmpty(tag.getChoiceItemList())) {
                    selectedCategory = tag;
                    updateCheckedState(holder.titleView, tag);
                    notifyDataSetChanged();

                    // 说明只有第一层 二级类目
                    if (categorySelectedListener != null) {
                        categorySelectedListener.onCategorySelected(tag);
                    }
                } else {
                    // Updates only this holder, without notifyDataSetChanged, so other rows are
                    // not rebuilt.
                    tag.setIsExpand(!tag.isExpand());
                    updateExpandArrow(tag, holder);
                }
            }
            break;

            // Any other clicked view is an item row created by bindCategory, carrying its category
            // as a plain tag.
            default: {
                // 说明是三级item
                selectCategory((CheckedTextView) v);
            }
            break;
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener categorySelectedListener) {
        this.categorySelectedListener = categorySelectedListener;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old check marks until they
     * are redrawn.
     */
    public void setSelectedCategory(GoodsCategoryInfo selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * Used only by child rows; group views keep their saved text colors in the tag instead.
     */
    private class ViewHolder {
        private CheckedTextView titleView;
        private LinearLayoutCompat subtitleLayout;

        private ViewHolder() {

        }
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(GoodsCategoryInfo item);
    }
}
