package com.ixvibex.lib.widget.wheel;

/**
 * Told when a {@link WheelView}'s current item changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
