/*
 * List in single or multiple choice mode that keeps each item's checked flag in step with a list
 * of selected items. When the allTextResId attribute is set, an extra "all" row appears first.
 * setChoiceItems rebuilds the item list shared with SimpleCheckedAdapter and adds that row in
 * front. onItemClick updates the flags and the selection, refreshes the adapter and then calls the
 * caller's listener.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.adapter.SimpleCheckedAdapter;
import com.ixvibex.lib.choice.ChoiceItem;
import com.ixvibex.lib.choice.ChoiceItemImpl;

import java.util.ArrayList;
import java.util.List;

/** 单选或多选的列表控件，默认不卷进ScrollView**/
public class ChoiceListView extends ListView implements AdapterView.OnItemClickListener
{

	private boolean inScroll;
	/**
	 * Non-empty text turns on the all row at position 0.
	 */
	private String allText;		//支持第一个总是【全选】项
	private List<ChoiceItem> items;
	private List<ChoiceItem> selectedItems;//不包含【全选】项

	private SimpleCheckedAdapter<? extends ChoiceItem> adapter;
	private OnItemClickListener itemClickListener;

	public ChoiceListView(Context context)
	{
		super(context);
		initAttributes(context, null);
	}

	public ChoiceListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs)
	{
		// Stays 0 without attrs, which selects the adapter constructor that takes no layout id.
		int itemLayoutResId = 0;

		items = new ArrayList<ChoiceItem>();
		selectedItems = new ArrayList<ChoiceItem>();

		//监听项点击事件
		super.setOnItemClickListener(this);

		if(attrs != null)
		{
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoiceListView);
			inScroll = typedArray.getBoolean(R.styleable.ChoiceListView_isInScroll, false);
			itemLayoutResId = typedArray.getResourceId(R.styleable.ChoiceListView_itemLayoutResId, R.layout.layout_simple_checked_item);
			allText = typedArray.getString(R.styleable.ChoiceListView_allTextResId);
			typedArray.recycle();
		}
		//如果指定了布局ID
		if(itemLayoutResId != 0)
			adapter = new SimpleCheckedAdapter<ChoiceItem>(context, itemLayoutResId, items);
		else
			adapter = new SimpleCheckedAdapter<ChoiceItem>(context, items);
		//初始化完了需要设置
		setAdapter(adapter);
	}

	public List<ChoiceItem> getSelectedItems()
	{
		return selectedItems;
	}

	public boolean hasAll()
	{
		return !TextUtils.isEmpty(allText);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ChoiceItem item = (ChoiceItem)parent.getAdapter().getItem(position);
		if(item != null)
		{
			// Position 0 is the all row only while allText is set. Clicking it unchecks every
			// item, including itself, then rechecks it, leaving the selection empty.
			boolean isAllSelect = hasAll() && position == 0;
			if(isAllSelect)
			{
				//所有项取消选择
				for(ChoiceItem child : items)
				{
					child.setChecked(false);
				}
				//保持一致
				selectedItems.clear();
				//点中自己
				item.setChecked(true);
			}
			else
			{
				int choiceMode = getChoiceMode();
				//单选模式
				if(choiceMode == ListView.CHOICE_MODE_SINGLE)
				{
					for(ChoiceItem child : items)
					{
						child.setChecked(child == item);
					}
					//保持一致
					selectedItems.clear();
					selectedItems.add(item);
				}
				//多选模式
				else if(choiceMode == ListView.CHOICE_MODE_MULTIPLE)
				{
					//反转选中状态
					item.setChecked(!item.isChecked());
					//移动子项的选中数据
					if(item.isChecked())
						selectedItems.add(item);
					else
						selectedItems.remove(item);
					//如果支持ALL
					if(hasAll())
					{
						//设置【全选】的值
						ChoiceItem allItem = (ChoiceItem) parent.getAdapter().getItem(0);
						// The all row is checked exactly when nothing else is selected; e.g.
						// unchecking the last selected item rechecks it.
						allItem.setChecked(selectedItems.isEmpty());
					}
				}
			}
			//保持一致
			adapter.notifyDataSetChanged();
			//回调
			if(itemClickListener != null)
				itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(inScroll)
		{
			// A nearly unbounded AT_MOST height lets every row be measured inside a scrolling
			// parent.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Items [a,b] with b checked and allText set give items [all,a,b], with all unchecked and
	 * selectedItems [b].
	 */
	public void setChoiceItems(List<? extends ChoiceItem> choiceItems)
	{
		items.clear();
		selectedItems.clear();
		//判断是否有子项被选中
		boolean isChecked = false;
		for(ChoiceItem item : choiceItems)
		{
			if(item.isChecked())
			{
				isChecked = true;
				selectedItems.add(item);
			}
		}
		//总是先设置【全选】选项
		if(!TextUtils.isEmpty(allText))
		{
			ChoiceItemImpl allItem = new ChoiceItemImpl();
			allItem.setText(allText);
			allItem.setChecked(!isChecked);
			items.add(allItem);
		}
		items.addAll(choiceItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stores the caller's listener so it runs after the selection update, while this view stays
	 * registered with the superclass.
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.itemClickListener = listener;
	}

}
