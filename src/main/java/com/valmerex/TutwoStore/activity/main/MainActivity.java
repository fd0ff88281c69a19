/*
 * Hosts the store's four main tabs (index, category, cart and personal) as fragments shown in one
 * container, with CheckedTextViews as the tab bar. Fragments and tab views sit in two lists in the
 * same order, so one position picks both. selectTab is the single place that changes currentTab,
 * the check marks and the shown fragment. initData builds the lists, selects tab 0, attaches a
 * count badge to the cart tab and starts a repeating UpdateService. A broadcast receiver refreshes
 * the badge, and onNewIntent can switch tabs from a "goto_which_page" extra.
 */
package com.valmerex.TutwoStore.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.fragment.CartFragment;
import com.valmerex.TutwoStore.fragment.CategoryFragment;
import com.valmerex.TutwoStore.fragment.IndexFragment;
import com.valmerex.TutwoStore.fragment.PersonalFragment;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.ServiceScheduler;
import com.valmerex.TutwoStore.service.UpdateService;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.ui.NotifyBadge;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.upload.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Bind(R.id.act_main_tab_index_tv)
    CheckedTextView indexCkb;
    @Bind(R.id.act_main_tab_category_tv)
    CheckedTextView cateCkb;
    @Bind(R.id.act_main_tab_cart_tv)
    CheckedTextView cartCkb;
    @Bind(R.id.act_main_tab_personal_tv)
    CheckedTextView personalCkb;

    private List<Fragment> fragments;
    private List<CheckedTextView> tabViews;

    /**
     * -1 means no tab is shown yet, so the first selectTab(0) always passes the change check.
     */
    private int currentTab = -1;

    /**
     * Set in initData, which must run before updateCartBadge is called.
     */
    private NotifyBadge cartBadge;

    private void selectTab(int position) {
        // Re-selecting the current tab does nothing, so tapping the active tab does not show its
        // fragment again.
        if (currentTab != position) {
            currentTab = position;

            // set check status
            for (int i = 0; i < tabViews.size(); i++) {
                // Exactly one tab ends up checked: for position 2, only cartCkb is checked.
                tabViews.get(i).setChecked(position == i);
            }

            // show fragment
            Fragment fragment = fragments.get(position);

            controller.showFragment(fragmentManager, R.id.act_main_container, fragment);
        }

    }

    @Override
    public void onBackPressed() {
        // 若在购物车TAB页，则购物车Fragment需要处理返回键行为
        if (currentTab == 2 && ((CartFragment) fragments.get(2)).onBackPressed()) {
            // A true result means the cart fragment consumed the back press, so nothing else
            // happens.
            return;
        }

        // From any other tab, back first returns to the index tab. Only from the index tab is the
        // press passed on to the base class.
        if (currentTab != 0) {
            selectTab(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BaseController createController() {
        BaseController controller = new BaseController(this, R.layout.act_main);
        // CartCountReceiver checks these same two strings again, so the two places must change
        // together.
        String[] actions = {"com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT",
                "com.valmerex.TutwoStore.ACTION_LOGOUT_ACCOUNT_SUCCESS"};
        controller.setBroadcastReceiverActions(new CartCountReceiver(), actions);

        return controller;
    }

    @Override
    protected boolean isDoubleBackExitEnabled() {
        return true;
    }

    /**
     * Either action re-reads the cart count from UserManager. Any other action delivered to it is
     * ignored.
     */
    public class CartCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String intentAction = intent.getAction();

            if ("com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT".equals(intentAction)
                    || "com.valmerex.TutwoStore.ACTION_LOGOUT_ACCOUNT_SUCCESS".equals(intentAction)) {
                updateCartBadge();
            }
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // Runs before the tabs are set up. Even when it opens a goods page, the rest of initData
        // still runs.
        parseIntent();
        // title bar
        titleBar.setVisibility(View.GONE);

        // get fragments
        fragmentManager = getSupportFragmentManager();

        // The order of these adds must match tabViews below and the fixed positions 0 to 3 used by
        // the click handlers and onBackPressed, where 2 is the cart.
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new CategoryFragment());
        fragments.add(new CartFragment());
        fragments.add(new PersonalFragment());

        // get tabs
        tabViews = new ArrayList<>();
        tabViews.add(indexCkb);
        tabViews.add(cateCkb);
        tabViews.add(cartCkb);
        tabViews.add(personalCkb);

        // init tab status
        selectTab(0);

        // cart badge
        int badgeOffsetX = DisplayUtils.dip2px(this, 20.0f);
        int badgeOffsetY = DisplayUtils.dip2px(this, 5.0f);
        // The 20dp and 5dp offsets are converted to pixels for this screen before the badge is
        // attached to the cart tab.
        cartBadge = NotifyBadge.makeRightTopAttacher(cartCkb, badgeOffsetX, badgeOffsetY);
        // The current count is shown right away instead of waiting for the first broadcast.
        updateCartBadge();

        // services
        ServiceScheduler.startCyclingService(this, UpdateService.class, 21600000L);
    }

    // 解析从URL中传过来的参数
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String action = data.getQueryParameter("action");
                // Only an action equal to "goods" passes. For action=goods and param=123, the
                // goods detail for id "123" opens.
                if (!"app".equals(action) && "goods".equals(action)) {
                    String goodsId = data.getQueryParameter("param");
                    IntentNavigator.go2GoodsDetail(this, goodsId);
                }

            }
        }
    }

    private void updateCartBadge() {
        int cartCount = UserManager.getInstance(this).getCartCount();
        cartBadge.setNotifyNumber(cartCount);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // -1 is the default when the extra is absent and keeps the current tab. Callers must pass
        // 0 to 3, because fragments.get has no other entries.
        int position = intent.getIntExtra("goto_which_page", -1);
        if (position != -1) {
            selectTab(position);
        }
    }

    @OnClick(R.id.act_main_tab_index_tv)
    void onIndexClicked() {
        selectTab(0);
    }

    @OnClick(R.id.act_main_tab_category_tv)
    void onCateClicked() {
        selectTab(1);
    }

    @OnClick(R.id.act_main_tab_cart_tv)
    void onCartClicked() {
        // The cart tab needs a locally valid session. Without one, the login screen opens with a
        // hint toast and the selected tab stays unchanged.
        if (!UserManager.getInstance(this).isSessionLocalValid()) {
            IntentNavigator.go2Login(this);
            ToastUtil.toast(this, R.string.user_login_hint);
            return;
        }

        selectTab(2);
    }

    @OnClick(R.id.act_main_tab_personal_tv)
    void onMyClicked() {
        selectTab(3);
    }

}
