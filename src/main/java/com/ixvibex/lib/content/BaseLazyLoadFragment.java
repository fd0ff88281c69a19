package com.ixvibex.lib.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

public abstract class BaseLazyLoadFragment extends BaseFragment {
	protected boolean userVisible;
	protected boolean viewCreated;
	/**
	 * Cached view for this class; the base view field stays unused here.
	 */
	protected View view2;

	/**
	 * 是否已经加载数据
	 */
	public abstract boolean isLoaded();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view2 == null) {
			controller = createController();
			view2 = inflater.inflate(controller.getLayoutResId(), container,
					false);
			controller.init(view2, savedInstanceState);

			ButterKnife.bind(BaseLazyLoadFragment.this, view2);

			initView(view2, savedInstanceState);

			viewCreated = true;

			// Loads now only if already visible. Otherwise setUserVisibleHint triggers the load
			// later.
			lazyLoad();
		} else {
			ViewParent parent = view2.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(view2);
			}
		}

		return view2;
	}

	/**
	 * onCreateView时调用，并且判断，如果在显示中，并且未加载，则加载，已加载，不加载。
	 */
	public void lazyLoad() {
		// Both flags are needed because the visibility hint can arrive before or after view
		// creation.
		if (userVisible && viewCreated) {
			if (!isLoaded()) {
				loadData();
			}
		}
	}

	/**
	 * 加载数据
	 */
	public abstract void loadData();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// Becoming hidden only clears the flag; it never unloads.
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

}
