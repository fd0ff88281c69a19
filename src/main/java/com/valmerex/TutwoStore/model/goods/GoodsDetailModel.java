/*
 * Holds the full detail of one goods item as parsed from JSON. It covers ids, article number,
 * thumbnails, descriptions, prices, purchase limits, sales volume and the isFavorites and isOos
 * string markers. It also holds nested gift, combo, service, preferential, specification and
 * special-service data. Each getter and setter pair carries the same JSON key, so fastjson maps
 * the field in both directions. It is Parcelable, and the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with nested objects rebuilt through their own
 * CREATORs.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GoodsDetailModel implements Parcelable {

    public static final Creator<GoodsDetailModel> CREATOR = new Creator<GoodsDetailModel>() {
        @Override
        public GoodsDetailModel createFromParcel(Parcel in) {
            return new GoodsDetailModel(in);
        }

        @Override
        public GoodsDetailModel[] newArray(int size) {
            return new GoodsDetailModel[size];
        }
    };

    private String goodsId;
    private String specificationId;
    private String acticleNumber;
    /**
     * A string here under "salesvolume", while GoodsModel keeps the same key as an int.
     */
    private String salesVolume;

    private List<String> thumbnailList;
    
    private String description;
    private String specDescription;
    private String status;
    private float price;
    private float originalPrice;
    private String textImageInformation;
    /**
     * A primitive, so it stays 0 when the JSON omits "limits" or when the object is built with the
     * no-argument constructor.
     */
    private int limits;

    private String isFavorites;
    private String isOos;
    private List<GiftModel> giftList;
    private List<ComboGoodsModel> comboList;
    private List<GoodsServerModel> serviceList;
    private List<GoodsPreferenModel> preferentList;
    /**
     * A single object rather than a list, although its key is "goodsspecificationslist". Unlike
     * the lists, it is parceled with writeParcelable.
     */
    private GoodsSpecComboModel specComboModel;
    private List<SpecialServiceModel> specialService;

    public GoodsDetailModel() {
    }

    /**
     * salesVolume is read after limits, not at its declared position, because that is where
     * writeToParcel puts it. The read order must follow the write order, not the field order.
     */
    protected GoodsDetailModel(Parcel in) {
        this.goodsId = in.readString();
        this.specificationId = in.readString();
        this.acticleNumber = in.readString();
        // createStringArrayList returns a new list, or null if a null list was written.
        this.thumbnailList = in.createStringArrayList();

        this.description = in.readString();
        this.specDescription = in.readString();
        this.status = in.readString();
        this.price = in.readFloat();
        this.originalPrice = in.readFloat();
        this.textImageInformation = in.readString();
        this.limits = in.readInt();
        this.salesVolume = in.readString();

        this.isFavorites = in.readString();
        this.isOos = in.readString();
        // Each nested list is rebuilt with its element type's CREATOR, in the same order that
        // writeTypedList wrote them. A list written as null comes back as null.
        this.giftList = in.createTypedArrayList(GiftModel.CREATOR);
        this.comboList = in.createTypedArrayList(ComboGoodsModel.CREATOR);
        this.serviceList = in.createTypedArrayList(GoodsServerModel.CREATOR);
        this.preferentList = in.createTypedArrayList(GoodsPreferenModel.CREATOR);
        // writeParcelable stores the class name with the object, so a class loader that can load
        // GoodsSpecComboModel is passed to rebuild it. A null object is allowed on both sides.
        this.specComboModel = in.readParcelable(GoodsSpecComboModel.class.getClassLoader());
        this.specialService = in.createTypedArrayList(SpecialServiceModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "articlenumber")
    public String getActicleNumber() {
        return acticleNumber;
    }

    /**
     * @return the specialService
     */
    @JSONField(name = "specialservices")
    public List<SpecialServiceModel> getSpecialService() {
        return specialService;
    }

    /**
     * @param specialService the specialService to set
     */
    @JSONField(name = "specialservices")
    public void setSpecialService(List<SpecialServiceModel> specialService) {
        this.specialService = specialService;
    }

    /**
     * The accessors are named Combolist while the field is comboList. fastjson takes the
     * "combolist" key from the annotation, so the method name does not change the JSON.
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
    public String getIsFavorites() {
        // Returns the raw text under "isinfavorites"; no conversion to boolean is done here.
        return isFavorites;
    }

    @JSONField(name = "isoos")
    public String getIsOos() {
        return isOos;
    }

    @JSONField(name = "limits")
    public int getLimits() {
        return limits;
    }

    @JSONField(name = "originalprice")
    public float getOriginalPrice() {
        return originalPrice;
    }

    @JSONField(name = "preferentiallist")
    public List<GoodsPreferenModel> getPreferentList() {
        return preferentList;
    }

    @JSONField(name = "price")
    public float getPrice() {
        return price;
    }

    @JSONField(name = "salesvolume")
    public String getSalesVolume() {
        return salesVolume;
    }

    @JSONField(name = "servicelist")
    public List<GoodsServerModel> getServiceList() {
        return serviceList;
    }

    @JSONField(name = "goodsspecificationslist")
    public GoodsSpecComboModel getSpecComboModel() {
        return specComboModel;
    }

    /**
     * The key "goodsspecifications" holds a string description; the id sits separately under
     * "goodsspecificationsid".
     */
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

    @JSONField(name = "articlenumber")
    public void setActicleNumber(String acticleNumber) {
        this.acticleNumber = acticleNumber;
    }

    @JSONField(name = "combolist")
    public void setCombolist(List<ComboGoodsModel> combolist) {
        this.comboList = combolist;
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
    public void setIsFavorites(String isFavorites) {
        this.isFavorites = isFavorites;
    }

    @JSONField(name = "isoos")
    public void setIsOos(String isOos) {
        this.isOos = isOos;
    }

    @JSONField(name = "limits")
    public void setLimits(int limits) {
        this.limits = limits;
    }

    @JSONField(name = "originalprice")
    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    @JSONField(name = "preferentiallist")
    public void setPreferentList(List<GoodsPreferenModel> preferentList) {
        this.preferentList = preferentList;
    }

    @JSONField(name = "price")
    public void setPrice(float price) {
        this.price = price;
    }

    @JSONField(name = "salesvolume")
    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    @JSONField(name = "servicelist")
    public void setServiceList(List<GoodsServerModel> serviceList) {
        this.serviceList = serviceList;
    }

    @JSONField(name = "goodsspecificationslist")
    public void setSpecComboModel(GoodsSpecComboModel specComboModel) {
        this.specComboModel = specComboModel;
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


    /**
     * Writes in the exact order the Parcel constructor reads. A new field must be added at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.specificationId);
        dest.writeString(this.acticleNumber);
        dest.writeStringList(this.thumbnailList);

        dest.writeString(this.description);
        dest.writeString(this.specDescription);
        dest.writeString(this.status);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalPrice);
        dest.writeString(this.textImageInformation);
        dest.writeInt(this.limits);
        dest.writeString(this.salesVolume);

        dest.writeString(this.isFavorites);
        dest.writeString(this.isOos);
        dest.writeTypedList(this.giftList);
        dest.writeTypedList(this.comboList);
        dest.writeTypedList(this.serviceList);
        dest.writeTypedList(this.preferentList);
        // flags is passed on so the nested object is written with the same write flags.
        dest.writeParcelable(this.specComboModel, flags);
        // specialService goes last, and the constructor reads it last too, after the specification
        // object.
        dest.writeTypedList(this.specialService);
    }
}
