package com.ixvibex.lib.widget.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Items of a {@link WheelView}, each shown as one line of text.
 */
public abstract class WheelTextAdapter {

	protected final Context context;
	private final DataSetObservable observable = new DataSetObservable();

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	/** The text of item index, 0 &lt;= index &lt; getItemsCount(). */
	protected abstract CharSequence getItemText(int index);

	/** Tells the wheels showing this adapter that the items changed. */
	protected void notifyDataChangedEvent() {
		observable.notifyChanged();
	}

	void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
