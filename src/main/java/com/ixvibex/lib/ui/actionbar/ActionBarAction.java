package com.ixvibex.lib.ui.actionbar;

import android.view.View;

/**
 * One title bar action, rendered by {@link MyActionItemView}. Subclasses give a text resource, a
 * text string or an icon, and handle the click in performAction.
 */
public abstract class ActionBarAction {

	private boolean visible = true;
	private MyActionItemView actionItemView;

	/** Text resource shown on the item, 0 for none. It takes priority over getTextStr. */
	public int getTextRes() {
		return 0;
	}

	/** Text shown when getTextRes is 0, null for none. */
	public String getTextStr() {
		return null;
	}

	/** Icon resource, used only when the action has no text. */
	public int getDrawable() {
		return 0;
	}

	/** Text colour, -1 keeps the layout's colour. */
	public int getTextColor() {
		return -1;
	}

	/** Whether the item shows its notify dot. */
	public boolean isNotify() {
		return false;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Shows or hides the action. Once the action is shown in a bar, its item view follows at once.
	 */
	public void setIsVisible(boolean visible) {
		this.visible = visible;
		if (actionItemView != null) {
			actionItemView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** Called by the item view that shows this action. */
	public void setActionItemView(MyActionItemView actionItemView) {
		this.actionItemView = actionItemView;
	}

	public abstract void performAction(View view);
}
