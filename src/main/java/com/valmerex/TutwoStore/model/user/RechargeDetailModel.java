/*
 * Describes one recharge ledger entry: record id, operation time as a long, signed float amount,
 * float balance and summary. It is filled from JSON through the annotated setters and passed
 * between Android components as a Parcelable. The Parcel constructor reads string, float, long,
 * float, string in the order writeToParcel writes them, so both must change together.
 */
package com.valmerex.TutwoStore.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class RechargeDetailModel implements Parcelable {
    private String memo;//摘要
    /**
     * The field is named balance, but its accessors are getBlance and setBlance and its JSON key
     * is "blance". Callers and payloads use that spelling.
     */
    private float balance;//余额
    private long operationTime;//操作日期
    /**
     * Held as a float, so a decimal such as 0.1 is kept as the nearest binary value. For example,
     * 0.1f widened to double prints as 0.10000000149011612.
     */
    private float amount;//增加+/减少-
    private String financialId;//充值记录主键

    public RechargeDetailModel() {
    }

    protected RechargeDetailModel(Parcel in) {
        memo = in.readString();
        balance = in.readFloat();
        operationTime = in.readLong();
        amount = in.readFloat();
        financialId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memo);
        dest.writeFloat(balance);
        dest.writeLong(operationTime);
        dest.writeFloat(amount);
        dest.writeString(financialId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeDetailModel> CREATOR = new Creator<RechargeDetailModel>() {
        @Override
        public RechargeDetailModel createFromParcel(Parcel in) {
            return new RechargeDetailModel(in);
        }

        @Override
        public RechargeDetailModel[] newArray(int size) {
            return new RechargeDetailModel[size];
        }
    };

    @JSONField(name = "amount")
    public float getAmount() {
        return amount;
    }

    @JSONField(name = "blance")
    public float getBlance() {
        return balance;
    }

    @JSONField(name = "financialid")
    public String getFinancialId() {
        return financialId;
    }

    @JSONField(name = "memo")
    public String getMemo() {
        return memo;
    }

    @JSONField(name = "operationtime")
    public long getOperationTime() {
        return operationTime;
    }

    @JSONField(name = "amount")
    public void setAmount(float amount) {
        this.amount = amount;
    }

    @JSONField(name = "blance")
    public void setBlance(float blance) {
        this.balance = blance;
    }

    @JSONField(name = "financialid")
    public void setFinancialId(String financialId) {
        this.financialId = financialId;
    }

    @JSONField(name = "memo")
    public void setMemo(String memo) {
        this.memo = memo;
    }

    @JSONField(name = "operationtime")
    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }
}
