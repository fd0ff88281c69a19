/*
 * List adapter for ChoiceItem objects that fills each row's CheckedTextView with the item's title
 * and checked state and shows or hides a checked indicator. BaseChoiceAdapter handles row
 * inflation and calls bindItem with a view holder. The two-argument constructor uses the library's
 * default checked item layout.
 */
package com.ixvibex.lib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.choice.ChoiceItem;

import java.util.List;

public class SimpleCheckedAdapter<T extends ChoiceItem> extends BaseChoiceAdapter<T>{

    public SimpleCheckedAdapter(Context context, int itemLayoutId, List<T> items) {
        super(context, itemLayoutId, items);
    }

    public SimpleCheckedAdapter(Context context, List<T> items) {
        super(context, R.layout.layout_simple_checked_item, items);
    }

    @Override
    protected void bindItem(AdapterViewHolder holder, T item)
    {
        CheckedTextView checkedTextView = holder.getView(R.id.choice_child_textview_id);
        View indicator = holder.getView(R.id.choice_child_indicator_id);
        // Both views are optional, so a custom layout may omit either; INVISIBLE keeps the
        // indicator's space reserved while unchecked.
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

}
