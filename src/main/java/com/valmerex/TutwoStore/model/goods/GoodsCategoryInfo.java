/*
 * Represents a node in a goods category tree from JSON: an id, a name, a thumbnail and a nested
 * list of subcategories of the same type. One object serves a grouped choice widget in both roles:
 * as a group whose items are its subcategories, and as an item that can be checked. It also keeps
 * an expanded flag for the group. Parceling recurses through the subcategory list and carries both
 * flags along.
 */
package com.valmerex.TutwoStore.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvibex.lib.choice.ChoiceGroup;
import com.ixvibex.lib.choice.ChoiceItem;
import com.ixvibex.lib.choice.GroupedChoice;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryInfo implements Parcelable, ChoiceGroup, ChoiceItem, GroupedChoice {

    public static final Creator<GoodsCategoryInfo> CREATOR = new Creator<GoodsCategoryInfo>() {
        @Override
        public GoodsCategoryInfo createFromParcel(Parcel in) {
            return new GoodsCategoryInfo(in);
        }

        @Override
        public GoodsCategoryInfo[] newArray(int size) {
            return new GoodsCategoryInfo[size];
        }
    };

    private String categoryId;
    private String categoryName;
    private String categoryThumb;

    /**
     * Children of the same type, so the tree can nest to any depth; the same list also backs
     * getChoiceItemList.
     */
    private List<GoodsCategoryInfo> subCategoryList;

    private boolean expanded;
    private boolean checked;

    public GoodsCategoryInfo() {
    }

    /**
     * Field order must match writeToParcel: id, name, thumbnail, subcategory list, then the
     * expanded and checked flags.
     */
    protected GoodsCategoryInfo(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.categoryThumb = in.readString();

        // readList fills the list passed to it instead of returning one, so a fresh list is made
        // first to receive the elements.
        this.subCategoryList = new ArrayList<GoodsCategoryInfo>();
        // writeList stores each element with its class name, so rebuilding the nested categories
        // needs a class loader that can find GoodsCategoryInfo.
        in.readList(this.subCategoryList, GoodsCategoryInfo.class.getClassLoader());

        // Each flag takes one byte; 1 reads back as true and 0 as false, matching the bytes
        // writeToParcel writes.
        this.expanded = in.readByte() != 0;
        this.checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "categoryid")
    public String getCategoryId() {
        return categoryId;
    }

    @JSONField(name = "categoryname")
    public String getCategoryName() {
        return categoryName;
    }

    @JSONField(name = "categorythumbnail")
    public String getCategoryThumb() {
        return categoryThumb;
    }


    /**
     * Returns the live subcategory list, the same object getSubCategoryList exposes, so a change
     * made through either one is seen by both. The category name likewise serves as both the item
     * title and the group title.
     */
    @Override
    public List<GoodsCategoryInfo> getChoiceItemList() {
        return this.subCategoryList;
    }

    @Override
    public String getChoiceTitle() {
        return this.categoryName;
    }

    @Override
    public String getGroupTitle() {
        return this.categoryName;
    }


    @JSONField(name = "subcategorylist")
    public List<GoodsCategoryInfo> getSubCategoryList() {
        return subCategoryList;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * The expanded flag is written and read when parceling, so a group that was expanded stays
     * expanded after the object is rebuilt.
     */
    public boolean isExpand() {
        return this.expanded;
    }

    @JSONField(name = "categoryid")
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @JSONField(name = "categoryname")
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @JSONField(name = "categorythumbnail")
    public void setCategoryThumb(String categoryThumb) {
        this.categoryThumb = categoryThumb;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setIsExpand(boolean isExpand) {
        this.expanded = isExpand;
    }

    @JSONField(name = "subcategorylist")
    public void setSubCategoryList(List<GoodsCategoryInfo> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    /**
     * Shows only the id and name; nested categories are left out, so the string stays short even
     * for deep trees.
     */
    @Override
    public String toString() {
        return "GoodsCategoryInfo{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryThumb);
        // writeList writes each subcategory through its own writeToParcel, so this one call writes
        // the whole subtree.
        dest.writeList(this.subCategoryList);

        dest.writeByte((byte) (this.expanded ? 1 : 0));
        dest.writeByte((byte) (this.checked ? 1 : 0));

    }
}
