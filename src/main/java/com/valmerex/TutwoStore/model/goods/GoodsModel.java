/*
 * Holds one goods entry parsed from JSON and serves as the element type of the goods lists in
 * ComboGoodsModel and GiftModel. Besides ids, text, thumbnails, status, prices, sales volume,
 * quantity and an action list, it carries collect and footmark fields, two of them long values.
 * fastjson maps each field through its annotated getter and setter pair. The Parcel constructor
 * reads fields in the same order that writeToParcel writes them.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GoodsModel implements Parcelable {

    /**
     * ComboGoodsModel and GiftModel use this to rebuild their goods lists from a Parcel.
     */
    public static final Creator<GoodsModel> CREATOR = new Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel in) {
            return new GoodsModel(in);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };

    private String goodsId;
    private String specificationId;
    private String acticleNumber;

    /**
     * Image strings under "goodsthumbnails". They are parceled as a string list, so null stays
     * null and an empty list stays empty.
     */
    private List<String> thumbnailList;

    private String description;
    private String specDescription;
    private String status;

    private float price;
    private float originalPrice;
    /**
     * Unlike in GoodsDetailModel, sales volume is an int here, read and written with readInt and
     * writeInt.
     */
    private int salesVolume;
    /**
     * Defaults to 0 when the JSON has no "quantity" key.
     */
    private int quantity;
    /**
     * Strings under "goodsactionlist", parceled the same way as thumbnailList.
     */
    private List<String> actionList;

    /**
     * collectTime and footmarkTime are longs under "collecttime" and "footmarktime"; the code here
     * copies them as they are and never converts them.
     */
    private long collectTime;
    private String footmarkId;
    private long footmarkTime;

    public GoodsModel() {
    }

    /**
     * Reads in the same order as writeToParcel: ids and thumbnails, then texts, then the numbers
     * and action list, then the collect and footmark fields. A mismatch would shift every later
     * value, for example reading price where a string was written.
     */
    protected GoodsModel(Parcel in) {
        this.goodsId = in.readString();
        this.specificationId = in.readString();
        this.acticleNumber = in.readString();
        this.thumbnailList = in.createStringArrayList();

        this.description = in.readString();
        this.specDescription = in.readString();
        this.status = in.readString();

        // Two floats, then two ints. Swapping a readFloat and a readInt would not fail; it would
        // read the 4 bytes as the wrong type.
        this.price = in.readFloat();
        this.originalPrice = in.readFloat();
        this.salesVolume = in.readInt();
        this.quantity = in.readInt();
        this.actionList = in.createStringArrayList();

        // A long, a string and a long, mirroring the last three writes.
        this.collectTime = in.readLong();
        this.footmarkId = in.readString();
        this.footmarkTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @JSONField(name = "articlenumber")
    public String getActicleNumber() {
        return acticleNumber;
    }

    @JSONField(name = "goodsactionlist")
    public List<String> getActionList() {
        return actionList;
    }

    @JSONField(name = "collecttime")
    public long getCollectTime() {
        return collectTime;
    }

    @JSONField(name = "goodsdescription")
    public String getDescription() {
        return description;
    }

    @JSONField(name = "footmarkid")
    public String getFootmarkId() {
        return footmarkId;
    }

    @JSONField(name = "footmarktime")
    public long getFootmarkTime() {
        return footmarkTime;
    }

    @JSONField(name = "goodsid")
    public String getGoodsId() {
        return goodsId;
    }

    @JSONField(name = "originalprice")
    public float getOriginalPrice() {
        return originalPrice;
    }

    @JSONField(name = "price")
    public float getPrice() {
        return price;
    }

    @JSONField(name = "quantity")
    public int getQuantity() {
        return quantity;
    }

    @JSONField(name = "salesvolume")
    public int getSalesVolume() {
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

    @JSONField(name = "goodsstatus")
    public String getStatus() {
        return status;
    }

    @JSONField(name = "goodsthumbnails")
    public List<String> getThumbnailList() {
        return thumbnailList;
    }


    @JSONField(name = "articlenumber")
    public void setActicleNumber(String acticleNumber) {
        this.acticleNumber = acticleNumber;
    }

    @JSONField(name = "goodsactionlist")
    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }

    @JSONField(name = "collecttime")
    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    @JSONField(name = "goodsdescription")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "footmarkid")
    public void setFootmarkId(String footmarkId) {
        this.footmarkId = footmarkId;
    }

    @JSONField(name = "footmarktime")
    public void setFootmarkTime(long footmarkTime) {
        this.footmarkTime = footmarkTime;
    }

    @JSONField(name = "goodsid")
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @JSONField(name = "originalprice")
    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    @JSONField(name = "price")
    public void setPrice(float price) {
        this.price = price;
    }

    @JSONField(name = "quantity")
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @JSONField(name = "salesvolume")
    public void setSalesVolume(int salesVolume) {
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

    @JSONField(name = "goodsstatus")
    public void setStatus(String status) {
        this.status = status;
    }

    @JSONField(name = "goodsthumbnails")
    public void setThumbnailList(List<String> thumbnailList) {
        this.thumbnailList = thumbnailList;
    }

    /**
     * Lists print through their own toString, for example thumbnailList=[a.jpg, b.jpg], and a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "GoodsModel{" +
                "goodsId='" + goodsId + '\'' +
                ", specificationId='" + specificationId + '\'' +
                ", acticleNumber='" + acticleNumber + '\'' +
                ", thumbnailList=" + thumbnailList +
                ", description='" + description + '\'' +
                ", specDescription='" + specDescription + '\'' +
                ", status='" + status + '\'' +
                ", price=" + price +
                ", originalPrice=" + originalPrice +
                ", salesVolume=" + salesVolume +
                ", quantity=" + quantity +
                ", actionList=" + actionList +
                ", collectTime=" + collectTime +
                ", footmarkId='" + footmarkId + '\'' +
                ", footmarkTime=" + footmarkTime +
                '}';
    }

    /**
     * Each write pairs with a read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.specificationId);
        dest.writeString(this.acticleNumber);
        // writeStringList writes the count and then each string, or a null marker for a null list.
        dest.writeStringList(this.thumbnailList);

        dest.writeString(this.description);
        dest.writeString(this.specDescription);
        dest.writeString(this.status);

        dest.writeFloat(this.price);
        dest.writeFloat(this.originalPrice);
        dest.writeInt(this.salesVolume);
        dest.writeInt(this.quantity);
        // actionList goes between quantity and collectTime, the same slot the constructor reads it
        // from.
        dest.writeStringList(this.actionList);

        dest.writeLong(this.collectTime);
        dest.writeString(this.footmarkId);
        dest.writeLong(this.footmarkTime);
    }
}
