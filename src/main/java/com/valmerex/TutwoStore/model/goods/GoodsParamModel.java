/*
 * Holds one goods parameter as a name and content pair, keyed "parametername" and
 * "parametercontent" in JSON. It is Parcelable, writing name then content and reading them back in
 * that order.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GoodsParamModel implements Parcelable {

    public static final Creator<GoodsParamModel> CREATOR = new Creator<GoodsParamModel>() {
        @Override
        public GoodsParamModel createFromParcel(Parcel in) {
            return new GoodsParamModel(in);
        }

        @Override
        public GoodsParamModel[] newArray(int size) {
            return new GoodsParamModel[size];
        }
    };

    private String name;
    private String content;

    public GoodsParamModel() {
    }

    /**
     * Name is read before content. Since both are strings, swapping the two reads would silently
     * swap the values.
     */
    protected GoodsParamModel(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "parametercontent")
    public String getContent() {
        return content;
    }

    @JSONField(name = "parametername")
    public String getName() {
        return name;
    }

    @JSONField(name = "parametercontent")
    public void setContent(String perameterContent) {
        this.content = perameterContent;
    }

    @JSONField(name = "parametername")
    public void setName(String parameterName) {
        this.name = parameterName;
    }

    /**
     * Writes name then content, the order the Parcel constructor expects; a null string is written
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
    }
}
