/*
 * Keeps the signed-in user's state in one shared instance: session info, profile and account stats
 * are stored through UserPreferences, while the bound mobile number and the card list live only in
 * memory. Logging in saves the session info and then starts three independent network requests.
 * Each successful request stores its result and sends a broadcast so that listening screens can
 * read the new data. Logging out, or an invalid token, clears the memory fields, the raw user
 * cache and three preference groups, then sends a logout broadcast. getAccountInfo loads lazily
 * from preferences and starts a background refresh when a token is present.
 */
package com.valmerex.TutwoStore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.request.member.FinancialSummaryRequest;
import com.valmerex.TutwoStore.request.member.PowerControlBindListRequest;
import com.valmerex.TutwoStore.request.member.MemberInformationRequest;
import com.valmerex.TutwoStore.model.user.RealNameInfo;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.valmerex.TutwoStore.model.user.UserStats;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.RequestHandles;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    /**
     * The field is volatile so the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile UserManager instance;
    private UserPreferences preferences;
    private Context context;

    protected RequestHandles dataSource;
    protected DataLoader loader;

    /**
     * In-memory copy of the account stats; null means it has not been read from preferences yet or
     * was cleared at logout.
     */
    private UserStats accountInfo;
    private String bindMobile;
    /**
     * Starts empty and is replaced by whatever the bind-list request returns.
     */
    private List<RealNameInfo> cardModelList;

    private UserManager(Context context) {
        preferences = UserPreferences.getInstance();
        this.context = context;

        dataSource = new RequestHandles();
        loader = new DataLoader(dataSource);

        cardModelList = new ArrayList<>();
    }

    /**
     * Only the context passed on the very first call is kept; later calls ignore their argument.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns true at the first card whose type is non-empty and not electronic, so any such type
     * counts; this is wider than the vip/ordinary filter in getPhysicalCardList. An empty list
     * gives false.
     */
    public boolean existPhysicalCard() {
        if (!CollectionUtils.isEmpty(cardModelList)) {
            for (RealNameInfo realNameInfo : cardModelList) {
                if (TextUtils.isEmpty(realNameInfo.getCardType()) ||
                        CommerceEnums.GoodsType.electronic.name().equals(realNameInfo.getCardType())) {
                    continue;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * On the first call, or after logout, the stats come from preferences and a refresh starts if
     * a token exists. The stored value is returned at once, and the fresh one arrives later
     * through saveAccountInfo and a broadcast. Later calls return the field without refreshing.
     */
    public UserStats getAccountInfo() {
        if (accountInfo == null) {
            accountInfo = preferences.getAccountInfo();

            if (isSessionLocalValid()) {
                // 异步进行刷新
                handleNetworkAccountInfo();
            }
        }

        return accountInfo;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public List<RealNameInfo> getCardModelList() {
        return cardModelList;
    }

    /**
     * Reads the cart count from preferences each time, not from the accountInfo field.
     */
    public int getCartCount() {
        return preferences.getAccountInfo().getCartCount();
    }

    /**
     * Returns the first card typed electronic, or null if there is none.
     */
    public RealNameInfo getElectronicCard() {
        for (RealNameInfo realNameInfo : cardModelList) {
            if (CommerceEnums.GoodsType.electronic.name().equals(realNameInfo.getCardType())) {
                return realNameInfo;
            }
        }

        return null;
    }

    /**
     * Builds a new list on each call, holding only vip and ordinary cards in their original order.
     */
    public List<RealNameInfo> getPhysicalCardList() {
        List<RealNameInfo> physicalCardList = new ArrayList<>();
        for (RealNameInfo realNameInfo : cardModelList) {
            if (CommerceEnums.GoodsType.vip.name().equals(realNameInfo.getCardType()) ||
                    CommerceEnums.GoodsType.ordinary.name().equals(realNameInfo.getCardType())) {
                physicalCardList.add(realNameInfo);
            }
        }

        return physicalCardList;
    }

    public String getUserCoverUrl() {
        return preferences.getUserCoverUrl();
    }

    public UserProfile getUserInfo() {
        return preferences.getUserInfo();
    }

    public String getUserLastLoginPhone() {
        return preferences.getUserLastLoginPhone();
    }

    public String getUserPhotoUrl() {
        return preferences.getUserPhotoUrl();
    }

    public UserSafeInfo getUserSafeInfo() {
        return preferences.getUserSafeInfo();
    }

    /**
     * Session info is stored before the refreshes start. A null argument stores nothing, but the
     * three requests still run.
     */
    public void handleAccountLogin(UserSafeInfo userSafeInfo) {
        saveUserSafeInfo(userSafeInfo);
        handleRefreshUserAllInfo();
    }

    /**
     * Nulling accountInfo makes the next getAccountInfo reload from preferences. The last-login
     * phone, photo URL and cover URL are not cleared here.
     */
    public void handleAccountLogout() {
        accountInfo = null;
        bindMobile = null;
        cardModelList.clear();

        UserDataCache.getInstance().clearUserRawCache();

        preferences.clearUserSafeInfo();
        preferences.clearAccountInfo();
        preferences.clearUserInfo();

        Intent intent = new Intent("com.valmerex.TutwoStore.ACTION_LOGOUT_ACCOUNT_SUCCESS");
        context.sendBroadcast(intent);
    }

    /**
     * Runs asynchronously. A failure is ignored and keeps the previous stats, and a null result is
     * neither stored nor broadcast.
     */
    public void handleNetworkAccountInfo() {
        FinancialSummaryRequest financialSummaryRequest = new FinancialSummaryRequest();
        loader.loadData(financialSummaryRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadFailure(Throwable throwable, ApiRequest target) {

            }

            @Override
            public void onLoadStart(ApiRequest target) {

            }

            @Override
            public void onLoadSuccess(ApiRequest target) {
                UserStats userStats = financialSummaryRequest.getAccountInfo();
                if (userStats != null) {
                    saveAccountInfo(userStats);
                    Intent intent = new Intent("com.valmerex.TutwoStore.ACTION_GET_ACCOUNT_INFO");
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    public void handleNetworkBindInfo() {
        PowerControlBindListRequest powerControlBindListRequest = new PowerControlBindListRequest();
        loader.loadData(powerControlBindListRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadFailure(Throwable throwable, ApiRequest target) {

            }

            @Override
            public void onLoadStart(ApiRequest target) {

            }

            @Override
            public void onLoadSuccess(ApiRequest target) {
                // Both values are replaced unconditionally, even when the request returns null,
                // and the broadcast is sent either way.
                setBindMobile(powerControlBindListRequest.getBindMobile());
                setCardModelList(powerControlBindListRequest.getCardModelList());

                Intent intent = new Intent("com.valmerex.TutwoStore.ACTION_GET_BIND_INFO");
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * The profile is written only to preferences; no in-memory copy is kept.
     */
    public void handleNetworkUserInfo() {
        MemberInformationRequest memberInformationRequest = new MemberInformationRequest();
        loader.loadData(memberInformationRequest, new SimpleRequestCallback() {
            @Override
            public void onLoadFailure(Throwable throwable, ApiRequest target) {
            }

            @Override
            public void onLoadStart(ApiRequest target) {

            }

            @Override
            public void onLoadSuccess(ApiRequest target) {
                UserProfile userProfile = memberInformationRequest.getUserInfo();
                if (userProfile != null) {
                    saveUserInfo(userProfile);
                    Intent intent = new Intent("com.valmerex.TutwoStore.ACTION_GET_USER_INFO");
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * The three requests start without waiting for each other, so their stores and broadcasts can
     * arrive in any order.
     */
    public void handleRefreshUserAllInfo() {
        handleNetworkUserInfo();
        handleNetworkAccountInfo();
        handleNetworkBindInfo();
    }

    /**
     * An invalid token is handled exactly like a user logout.
     */
    public void handleTokenInvalidOut() {
        handleAccountLogout();
    }

    /**
     * A local check only: any non-empty stored token counts as a session, and the server is not
     * asked.
     */
    public boolean isSessionLocalValid() {
        String token = getUserSafeInfo().getToken();
        return !StringUtil.isEmptyString(token);
    }

    /**
     * Updates both the field and preferences so that getAccountInfo and preference-based reads
     * agree.
     */
    public void saveAccountInfo(UserStats accountInfo) {
        this.accountInfo = accountInfo;
        preferences.saveAccountInfo(accountInfo);
    }

    public void saveUserCoverUrl(String userCoverUrl) {
        preferences.saveUserCoverUrl(userCoverUrl);
    }

    /**
     * A null profile is ignored and the stored one is kept.
     */
    public void saveUserInfo(UserProfile userProfile) {
        if (userProfile != null) {
            preferences.saveUserInfo(userProfile);
        }
    }

    public void saveUserLastLoginPhone(String phone) {
        preferences.saveUserLastLoginPhone(phone);
    }

    public void saveUserPhotoUrl(String userPhotoUrl) {
        preferences.saveUserPhotoUrl(userPhotoUrl);
    }

    public void saveUserSafeInfo(UserSafeInfo userSafeInfo) {
        if (userSafeInfo != null) {
            preferences.saveUserSafeInfo(userSafeInfo);
        }
    }

    public void saveUserToken(String userToken) {
        preferences.saveUserToken(userToken);
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setCardModelList(List<RealNameInfo> cardModelList) {
        this.cardModelList = cardModelList;
    }

    /**
     * Reads the stored stats, changes only the cart count and writes them back; the accountInfo
     * field is not assigned here.
     */
    public void setCartCount(int cartCount) {
        UserStats accountInfo = preferences.getAccountInfo();
        accountInfo.setCartCount(cartCount);
        preferences.saveAccountInfo(accountInfo);
    }
}
