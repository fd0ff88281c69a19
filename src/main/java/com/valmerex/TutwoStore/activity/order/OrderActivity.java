/*
 * Shows the user's orders as five tabs, each an OrderListFragment for one filter, and can open on
 * a chosen tab. createController builds the tab pager and keeps it in tabPager, which initData
 * then reads, so initData needs createController to have run first.
 */
package com.valmerex.TutwoStore.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.fragment.order.OrderListFragment;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseViewPagerPage;
import com.ixvibex.lib.content.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

	private BaseViewPagerPage tabPager;

	@Override
	protected BaseController createController() {
		// Titles and fragments are parallel lists: the title at index i labels the fragment at
		// index i, so reordering one means reordering the other.
		List<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.common_all));
		titles.add(getString(R.string.order_status_nopay));
		titles.add(getString(R.string.order_status_paid));
		titles.add(getString(R.string.order_status_noevaluate));
		titles.add(getString(R.string.order_status_aftermarket));
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(OrderListFragment.newInstance(CommerceEnums.OrderFilter.all.name()));
		fragments.add(OrderListFragment.newInstance(CommerceEnums.OrderFilter.nopay.name()));
		fragments.add(OrderListFragment.newInstance(CommerceEnums.OrderFilter.nosend.name()));
		fragments.add(OrderListFragment.newInstance(CommerceEnums.OrderFilter.norate.name()));
		fragments.add(OrderListFragment.newInstance(CommerceEnums.OrderFilter.aftersale.name()));
		tabPager = new BaseViewPagerPage(this);
		tabPager.setTitleAndFragments(titles, fragments);
		return tabPager;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		tabPager.getTabLayout().setTabMode(TabLayout.MODE_FIXED);
		if (getIntent().getBooleanExtra("is_done_order", false)) {
			// order_index is read only when is_done_order is true; its default 0 selects the
			// all-orders tab, and 2 selects the paid tab, which filters by nosend.
			int orderIndex = getIntent().getIntExtra("order_index", 0);
			tabPager.getViewPager().setCurrentItem(orderIndex);
		}
	}

}
