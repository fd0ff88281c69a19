/*
 * Builds the signed-in user's personal page: nickname, avatar, level, coupon and point counts,
 * member-card status and a count badge for each of four order tiles, and turns taps into
 * navigation through IntentNavigator. After the generated binder fills the annotated fields,
 * initView looks up the labels inside the order tiles and then fills every section from
 * UserManager's cached data. The same three refresh methods run again in onResume and from
 * PersonalReceiver, and each of the three registered broadcast actions triggers exactly one of
 * them. Most tap handlers first check isSessionLocalValid and, when it fails, open login with a
 * hint toast instead of the requested screen.
 */
package com.valmerex.TutwoStore.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.TextHighlightUtil;
import com.valmerex.TutwoStore.model.user.RealNameInfo;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.valmerex.TutwoStore.model.user.UserStats;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;

import java.io.File;
import java.util.List;

public class PersonalFragment extends BaseFragment {

	/**
	 * These fields are assigned by PersonalFragment$$ViewBinder and stay non-null from bind until
	 * unbind; the refresh methods write to them without null checks.
	 */
	@Bind(R.id.frg_user_tv_coupon)
	TextView mCouponTv;
	@Bind(R.id.frg_user_tv_bonus_point)
	TextView mBonusPointTv;
	@Bind(R.id.act_user_logout)
	TextView mUserLogin;
	@Bind(R.id.act_user_login_layout)
	LinearLayout mUserInfo;

	@Bind(R.id.act_user_icon)
	SimpleDraweeView mUserIcon;
	@Bind(R.id.act_user_account)
	TextView mUserPhone;
	@Bind(R.id.act_user_level)
	TextView mUserLevel;
	@Bind(R.id.act_user_type)
	TextView mUserType;

	@Bind(R.id.order_nopay)
	FrameLayout mNoPay;
	@Bind(R.id.order_paid)
	FrameLayout mNoPaid;
	@Bind(R.id.order_no_rate)
	FrameLayout mNoRate;
	@Bind(R.id.order_after_sale)
	FrameLayout mAfterSale;

	@Bind(R.id.frg_user_coupon_number)
	TextView mCouponsNumber;
	@Bind(R.id.frg_user_vip_status)
	TextView mUserVip;

	/**
	 * These label and badge views are not bound by id on the fragment, because all four order
	 * tiles use the same child ids. initOrderViews fills them, and refreshAccountInfo dereferences
	 * them, so they have to be set before it runs.
	 */
	TextView nopayManagerNameTv;
	TextView paidManagerNameTv;
	TextView noRateManagerNameTv;
	TextView afterSaleManagerNameTv;

	TextView nopayNumberTv;
	TextView paidNumberTv;
	TextView noRateNumberTv;
	TextView afterSaleNumberTv;

	/**
	 * The three action strings must match the ones compared in PersonalReceiver.onReceive, or a
	 * broadcast is received but changes nothing on screen.
	 */
	@Override
	protected BaseController createController() {
		BaseController controller = new BaseController(getActivity(),
				R.layout.frg_user);
		String[] actions = new String[] {
				"com.valmerex.TutwoStore.ACTION_GET_USER_INFO",
				"com.valmerex.TutwoStore.ACTION_GET_ACCOUNT_INFO",
				"com.valmerex.TutwoStore.ACTION_GET_BIND_INFO" };
		controller.setBroadcastReceiverActions(new PersonalReceiver(), actions);
		return controller;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// initOrderViews comes first because refreshAccountInfo writes to the badge fields it
		// sets.
		initOrderViews();
		UserManager userManager = UserManager.getInstance(StoreApplication.getApplication());
		String bindMobile = userManager.getBindMobile();
		// A network request for bind info is made only for a valid session whose bound mobile is
		// still empty. An ACTION_GET_BIND_INFO broadcast then leads the receiver to
		// refreshVipStatus.
		if (userManager.isSessionLocalValid() && TextUtils.isEmpty(bindMobile)) {
			userManager.handleNetworkBindInfo();
		}
		// The first fill uses whatever UserManager has cached; later changes arrive through
		// onResume or the receiver.
		refreshUserInfo();
		refreshVipStatus();
		refreshAccountInfo();
	}

	/**
	 * Opens address management only with a valid local session; otherwise it opens login, shows
	 * the login hint toast and returns early.
	 */
	@OnClick(R.id.frg_user_address)
	void go2AddressManager() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2AddressManager(getActivity());
	}

	/**
	 * 售后
	 */
	@OnClick(R.id.order_after_sale)
	void go2AfterSale() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
		} else {
			// Opens the order list with true and 4. The other order entries pass 0, 1, 2 and 3, so
			// each tile opens the list with its own value.
			IntentNavigator.go2UserOrder(getActivity(), true, 4);
		}
	}

	@OnClick(R.id.frg_user_collection)
	void go2Collection() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2MyFavor(getActivity());
	}

	@OnClick(R.id.frg_user_tracks)
	void go2Footmark() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2Footmark(getActivity());
	}

	@OnClick(R.id.act_user_gift_card)
	void go2GiftCard() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2GiftCard(getActivity());
	}

	@OnClick(R.id.act_user_message)
	void go2Message() {
		// Opens messages without the session check that most other handlers have.
		IntentNavigator.go2MyMessage(getActivity());
	}

	/**
	 * 待评价
	 */
	@OnClick(R.id.order_no_rate)
	void go2NoRate() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
		} else {
			IntentNavigator.go2UserOrder(getActivity(), true, 3);
		}
	}

	/**
	 * 待付款
	 */
	@OnClick(R.id.order_nopay)
	void go2Nopay() {

		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
		} else {
			// Passes 1 where the paid, no-rate and after-sale tiles pass 2, 3 and 4 with the same
			// true flag.
			IntentNavigator.go2UserOrder(getActivity(), true, 1);
		}
	}

	@OnClick(R.id.frg_user_online_service)
	void go2OnlineService() {
		IntentNavigator.go2OnlineService(getActivity());
	}

	/**
	 * 已付款,待收货
	 */
	@OnClick(R.id.order_paid)
	void go2Paid() {

		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
		} else {
			IntentNavigator.go2UserOrder(getActivity(), true, 2);
		}
	}

	@OnClick(R.id.act_user_setting)
	void go2Setting() {
		IntentNavigator.go2Setting(getActivity());
	}

	@OnClick(R.id.frg_user_tv_bonus_point)
	void go2UserBonusPoint() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		// If no account stats are cached, the points screen is opened with 0.
		int points = 0;
		UserStats accountInfo = userManager.getAccountInfo();
		if (accountInfo != null) {
			points = accountInfo.getMemberPoints();
		}
		IntentNavigator.go2BonusPoint(getActivity(), points);
	}

	/**
	 * Coupon navigation is reachable from two views: this coupon text and the frg_user_coupon_rl
	 * row handled by onClickGo2UserCoupons.
	 */
	@OnClick(R.id.frg_user_tv_coupon)
	void go2UserCoupon() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2Coupon(getActivity());
	}

	@OnClick(R.id.frg_user_order)
	void go2UserOrder() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2UserOrder(getActivity(), true, 0);
	}

	@OnClick(R.id.frg_user_vip_rl)
	void go2Vip() {

		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2MemberCardManager(getActivity());
	}

	@OnClick(R.id.frg_user_phone_rl)
	void onClickCallService() {
		// The phone number comes from a string resource, not from user data, so it is the same for
		// every account.
		String number = getString(R.string.customer_telephone);
		IntentNavigator.go2CallFrame(getActivity(), number);
	}

	/**
	 * Each tile's label and badge are looked up with findViewById on that tile's FrameLayout, not
	 * on the fragment root, because the tiles share the ids order_manager_name and order_number. A
	 * root lookup would return the same child for all four.
	 */
	private void initOrderViews() {
		nopayManagerNameTv = (TextView) mNoPay
				.findViewById(R.id.order_manager_name);
		paidManagerNameTv = (TextView) mNoPaid
				.findViewById(R.id.order_manager_name);
		noRateManagerNameTv = (TextView) mNoRate
				.findViewById(R.id.order_manager_name);
		afterSaleManagerNameTv = (TextView) mAfterSale
				.findViewById(R.id.order_manager_name);

		nopayNumberTv = (TextView) mNoPay.findViewById(R.id.order_number);
		paidNumberTv = (TextView) mNoPaid.findViewById(R.id.order_number);
		noRateNumberTv = (TextView) mNoRate.findViewById(R.id.order_number);
		afterSaleNumberTv = (TextView) mAfterSale
				.findViewById(R.id.order_number);

		// Each label gets its status text and an icon in the top position (the arguments are left,
		// top, right, bottom), so the icon sits above the text.
		nopayManagerNameTv.setText(getString(R.string.order_status_nopay));
		nopayManagerNameTv.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.account_icon_pay), null,
				null);

		paidManagerNameTv.setText(getString(R.string.order_status_paid));
		paidManagerNameTv.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources()
						.getDrawable(R.drawable.account_icon_shipment), null,
				null);

		noRateManagerNameTv
				.setText(getString(R.string.order_status_noevaluate));
		noRateManagerNameTv
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.account_icon_assessment), null,
						null);

		afterSaleManagerNameTv
				.setText(getString(R.string.order_status_aftermarket));
		afterSaleManagerNameTv.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.account_icon_service),
				null, null);
	}

	@OnClick(R.id.act_user_logout)
	void onClickLogin() {
		// Opens login with no session check; refreshUserInfo shows this view only when the session
		// is not valid.
		IntentNavigator.go2Login(getActivity());
	}

	@OnClick(R.id.frg_user_coupon_rl)
	void onClickGo2UserCoupons() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}
		IntentNavigator.go2Coupon(getActivity());
	}

	@OnClick(R.id.act_user_icon)
	void onClickIcon() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (!userManager.isSessionLocalValid()) {
			IntentNavigator.go2Login(getActivity());
			ToastUtil.toast(getActivity(), R.string.user_login_hint);
			return;
		}

		IntentNavigator.go2UserInfo(getActivity());
	}

	/**
	 * Reads the cached UserStats and writes the coupon and point texts and the four order badges.
	 * Every count stays 0 when no stats are cached, so a signed-out user sees zeros and hidden
	 * badges.
	 */
	private void refreshAccountInfo() {
		Context context = getActivity();
		UserManager userManager = UserManager.getInstance(context);
		UserStats userStats = userManager.getAccountInfo();
		int coupon = 0;
		int points = 0;
		int nopay = 0;
		int nosend = 0;
		int afterSale = 0;
		int noReview = 0;

		if (userStats != null) {
			coupon = userStats.getCouponCount();
			points = userStats.getMemberPoints();

			nopay = userStats.getNoPayCount();
			nosend = userStats.getNoSendCount(); // 此项为待发货
			noReview = userStats.getNoRateCount(); // 此项为未评价
			afterSale = userStats.getAfterSalesCount(); // 此项为退售后 中
		}

		Resources res = getResources();
		// The count is formatted into the resource text and the same number, as a string, is
		// highlighted in orange. For example, coupon 3 formats act_user_coupon with 3 and
		// highlights "3".
		String fmtString = getString(R.string.act_user_coupon, coupon);
		String subString = coupon + "";
		int color = res.getColor(R.color.cheng_ff993f);
		SpannableStringBuilder ssb = TextHighlightUtil.getHighLightString(
				fmtString, subString, color);
		mCouponTv.setText(ssb);

		// The coupon-number label is hidden when there is no valid session. With a positive count
		// it shows a red-highlighted number, and with 0 it shows plain unhighlighted text.
		if (!userManager.isSessionLocalValid()) {
			mCouponsNumber.setVisibility(View.GONE);
		} else if (coupon > 0) {
			SpannableStringBuilder couponsSsBuilder = TextHighlightUtil
					.getHighLightString(
							getString(R.string.coupon_number, coupon),
							coupon + "", getResources()
									.getColor(R.color.hong_f12f13));
			mCouponsNumber.setText(couponsSsBuilder);
			mCouponsNumber.setVisibility(View.VISIBLE);
		} else {
			mCouponsNumber.setText(getString(R.string.coupon_number, coupon));
			mCouponsNumber.setVisibility(View.VISIBLE);
		}

		fmtString = getString(R.string.act_user_integration, points);
		subString = points + "";
		ssb = TextHighlightUtil.getHighLightString(fmtString, subString, color);
		mBonusPointTv.setText(ssb);

		// A badge is shown only for a positive count: nopay 2 shows "2" on the unpaid tile, and 0
		// hides it. Note that the nosend count goes to the paid tile's badge.
		if (nopay > 0) {
			nopayNumberTv.setVisibility(View.VISIBLE);
			nopayNumberTv.setText(nopay + "");
		} else
			nopayNumberTv.setVisibility(View.GONE);

		if (nosend > 0) {
			paidNumberTv.setVisibility(View.VISIBLE);
			paidNumberTv.setText(nosend + "");
		} else {
			paidNumberTv.setVisibility(View.GONE);
		}

		if (noReview > 0) {
			noRateNumberTv.setVisibility(View.VISIBLE);
			noRateNumberTv.setText(noReview + "");
		} else {
			noRateNumberTv.setVisibility(View.GONE);
		}

		if (afterSale > 0) {
			afterSaleNumberTv.setVisibility(View.VISIBLE);
			afterSaleNumberTv.setText(afterSale + "");
		} else {
			afterSaleNumberTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches between the user-info layout and the login prompt by session state. With a valid
	 * session, getUserInfo is used without a null check.
	 */
	private void refreshUserInfo() {
		UserManager userManager = UserManager.getInstance(getActivity());
		if (userManager.isSessionLocalValid()) {
			UserProfile profile = userManager.getUserInfo();
			mUserInfo.setVisibility(View.VISIBLE);
			mUserLogin.setVisibility(View.GONE);
			mUserType.setText(profile.getMemberLevel());
			// An empty nickname falls back to a hint string, so the name slot is never left blank.
			if (StringUtil.isEmptyString(profile.getNiceName())) {
				mUserPhone.setText(getString(R.string.user_modify_empty_hint));
			} else {
				String nickName = profile.getNiceName();
				mUserPhone.setText(nickName);
			}
			// The stored photo may be a local file path or a remote URL. If File.isFile is true
			// the path is loaded as a file URI; otherwise the string is parsed as a URI. Any
			// exception is swallowed, which leaves the current image unchanged.
			String iconUrl = userManager.getUserPhotoUrl();
			if (!StringUtil.isEmptyString(iconUrl)) {
				// a local file path or a remote url
				try {
					File file = new File(iconUrl);
					if (file.isFile()) {
						mUserIcon.setImageURI(Uri.fromFile(file));
					} else {
						mUserIcon.setImageURI(Uri.parse(iconUrl));
					}
				} catch (Exception e) {
				}
			}
		} else {
			// The signed-out branch resets the avatar to the placeholder so a previous user's
			// photo does not stay on screen.
			mUserIcon.setImageResource(R.drawable.account_portrait_bg);
			mUserLogin.setVisibility(View.VISIBLE);
			mUserInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows not_bound when the session is invalid or the card list is null or empty. Otherwise it
	 * shows the card count, for example 2 cards formats has_member_card with 2 and highlights "2"
	 * in red.
	 */
	private void refreshVipStatus() {
		UserManager userManager = UserManager.getInstance(getActivity());
		List<RealNameInfo> cardList = userManager.getCardModelList();
		if (!userManager.isSessionLocalValid()
				|| CollectionUtils.isEmpty(cardList)) {
			mUserVip.setText(R.string.not_bound);
		} else {
			int count = cardList.size();
			String formatText = getString(R.string.has_member_card, count);
			SpannableStringBuilder ssb = TextHighlightUtil.getHighLightString(
					formatText, count + "",
					getResources().getColor(R.color.hong_f12f13));
			mUserVip.setText(ssb);
		}
	}

	/**
	 * All three refreshes run again so that changes made on other screens, such as signing in or
	 * editing the profile, appear on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
		refreshVipStatus();
		refreshAccountInfo();
	}

	/**
	 * This is an inner (non-static) class so that onReceive can call the fragment's refresh
	 * methods directly. An action that matches none of the three strings is ignored.
	 */
	public class PersonalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();
			if ("com.valmerex.TutwoStore.ACTION_GET_USER_INFO".equals(actionString)) {
				refreshUserInfo();
			} else if ("com.valmerex.TutwoStore.ACTION_GET_ACCOUNT_INFO"
					.equals(actionString)) {
				refreshAccountInfo();
			} else if ("com.valmerex.TutwoStore.ACTION_GET_BIND_INFO"
					.equals(actionString)) {
				refreshVipStatus();
			}
		}
	}

}
