/*
 * Tile showing one image that fills the element. The image's scaling is chosen from the data's
 * contentMode string. BaseElement inflates the image layout and binds eleImage before bindData
 * runs. With a border, the image is inset one pixel so the tile's border lines stay visible.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.valmerex.TutwoStore.model.combo.banner.ImageInsetModel;
import com.ixvibex.lib.widget.BaseDraweeView;

public class FullImageElement extends BaseElement<ImageInsetModel> {

    @Bind(R.id.element_image)
    BaseDraweeView eleImage;

    public FullImageElement(Context context) {
        super(context);
    }

    public FullImageElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_image;
    }

    @Override
    void setupViews(Context context) {

    }

    /**
     * The image URI is parsed without an empty check. A null contentMode throws
     * NullPointerException in the string switch.
     */
    @Override
    void bindData(ComboStyle comboStyle, ImageInsetModel imageInsetModel) {
        eleImage.setImageURI(Uri.parse(imageInsetModel.getImage()));

        String contentMode = imageInsetModel.getContentMode();

        GenericDraweeHierarchy hierarchy = eleImage.getHierarchy();
        // Modes naming top or left (other than bottomleft) anchor the image at the start, and
        // modes naming bottom or right (other than topright) anchor it at the end. Unmatched
        // values fall back to FIT_XY, the same as scaletofill.
        switch (contentMode) {
            case "top":
            case "topright":
            case "left":
            case "topleft":
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
                break;
            case "bottom":
            case "bottomleft":
            case "bottomright":
            case "right":
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
                break;
            case "scaleaspectfill":
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            case "scaleaspectfit":
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            case "scaletofill":
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
            case "center":
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                break;
            default:
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
        }

        eleImage.setHierarchy(hierarchy);

    }

    @Override
    protected void applyBorderMargins() {
        // Insets the image by one pixel on the top, left and bottom, leaving uncovered the top and
        // left lines BaseElement draws at x 0 and y 0.
        if (hasBorder) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) eleImage.getLayoutParams();
            layoutParams.setMargins(1, 1, 0, 1);
            eleImage.setLayoutParams(layoutParams);
            invalidate();
        }
    }

}
