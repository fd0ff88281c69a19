package com.ixvibex.lib.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One row of a BaseChoiceAdapter. The holder lives in its row view's tag, so a recycled row keeps
 * its holder and the child views it has already found.
 */
public class AdapterViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final View itemView;
    private int position;

    private AdapterViewHolder(Context context, ViewGroup parent, int layoutResId, int position) {
        this.context = context;
        this.position = position;
        this.itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        this.itemView.setTag(this);
    }

    /**
     * Reuses the holder of convertView, or inflates a new row when there is none.
     */
    static AdapterViewHolder get(Context context, View convertView, ViewGroup parent,
                                 int layoutResId, int position) {
        if (convertView != null && convertView.getTag() instanceof AdapterViewHolder) {
            AdapterViewHolder holder = (AdapterViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
        return new AdapterViewHolder(context, parent, layoutResId, position);
    }

    /**
     * The row view.
     */
    public View getView() {
        return itemView;
    }

    /**
     * A child of the row, or null when the row has no view with that id.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    /**
     * Position of the item the row shows now.
     */
    public int getPosition() {
        return position;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setText(int viewId, int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
    }

    /**
     * Takes a color resource; a color state list works too.
     */
    public void setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColorStateList(colorRes));
    }

    /**
     * Hidden views are GONE, so they take no space.
     */
    public void setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
    }

    public void setEnabled(int viewId, boolean enabled) {
        View view = getView(viewId);
        view.setEnabled(enabled);
    }

    public void setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
    }

    /**
     * The view is a Fresco drawee, which loads the picture itself. A null url clears it.
     */
    public void setImageUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    public void setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
    }

    /**
     * Sets the child view's own tag, which its click listener can read back.
     */
    public void setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
    }
}
