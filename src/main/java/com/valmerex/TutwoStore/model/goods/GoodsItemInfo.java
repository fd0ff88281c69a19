/*
 * Carries one product's data as fastjson reads it from and writes it to JSON. Each field has a
 * getter and a setter that carry the same @JSONField key, so the Java names do not need to match
 * the JSON keys. The two price figures and their difference are stored exactly as received and are
 * not derived from one another here. The lists are nested JSON arrays; fastjson builds them as
 * String, GiftModel and ComboGoodsModel elements.
 */
package com.valmerex.TutwoStore.model.goods;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 封装商品具体信息
 */
public class GoodsItemInfo {


    /**
     * Filled from the "goodsthumbnails" array; the setter stores the given list reference as it
     * is.
     */
    private List<String> thumbnailList;
    private String goodsId;
    private String articleNumber;
    private String description;
    /**
     * Prices are floats, so a value such as 19.9 is held as the nearest binary float, not as an
     * exact decimal.
     */
    private float price;
    private float originalPrice;
    /**
     * Read from "pricedifference" as its own value; nothing here computes it as originalPrice
     * minus price.
     */
    private float priceDifference;
    private int limits; //限购数量
    /**
     * Kept as a String, unlike the numeric quantity and limits fields.
     */
    private String salesVolume;
    /**
     * Mapped to the "goodsspecifications" key.
     */
    private String specDescription;
    private String textImageInformation;
    /**
     * Mapped to "goodsspecificationsid"; kept apart from specDescription so the id and its text
     * can vary independently.
     */
    private String specificationId;
    private int quantity;
    /**
     * Both flags are Strings taken from "isinfavorites" and "isvalid"; their values are not
     * checked or converted here.
     */
    private String isInFavor;
    private String isValid;

    /**
     * Stays null when the JSON has no "giftlist" key, because nothing here gives it a default.
     */
    private List<GiftModel> giftList;
    /**
     * Same as giftList, but read from "combolist".
     */
    private List<ComboGoodsModel> comboList;

    /**
     * The bean name from this getter would be acticleNumber; the annotation still ties it to the
     * "articlenumber" key.
     */
    @JSONField(name = "articlenumber")
    public String getActicleNumber() {
        return articleNumber;
    }

    /**
     * Getter and setter are named Combolist, but the annotation pins the key to "combolist".
     */
    @JSONField(name = "combolist")
    public List<ComboGoodsModel> getCombolist() {
        return comboList;
    }

    @JSONField(name = "goodsdescription")
    public String getDescription() {
        return description;
    }


    @JSONField(name = "giftlist")
    public List<GiftModel> getGiftList() {
        return giftList;
    }

    @JSONField(name = "goodsid")
    public String getGoodsId() {
        return goodsId;
    }

    @JSONField(name = "isinfavorites")
    public String getIsInFavor() {
        return isInFavor;
    }

    @JSONField(name = "isvalid")
    public String getIsValid() {
        return isValid;
    }

    @JSONField(name = "limits")
    public int getLimits() {
        return limits;
    }

    @JSONField(name = "originalprice")
    public float getOriginalPrice() {
        return originalPrice;
    }

    @JSONField(name = "price")
    public float getPrice() {
        return price;
    }

    @JSONField(name = "pricedifference")
    public float getPriceDifference() {
        return priceDifference;
    }

    @JSONField(name = "quantity")
    public int getQuantity() {
        return quantity;
    }

    @JSONField(name = "salesvolume")
    public String getSalesVolume() {
        return salesVolume;
    }

    @JSONField(name = "goodsspecifications")
    public String getSpecDescription() {
        return specDescription;
    }

    @JSONField(name = "goodsspecificationsid")
    public String getSpecificationId() {
        return specificationId;
    }

    @JSONField(name = "textimageinformation")
    public String getTextImageInformation() {
        return textImageInformation;
    }

    @JSONField(name = "goodsthumbnails")
    public List<String> getThumbnailList() {
        return thumbnailList;
    }

    /**
     * Must keep the same key as getActicleNumber so that parsing and serializing agree.
     */
    @JSONField(name = "articlenumber")
    public void setActicleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    @JSONField(name = "combolist")
    public void setCombolist(List<ComboGoodsModel> comboList) {
        this.comboList = comboList;
    }

    @JSONField(name = "goodsdescription")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "giftlist")
    public void setGiftList(List<GiftModel> giftList) {
        this.giftList = giftList;
    }

    @JSONField(name = "goodsid")
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @JSONField(name = "isinfavorites")
    public void setIsInFavor(String isInFavor) {
        this.isInFavor = isInFavor;
    }

    @JSONField(name = "isvalid")
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    @JSONField(name = "limits")
    public void setLimits(int limits) {
        this.limits = limits;
    }

    @JSONField(name = "originalprice")
    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    @JSONField(name = "price")
    public void setPrice(float price) {
        this.price = price;
    }

    @JSONField(name = "pricedifference")
    public void setPriceDifference(float priceDifference) {
        this.priceDifference = priceDifference;
    }

    /**
     * Stores any int, zero and negatives included; no check against limits is made here.
     */
    @JSONField(name = "quantity")
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @JSONField(name = "salesvolume")
    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    @JSONField(name = "goodsspecifications")
    public void setSpecDescription(String specDescription) {
        this.specDescription = specDescription;
    }

    @JSONField(name = "goodsspecificationsid")
    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    @JSONField(name = "textimageinformation")
    public void setTextImageInformation(String textImageInformation) {
        this.textImageInformation = textImageInformation;
    }

    @JSONField(name = "goodsthumbnails")
    public void setThumbnailList(List<String> thumbnailList) {
        this.thumbnailList = thumbnailList;
    }
}
