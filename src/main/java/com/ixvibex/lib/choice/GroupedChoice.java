package com.ixvibex.lib.choice;

/**
 * A node that is both a group (its items are its children) and an item of its parent's group,
 * as in a category tree.
 */
public interface GroupedChoice extends ChoiceGroup, ChoiceItem {
}
