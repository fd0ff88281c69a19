/*
 * Models the shopping cart returned as JSON: a list of CartItem entries plus cart-wide totals,
 * each mapped to its JSON key by a matching @JSONField pair. The totals are stored as the JSON
 * gives them and are never recomputed from the items. Discount and total amounts are ints, while
 * freight is a float.
 */
package com.valmerex.TutwoStore.model.goods;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * construct ShoppingCart from json
 */
public class ShoppingCart {

    /**
     * Starts as an empty list, so a cart built without JSON returns an empty list rather than
     * null. setCartGoodsList swaps in the parsed list reference.
     */
    private List<CartItem> cartGoodsList = new ArrayList<>();

    /**
     * Read from "selecteddiscountamount"; stored as an int, so any fraction in the JSON value
     * cannot be kept.
     */
    private int discountAmount;
    /**
     * Taken from "shoppingcarttotalquantity", which is separate from the selectedQuantity key.
     */
    private int totalQuantity;
    private float selectedFreight; //用户所选择商品的总运费
    private int selectedQuantity; //用户所选择商品的总购买数量
    /**
     * Read from "selectedtotalamount"; like the discount, it is an int.
     */
    private int totalAmount;


    @JSONField(name = "goodslist")
    public List<CartItem> getCartGoodsList() {
        return cartGoodsList;
    }

    @JSONField(name = "selecteddiscountamount")
    public int getDiscountAmount() {
        return discountAmount;
    }

    @JSONField(name = "selectedfreight")
    public float getSelectedFreight() {
        return selectedFreight;
    }

    @JSONField(name = "selectedquantity")
    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    @JSONField(name = "selectedtotalamount")
    public int getTotalAmount() {
        return totalAmount;
    }

    @JSONField(name = "shoppingcarttotalquantity")
    public int getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * Replaces the reference outright, so passing null makes getCartGoodsList return null.
     */
    @JSONField(name = "goodslist")
    public void setCartGoodsList(List<CartItem> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
    }

    @JSONField(name = "selecteddiscountamount")
    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    @JSONField(name = "selectedfreight")
    public void setSelectedFreight(float selectedFreight) {
        this.selectedFreight = selectedFreight;
    }

    @JSONField(name = "selectedquantity")
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    @JSONField(name = "selectedtotalamount")
    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    @JSONField(name = "shoppingcarttotalquantity")
    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
