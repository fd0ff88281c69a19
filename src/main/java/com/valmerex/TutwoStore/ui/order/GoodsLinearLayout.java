/*
 * Renders one goods line of an order: thumbnail, description, price, quantity and specification.
 * It also shows up to three action buttons whose visibility follows the goods' action strings. The
 * constructor inflates the layout and binds views and click handlers through ButterKnife. setGoods
 * stores the model and refreshes the views, and setOrderId supplies the id that the handlers pass
 * on. Goods must be set before any button is tapped, because each handler reads the stored goods.
 */
package com.valmerex.TutwoStore.ui.order;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

public class GoodsLinearLayout extends LinearLayout {

    @Bind(R.id.layout_order_detail_item_title)
    TextView mGoodsDescription;
    @Bind(R.id.layout_order_detail_item_price)
    TextView mGoodsPrice;
    @Bind(R.id.layout_order_detail_item_count)
    TextView mGoodsCount;
    @Bind(R.id.layout_order_detail_item_specifications)
    TextView mGoodsSpecifications;
    @Bind(R.id.layout_order_detail_item_icon)
    ImageView mGoodsThumbnail;
    @Bind(R.id.layout_order_item_saleafter)
    TextView saleAfterBtn;
    @Bind(R.id.layout_order_item_rate)
    TextView rateBtn;
    @Bind(R.id.layout_order_item_addrate)
    TextView addRateBtn;

    /**
     * goods is null until setGoods is called, and refreshGoodsView skips all work while it is
     * null.
     */
    private GoodsModel goods;
    private CommerceEnums.OrderFilter orderFilter;
    private Context context;
    /**
     * orderId is only passed through to the navigation calls, and it stays null until setOrderId
     * is called.
     */
    private String orderId;

    public GoodsLinearLayout(final Context context,
                             final CommerceEnums.OrderFilter orderFilter) {
        super(context);
        inflateLayout(context);
        this.context = context;
        this.orderFilter = orderFilter;
    }

    private void inflateLayout(final Context context) {
        // Inflating with this as the root attaches the layout's children directly, so
        // ButterKnife.bind(this) can find every bound id under this view.
        inflate(context, R.layout.layout_order_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Each action string must equal a CommentAction constant name exactly. Otherwise it is
     * skipped. This only ever shows buttons, so callers must hide them first.
     */
    private void updateActions(List<String> actions, String saleAfterText) {

        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                CommerceEnums.CommentAction action;
                try {
                    // Example: the list ["addrate", "AddRate"] shows rateBtn once and skips the
                    // second entry.
                    action = CommerceEnums.CommentAction.valueOf(actions.get(i));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // Order matters for the shared saleAfterBtn: if both after-sales actions appear,
                // the later one decides its text, colour and background. The apply case uses the
                // fixed application_sale text. The show case uses saleAfterText, which
                // refreshGoodsView fills from the goods status.
                switch (action) {
                    case addrate:
                        rateBtn.setVisibility(View.VISIBLE);
                        break;
                    case appendcomment:
                        addRateBtn.setVisibility(View.VISIBLE);
                        break;
                    case applyaftersalesservice:
                        saleAfterBtn.setVisibility(View.VISIBLE);
                        saleAfterBtn.setText(getResources().getString(R.string.application_sale));
                        saleAfterBtn.setTextColor(getResources().getColorStateList(R.color
                                .white_btn_textcolor));
                        saleAfterBtn.setBackgroundResource(R.drawable
                                .selector_common_btn_white_round_bg);
                        break;
                    case showaftersalesservice:
                        saleAfterBtn.setVisibility(View.VISIBLE);
                        saleAfterBtn.setText(saleAfterText);
                        saleAfterBtn.setTextColor(getResources().getColorStateList(R.color
                                .grey_btn_textcolor));
                        saleAfterBtn.setBackgroundResource(R.drawable
                                .selector_goods_detail_btn_bg);
                        break;
                }
            }
        }
    }

    @OnClick(R.id.layout_order_item_addrate)
    void OnClickGoodsAddRate() {

        IntentNavigator.go2AppendRate(context,goods,orderId);
    }

    @OnClick(R.id.layout_order_item_rate)
    void OnClickGoodsRate() {
        IntentNavigator.go2Rate(context,goods,orderId);
    }

    @OnClick(R.id.layout_order_item_saleafter)
    void OnClickGoodsSaleafter() {

        boolean needsAfterSale = false;
        // Scans the action list for the exact apply-after-sales name. If it is present, the
        // application screen opens; otherwise the status screen opens. Example: the actions
        // ["addrate", "showaftersalesservice"] lead to go2AfterSaleStatus.
        List<String> actions = goods.getActionList();
        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i).equals(CommerceEnums.CommentAction.applyaftersalesservice.name())) {
                    needsAfterSale = true;
                    break;
                }
            }
        }

        if (needsAfterSale) {
            IntentNavigator.go2AfterSale(context,goods,orderId);
        } else {
            IntentNavigator.go2AfterSaleStatus(context,goods,orderId);
        }
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public void refreshGoodsView() {
        if (goods != null) {
            // Only the first thumbnail is shown. With no thumbnails, the image view keeps whatever
            // it showed before.
            if (goods.getThumbnailList() != null && goods.getThumbnailList().size() > 0) {
                mGoodsThumbnail.setImageURI(Uri.parse(goods.getThumbnailList().get(0)));
            }
            mGoodsDescription.setText(goods.getDescription());
            // The price is first formatted by Validator.twoPointFormat and then wrapped in the
            // common_price_format string.
            mGoodsPrice.setText(getResources().getString(R.string.common_price_format,
                    Validator.twoPointFormat(goods.getPrice(), "")));
            // Example: a quantity of 3 displays as "x3".
            mGoodsCount.setText("x" + goods.getQuantity());
            mGoodsSpecifications.setText(goods.getSpecDescription());

            // All three buttons are hidden first because updateActions only makes buttons visible.
            // Without this step, a refresh with fewer actions would keep buttons shown for the
            // earlier data.
            saleAfterBtn.setVisibility(View.GONE);
            rateBtn.setVisibility(View.GONE);
            addRateBtn.setVisibility(View.GONE);
            updateActions(goods.getActionList(), goods.getStatus());
        }
    }

    /**
     * Replaces the model and redraws at once. A null goods leaves the views showing the previous
     * data.
     */
    public void setGoods(GoodsModel goods) {
        this.goods = goods;
        refreshGoodsView();
    }

    /**
     * Does not refresh the views. The id is read only when a button is tapped, so it can be set
     * before or after setGoods.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
