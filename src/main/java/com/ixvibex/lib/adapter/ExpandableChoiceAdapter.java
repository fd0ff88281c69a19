/*
 * Adapts a list of ChoiceGroup objects to an expandable list. Each group row shows its title and
 * an optional expand or collapse indicator, and each child row shows a ChoiceItem's title and
 * checked state. A row view is inflated only when no recycled view is offered, then rebound
 * through bindGroupView or bindChildView, which subclasses can override. Layouts default to the
 * library's simple checked layouts and can be swapped through the setters. The setters affect only
 * rows inflated afterwards, because recycled views keep the layout they were inflated with.
 */
package com.ixvibex.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.choice.ChoiceGroup;
import com.ixvibex.lib.choice.ChoiceItem;

import java.util.List;

public class ExpandableChoiceAdapter extends BaseExpandableListAdapter {

    private List<? extends ChoiceGroup> groups;

    /**
     * Drawable resource ids for the group indicator; 0, the default, means the indicator image is
     * not touched.
     */
    private int expandIndicator;

    private int collapseIndicator;

    private Context context;

    private int groupLayoutResId;

    private int childLayoutResId;

    public ExpandableChoiceAdapter(Context context, List<? extends ChoiceGroup> groups)
    {
        this.groups = groups;
        this.context = context;
        groupLayoutResId = R.layout.layout_simple_checked_group_item;
        childLayoutResId = R.layout.layout_simple_checked_child_item;
    }

    /**
     * Binds only when the group layout contains the title TextView. The indicator image is set
     * only when the matching id is non-zero, so if just one id is set, a recycled row keeps
     * whatever image it last showed for the other state.
     */
    protected void bindGroupView(int groupPosition, boolean isExpand, View groupView)
    {
        TextView textView = (TextView) groupView.findViewById(R.id.choice_expand_listvew_group_textview_id);
        ImageView indicator = (ImageView) groupView
                .findViewById(R.id.choice_expand_listvew_group_indicator_id);
        if (textView != null)
        {
            ChoiceGroup group = (ChoiceGroup) getGroup(groupPosition);
            textView.setText(group.getGroupTitle());
            if (isExpand)
            {
                if (expandIndicator != 0)
                {
                    indicator.setImageResource(expandIndicator);
                }
            }
            else
            {
                if (collapseIndicator != 0)
                {
                    indicator.setImageResource(collapseIndicator);
                }
            }
        }
    }

    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View childView)
    {
        CheckedTextView checkedTextView = (CheckedTextView) childView
                .findViewById(R.id.choice_child_textview_id);
        View indicator = childView
                .findViewById(R.id.choice_child_indicator_id);
        // The indicator uses INVISIBLE rather than GONE, so it keeps its space and checked and
        // unchecked rows line up.
        ChoiceItem item = (ChoiceItem) getChild(groupPosition, childPosition);
        if (checkedTextView != null)
        {
            checkedTextView.setText(item.getChoiceTitle());
            checkedTextView.setChecked(item.isChecked());
        }
        if (indicator != null)
        {
            if (item.isChecked())
            {
                indicator.setVisibility(View.VISIBLE);
            }
            else
            {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChoiceItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group index into the high 32 bits and the child index into the low bits; for
        // example, group 2, child 5 gives (2 << 32) | 5 = 8589934597.
        return ((long) groupPosition << 32) | childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if(convertView == null)
        {
            // Inflated without attaching to a parent; when a recycled convertView is passed in, it
            // is rebound instead.
            convertView = LayoutInflater.from(context).inflate(childLayoutResId, null,false);
        }
        bindChildView(groupPosition, childPosition, isLastChild, convertView);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's choice item list must be non-null, since both counting and child lookup
        // dereference it.
        return groups.get(groupPosition).getChoiceItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(groupLayoutResId, null,false);
        }
        bindGroupView(groupPosition, isExpanded, convertView);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they are not declared stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so clicks on choice rows are delivered to the list.
        return true;
    }

    public void setChildLayoutResId(int childLayoutResId)
    {
        this.childLayoutResId = childLayoutResId;
    }

    public void setCollapseIndicator(int collapseIndicator)
    {
        this.collapseIndicator = collapseIndicator;
    }

    public void setExpandIndicator(int expandIndicator)
    {
        this.expandIndicator = expandIndicator;
    }

    public void setGroupLayoutResId(int groupLayoutResId)
    {
        this.groupLayoutResId = groupLayoutResId;
    }
}
