/*
 * Displays a goods banner from a PriceBannerModel: an image, a title and two prices, with the
 * second price struck through. bindData writes into the views attached by the matching view
 * binder, and getLayoutResId names their layout. applyBorderMargins insets the image when the
 * inherited hasBorder flag is set.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.banner.PriceBannerModel;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.ixvibex.lib.widget.BaseDraweeView;

public class ImageTopGoodsElement extends BaseElement<PriceBannerModel> {

    @Bind(R.id.element_goods_image)
    BaseDraweeView eleGoodsImage;
    @Bind(R.id.element_goods_title)
    TextView eleGoodsTitle;
    @Bind(R.id.element_goods_price1)
    TextView eleGoodsPrice1;
    @Bind(R.id.element_goods_price2)
    TextView eleGoodsPrice2;

    public ImageTopGoodsElement(Context context) {
        super(context);
    }

    public ImageTopGoodsElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setupViews(Context context) {
    }

    @Override
    void bindData(ComboStyle comboStyle, PriceBannerModel data) {

        // An empty or null image string sets no URI, leaving the previous image in place.
        if (!TextUtils.isEmpty(data.getImage())) {
            eleGoodsImage.setImageURI(Uri.parse(data.getImage()));
        }

        eleGoodsTitle.setText(data.getTitle());
        // Both prices go through the same common_price_format resource, so how a price reads is
        // decided by that string, not here.
        eleGoodsPrice1.setText(getResources().getString(R.string.common_price_format,
                data.getPrice1()));
        eleGoodsPrice2.setText(getResources().getString(R.string.common_price_format,
                data.getPrice2()));
        // This strikes through the second price, adding the flag to the paint's existing ones.
        eleGoodsPrice2.getPaint().setFlags(eleGoodsPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_image_top;
    }

    @Override
    protected void applyBorderMargins() {
        if (hasBorder) {
            // Insets the image by one pixel on all four sides. The cast assumes the image sits
            // directly in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) eleGoodsImage.getLayoutParams();
            layoutParams.setMargins(1, 1, 1, 1);
            eleGoodsImage.setLayoutParams(layoutParams);
            invalidate();
        }
    }
}
