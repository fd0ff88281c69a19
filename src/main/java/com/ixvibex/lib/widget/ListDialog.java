/*
 * Builds a dialog that lists ListItem titles with one row checked. Builder.create() sets the
 * dialog to 85% of the device width, shows the optional title and icon, and fills a ListView
 * through a BaseChoiceAdapter whose convert step decides the checked row. The builder is also the
 * list's click listener: a click dismisses the dialog, stores the clicked item and index in the
 * builder, then passes the item to the ItemClickListener, so a later create() on the same builder
 * checks that row.
 */
package com.ixvibex.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.upload.DisplayUtils;

import java.util.List;

public class ListDialog extends Dialog {
	public interface ItemClickListener {
		void onItemClick(ListItem item);
	}

	public ListDialog(Context context, int theme) {
		super(context, theme);
	}

	public ListDialog(Context context) {
		super(context);
	}

	public static final class ListItem {
		private int id;
		private String title;
		private Object tag;

		public ListItem() {
		}

		public ListItem(int id, String title, Object tag) {
			super();
			this.id = id;
			this.title = title;
			this.tag = tag;
		}

		public int getId() {
			return id;
		}

		public Object getTag() {
			return tag;
		}

		public String getTitle() {
			return title;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

	public static class Builder implements AdapterView.OnItemClickListener {
		private List<ListItem> items;
		private Context context;
		private Drawable icon;
		private CharSequence title;
		private ItemClickListener itemClickListener;
		private int selectedIndex;
		private ListItem selectedItem;

		public Builder(Context context) {
			this.context = context;
		}

		public ListDialog create() {
			final ListDialog dialog = new ListDialog(context, R.style.dialog);
			dialog.setContentView(R.layout.layout_list_dialog);
			ViewGroup vg = (ViewGroup) dialog
					.findViewById(R.id.list_dialog_layout);
			// Example: on a 1080-pixel-wide device the dialog is (int)(1080 × 0.85) = 918 pixels
			// wide.
			int width = (int) (DisplayUtils
					.getDeviceWidthPixels(context) * 0.85f);
			vg.setLayoutParams(new FrameLayout.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView tvTitle = ((TextView) vg
					.findViewById(R.id.list_dialog_title_tv));

			// Without a title, the divider and icon are hidden too; with one, the 10 dp gap is
			// added only when an icon is present.
			if (title != null) {
				tvTitle.setVisibility(View.VISIBLE);
				vg.findViewById(R.id.list_dialog_title_divider).setVisibility(
						View.VISIBLE);
				tvTitle.setText(title);
				tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null,
						null, null);
				if (icon != null) {
					tvTitle.setCompoundDrawablePadding(DisplayUtils.dip2px(
							context, 10));
				} else {
					tvTitle.setCompoundDrawablePadding(0);
				}
			} else {
				tvTitle.setVisibility(View.GONE);
				vg.findViewById(R.id.list_dialog_title_divider).setVisibility(
						View.GONE);
			}

			// 设置ListView信息
			ListView lv = (ListView) vg.findViewById(R.id.list_dialog_lv);
			lv.setOnItemClickListener(this);
			// onItemClick reads the dialog back from this tag to dismiss it.
			lv.setTag(dialog);

			lv.setAdapter(new BaseChoiceAdapter<ListItem>(context,
					R.layout.layout_list_dialog_item, items) {
				@Override
				protected void convert(AdapterViewHolder holder, final ListItem item) {
					holder.setText(R.id.list_dialog_layout_item_tv,
							item.getTitle());
					// Before any click, with index 0, only row 0 is checked. Otherwise a row is
					// checked if it is the clicked item, compared by identity, or sits at
					// selectedIndex, e.g. row 2 after setSelectedIndex(2).
					if (selectedItem == null && selectedIndex == 0) {
						holder.setChecked(R.id.list_dialog_layout_item_tv,
								holder.getPosition() == 0);
					} else {
						holder.setChecked(R.id.list_dialog_layout_item_tv,
								item == selectedItem
								|| selectedIndex == holder.getPosition());
					}
				}
			});

			return dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			((ListDialog) parent.getTag()).dismiss();
			// The adapter's own object is stored, which keeps the identity check in convert valid.
			selectedItem = (ListItem) parent.getAdapter().getItem(position);
			selectedIndex = position;
			if (itemClickListener != null) {
				itemClickListener.onItemClick(selectedItem);
			}
		}

		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		public Builder setIcon(int iconRes) {
			// 0 and -1 count as no resource and leave the icon unchanged; setTitle(int) uses the
			// same rule.
			if (iconRes != 0 && iconRes != -1) {
				return setIcon(context.getResources().getDrawable(iconRes));
			}
			return this;
		}

		public Builder setItemList(List<ListItem> items,
				ItemClickListener listener) {
			this.items = items;
			this.itemClickListener = listener;
			return this;
		}

		/**
		 * 设置初始Item项序号。
		 */
		public Builder setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			// Clearing the clicked item leaves the index as the only selection rule in convert.
			this.selectedItem = null;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int titleRes) {
			if (titleRes != 0 && titleRes != -1) {
				return setTitle(context.getText(titleRes));
			}
			return this;
		}

	}
}
