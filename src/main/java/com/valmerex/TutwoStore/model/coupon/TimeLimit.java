/*
 * Holds a coupon's start and end times as two longs, which fastjson maps from the keys starttime
 * and endtime and which a Parcel carries between Android components. The Parcel constructor must
 * read the values in the order writeToParcel writes them: start, then end.
 */
package com.valmerex.TutwoStore.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class TimeLimit implements Parcelable{
    private long startTime;
    private long endTime;

    /**
     * This no-argument constructor creates an empty instance for the setters to fill, as fastjson
     * deserialization does.
     */
    public TimeLimit() {
    }

    protected TimeLimit(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public static final Creator<TimeLimit> CREATOR = new Creator<TimeLimit>() {
        @Override
        public TimeLimit createFromParcel(Parcel in) {
            return new TimeLimit(in);
        }

        @Override
        public TimeLimit[] newArray(int size) {
            return new TimeLimit[size];
        }
    };

    @JSONField(name = "endtime")
    public long getEndTime() {
        return endTime;
    }

    @JSONField(name = "starttime")
    public long getStartTime() {
        return startTime;
    }

    @JSONField(name = "endtime")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @JSONField(name = "starttime")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }
}
