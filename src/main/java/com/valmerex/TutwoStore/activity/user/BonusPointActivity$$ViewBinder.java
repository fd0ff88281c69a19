/*
 * Assigns the common list view from the layout to BonusPointActivity.mListView on bind and clears
 * it on unbind; no listeners are attached.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class BonusPointActivity$$ViewBinder<T extends BonusPointActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.layout_common_listview_lv, "field 'mListView'"), R.id.layout_common_listview_lv, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
