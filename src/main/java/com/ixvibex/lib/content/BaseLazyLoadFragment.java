/*
 * Delays loading a page's data until its view exists and the user can see it, as with pages that
 * are created before they are shown. onCreateView and setUserVisibleHint each call lazyLoad, so
 * whichever of the two comes last triggers the load. loadData runs only while isLoaded reports
 * false. The view is kept and reused as in BaseFragment.
 */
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
	 * 是否已经加载数据
	 */
	public abstract boolean isLoaded();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			controller = createController();
			view = inflater.inflate(controller.getLayoutResId(), container,
					false);
			controller.init(view, savedInstanceState);

			ButterKnife.bind(BaseLazyLoadFragment.this, view);

			initView(view, savedInstanceState);

			// Set before lazyLoad, so a page already marked visible loads as soon as its view
			// exists.
			viewCreated = true;

			lazyLoad();
		} else {
			ViewParent parent = view.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(view);
			}
		}

		return view;
	}

	/**
	 * onCreateView时调用，并且判断，如果在显示中，并且未加载，则加载，已加载，不加载。
	 */
	public void lazyLoad() {
		if (userVisible && viewCreated) {
			// Without this check, each return to visibility would load the data again.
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
		// Becoming hidden only clears the flag; data already loaded stays.
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

}
