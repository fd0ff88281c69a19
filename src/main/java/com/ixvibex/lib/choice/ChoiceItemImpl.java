/*
 * Plain ChoiceItem that holds a title set through setText and a checked flag; the flag starts
 * false and setChecked overwrites it.
 */
package com.ixvibex.lib.choice;

public class ChoiceItemImpl implements ChoiceItem {
    private String title;
    private boolean checked=false;
    @Override
    public String getChoiceTitle() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean check) {
        checked = check;
    }

    public void setText(String title) {
        this.title = title;

    }
}
