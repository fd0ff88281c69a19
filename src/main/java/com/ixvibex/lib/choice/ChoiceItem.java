/*
 * A titled entry whose checked state can be read and changed.
 */
package com.ixvibex.lib.choice;

public interface ChoiceItem {
    String getChoiceTitle();

    boolean isChecked();

    void setChecked(boolean check);
}
