/*
 * Static factories for ListDialog. Each creates a ListDialog.Builder, sets a title and icon as
 * resource ids or as text and a drawable, and passes the item list to the builder together with
 * its click listener before building. Only one form also sets a selected index.
 */
package com.ixvibex.lib.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixvibex.lib.widget.ListDialog;

import java.util.List;

public class ListDialogs {
	public static ListDialog getListDialog(Context context, int titleId, int iconId, List<ListDialog.ListItem> list,
			ListDialog.ItemClickListener listener) {
		ListDialog.Builder builder = new ListDialog.Builder(context);
		builder.setTitle(titleId).setIcon(iconId).setItemList(list, listener);
		return builder.create();
	}

	/**
	 * Same as the first form, but selectedIndex is set on the builder before the item list; any
	 * range check on the index is left to ListDialog.
	 */
	public static ListDialog getListDialog(Context context, int titleId, int iconId, List<ListDialog.ListItem> list,
			ListDialog.ItemClickListener listener, int selectedIndex) {
		ListDialog.Builder builder = new ListDialog.Builder(context);
		builder.setTitle(titleId).setIcon(iconId).setSelectedIndex(selectedIndex).setItemList(list, listener);
		return builder.create();
	}

	public static ListDialog getListDialog(Context context, CharSequence titleText, Drawable icon,
			List<ListDialog.ListItem> list, ListDialog.ItemClickListener listener) {
		ListDialog.Builder builder = new ListDialog.Builder(context);
		builder.setTitle(titleText).setIcon(icon).setItemList(list, listener);
		return builder.create();
	}
}
