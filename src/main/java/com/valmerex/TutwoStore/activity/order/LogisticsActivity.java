/*
 * Shows the shipping details of one order, one page per package. initData reads the order id from
 * the launching intent and hands a LogisticsRequest to the refreshable page controller, which
 * reports back through loadCallback. The callback moves the page between loading, empty, content
 * and error states, and on a usable result showPackages builds one tab title and one
 * LogisticsFragment per package and binds them to the pager. A null result or a failed load shows
 * a toast and closes the activity.
 */
package com.valmerex.TutwoStore.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.order.LogisticsRequest;
import com.valmerex.TutwoStore.fragment.order.LogisticsFragment;
import com.valmerex.TutwoStore.model.order.LogisticsInfo;
import com.valmerex.TutwoStore.model.order.LogisticsModel;
import com.ixvibex.lib.adapter.FragmentTitleAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    @Bind(R.id.act_logistics_viewpager_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.act_logistics_viewpager_pager)
    ViewPager mViewPager;
    /**
     * Stays null when the intent has no order_id extra; it is still set on the request as is.
     */
    private String orderId;

    @Override
    protected BaseController createController() {
        // initData and loadCallback cast controller back to BaseRefreshablePage, so this type must
        // match those casts.
        return new BaseRefreshablePage(this, R.layout.act_check_logistics);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
        }
        LogisticsRequest request = new LogisticsRequest();
        request.setOrderId(orderId);
        ((BaseRefreshablePage) controller).loadData(request, loadCallback);
    }

    /**
     * 展示物流信息分包裹情况
     */
    private void showPackages(LogisticsModel logisticsModel) {
        List<LogisticsInfo> packages = logisticsModel.getPackages();
        if (packages != null && packages.size() > 0) {
            // With two or more packages the tabs are shown in fixed mode so all fit across the
            // strip; with exactly one, the strip is hidden and the pager holds a single page. A
            // null or empty list changes nothing.
            if (packages.size() > 1) {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                mTabLayout.setVisibility(View.VISIBLE);
            } else {
                mTabLayout.setVisibility(View.GONE);
            }
            List<Fragment> fragments = new ArrayList<Fragment>();
            List<String> titles = new ArrayList<String>();
            for (int i = 0; i < packages.size(); i++) {
                // Titles come from one format string with a 1-based number, so three packages give
                // tabs numbered 1, 2 and 3; fragments and titles grow in step, so index i pairs
                // package i with its title.
                mTabLayout.addTab(mTabLayout.newTab()
                    .setText(getResources().getString(R.string.logistic_tab_title, (i+1))
                ));
                fragments.add(LogisticsFragment.newInstance(packages.get(i)));
                titles.add(getResources().getString(R.string.logistic_tab_title, (i+1)));
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTitleAdapter adapter = new FragmentTitleAdapter(fragmentManager, fragments, titles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    private LoadListener loadCallback = new LoadListener() {

        @Override
        public void onLoadStart(ApiRequest r) {
            ((BaseRefreshablePage) controller).showLoading();
        }

        @Override
        public void onLoadSuccess(ApiRequest r) {
            LogisticsRequest logisticsRequest = (LogisticsRequest) r;
            LogisticsModel logisticsModel = logisticsRequest.getLogisticsInfo();
            // A null model closes the screen after the toast, while a model with no packages keeps
            // it open in the empty state.
            if (logisticsModel == null) {
                ToastUtil.toast(LogisticsActivity.this, R.string.get_logistic_detail_fail);
                finish();
            } else {
                List<LogisticsInfo> packages = logisticsModel.getPackages();
                if (CollectionUtils.isEmpty(packages)) {
                    ((BaseRefreshablePage) controller).showEmpty();
                } else {
                    ((BaseRefreshablePage) controller).showContent();
                    showPackages(logisticsModel);
                }
            }
        }

        @Override
        public void onLoadFailure(Throwable e, ApiRequest r) {
            ((BaseRefreshablePage) controller).showError();
            ToastUtil.toast(LogisticsActivity.this, r.getResponseStatus());
            finish();
        }

    };

}
