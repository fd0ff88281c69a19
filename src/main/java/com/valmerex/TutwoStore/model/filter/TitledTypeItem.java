/*
 * A selectable sort entry made of plain fields: an int title resource id, the
 * GoodsListRequest.SortType it stands for, and a checked flag. It has getters and setters and no
 * JSON or Parcel handling.
 */
package com.valmerex.TutwoStore.model.filter;

import com.valmerex.TutwoStore.request.goods.GoodsListRequest;

public class TitledTypeItem {

    private int titleResId;
    private GoodsListRequest.SortType type;
    private boolean checked;

    public int getTitleResId() {
        return this.titleResId;
    }

    public GoodsListRequest.SortType getType() {
        return this.type;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setType(GoodsListRequest.SortType type) {
        this.type = type;
    }

}
