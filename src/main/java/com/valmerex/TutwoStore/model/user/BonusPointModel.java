/*
 * Represents one bonus-points ledger entry: a record id, the operation time as a long, the signed
 * change, the resulting balance and a text summary. Fastjson fills it through the annotated
 * setters. It is then passed between Android components as a Parcelable, with the Parcel
 * constructor reading the five values in the order writeToParcel writes them.
 */
package com.valmerex.TutwoStore.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BonusPointModel implements Parcelable {
    private String pointsId; //积分充值记录主键ID
    private long operationTime;//操作时间
    private int amount;//入账/出账
    private int balance;//余额
    private String memo;//摘要

    public BonusPointModel() {
    }

    /**
     * The order must stay string, long, int, int, string to match writeToParcel, because the
     * Parcel stores bare values with no names.
     */
    protected BonusPointModel(Parcel in) {
        pointsId = in.readString();
        operationTime = in.readLong();
        amount = in.readInt();
        balance = in.readInt();
        memo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pointsId);
        dest.writeLong(operationTime);
        dest.writeInt(amount);
        dest.writeInt(balance);
        dest.writeString(memo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BonusPointModel> CREATOR = new Creator<BonusPointModel>() {
        @Override
        public BonusPointModel createFromParcel(Parcel in) {
            return new BonusPointModel(in);
        }

        @Override
        public BonusPointModel[] newArray(int size) {
            return new BonusPointModel[size];
        }
    };

    @JSONField(name = "amount")
    public int getAmount() {
        return amount;
    }

    @JSONField(name = "balance")
    public int getBalance() {
        return balance;
    }

    @JSONField(name = "memo")
    public String getMemo() {
        return memo;
    }

    /**
     * The JSON key is all lower case, unlike the field name. The getter and setter carry the same
     * name so that reading and writing use one key.
     */
    @JSONField(name = "operationtime")
    public long getOperationTime() {
        return operationTime;
    }

    /**
     * Maps the JSON key "memberpointsid" onto pointsId. The key and the Java name differ, so a
     * text search for one will not find the other.
     */
    @JSONField(name = "memberpointsid")
    public String getPointsId() {
        return pointsId;
    }

    @JSONField(name = "amount")
    public void setAmount(int amount) {
        this.amount = amount;
    }

    @JSONField(name = "balance")
    public void setBalance(int balance) {
        this.balance = balance;
    }

    @JSONField(name = "memo")
    public void setMemo(String memo) {
        this.memo = memo;
    }

    @JSONField(name = "operationtime")
    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    @JSONField(name = "memberpointsid")
    public void setPointsId(String pointsId) {
        this.pointsId = pointsId;
    }
}
