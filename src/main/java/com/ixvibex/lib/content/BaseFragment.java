/*
 * Builds the content view once, from the layout its controller names, and hands that same view
 * back on later onCreateView calls instead of inflating again. The controller is set up on the
 * view before ButterKnife binds fields and before initView runs, so initView can use both.
 * onDestroy passes destruction on to the controller.
 */
package com.ixvibex.lib.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.ixvibex.lib.base.BaseController;

public abstract class BaseFragment extends Fragment {
    protected BaseController controller;
    protected View view;

    protected abstract BaseController createController();

    protected abstract void initView(View contentView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            controller = createController();
            view = inflater.inflate(controller.getLayoutResId(), container, false);
            controller.init(view, savedInstanceState);

            ButterKnife.bind(BaseFragment.this, view);

            initView(view, savedInstanceState);
        } else {
            // A kept view may still sit in the previous container, and a view can have only one
            // parent, so it is detached before being returned to the new one.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // controller is null if onCreateView never ran.
        if (controller != null) {
            controller.onDestroy();
        }
    }
}
