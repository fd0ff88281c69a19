/*
 * Carries a person's identity card number and type, name and mobile number as plain strings. Each
 * value is bound to a lower-case JSON key through the annotation on its getter and setter pair.
 */
package com.valmerex.TutwoStore.model.user;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * No constructor is declared, so a JSON binder uses the implicit no-argument one before calling
 * the setters. The class is neither Parcelable nor Serializable.
 */
public class RealNameInfo {
    private String cardId;
    private String cardType;
    private String name;
    private String mobile;

    @JSONField(name = "cardid")
    public String getCardId() {
        return cardId;
    }

    @JSONField(name = "cardtype")
    public String getCardType() {
        return cardType;
    }

    @JSONField(name = "mobile")
    public String getMobile() {
        return mobile;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "cardid")
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @JSONField(name = "cardtype")
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @JSONField(name = "mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }
}
