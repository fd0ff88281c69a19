/*
 * Binds FavoriteActivity's swipe-menu list and its empty-state text. The list view is looked up
 * once, then both assigned to swipeMenuListView and given an item-click listener. That listener
 * forwards parent, view, position and id to onItemClick. unbind clears both fields but leaves the
 * listener attached.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.widget.swipe.SwipeMenuListView;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click method, so the description names both in
        // any missing-view error.
        view = (View) finder.findRequiredView(source, R.id.layout_common_swpie_listview, "field 'swipeMenuListView' and method 'onItemClick'");
        target.swipeMenuListView = (SwipeMenuListView) finder.castView(view, R.id.layout_common_swpie_listview, "field 'swipeMenuListView'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(parent, itemView, position, id);
            }
        });
        target.emptyText = finder.castView((View) finder.findRequiredView(source, R.id.act_favorite_empty_text, "field 'emptyText'"), R.id.act_favorite_empty_text, "field 'emptyText'");
    }

    @Override
    public void unbind(T target) {
        target.swipeMenuListView = null;
        target.emptyText = null;
    }
}
