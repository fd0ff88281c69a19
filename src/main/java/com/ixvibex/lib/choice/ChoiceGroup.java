/*
 * Exposes a titled group whose entries are read as ChoiceItem or a subtype of it.
 */
package com.ixvibex.lib.choice;

import java.util.List;

public interface ChoiceGroup {
    String getGroupTitle();

    List<? extends ChoiceItem> getChoiceItemList();
}
