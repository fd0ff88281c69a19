package com.ixvibex.lib.widget.swipe;

/**
 * Fills the menu of a new {@link SwipeMenuListView} row. Item indexes follow the order of
 * addMenuItem.
 */
public interface MenuCreator {
	void create(SwipeMenu menu);
}
