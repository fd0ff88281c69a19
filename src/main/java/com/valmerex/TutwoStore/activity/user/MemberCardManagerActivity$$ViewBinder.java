/*
 * Binds the one list view of MemberCardManagerActivity's layout into its mListView field and
 * clears that field on unbind. bind fails with an error if the layout lacks the id.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class MemberCardManagerActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.user.MemberCardManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.layout_common_listview_lv, "field 'mListView'");
    }

    @Override public void unbind(T target) {
        target.mListView = null;
    }
}
