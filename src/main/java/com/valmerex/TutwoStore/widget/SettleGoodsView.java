/*
 * Compound row view that inflates its layout into itself, binds five views with ButterKnife and
 * shows one cart entry's goods: the first thumbnail, description, formatted price, spec text and
 * quantity. Every constructor goes through init, so the views are bound before any model is set.
 * The CartItem is stored even when it cannot be displayed. A null item, or one without a goods
 * model, blanks every view.
 */
package com.valmerex.TutwoStore.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.model.goods.GoodsItemInfo;
import com.ixvibex.lib.widget.BaseDraweeView;

public class SettleGoodsView extends LinearLayout{

    @Bind(R.id.act_settle_icon_imv)
    BaseDraweeView iconImage;

    @Bind(R.id.act_settle_title_tv)
    TextView titleText;

    @Bind(R.id.act_settle_price_tv)
    TextView priceText;

    @Bind(R.id.act_settle_spec_tv)
    TextView specText;

    @Bind(R.id.act_settle_number_tv)
    TextView numberText;

    private CartItem cartItemModel;

    public SettleGoodsView(Context context) {
        super(context);
        init(context);
    }

    public SettleGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettleGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.act_settle_goods_item, this, true);
        ButterKnife.bind(this);
    }

    public CartItem getCartItemModel() {
        return cartItemModel;
    }

    public void setCartItemModel(CartItem cartItemModel) {
        this.cartItemModel = cartItemModel;
        // Both the cart item and its goods model must be present; otherwise the else branch clears
        // the row.
        if(cartItemModel != null && cartItemModel.getCartGoodsModel() != null){
            GoodsItemInfo goodsItemInfo = cartItemModel.getCartGoodsModel();
            // Only the first thumbnail is shown. With no thumbnails, the image is left as it was,
            // so a reused view can keep the previous item's picture.
            if(goodsItemInfo.getThumbnailList() != null && goodsItemInfo.getThumbnailList().size() > 0){
                iconImage.setImageURI(Uri.parse(goodsItemInfo.getThumbnailList().get(0)));
            }
            titleText.setText(goodsItemInfo.getDescription());
            // The price is passed as the format argument of the common_price_format string
            // resource.
            priceText.setText(getResources().getString(R.string.common_price_format,
                    goodsItemInfo.getPrice()));
            specText.setText(goodsItemInfo.getSpecDescription());
            // Quantity gets an X prefix; for example, quantity 3 shows "X3".
            numberText.setText("X" + goodsItemInfo.getQuantity());
        }
        else{
            // A null URI clears the drawee's current image.
            iconImage.setImageURI(null);
            titleText.setText("");
            priceText.setText("");
            specText.setText("");
            numberText.setText("");
        }
    }
}
