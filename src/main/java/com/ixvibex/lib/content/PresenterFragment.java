package com.ixvibex.lib.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.ixvibex.lib.base.BaseController;

public abstract class PresenterFragment extends Fragment {
    protected BaseController presenter;
    protected View view;

    protected abstract BaseController createPresenter();

    protected abstract void initViews(View contentView, Bundle savedInstanceState);

    /**
     * The view is built once and reused. On later calls it is detached from its old parent, since
     * a view may have only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            presenter = createPresenter();
            // attachToRoot is false because the fragment manager attaches the returned view.
            view = inflater.inflate(presenter.getLayoutResId(), container, false);
            presenter.init(view, savedInstanceState);

            ButterKnife.bind(PresenterFragment.this, view);

            initViews(view, savedInstanceState);
        } else {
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
        // presenter is null if onCreateView never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
