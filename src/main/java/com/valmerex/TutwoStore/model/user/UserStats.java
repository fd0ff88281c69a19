/*
 * Holds a user's summary counts (orders not paid, not sent and not rated, after-sales cases,
 * coupons, member points and cart items) plus a gift card balance. It is a plain bean with getters
 * and setters only. Unlike the other user models, it implements neither Parcelable nor
 * Serializable.
 */
package com.valmerex.TutwoStore.model.user;

/**
 * An instance that no setter has touched reports zero for every count and 0.0 for the balance,
 * since those are the field defaults.
 */
public class UserStats {
    private int noPayCount;
    private int noSendCount;
    private int noRateCount;
    private int afterSalesCount;
    private int couponCount;
    private int memberPoints;
    private int cartCount;
    private float giftCardBalance;

    public int getAfterSalesCount() {
        return afterSalesCount;
    }

    public int getCartCount() {
        return cartCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    /**
     * The balance is a float, so a decimal amount comes back as the nearest binary value rather
     * than exactly.
     */
    public float getGiftCardBalance() {
        return giftCardBalance;
    }

    public int getMemberPoints() {
        return memberPoints;
    }

    public int getNoPayCount() {
        return noPayCount;
    }

    public int getNoRateCount() {
        return noRateCount;
    }

    public int getNoSendCount() {
        return noSendCount;
    }

    public void setAfterSalesCount(int afterSalesCount) {
        this.afterSalesCount = afterSalesCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setGiftCardBalance(float giftCardBalance) {
        this.giftCardBalance = giftCardBalance;
    }

    public void setMemberPoints(int memberPoints) {
        this.memberPoints = memberPoints;
    }

    public void setNoPayCount(int noPayCount) {
        this.noPayCount = noPayCount;
    }

    public void setNoRateCount(int noRateCount) {
        this.noRateCount = noRateCount;
    }

    public void setNoSendCount(int noSendCount) {
        this.noSendCount = noSendCount;
    }
}
