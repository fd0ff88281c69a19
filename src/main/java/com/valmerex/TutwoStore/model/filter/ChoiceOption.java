/*
 * A selectable option holding a display title and a checked flag, exposed through ChoiceItem so a
 * choice widget can read the title and read or flip the flag.
 */
package com.valmerex.TutwoStore.model.filter;

import com.ixvibex.lib.choice.ChoiceItem;

public class ChoiceOption implements ChoiceItem {

    private String choiceTitle;
    private boolean checked;


    @Override
    public String getChoiceTitle() {
        return this.choiceTitle;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }


    public void setChoiceTitle(String choiceTitle) {
        this.choiceTitle = choiceTitle;
    }
}
