/*
 * Shows an image and a title taken from a TitleImageModel. getLayoutResId names the layout whose
 * image and title views the matching view binder attaches. bindData fills those views, and
 * applyBorderMargins offsets the image when the inherited hasBorder flag is set.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.banner.TitleImageModel;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.ixvibex.lib.widget.BaseDraweeView;

public class ImageTopElement extends BaseElement<TitleImageModel> {

    @Bind(R.id.element_image)
    BaseDraweeView eleImage;
    @Bind(R.id.element_title)
    TextView eleTitle;

    public ImageTopElement(Context context) {
        super(context);
    }

    public ImageTopElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setupViews(Context context) {

    }

    @Override
    void bindData(ComboStyle comboStyle, TitleImageModel data) {
        // CENTER_INSIDE scales the picture uniformly so it fits inside the view, shrinking it if
        // needed but never enlarging or cropping it.
        eleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // With an empty or null image string no URI is set, so the view keeps whatever image it
        // already showed.
        if (!TextUtils.isEmpty(data.getImage())) {
            eleImage.setImageURI(Uri.parse(data.getImage()));
        }

        eleTitle.setText(data.getTitle());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_title_image_top;
    }

    @Override
    protected void applyBorderMargins() {

        // Adds a one-pixel top margin to the image. The cast requires the image's parent in the
        // layout to be a RelativeLayout.
        if (hasBorder) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) eleImage.getLayoutParams();
            layoutParams.setMargins(0, 1, 0, 0);
            eleImage.setLayoutParams(layoutParams);
            invalidate();
        }
    }
}
