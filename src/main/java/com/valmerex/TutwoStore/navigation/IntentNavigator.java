/*
 * Builds an explicit Intent for each in-app screen, attaches any arguments as extras under fixed
 * string keys, and hands it to ActivityUtil to start it, or to start it for a result when an
 * Activity and request code are given. The class holds no state, and every method is static and
 * independent of the others. Extras are matched by key string and by type, so a key or argument
 * type changed here must also change in the screen that reads it. Three methods step outside this
 * pattern: the dialer and external-browser helpers use implicit actions, and the cart helper
 * checks the local session before choosing between the login screen and the main screen.
 */
package com.valmerex.TutwoStore.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.activity.address.AddressManagerActivity;
import com.valmerex.TutwoStore.activity.address.ModifyAddressActivity;
import com.valmerex.TutwoStore.activity.coupon.AddCouponActivity;
import com.valmerex.TutwoStore.activity.coupon.CouponActivity;
import com.valmerex.TutwoStore.activity.coupon.CouponSelectActivity;
import com.valmerex.TutwoStore.activity.customer.CustomerActivity;
import com.valmerex.TutwoStore.activity.customer.CustomerOrderActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsAppendRateActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsRateActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsRateReplyActivity;
import com.valmerex.TutwoStore.activity.main.InnerWebViewActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.message.MessageActivity;
import com.valmerex.TutwoStore.activity.message.MessageListActivity;
import com.valmerex.TutwoStore.activity.order.AfterSaleActivity;
import com.valmerex.TutwoStore.activity.order.GetAfterSaleActivity;
import com.valmerex.TutwoStore.activity.order.LogisticsActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.activity.order.OrderDetailActivity;
import com.valmerex.TutwoStore.activity.order.OrderPayActivity;
import com.valmerex.TutwoStore.activity.order.SettleAccountsActivity;
import com.valmerex.TutwoStore.activity.qrcode.InputBarcodeActivity;
import com.valmerex.TutwoStore.activity.qrcode.QrCodeScannerActivity;
import com.valmerex.TutwoStore.activity.recharge.RechargeActivity;
import com.valmerex.TutwoStore.activity.recharge.RechargeDetailActivity;
import com.valmerex.TutwoStore.activity.search.SearchActivity;
import com.valmerex.TutwoStore.activity.setting.AboutUsActivity;
import com.valmerex.TutwoStore.activity.setting.AssociateMemberActivity;
import com.valmerex.TutwoStore.activity.setting.BindPhoneActivity;
import com.valmerex.TutwoStore.activity.setting.SettingActivity;
import com.valmerex.TutwoStore.activity.update.UpdateActivity;
import com.valmerex.TutwoStore.activity.user.BindMemberCardActivity;
import com.valmerex.TutwoStore.activity.user.BonusPointActivity;
import com.valmerex.TutwoStore.activity.user.FavoriteActivity;
import com.valmerex.TutwoStore.activity.user.FindPwdActivity;
import com.valmerex.TutwoStore.activity.user.FootMarkActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;
import com.valmerex.TutwoStore.activity.user.MemberCardManagerActivity;
import com.valmerex.TutwoStore.activity.user.MemberCardPreviewActivity;
import com.valmerex.TutwoStore.activity.user.ModifyNickActivity;
import com.valmerex.TutwoStore.activity.user.ModifyPwdActivity;
import com.valmerex.TutwoStore.activity.user.RegisterActivity;
import com.valmerex.TutwoStore.activity.user.UserInfoActivity;
import com.valmerex.TutwoStore.activity.user.VIPLoginActivity;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.model.goods.GoodsCategoryInfo;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.valmerex.TutwoStore.model.message.MessageTypeItem;
import com.valmerex.TutwoStore.model.order.OrderDetailModel;
import com.valmerex.TutwoStore.model.update.UpdateInfo;
import com.ixvibex.lib.upload.ActivityUtil;
import com.ixvibex.lib.upload.ToastUtil;

import java.util.ArrayList;

public class IntentNavigator {

    /**
     * Opens AboutUsActivity with no extras and passes true as ActivityUtil's third argument, as
     * most screen helpers here do; the others use the two-argument overload or pass false.
     */
    public static void go2AboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Takes an Activity rather than a plain Context because a result can only come back to an
     * Activity; reqCode is forwarded so the caller can tell this result apart from others.
     */
    public static void go2AddCouponForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, AddCouponActivity.class);
        ActivityUtil.go2ActivityForResult(activity, intent, reqCode, true);
    }

    /**
     * Opens the address list with no extras; compare the for-result variant below, which targets
     * the same screen.
     */
    public static void go2AddressManager(Context context) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }


    /**
     * Same screen as go2AddressManager, but with addr_choose set to true and the given address id
     * under addr_id; a null addrId is stored as a null extra. The outcome comes back to the caller
     * under reqCode.
     */
    public static void go2AddressManagerForResult(Activity activity, String addrId, int reqCode) {
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra("addr_choose", true);
        intent.putExtra("addr_id", addrId);
        ActivityUtil.go2ActivityForResult(activity, intent, reqCode, true);
    }

    /**
     * Sends the goods item and its order id under goods_model and order_id; go2AfterSaleStatus,
     * go2AppendRate and go2Rate send the same two keys to other screens. GoodsModel must fit one
     * of Intent.putExtra's Parcelable or Serializable overloads for this to compile.
     */
    public static void go2AfterSale(Context context, GoodsModel goodsModel, String orderId) {
        Intent intent = new Intent(context, AfterSaleActivity.class);
        intent.putExtra("goods_model", goodsModel);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Same goods_model and order_id pair as go2AfterSale, sent to GetAfterSaleActivity instead.
     */
    public static void go2AfterSaleStatus(Context context, GoodsModel goodsModel, String orderId) {
        Intent intent = new Intent(context, GetAfterSaleActivity.class);
        intent.putExtra("goods_model", goodsModel);
        intent.putExtra("order_id", orderId);

        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Same two extras again, sent to GoodsAppendRateActivity.
     */
    public static void go2AppendRate(Context context, GoodsModel goodsModel, String orderId) {
        Intent intent = new Intent(context, GoodsAppendRateActivity.class);
        intent.putExtra("goods_model", goodsModel);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2AssociateMember(Context context) {
        Intent intent = new Intent(context, AssociateMemberActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2BindPhone(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * The point total is stored as an int under bonus_point, so a reader must use an int getter to
     * get it back.
     */
    public static void go2BonusPoint(Context context, int point) {
        Intent intent = new Intent(context, BonusPointActivity.class);
        intent.putExtra("bonus_point", point);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * ACTION_DIAL opens a dialer with the number filled in and does not place the call. The number
     * is appended raw after tel:, so 12345 gives tel:12345. Unlike the other helpers, this one
     * calls context.startActivity directly, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start it. If no app handles the dial action, ActivityNotFoundException reaches the caller.
     */
    public static void go2CallFrame(Context context, String callPhoneNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhoneNo));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * UserManager's local session check decides which of two screens opens.
     */
    public static void go2Cart(Context context) {
        UserManager userManager = UserManager.getInstance(context);
        if (!userManager.isSessionLocalValid()) {
            // Without a valid session, the login screen is opened first and the login hint toast
            // is shown over it; MainActivity is not started on this path.
            go2Login(context);
            ToastUtil.toast(context, R.string.user_login_hint);
        } else {
            // With a valid session, FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an
            // existing MainActivity in the task. The value 2 is passed under goto_which_page,
            // where go2Main passes 0.
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("goto_which_page", 2);
            ActivityUtil.go2Activity(context, intent);
        }
    }

    public static void go2Coupon(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * putParcelableArrayListExtra requires CouponModel to be Parcelable, and the whole list is
     * written into the Intent.
     */
    public static void go2CouponSelectForResult(Activity activity, ArrayList<CouponModel> couponModels, int reqCode) {
        Intent intent = new Intent(activity, CouponSelectActivity.class);
        intent.putParcelableArrayListExtra("coupon_list", couponModels);
        ActivityUtil.go2ActivityForResult(activity, intent, reqCode, true);
    }

    public static void go2CustomerOrder(Context context) {
        Intent intent = new Intent(context, CustomerOrderActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * This is an implicit ACTION_VIEW with no component, so the system picks which installed app
     * opens the URL. ActivityUtil gets false as its third argument here, as it does in
     * startAppUpdateActivity.
     */
    public static void go2ExternalWeb(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ActivityUtil.go2Activity(context, intent, false);
    }

    public static void go2FindPwd(Context context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2Footmark(Context context) {
        Intent intent = new Intent(context, FootMarkActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }


    /**
     * Targets RechargeActivity with no extras.
     */
    public static void go2GiftCard(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * go2GoodsDetail, go2GoodsDetailByBarcode and go2GoodsDetailBySpecId all open
     * GoodsDetailActivity, and each puts exactly one of goods_id, barcode or spec_id. The screen
     * therefore receives a single lookup value, and the other two keys are absent.
     */
    public static void go2GoodsDetail(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        ActivityUtil.go2Activity(context, intent);
    }


    public static void go2GoodsDetailByBarcode(Context context, String barcode) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("barcode", barcode);
        ActivityUtil.go2Activity(context, intent);
    }

    public static void go2GoodsDetailBySpecId(Context context, String goodsSpecId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("spec_id", goodsSpecId);
        ActivityUtil.go2Activity(context, intent);
    }


    /**
     * The whole rate record goes under rate_info, so GoodsRateInfo must be Parcelable or
     * Serializable.
     */
    public static void go2GoodsRateReply(Context context, GoodsRateInfo rateInfo) {
        Intent intent = new Intent(context, GoodsRateReplyActivity.class);
        intent.putExtra("rate_info", rateInfo);
        ActivityUtil.go2Activity(context, intent);
    }

    /**
     * Loads the URL in the app's own web view screen, whereas go2ExternalWeb hands the URL to
     * another app.
     */
    public static void go2InnerWeb(Context context, String url) {
        Intent intent = new Intent(context, InnerWebViewActivity.class);
        intent.putExtra("url", url);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2InputBarCode(Context context) {
        Intent intent = new Intent(context, InputBarcodeActivity.class);
        ActivityUtil.go2Activity(context, intent);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, such as whatever context
     * go2Cart was given.
     */
    public static void go2Login(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2Logistics(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Reuses MainActivity the same way as go2Cart's logged-in path, but passes 0 under
     * goto_which_page and does no session check.
     */
    public static void go2Main(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("goto_which_page", 0);
        ActivityUtil.go2Activity(context, intent);
    }


    public static void go2MemberCardBind(Context context) {
        Intent intent = new Intent(context, BindMemberCardActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2MemberCardManager(Context context) {
        Intent intent = new Intent(context, MemberCardManagerActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2MemberCardPreview(Context context, String cardId) {
        Intent intent = new Intent(context, MemberCardPreviewActivity.class);
        intent.putExtra("member_card_id", cardId);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * The whole MessageTypeItem goes under message_type_item.
     */
    public static void go2MessageList(Context context, MessageTypeItem item) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("message_type_item", item);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * The address to edit goes whole under addr_info.
     */
    public static void go2ModifyAddress(Context context, DeliveryAddress addrInfo) {
        Intent intent = new Intent(context, ModifyAddressActivity.class);
        intent.putExtra("addr_info", addrInfo);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2ModifyNick(Context context) {
        Intent intent = new Intent(context, ModifyNickActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2ModifyPwd(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2MyFavor(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2MyMessage(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Three overloads open CustomerActivity: one with no extra, one with a goods detail under
     * goods_model, and one with an order under order_info. goods_model carries a GoodsDetailModel
     * here, while go2AfterSale and its siblings put a GoodsModel under the same key, so a reader
     * must expect the type its caller sends.
     */
    public static void go2OnlineService(Context context) {
        Intent intent = new Intent(context, CustomerActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2OnlineService(Context context, GoodsDetailModel goodsModel) {
        Intent intent = new Intent(context, CustomerActivity.class);
        intent.putExtra("goods_model", goodsModel);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2OnlineService(Context context, OrderDetailModel orderInfo) {
        Intent intent = new Intent(context, CustomerActivity.class);
        intent.putExtra("order_info", orderInfo);
        ActivityUtil.go2Activity(context, intent, true);
    }


    public static void go2OrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Differs from go2OrderDetail only in being launched for a result with reqCode.
     */
    public static void go2OrderDetailForResult(Activity activity, String orderId, int reqCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2ActivityForResult(activity, intent, reqCode, true);
    }

    /**
     * Uses the two-argument ActivityUtil call, unlike go2OrderDetail.
     */
    public static void go2OrderPay(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2Activity(context, intent);
    }

    public static void go2QrCodeScan(Context context) {
        Intent intent = new Intent(context, QrCodeScannerActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Same goods_model and order_id pair as go2AfterSale, sent to GoodsRateActivity.
     */
    public static void go2Rate(Context context, GoodsModel goodsModel, String orderId) {
        Intent intent = new Intent(context, GoodsRateActivity.class);
        intent.putExtra("goods_model", goodsModel);
        intent.putExtra("order_id", orderId);
        ActivityUtil.go2Activity(context, intent, true);
    }


    public static void go2RechargeDetail(Context context) {
        Intent intent = new Intent(context, RechargeDetailActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    public static void go2Register(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * Four go2Search overloads open SearchActivity: one bare, one with a category under
     * goods_category_info, one with the filter_type and filter_content strings, and one with
     * voice_search. Each sets only its own keys.
     */
    public static void go2Search(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        ActivityUtil.go2Activity(context, intent);
    }

    public static void go2Search(Context context, GoodsCategoryInfo categoryInfo) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("goods_category_info", categoryInfo);
        ActivityUtil.go2Activity(context, intent);
    }

    public static void go2Search(Context context, String filterType, String filterContent) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("filter_type", filterType);
        intent.putExtra("filter_content", filterContent);
        ActivityUtil.go2Activity(context, intent);
    }

    /**
     * A call to go2Search(context, null) resolves to the category overload, because null cannot be
     * a boolean.
     */
    public static void go2Search(Context context, boolean openVoice) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("voice_search", openVoice);
        ActivityUtil.go2Activity(context, intent);
    }


    public static void go2Setting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * The cart entry ids travel as a String ArrayList under cart_id_list, and an empty list is
     * sent as it is.
     */
    public static void go2SettleAccounts(Context context, ArrayList<String> cartIdList) {
        Intent intent = new Intent(context, SettleAccountsActivity.class);
        intent.putStringArrayListExtra("cart_id_list", cartIdList);
        ActivityUtil.go2Activity(context, intent);
    }

    public static void go2UserInfo(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * order_index is an int and is_done_order is a boolean, so readers must use the matching
     * getters.
     */
    public static void go2UserOrder(Context context, boolean isDoneOrder, int orderIndex) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("order_index", orderIndex);
        intent.putExtra("is_done_order", isDoneOrder);
        ActivityUtil.go2Activity(context, intent, true);
    }


    public static void go2VipLogin(Context context) {
        Intent intent = new Intent(context, VIPLoginActivity.class);
        ActivityUtil.go2Activity(context, intent, true);
    }

    /**
     * NEW_TASK lets any Context start this screen, and REORDER_TO_FRONT moves an UpdateActivity
     * already in the task to the front instead of stacking a second copy. The update details go
     * under update_info.
     */
    public static void startAppUpdateActivity(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("update_info", updateInfo);
        ActivityUtil.go2Activity(context, intent, false);
    }

}
