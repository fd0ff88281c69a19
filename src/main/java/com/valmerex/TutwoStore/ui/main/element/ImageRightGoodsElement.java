/*
 * Tile for a priced item: an image, a title and two prices, where the second price is drawn struck
 * through. BaseElement inflates the image-right layout and binds the four views before bindData
 * fills them. With a border, the image is inset one pixel at top and bottom.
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
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.valmerex.TutwoStore.model.combo.banner.PriceBannerModel;
import com.ixvibex.lib.widget.BaseDraweeView;

public class ImageRightGoodsElement extends BaseElement<PriceBannerModel> {

    @Bind(R.id.element_goods_image)
    BaseDraweeView eleGoodsImage;

    @Bind(R.id.element_goods_title)
    TextView eleGoodsTitle;

    @Bind(R.id.element_goods_price1)
    TextView eleGoodsPrice1;

    @Bind(R.id.element_goods_price2)
    TextView eleGoodsPrice2;

    public ImageRightGoodsElement(Context context) {
        super(context);
    }

    public ImageRightGoodsElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_image_right;
    }

    @Override
    void setupViews(Context context) {

    }

    @Override
    void bindData(ComboStyle comboStyle, PriceBannerModel goodsModel) {
        // An empty image string leaves the image view unset. The title and prices are always
        // written.
        if (!TextUtils.isEmpty(goodsModel.getImage())) {
            eleGoodsImage.setImageURI(Uri.parse(goodsModel.getImage()));
        }

        eleGoodsTitle.setText(goodsModel.getTitle());
        // Both prices go through the same common_price_format resource, so only the strike-through
        // tells them apart.
        eleGoodsPrice1.setText(getResources().getString(R.string.common_price_format, goodsModel.getPrice1()));
        eleGoodsPrice2.setText(getResources().getString(R.string.common_price_format, goodsModel.getPrice2()));

        // Strike-through is added to price2's existing paint flags.
        eleGoodsPrice2.getPaint().setFlags(eleGoodsPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void applyBorderMargins() {
        // Only the top and bottom margins are set, so the image clears the top border line drawn
        // by BaseElement.
        if (hasBorder) {
            RelativeLayout.LayoutParams params = (LayoutParams) eleGoodsImage.getLayoutParams();
            params.setMargins(0, 1, 0, 1);
            eleGoodsImage.setLayoutParams(params);
            invalidate();
        }
    }
}
