/*
 * Tile with an image and two lines of text: title1 goes to the title view and title2 to the
 * description view. BaseElement inflates the layout and binds the three views before bindData
 * runs. With a border, the image gets one-pixel top and bottom margins.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.banner.TwoTitleImageModel;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.ixvibex.lib.widget.BaseDraweeView;

public class ImageRightTypeElement extends BaseElement<TwoTitleImageModel> {


    @Bind(R.id.element_type_image)
    BaseDraweeView eleTypeImage;

    @Bind(R.id.element_type_title)
    TextView eleTypeTitle;

    @Bind(R.id.element_type_des)
    TextView eleTypeDes;

    public ImageRightTypeElement(Context context) {
        super(context);
    }

    public ImageRightTypeElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_type_image_right;
    }

    @Override
    void setupViews(Context context) {

    }

    @Override
    void bindData(ComboStyle comboStyle, TwoTitleImageModel twoTitleImageModel) {
        // An empty image string leaves the image view unset, but both text lines are always set.
        if (!TextUtils.isEmpty(twoTitleImageModel.getImage())) {
            eleTypeImage.setImageURI(Uri.parse(twoTitleImageModel.getImage()));
        }

        eleTypeTitle.setText(twoTitleImageModel.getTitle1());
        eleTypeDes.setText(twoTitleImageModel.getTitle2());
    }

    @Override
    protected void applyBorderMargins() {

        // One-pixel top and bottom margins keep the image off the top border line drawn by
        // BaseElement. Nothing changes without a border.
        if (hasBorder) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) eleTypeImage.getLayoutParams();
            layoutParams.setMargins(0, 1, 0, 1);
            eleTypeImage.setLayoutParams(layoutParams);
            invalidate();
        }

    }
}
