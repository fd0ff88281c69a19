/*
 * Shows only a title from a TitleOnlyModel, in the layout named by getLayoutResId. bindData sets
 * the text, and applyBorderMargins insets the title when the inherited hasBorder flag is set.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.banner.TitleOnlyModel;
import com.valmerex.TutwoStore.model.combo.ComboStyle;

public class TextElement extends BaseElement<TitleOnlyModel> {

    @Bind(R.id.element_title)
    TextView eleTitle;

    public TextElement(Context context) {
        super(context);
    }

    public TextElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setupViews(Context context) {

    }

    @Override
    void bindData(ComboStyle comboStyle, TitleOnlyModel data) {
        eleTitle.setText(data.getTitle());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_text;
    }

    @Override
    protected void applyBorderMargins() {
        // Gives the title one-pixel top and bottom margins and none at the sides. The title's
        // parent must be a RelativeLayout for the cast to succeed.
        if (hasBorder) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) eleTitle.getLayoutParams();
            layoutParams.setMargins(0, 1, 0, 1);
            eleTitle.setLayoutParams(layoutParams);
            invalidate();
        }
    }
}
