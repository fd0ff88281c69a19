/*
 * Fetches the account summary from getFinancialSummary with no parameters and copies the
 * financialsummary object into a new UserStats, including the order counts nested under
 * orderinformation. getAccountInfo returns that object; it is null before parsing and when the
 * summary key is absent.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.model.user.UserStats;
import com.ixvibex.lib.http.request.api.Emptiable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 获取我的账户数
 */

public class FinancialSummaryRequest extends BaseApiRequest implements Emptiable {

    private UserStats financialSummary;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getFinancialSummary";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
    }

    @Override
    protected void parseBody(JSONObject body) {
        JSONObject summary = body.optJSONObject("financialsummary");
        if (summary != null) {
            financialSummary = new UserStats();
            // optDouble yields NaN when giftcardbalance is missing, and the float cast keeps NaN;
            // the int fields here fall back to 0 instead.
            financialSummary.setGiftCardBalance((float) summary.optDouble("giftcardbalance"));//礼品卡余额
            financialSummary.setCouponCount(summary.optInt("couponcount"));         //优惠券数量
            financialSummary.setMemberPoints(summary.optInt("memberpoints"));       //会员积分
            JSONObject info = summary.optJSONObject("orderinformation");
            // Without an orderinformation object, the four order counts are never set on the
            // UserStats, so they keep whatever values it starts with.
            if (info != null) {
                financialSummary.setNoPayCount(info.optInt("nopaycount"));      //待付款数量
                financialSummary.setNoSendCount(info.optInt("nosendcount"));    //待发货数量
                financialSummary.setNoRateCount(info.optInt("noratecount"));    //待评价数量
                financialSummary.setAfterSalesCount(info.optInt("aftersaleservicecount"));  //退换货(按钮)
            }
        }
    }

    public UserStats getAccountInfo() {
        return financialSummary;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
