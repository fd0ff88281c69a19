/*
 * Expandable list where the user picks children of groups in single or multiple choice mode, with
 * an optional header row that clears every choice when clicked. Both constructors read layout and
 * indicator attributes, inflate the header, and give ExpandableChoiceAdapter the same group list
 * this view later fills. setGroupItems refills that list and rebuilds a flat list of all children
 * and a list of the checked ones. Child clicks and header clicks update each child's flag, the
 * checked list and the header together, refresh the adapter, and then call the caller's listener.
 */
package com.ixvibex.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixvibex.lib.R;
import com.ixvibex.lib.adapter.ExpandableChoiceAdapter;
import com.ixvibex.lib.choice.ChoiceGroup;
import com.ixvibex.lib.choice.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

/** 单选或多选的树形列表控件 **/
public class ChoiceExpandableListView extends ExpandableListView implements View.OnClickListener, ExpandableListView.OnChildClickListener
{

	/**
	 * When true, onMeasure passes a nearly unbounded AT_MOST height, so the list lays out every
	 * row inside a scrolling parent.
	 */
	private boolean inScroll;				//是否卷进ScrollView里面
	private View headerView;				//头部View
	private CheckedTextView headerTextView;	//header的TextView
	private View headerIndicator;			//header的指示标

	/**
	 * The adapter holds this same instance, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<ChoiceGroup> groupItems;	//组的数组
	/**
	 * Flat list of every group's children, rebuilt by setGroupItems; single choice and clearing
	 * walk it to reset flags.
	 */
	private List<ChoiceItem> childItems;	//子项的数组
	/**
	 * Kept in step with the children's checked flags and returned as-is by getCheckedItems; while
	 * it is empty the header shows as checked.
	 */
	private List<ChoiceItem> checkedItems;	//已选中的数组

	private ExpandableChoiceAdapter adapter;

	private OnChildClickListener childClickListener;
	private OnAllClickedListener allClickedListener;


	public ChoiceExpandableListView(Context context)
	{
		super(context);
		initAttributes(context, null);
	}

	public ChoiceExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * Runs on a header click: unchecks every child, empties the checked list so the header turns
	 * checked, redraws the rows and fires the all listener.
	 */
	private void clearAllSelection()
	{
		for(ChoiceItem item : childItems)
		{
			item.setChecked(false);
		}
		//修改为全部选中的样式
		checkedItems.clear();
		updateHeader();
		//保持一致
		adapter.notifyDataSetChanged();
		//回调
		if(allClickedListener != null)
			allClickedListener.onAllClicked();
	}

	private void inflateHeader(int headerLayoutId)
	{
		if(headerLayoutId != 0)
		{
			headerView = LayoutInflater.from(getContext()).inflate(headerLayoutId, null, false);
			headerView.setOnClickListener(this);
			//必须是已选中的style
			headerTextView = (CheckedTextView)headerView.findViewById(R.id.choice_child_textview_id);
			headerIndicator = headerView.findViewById(R.id.choice_child_indicator_id);
			//更新header显示
			updateHeader();
			//加入头部
			addHeaderView(headerView, null, true);
		}
	}

	private void initAttributes(Context context, AttributeSet attrs)
	{
		//关闭渲染第一个分组前面的指示器(展开/收起)showIndicator
		setGroupIndicator(null);

		groupItems = new ArrayList<ChoiceGroup>();
		checkedItems = new ArrayList<ChoiceItem>();
		childItems = new ArrayList<ChoiceItem>();

		adapter = new ExpandableChoiceAdapter(context, groupItems);
		//监听命中子对象的点击事件
		super.setOnChildClickListener(this);

		// Zero means unset: no header is inflated and the layout setters keep the adapter's
		// defaults. In the one-argument constructor every value stays zero.
		int headerLayoutId = 0, groupLayoutId = 0, childLayoutId = 0, expandIndicator = 0, collapseIndicator = 0;
		if(attrs != null)
		{
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoiceExpandableListView);
			inScroll = typedArray.getBoolean(R.styleable.ChoiceExpandableListView_isInScroll, false);

			groupLayoutId = typedArray.getResourceId(R.styleable.ChoiceExpandableListView_groupLayoutResId, R.layout.layout_simple_checked_group_item);
			childLayoutId = typedArray.getResourceId(R.styleable.ChoiceExpandableListView_childLayoutResId, R.layout.layout_simple_checked_child_item);
			headerLayoutId = typedArray.getResourceId(R.styleable.ChoiceExpandableListView_allHeaderLayoutResId, 0);

			expandIndicator = typedArray.getResourceId(R.styleable.ChoiceExpandableListView_expandIndicator, 0);
			collapseIndicator = typedArray.getResourceId(R.styleable.ChoiceExpandableListView_collapseIndicator, 0);

			typedArray.recycle();
		}

		//创建header
		inflateHeader(headerLayoutId);
		//设置分组的展开/收起指示器(可以设置清空效果)
		setExpandIndicator(expandIndicator);
		setCollapseIndicator(collapseIndicator);
		//设置分组布局
		setGroupLayoutResId(groupLayoutId);
		//设置子项布局
		setChildLayoutResId(childLayoutId);
		//随后才能设置
		setAdapter(adapter);
	}

	/**
	 * The indicator uses INVISIBLE, so it keeps its space; e.g. one checked child hides it, and
	 * clearing shows it again.
	 */
	private void updateHeader()
	{
		//修改header的显示UI
		if(headerTextView != null)
			headerTextView.setChecked(checkedItems.isEmpty());
		if(headerIndicator != null)
		{
			if(checkedItems.isEmpty())
				headerIndicator.setVisibility(View.VISIBLE);
			else
				headerIndicator.setVisibility(View.INVISIBLE);
		}
	}

	public List<ChoiceItem> getCheckedItems()
	{
		return checkedItems;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		boolean handled = false;
		//获取被点中的子对象
		ChoiceItem item = (ChoiceItem)adapter.getChild(groupPosition, childPosition);
		if(item != null)
		{
			int choiceMode = getChoiceMode();
			// Single choice checks only the clicked child, compared by identity, and makes it the
			// only checked entry; clicking it again keeps it checked.
			if(choiceMode == ListView.CHOICE_MODE_SINGLE)
			{
				for(ChoiceItem child : childItems)
				{
					child.setChecked(child == item);
				}
				//保持一致
				checkedItems.clear();
				checkedItems.add(item);
				//更新header
				updateHeader();
			}
			else if(choiceMode == ListView.CHOICE_MODE_MULTIPLE)
			{
				//反转选中状态
				if(item.isChecked())
					checkedItems.remove(item);
				else
					checkedItems.add(item);
				// The flag is flipped after the list update because the branch above reads the old
				// state.
				item.setChecked(!item.isChecked());
				//更新header
				updateHeader();
			}
			//保持一致
			adapter.notifyDataSetChanged();
			//回调
			if(childClickListener != null)
				handled = childClickListener.onChildClick(parent, v, groupPosition, childPosition, id);
			else
				handled = true;
		}
		// Returns true when no listener is set; returns false when the adapter gives no child.
		// Other choice modes only refresh and forward.
		return handled;
	}

	@Override
	public void onClick(View v)
	{
		if(v == headerView)
		{
			clearAllSelection();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(inScroll)
		{
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setChildLayoutResId(int childLayoutResId)
	{
		if(childLayoutResId != 0)
			adapter.setChildLayoutResId(childLayoutResId);
	}

	public void setCollapseIndicator(int drawableId)
	{
		adapter.setCollapseIndicator(drawableId);
	}

	public void setExpandIndicator(int drawableId)
	{
		adapter.setExpandIndicator(drawableId);
	}

	/**
	 * Preselected children are kept: groups [a,b] and [c] with b checked give childItems [a,b,c]
	 * and checkedItems [b].
	 */
	public void setGroupItems(List<? extends ChoiceGroup> groupItems)
	{
		this.groupItems.clear();
		this.groupItems.addAll(groupItems);
		//重置子项的映射关系数据
		childItems.clear();
		checkedItems.clear();
		for(ChoiceGroup group : groupItems)
		{
			childItems.addAll(group.getChoiceItemList());
		}
		for(ChoiceItem item : childItems)
		{
			if(item.isChecked())
				checkedItems.add(item);
		}
		//更新header
		updateHeader();
		//通知刷新
		adapter.notifyDataSetChanged();
	}

	public void setGroupLayoutResId(int groupLayoutResId)
	{
		if(groupLayoutResId != 0)
			adapter.setGroupLayoutResId(groupLayoutResId);
	}

	public void setOnAllClickedListener(OnAllClickedListener listener)
	{
		this.allClickedListener = listener;
	}

	/**
	 * Stores the listener instead of passing it to the superclass, where this view stays
	 * registered and forwards clicks after updating the choice.
	 */
	@Override
	public void setOnChildClickListener(OnChildClickListener listener)
	{
		this.childClickListener = listener;
	}

	public static interface OnAllClickedListener
	{
		/***************************
		 * 当点击【全部】时候的监听
		 **************************/
		public void onAllClicked();
	}

}
