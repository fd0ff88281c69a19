/*
 * Groups the app's fixed value sets as nested enums, one per concept, such as review state,
 * after-sale type, payment channel and coupon state. The class has no state or methods of its own.
 */
package com.valmerex.TutwoStore.constant;

public class CommerceEnums {
    /**
     * Constants are lower-case, so name() and valueOf() use exactly these spellings, and renaming
     * a constant changes those strings.
     */
    public static enum ReviewStatus {
        auditing, audited, rejected, finished
    }

    public static enum AfterSaleType {
        replacegoods, returngoodsandrefund, refund
    }

    public static enum ShareChannel {
        wechat, qq
    }

    public static enum GoodsType {
        ordinary, vip, electronic
    }

    public static enum CardType {
        mobile, membershipcard
    }

    public static enum SalesChannel {
        online, offline
    }

    public static enum ServiceType {
        online, saleafter
    }

    public static enum MemberType {
        general, membercard
    }

    public static enum OrderFilter {
        all, nopay, nosend, norate, aftersale, orderdetail
    }

    public static enum CommentAction {
        applyaftersalesservice, showaftersalesservice, addrate, appendcomment
    }

    public static enum OrderOperation {
        delete, cancel, needpay, logistics
    }

    public static enum RechargePackage {
        recharge50, recharge100
    }

    public static enum PayChannel {
        unionpay, alipay, wechatpay
    }

    public static enum CouponStatus {
        available, used, expired, notbeginuse, invalid
    }

    /**
     * Declared without static, but a nested enum is implicitly static, so it is used the same way
     * as the others.
     */
    public enum Gender {
        male, female, secret
    }
}
