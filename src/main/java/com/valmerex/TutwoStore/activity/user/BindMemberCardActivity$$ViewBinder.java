/*
 * Binds the card number input to BindMemberCardActivity.mNumber and routes debounced clicks on the
 * bind button to onClickBindCard. unbind clears only the input field reference.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class BindMemberCardActivity$$ViewBinder<T extends BindMemberCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mNumber = finder.castView((View) finder.findRequiredView(source, R.id.input_membership_card_number, "field 'mNumber'"), R.id.input_membership_card_number, "field 'mNumber'");
        ((View) finder.findRequiredView(source, R.id.bind_membership_card_btn, "method 'onClickBindCard'")).setOnClickListener(new DebouncingOnClickListener() {
            // Because the listener is debounced, a quick double tap is delivered once and starts
            // only one bind attempt.
            @Override public void doClick(
                    View view
            ) {
                target.onClickBindCard();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener on the button is left in place; only the field is cleared.
        target.mNumber = null;
    }
}
