package com.ixvibex.lib.widget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one {@link SwipeMenuListView} row: its items from left to right.
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
