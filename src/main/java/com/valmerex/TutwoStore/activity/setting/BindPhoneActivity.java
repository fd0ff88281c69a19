/*
 * Hosts the two-step phone binding flow in one fragment container. Step 0 shows
 * BindMobileOneFragment, and bindTwoStep stores the entered number and moves to step 1, whose
 * BindMobileTwoFragment receives the number as the "bind_phone" argument. step and phoneNumber
 * survive recreation through the saved state, and Back from step 1 returns to step 0 instead of
 * closing.
 */
package com.valmerex.TutwoStore.activity.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.fragment.bind.BindMobileOneFragment;
import com.valmerex.TutwoStore.fragment.bind.BindMobileTwoFragment;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;

public class BindPhoneActivity extends BaseActivity {

    private int step = 0;
    private String phoneNumber;

    /**
     * Records the step first, then replaces the container's fragment. Ids other than 0 or 1 only
     * change step and leave the shown fragment as it is.
     */
    private void showStep(int id) {
        step = id;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle;

        switch (id) {
            case 0:
                BindMobileOneFragment bindMobileOneFragment = new BindMobileOneFragment();
                fragmentTransaction.replace(R.id.activity_bind_mobile_layout, bindMobileOneFragment).commit();
                break;
            case 1:
                BindMobileTwoFragment bindMobileTwoFragment = new BindMobileTwoFragment();

                bundle = new Bundle();
                bundle.putString("bind_phone", phoneNumber);
                bindMobileTwoFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.activity_bind_mobile_layout, bindMobileTwoFragment).commit();
                break;
        }
    }

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_bind_phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The fragment manager restores the shown fragment; only the fields are read back.
            step = savedInstanceState.getInt("bind_step", 0);
            phoneNumber = savedInstanceState.getString("bind_phone");
        } else {
            // A fresh start always opens step 0, since step still holds its initial value here.
            showStep(step);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("bind_step", step);
        outState.putString("bind_phone", phoneNumber);
    }

    public void bindTwoStep(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        showStep(1);
    }

    @Override
    public void onBackPressed() {
        if (step == 1) {
            // Going back builds a new step-one fragment rather than popping a back stack, because
            // the replace was committed without addToBackStack.
            showStep(0);
        }else {
            super.onBackPressed();
        }
    }
}
