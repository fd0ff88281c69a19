/*
 * Wires the update screen's three text labels and its two buttons into an UpdateActivity through
 * ButterKnife's finder. bind looks up each view by id, casts it and assigns it to the target's
 * field, then attaches debounced click listeners that forward to onCancel and onAccept. unbind
 * clears only the three label fields and leaves the listeners on the views.
 */
package com.valmerex.TutwoStore.activity.update;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in the error that findRequiredView raises when
        // the id is missing from the inflated layout.
        target.mSizeTv=finder.castView((View) finder.findRequiredView(source, R.id.act_update_sizeLabel, "field 'mSizeTv'"), R.id.act_update_sizeLabel, "field 'mSizeTv'");
        target.mVersionTv=finder.castView((View) finder.findRequiredView(source, R.id.act_update_versionLabel, "field 'mVersionTv'"), R.id.act_update_versionLabel, "field 'mVersionTv'");
        target.mDiscTv=finder.castView((View) finder.findRequiredView(source, R.id.act_update_describeLabel, "field 'mDiscTv'"), R.id.act_update_describeLabel, "field 'mDiscTv'");
        ((View) finder.findRequiredView(source, R.id.act_update_cancelButton, "method 'onCancel'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view
            ) {
                target.onCancel();
            }
        });

        ((View) finder.findRequiredView(source, R.id.act_update_acceptButton, "method 'onAccept'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view
            ) {
                target.onAccept();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once they are no longer
        // used.
        target.mSizeTv=null;
        target.mVersionTv=null;
        target.mDiscTv=null;

    }
}
