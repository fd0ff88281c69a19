/*
 * Stores one user's delivery address as strings and maps each property to a lowercase fastjson key
 * through @JSONField on both getter and setter, so writing and reading JSON use the same names.
 * Identity rests only on addressId: two addresses with equal ids are equal and hash alike even if
 * every other field differs, so sets and maps hold one entry per id.
 */
package com.valmerex.TutwoStore.model.address;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户收货地址实体类
 */
public class DeliveryAddress implements Serializable {

    //收货地址的唯一id
    private String addressId;

    // 省 市 地区
    private String province;
    private String city;
    private String area;

    //具体详细地址
    private String address;

    //收货人姓名
    private String recipientName;

    //收货人手机
    private String mobile;

    //	ZipCode(String) 邮编
    private String zipCode;

    //	(可选)固定电话
    private String landlineTelephone;

    //是否是默认地址
    private String isDefault;

    /**
     * Compares only addressId, so an edited copy of an address still matches the stored one;
     * addressId must be non-null before comparing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeliveryAddress address = (DeliveryAddress)o;

        return this.addressId.equals(address.addressId);

    }

    @JSONField(name = "address")
    public String getAddress() {
        return address;
    }

    @JSONField(name = "addressid")
    public String getAddressId() {
        return addressId;
    }

    @JSONField(name = "area")
    public String getArea() {
        return area;
    }

    @JSONField(name = "city")
    public String getCity() {
        return city;
    }

    @JSONField(name = "isdefault")
    public String getIsDefault() {
        return isDefault;
    }

    /**
     * The landline number travels under the JSON key "phone", while the mobile number uses
     * "mobile".
     */
    @JSONField(name = "phone")
    public String getLandlineTelephone() {
        return landlineTelephone;
    }

    @JSONField(name = "mobile")
    public String getMobile() {
        return mobile;
    }

    /**
     * The getter and setter are named getProvice and setProvice, so the explicit "province" name
     * is what ties them to the JSON key.
     */
    @JSONField(name = "province")
    public String getProvice() {
        return province;
    }

    /**
     * The recipient's name is exposed under the JSON key "name".
     */
    @JSONField(name = "name")
    public String getRecipientName() {
        return recipientName;
    }

    @JSONField(name = "zipcode")
    public String getZipCode() {
        return zipCode;
    }

    /**
     * Hashes only addressId to stay consistent with equals; addressId must be set first, since
     * hashing a null id throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return addressId.hashCode();
    }

    @JSONField(name = "address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JSONField(name = "addressid")
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @JSONField(name = "area")
    public void setArea(String area) {
        this.area = area;
    }

    @JSONField(name = "city")
    public void setCity(String city) {
        this.city = city;
    }

    @JSONField(name = "isdefault")
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    @JSONField(name = "phone")
    public void setLandlineTelephone(String landlineTelephone) {
        this.landlineTelephone = landlineTelephone;
    }

    @JSONField(name = "mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JSONField(name = "province")
    public void setProvice(String province) {
        this.province = province;
    }

    @JSONField(name = "name")
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    @JSONField(name = "zipcode")
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
