/*
 * Sets activity_base as the layout, gets a BaseController from the subclass, inflates the
 * controller's layout into the content container and initializes the controller with that
 * container, then binds views and calls initData. Back presses first close the controller's
 * progress popup. They then go to WebPresenter.goBack() when the controller is one; otherwise they
 * finish with an animation or, if double-back exit is enabled, need a second press within three
 * seconds. The controller's onDestroy runs after the activity's.
 */
package com.ixvibex.lib.content;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvibex.lib.R;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.WebPresenter;
import com.ixvibex.lib.ui.actionbar.MyActionBar;
import com.ixvibex.lib.upload.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Hosts a controller inside activity_base, below its action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
	protected BaseController controller;
	protected MyActionBar titleBar;
	protected FrameLayout contentContainer;
	private static final long DOUBLE_BACK_EXIT_DELAY = 3000;
	private long lastBackPressTime;

	protected abstract BaseController createController();

	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * 是否支持双击返回键退出<br>
	 * <b>默认不支持双击</b>
	 */
	protected boolean isDoubleBackExitEnabled() {
		return false;
	}

	/**
	 * Calling overridePendingTransition right after finish() applies the pop-right animation to
	 * this exit.
	 */
	public void finishActivity(boolean needAnim) {
		finish();
		if (needAnim) {
			overridePendingTransition(R.anim.navigtor_pop_right_in,
					R.anim.navigtor_pop_right_out);
		}
	}

	@Override
	public void onBackPressed() {
		if (controller != null && controller.isShowProgressPopupWindow()) {
			controller.closeProgressPopupWindow();
		}
		// A WebPresenter controller takes over back handling fully, including when to finish.
		if (controller instanceof WebPresenter) {
			((WebPresenter) controller).goBack();
		} else {
			if (isDoubleBackExitEnabled()) {
				long time = System.currentTimeMillis();
				// Example: presses at 1000 ms and 2500 ms are 1500 ms apart, within 3000, so the
				// second one finishes without the pop animation. A press at 5000 ms after one at
				// 1000 shows the toast again and restarts the window.
				if (lastBackPressTime == 0
						|| (time - lastBackPressTime) > DOUBLE_BACK_EXIT_DELAY) {
					ToastUtil.toast(this,
							R.string.common_click_back_again_quit);
					lastBackPressTime = time;
				} else {
					finish();
				}
			} else {
				finishActivity(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		contentContainer = (FrameLayout) findViewById(R.id.activity_base_content_container);
		// The controller must exist before inflation because it supplies the layout id. init() runs
		// after inflation so its views exist. Binding and initData come last.
		controller = createController();
		titleBar = (MyActionBar) findViewById(R.id.activity_base_actionbar);

		LayoutInflater.from(this).inflate(controller.getLayoutResId(),
				contentContainer, true);

		titleBar.setTitle(getTitle());

		controller.init(contentContainer, savedInstanceState);
		ButterKnife.bind(this);
		initData(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// controller is always set in onCreate.
		controller.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes with animation and still falls through to super.
		switch (item.getItemId()) {
		case android.R.id.home:
			finishActivity(true);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
