package com.ixvibex.lib.widget.listener;

/**
 * Told when a list shows its last item, e.g. to load the next page.
 */
public interface OnLastItemVisibleListener {
	void onLastItemVisible();
}
