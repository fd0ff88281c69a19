package com.ixvibex.lib.widget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a background, an icon and a width in px. Changes made while the
 * menu is shown appear the next time the row is swiped open.
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	private int iconRes;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	Drawable getBackground() {
		return background;
	}

	/** The icon, null when none was set. */
	Drawable getIcon() {
		return iconRes == 0 ? null : context.getResources().getDrawable(iconRes);
	}

	int getWidth() {
		return width;
	}
}
