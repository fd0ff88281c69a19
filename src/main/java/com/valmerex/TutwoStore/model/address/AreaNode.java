/*
 * Represents a named area with nested child areas, forming a tree that can be walked recursively
 * through getSubAreaList.
 */
package com.valmerex.TutwoStore.model.address;

import java.util.ArrayList;
import java.util.List;

public class AreaNode  {

    private String areaName;

    /**
     * Starts as an empty list, so children can be added to or iterated on a new node without a
     * null check.
     */
    private List<AreaNode> subAreaList = new ArrayList<AreaNode>();

    // region setter And getter
    public String getAreaName() {
        return areaName;
    }

    public List<AreaNode> getSubAreaList() {
        return subAreaList;
    }


    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSubAreaList(List<AreaNode> subAreaList) {
        this.subAreaList = subAreaList;
    }
    // endregion
}
