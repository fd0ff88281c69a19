/*
 * Marker subtype of ChoiceItem; it adds no members of its own.
 */
package com.ixvibex.lib.choice;

public interface ChoiceOption extends ChoiceItem {
}
