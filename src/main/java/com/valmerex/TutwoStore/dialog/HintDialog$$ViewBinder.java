package com.valmerex.TutwoStore.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class HintDialog$$ViewBinder<T extends HintDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if the id is missing; the message names both the field and the method that depend
        // on this view.
        view = (View) finder.findRequiredView(source, R.id.act_hint_dialog_i_know_btn, "field 'knowBtn' and method 'iKnow'");
        target.knowBtn = (Button) finder.castView(view, R.id.act_hint_dialog_i_know_btn, "field 'knowBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.iKnow();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.act_hint_dialog_content, "field 'contentText'");
        target.contentText = (TextView) finder.castView(view, R.id.act_hint_dialog_content, "field 'contentText'");
    }

    @Override
    public void unbind(T target) {
        target.knowBtn = null;
        target.contentText = null;
    }
}
