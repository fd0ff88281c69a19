/*
 * Holds one app update description (version number, display version, size, download location and
 * text content). It is filled from JSON through the annotated setters and passed between Android
 * components as a Parcelable. Parsing leaves it as the no-argument constructor followed by setter
 * calls. writeToParcel and the Parcel constructor copy the five fields in one fixed order, so the
 * two must be edited together.
 */
package com.valmerex.TutwoStore.model.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateInfo implements Parcelable {

    private int appVersion;
    private String appDisplayVersion;
    private String content;
    private long appSize;
    private String appUrl;

    public UpdateInfo() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A Parcel keeps no field
     * names, so a reordered read would take another field's bytes.
     */
    protected UpdateInfo(Parcel in) {
        appVersion = in.readInt();
        appDisplayVersion = in.readString();
        content = in.readString();
        appSize = in.readLong();
        appUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appVersion);
        dest.writeString(appDisplayVersion);
        dest.writeString(content);
        dest.writeLong(appSize);
        dest.writeString(appUrl);
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The framework reads this static field to rebuild instances on the receiving side, and
     * newArray only allocates the typed array.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    @JSONField(name = "appDisplayVersion")
    public String getAppDisplayVersion() {
        return appDisplayVersion;
    }

    @JSONField(name = "appSize")
    public long getAppSize() {
        return appSize;
    }

    @JSONField(name = "appUrl")
    public String getAppUrl() {
        return appUrl;
    }

    @JSONField(name = "appVersion")
    public int getAppVersion() {
        return appVersion;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "appDisplayVersion")
    public void setAppDisplayVersion(String appDisplayVersion) {
        this.appDisplayVersion = appDisplayVersion;
    }

    @JSONField(name = "appSize")
    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    @JSONField(name = "appUrl")
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @JSONField(name = "appVersion")
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }
}
