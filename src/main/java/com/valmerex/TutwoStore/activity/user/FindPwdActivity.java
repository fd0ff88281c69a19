/*
 * Runs a two-step password recovery flow by swapping fragments in one container. Step 0 shows
 * FindPwdOneFragment. findPwdTwoStep stores the phone and captcha from step one and shows
 * FindPwdTwoFragment with them as arguments. The step, phone and captcha are saved in
 * onSaveInstanceState and read back in initData, and pressing back on step 1 returns to step 0
 * instead of leaving.
 */
package com.valmerex.TutwoStore.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.fragment.user.FindPwdOneFragment;
import com.valmerex.TutwoStore.fragment.user.FindPwdTwoFragment;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;

public class FindPwdActivity extends BaseActivity {
    /**
     * Either 0 or 1; onBackPressed reads it to decide whether back leaves the screen.
     */
    private int currentStep = 0;
    private String registerPhone;
    private String captcha;

    private void showStep(int step) {
        currentStep = step;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any step other than 0 or 1 updates currentStep but shows nothing new.
        switch (step) {
            case 0:
                ft.replace(R.id.activity_find_password_layout, new FindPwdOneFragment()).commit();
                break;
            case 1:
                FindPwdTwoFragment fragment = new FindPwdTwoFragment();
                Bundle bundle = new Bundle();
                // Step two gets the phone and captcha as arguments under these keys.
                bundle.putString("register_phone", registerPhone);
                bundle.putString("captcha", captcha);
                fragment.setArguments(bundle);
                ft.replace(R.id.activity_find_password_layout, fragment).commit();
                break;
        }
    }

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_find_password);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleBar.setTitle(R.string.find_password);
        if (bundle != null) {
            // The fragment manager restores the shown fragment; only the fields are read back.
            currentStep = bundle.getInt("find_step", 0);
            registerPhone = bundle.getString("register_phone");
            captcha = bundle.getString("captcha");
        } else {
            // A fresh start always begins at step 0.
            showStep(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read back in initData.
        outState.putInt("find_step", currentStep);
        outState.putString("register_phone", registerPhone);
        outState.putString("captcha", captcha);
    }

    /**
     * 第二步
     */
    public void findPwdTwoStep(String registerPhone, String captcha) {
        // The fields are set before showStep(1) because that step copies them into the new
        // fragment's arguments.
        this.registerPhone = registerPhone;
        this.captcha = captcha;
        showStep(1);
    }

    @Override
    public void onBackPressed() {
        // On step 1, back replaces the screen with a new step-one fragment instead of closing the
        // activity.
        if (currentStep == 1) {
            showStep(0);
        } else {
            super.onBackPressed();
        }
    }
}
