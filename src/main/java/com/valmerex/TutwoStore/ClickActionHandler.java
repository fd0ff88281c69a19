/*
 * Turns an action string and its content into navigation to an in-app screen through
 * IntentNavigator. Order, cart, coupon, recharge and similar cases first pass through
 * requireLogin, which opens the login screen and shows a hint when the local session is not valid.
 * A null or empty action does nothing, and an unrecognized one shows an update hint instead of
 * navigating.
 */
package com.valmerex.TutwoStore;

import android.content.Context;
import android.text.TextUtils;

import com.valmerex.TutwoStore.model.action.ActionModel;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.ShareHelper;
import com.ixvibex.lib.upload.ToastUtil;

public class ClickActionHandler {
    // Sends the user to the login screen when there is no valid local session
    private static boolean requireLogin(Context context) {
        // A true result lets the caller go on; false means the login screen is already open, so
        // the caller only skips its own navigation.
        if (UserManager.getInstance(context).isSessionLocalValid()) {
            return true;
        }
        IntentNavigator.go2Login(context);
        ToastUtil.toast(context, R.string.user_login_hint);
        return false;
    }

    // Opens the screen that matches the given action; unknown actions ask the user to update the app
    public static void executeClickAction(Context context, ActionModel actionModel) {
        String action = actionModel.getAction();
        String actionContent = actionModel.getActionContent();
        // TextUtils.isEmpty covers both null and "", so these actions fall through silently
        // without reaching the default toast.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "app":
                    // This case ignores actionContent and opens a URL taken from string resources.
                    IntentNavigator.go2InnerWeb(context, context.getResources().getString(R.string.share_app_url));
                    break;
                case "goods":
                    IntentNavigator.go2GoodsDetail(context, actionContent);
                    break;
                case "goodscategory": {
                    // The search screen receives a category model with only its id filled in,
                    // taken from actionContent.
                    GoodsCategoryInfo category = new GoodsCategoryInfo();
                    category.setCategoryId(actionContent);
                    IntentNavigator.go2Search(context, category);
                    break;
                }
                case "url":
                    IntentNavigator.go2InnerWeb(context, actionContent);
                    break;
                case "order":
                    if (requireLogin(context)) {
                        IntentNavigator.go2OrderDetail(context, actionContent);
                    }
                    break;
                case "orderlist":
                    if (requireLogin(context)) {
                        // The order list ignores actionContent and always opens with the fixed
                        // arguments false and 0.
                        IntentNavigator.go2UserOrder(context, false, 0);
                    }
                    break;
                case "logistics":
                    if (requireLogin(context)) {
                        IntentNavigator.go2Logistics(context, actionContent);
                    }
                    break;
                case "shoppingcart":
                    if (requireLogin(context)) {
                        IntentNavigator.go2Cart(context);
                    }
                    break;
                case "favorites":
                    if (requireLogin(context)) {
                        IntentNavigator.go2MyFavor(context);
                    }
                    break;
                case "appstore":
                    IntentNavigator.go2AboutUs(context);
                    break;
                case "coupon":
                    if (requireLogin(context)) {
                        IntentNavigator.go2Coupon(context);
                    }
                    break;
                case "message":
                    // Unlike coupon or cart, messages open without a login check.
                    IntentNavigator.go2MyMessage(context);
                    break;
                case "recharge":
                    if (requireLogin(context)) {
                        IntentNavigator.go2RechargeDetail(context);
                    }
                    break;
                case "membercard":
                    if (requireLogin(context)) {
                        IntentNavigator.go2MemberCardManager(context);
                    }
                    break;
                case "goodsfilter": {
                    // Content has the form "key:value"
                    String[] actionFilter = actionContent.split(":");
                    // For example, "brand:42" splits into ["brand", "42"] and calls
                    // go2Search(context, "brand", "42"). "a:b:c" gives three parts, and "a" or
                    // "a:" gives one, because split drops trailing empty strings, so nothing
                    // happens in those cases.
                    if (actionFilter != null && actionFilter.length == 2) {
                        IntentNavigator.go2Search(context, actionFilter[0], actionFilter[1]);
                    }
                    break;
                }
                case "customservice":
                    IntentNavigator.go2CallFrame(context, actionContent);
                    break;
                case "shareapp":
                    ShareHelper.shareApp(context);
                    break;
                case "sharegoods":
                    // This action is recognized but does nothing, so it does not trigger the
                    // update hint from the default branch.
                    break;
                default:
                    // Any action this switch does not know, perhaps one from a newer server, ends
                    // here.
                    ToastUtil.toast(context, R.string.update_app_hint);
                    break;
            }
        }
    }
}
