/*
 * Chooses what the launch screen shows. On the first launch it records the launch in
 * UserPreferences and shows the guide fragment. On later launches it shows the preview fragment.
 * Both fragments replace the content of the same container, the title bar is hidden, and the back
 * key is ignored.
 */
package com.valmerex.TutwoStore.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.fragment.main.MainGuideFragment;
import com.valmerex.TutwoStore.fragment.main.PreviewFragment;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

	private FragmentManager fragmentManager;
	
	private void showPreviewFragment() {
		// Looking up by tag reuses a fragment the manager already holds, such as one restored
		// after recreation, instead of always creating a new one.
		PreviewFragment previewFragment = (PreviewFragment) fragmentManager.findFragmentByTag("fragment_tag_preview");
		if (previewFragment == null) {
			previewFragment = PreviewFragment.newInstance();
		}
		// replace removes whatever fragment is in the container, so the guide and the preview are
		// never shown together.
		fragmentManager.beginTransaction().replace(R.id.act_splash_fragment_container, previewFragment, "fragment_tag_preview").commit();
	}

	private void showGuideFragment() {
		MainGuideFragment guideFragment = (MainGuideFragment) fragmentManager.findFragmentByTag("fragment_tag_guideview");
		if (guideFragment == null) {
			guideFragment = MainGuideFragment.newInstance();
		}
		fragmentManager.beginTransaction().replace(R.id.act_splash_fragment_container, guideFragment, "fragment_tag_guideview").commit();
	}

	@Override
	protected BaseController createController() {
		return new BaseController(this, R.layout.act_splash);
	}

	@Override
	protected void initData(Bundle bundle) {
		// title bar
		titleBar.setVisibility(View.GONE);

		fragmentManager = getSupportFragmentManager();

		boolean launched = UserPreferences.getInstance().hasLaunchApp();

		if (launched) {
			showPreviewFragment();
		} else {
			// The flag is written before the guide is shown, so even if the guide is left early,
			// the next launch goes to the preview.
			UserPreferences.getInstance().setLaunchApp(true);
			showGuideFragment();
		}
	}

	@Override
	public void onBackPressed() {
		// 按键失效
	}
}
