/*
 * Shows a full-screen drop-down popup below a sort control that lists three sort options and marks
 * the current one. The constructor inflates and binds the layout, configures the popup and only
 * then builds the list, because loadSortItems needs mListView already bound. Tapping a row reports
 * the item to the listener, moves the mark to it and dismisses. Tapping the root view dismisses
 * without changing the selection.
 */
package com.valmerex.TutwoStore.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ixvibex.lib.upload.DisplayUtils;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.goods.GoodsListRequest;
import com.valmerex.TutwoStore.model.filter.TitledTypeItem;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序视图弹窗
 */
public class SearchSortWindow extends PopupWindow implements View.OnClickListener{
	
	/**
	 * Context of the anchor view, used by show() to turn the 1 dp vertical offset into pixels.
	 */
	private Context context;
	/** 弹窗依附的排序视图 */
	private View anchorView;
	private SortAdapter adapter;
	
	private OnSortItemSelectedListener listener;
	
	/**
	 * Shared with the adapter; titles are distinct, so updateCheckedState leaves at most one item
	 * checked and clearSelectedItem leaves none.
	 */
	private List<TitledTypeItem> sortItems;
	
	public static interface OnSortItemSelectedListener {
		void onSortItemSelected(TitledTypeItem item);
	}
	
	@Bind(R.id.act_search_sort_window_lv)
	ListView mListView;
	
	/**
	 * 构造器
	 * @param anchorView 弹窗依附的排序视图
	 */
	public SearchSortWindow(View anchorView) {
		this.anchorView = anchorView;
		context = anchorView.getContext();
		View view = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.act_search_sort_window, null);
		view.setOnClickListener(this);
		ButterKnife.bind(this, view);
		setContentView(view);
		configurePopup();
		loadSortItems(anchorView.getContext());
	}
	private void configurePopup() {
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// On older Android versions a PopupWindow only closes on outside touches when it has a
		// background drawable, so this goes with setOutsideTouchable.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.Animation_SearchSort_PopupWindow);  
		setFocusable(true);
	}

	// 加载排序数据
	private void loadSortItems(Context ctx) {
		sortItems = new ArrayList<TitledTypeItem>();
		// contents and sorts are parallel arrays read at the same index, so index 1 pairs the
		// new-goods title with SortType.newgoods; a new option needs an entry at the same position
		// in both.
		int[] contents = new int[] { R.string.common_comprehensive, R.string.common_new_goods, R.string.common_comment };  // 定义排序信息
		GoodsListRequest.SortType[] sorts = {GoodsListRequest.SortType.comprehensive, GoodsListRequest.SortType.newgoods, GoodsListRequest.SortType.comment };
		for (int i = 0; i < contents.length; i++) {
			TitledTypeItem item = new TitledTypeItem();
			item.setTitleResId(contents[i]);
			item.setType(sorts[i]);
			if(i == 0)  // 第一个为默认选中
				item.setIsChecked(true);
			sortItems.add(item);
		}
		adapter = new SortAdapter(ctx, sortItems);
		mListView.setAdapter(adapter);
	}
	
	/**
	 * 更新选中的排序标题及状态
	 * @param item 选中的排序
	 */
	private void updateCheckedState(TitledTypeItem item) {
		for(TitledTypeItem sortItem : sortItems) {
			// Items match by title resource id, not identity, and a null item matches none, so
			// every row ends up unchecked.
			if(item != null && sortItem.getTitleResId() == item.getTitleResId()) {
				sortItem.setIsChecked(true);
			} else {
				sortItem.setIsChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/** 清除状态 */
	public void clearSelectedItem() {
		updateCheckedState(null);
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	@OnItemClick(R.id.act_search_sort_window_lv)
	void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		TitledTypeItem item = (TitledTypeItem) parent.getAdapter().getItem(index);
		// The listener hears the choice before the check state changes and the popup closes;
		// without a listener the selection still updates.
		if (listener != null) {
			listener.onSortItemSelected(item);
		}
		// 更新状态
		updateCheckedState(item);
		dismiss();
	}
	
	/** 设置选中的排序item时的listener */
	public void setOnSortItemSelectedListener(OnSortItemSelectedListener listener) {
		this.listener = listener;
	}
	
	/** 更新菜单位置并显示 */
	public void show() {
		// Anchors the popup under anchorView with no horizontal shift and a vertical offset
		// computed from 1 dp.
		showAsDropDown(anchorView, 0, DisplayUtils.dip2px(context, 1) ); // 更新popWindow位置
	}
	
	private class SortAdapter extends BaseChoiceAdapter<TitledTypeItem> {
		public SortAdapter(Context context, List<TitledTypeItem> dataList) {
			super(context, R.layout.act_search_sort_window_item, dataList);
		}

		@Override
		protected void convert(AdapterViewHolder holder, TitledTypeItem data) {
			holder.setText(R.id.choice_child_textview_id, data.getTitleResId());
			ImageView imgView = (ImageView) holder.getView(R.id.choice_child_indicator_id);
			// INVISIBLE rather than GONE keeps the indicator's space, so row text does not shift
			// when the check moves.
			if(data.isChecked()) {
				imgView.setVisibility(View.VISIBLE);
				holder.setChecked(R.id.choice_child_textview_id, true);
			} else {
				imgView.setVisibility(View.INVISIBLE);
				holder.setChecked(R.id.choice_child_textview_id, false);
			}
		}
	};
}
