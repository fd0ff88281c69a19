/*
 * Models one search filter read from JSON under the keys "filtertype", "filtername" and
 * "filtercontentlist". Setting the value list through its setter also builds contentList, with one
 * unchecked ChoiceOption per string, so a choice widget can work on the values. contentList and
 * selectedResult are excluded from JSON in both directions and are only set in code.
 */
package com.valmerex.TutwoStore.model.filter;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterItem {

    private String filterId;
    private String filterName;

    private String selectedResult;
    private List<ChoiceOption> contentList;

    private List<String> valueList;


    @JSONField(serialize = false,deserialize = false)
    public List<ChoiceOption> getContentList() {
        return contentList;
    }

    @JSONField(name = "filtertype")
    public String getFilterId() {
        return filterId;
    }

    @JSONField(name = "filtername")
    public String getFilterName() {
        return filterName;
    }

    @JSONField(serialize = false,deserialize = false)
    public String getSelectedResult() {
        return selectedResult;
    }

    @JSONField(name = "filtercontentlist")
    public List<String> getValueList() {
        return valueList;
    }


    @JSONField(serialize = false,deserialize = false)
    public void setContentList(List<ChoiceOption> optionList) {
        this.contentList = optionList;
    }

    @JSONField(name = "filtertype")
    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    @JSONField(name = "filtername")
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @JSONField(serialize = false,deserialize = false)
    public void setSelectedResult(String result) {
        this.selectedResult = result;
    }

    /**
     * Stores the raw strings and rebuilds contentList from them. For example, ["Red", "Blue"]
     * yields two options titled Red and Blue, both unchecked because checked defaults to false.
     */
    @JSONField(name = "filtercontentlist")
    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
        // A null or empty list leaves contentList as it was, so options built from an earlier
        // non-empty list remain in place.
        if (valueList != null && !valueList.isEmpty()) {
            List<ChoiceOption> optionList = new ArrayList<ChoiceOption>();
            for (String value : valueList) {
                ChoiceOption option = new ChoiceOption();
                option.setChoiceTitle(value);
                optionList.add(option);
            }
            this.contentList = optionList;
        }
    }


    /**
     * Only the id, name and selected result appear; both lists are left out of the string.
     */
    @Override
    public String toString() {
        return "SearchFilterItem{" +
                "filterId='" + filterId + '\'' +
                ", filterName='" + filterName + '\'' +
                ", selectedResult='" + selectedResult + '\'' +
                '}';
    }
}
