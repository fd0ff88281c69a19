/*
 * Holds one shopping-cart line as fastjson maps it: each annotated getter and setter pair names
 * the same JSON key, so a parsed item writes back under the key it was read from.
 */
package com.valmerex.TutwoStore.model.goods;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * a item in ShoppingCart
 */
public class CartItem {

    private String selected;


    /**
     * Filled from the "goodsinformation" object, which fastjson parses into a nested
     * GoodsItemInfo.
     */
    private GoodsItemInfo cartGoodsModel;

    private String cartId;


    private GoodsDetailModel goodsDetailModel;


    @JSONField(name = "goodsinformation")
    public GoodsItemInfo getCartGoodsModel() {
        return cartGoodsModel;
    }

    @JSONField(name = "goodsshoppingcartid")
    public String getCartId() {
        return cartId;
    }

    public GoodsDetailModel getGoodsDetailModel() {
        return goodsDetailModel;
    }

    @JSONField(name = "selected")
    public String getSelected() {
        return selected;
    }

    @JSONField(name = "goodsinformation")
    public void setCartGoodsModel(GoodsItemInfo cartGoodsModel) {
        this.cartGoodsModel = cartGoodsModel;
    }

    @JSONField(name = "goodsshoppingcartid")
    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setGoodsDetailModel(GoodsDetailModel goodsDetailModel) {
        this.goodsDetailModel = goodsDetailModel;
    }

    @JSONField(name = "selected")
    public void setSelected(String selected) {
        this.selected = selected;
    }
}
