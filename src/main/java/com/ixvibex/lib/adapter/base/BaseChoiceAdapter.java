package com.ixvibex.lib.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the caller's own list: callers may change that list and then call
 * notifyDataSetChanged. Every row uses one layout. Subclasses bind a row in either convert or
 * bindItem; the default convert hands the row to bindItem.
 */
public abstract class BaseChoiceAdapter<T> extends BaseAdapter {

    protected Context context;
    private int itemLayoutResId;
    private List<T> items;

    /**
     * A null list is taken as an empty one.
     */
    public BaseChoiceAdapter(Context context, int itemLayoutResId, List<T> items) {
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.items = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder = AdapterViewHolder.get(context, convertView, parent,
                itemLayoutResId, position);
        convert(holder, getItem(position));
        return holder.getView();
    }

    /**
     * Binds one row. Rows are recycled, so every view the row changes must be set each time.
     */
    protected void convert(AdapterViewHolder holder, T item) {
        bindItem(holder, item);
    }

    /**
     * The other name for convert: a subclass overrides one of the two. Here it binds nothing.
     */
    protected void bindItem(AdapterViewHolder holder, T item) {
    }

    /**
     * Removes the item from the list and refreshes the rows.
     */
    public void remove(T item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Fills the adapter's list with the given items (copied first, so the adapter's own list may
     * be passed) and refreshes the rows. Null empties it.
     */
    public void replaceAll(List<T> newItems) {
        List<T> copy = newItems != null ? new ArrayList<T>(newItems) : new ArrayList<T>();
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }
}
