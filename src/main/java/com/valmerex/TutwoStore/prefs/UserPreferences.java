/*
 * Caches the signed-in user's account counters, profile and credentials, plus device-level values,
 * in two private SharedPreferences files behind one process-wide instance. Profile and account
 * data live in user_info_pref, while the device GUID, push channel id and launch flag live in
 * context_info_pref, so the user clear methods leave those untouched. Each save method has a get
 * method that reads the same keys, and absent keys come back as 0, false or null. Every write uses
 * commit(), which writes to disk synchronously on the calling thread.
 */
package com.valmerex.TutwoStore.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.user.UserProfile;
import com.valmerex.TutwoStore.model.user.UserSafeInfo;
import com.valmerex.TutwoStore.model.user.UserStats;
import com.ixvibex.lib.upload.StringUtil;

import java.util.UUID;

public class UserPreferences {

    /**
     * Declared volatile so that the double-checked read in getInstance never sees a
     * half-constructed object.
     */
    private static volatile UserPreferences instance;
    /**
     * Holds the GUID, push channel id and launch flag; none of the clear methods touch it.
     */
    private SharedPreferences contextPrefs;
    /**
     * Holds the per-user values that the three clear methods reset.
     */
    private SharedPreferences userInfoPrefs;

    private UserPreferences(Context context) {
        userInfoPrefs = context.getSharedPreferences("user_info_pref", Context.MODE_PRIVATE);
        contextPrefs = context.getSharedPreferences("context_info_pref", Context.MODE_PRIVATE);
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from each creating an instance. The instance is built
     * from StoreApplication.getApplication(), not from a caller's context.
     */
    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences(StoreApplication.getApplication());
                }
            }
        }

        return instance;
    }

    public void clearAccountInfo() {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();

        // Writes zeros rather than removing the keys; getAccountInfo defaults each key to 0, so
        // readers see the same result either way.
        commonPrefsEditor.putFloat("account_gift_balance", 0);
        commonPrefsEditor.putInt("account_coupon_count", 0);
        commonPrefsEditor.putInt("account_member_point", 0);
        commonPrefsEditor.putInt("account_nopay_count", 0);
        commonPrefsEditor.putInt("account_nosend_count", 0);
        commonPrefsEditor.putInt("account_norate_count", 0);
        commonPrefsEditor.putInt("account_after_sales_count", 0);
        commonPrefsEditor.putInt("accout_cart_count_%s", 0);

        commonPrefsEditor.commit();
    }


    public void clearUserInfo() {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        // Putting null removes each key, so getUserInfo falls back to its defaults afterwards; for
        // sex, the default is male.
        commonPrefsEditor.putString("user_nice", null);
        commonPrefsEditor.putString("user_name", null);
        commonPrefsEditor.putString("user_sex", null);
        commonPrefsEditor.putString("user_member_level", null);
        commonPrefsEditor.putString("user_photo", null);
        // user_cover is cleared here even though saveUserInfo never writes it; only
        // saveUserCoverUrl does.
        commonPrefsEditor.putString("user_cover", null);
        commonPrefsEditor.commit();
    }


    public void clearUserSafeInfo() {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        // The ids are reset to 0 and the token is removed, matching the defaults getUserSafeInfo
        // uses, so a cleared state reads the same as one never saved.
        commonPrefsEditor.putLong("user_userid", 0);
        commonPrefsEditor.putString("user_token", null);
        commonPrefsEditor.putLong("user_passport_id", 0);

        commonPrefsEditor.commit();
    }


    public UserStats getAccountInfo() {
        // Each counter falls back to 0 when its key is absent, so a fresh install yields a
        // UserStats with every counter at 0.
        UserStats accountInfo = new UserStats();
        accountInfo.setGiftCardBalance(userInfoPrefs.getFloat("account_gift_balance", 0));
        accountInfo.setCouponCount(userInfoPrefs.getInt("account_coupon_count", 0));
        accountInfo.setMemberPoints(userInfoPrefs.getInt("account_member_point", 0));
        accountInfo.setNoPayCount(userInfoPrefs.getInt("account_nopay_count", 0));
        accountInfo.setNoSendCount(userInfoPrefs.getInt("account_nosend_count", 0));
        accountInfo.setNoRateCount(userInfoPrefs.getInt("account_norate_count", 0));
        accountInfo.setAfterSalesCount(userInfoPrefs.getInt("account_after_sales_count", 0));
        accountInfo.setCartCount(userInfoPrefs.getInt("accout_cart_count_%s", 0));

        return accountInfo;
    }

    public String getDeviceGUID() {
        String guid = contextPrefs.getString("device_id_guid", null);
        // A missing key gives null here. When no usable id is stored, one random UUID is made and
        // committed before it is returned, so later calls return the same id until
        // context_info_pref is wiped.
        if (StringUtil.isEmptyString(guid)) {
            guid = UUID.randomUUID().toString();
            contextPrefs.edit().putString("device_id_guid", guid).commit();
        }
        return guid;
    }

    public String getPushChannelID() {
        return contextPrefs.getString("push_channel_id", null);
    }

    public String getUserCoverUrl() {
        return userInfoPrefs.getString("user_cover", null);
    }


    /**
     * The returned profile has no cover URL; getUserCoverUrl reads that value.
     */
    public UserProfile getUserInfo() {
        UserProfile userInfo = new UserProfile();
        userInfo.setNiceName(userInfoPrefs.getString("user_nice", null));
        userInfo.setPersonName(userInfoPrefs.getString("user_name", null));
        userInfo.setMemberLevel(userInfoPrefs.getString("user_member_level", null));
        // A missing sex key defaults to the name of Gender.male and so parses to male. A stored
        // string that names no Gender constant makes valueOf throw IllegalArgumentException.
        userInfo.setSex(CommerceEnums.Gender.valueOf(userInfoPrefs.getString("user_sex", CommerceEnums.Gender.male.name())));
        userInfo.setPhoto(userInfoPrefs.getString("user_photo", null));

        return userInfo;
    }

    public String getUserLastLoginPhone() {
        return userInfoPrefs.getString("user_last_login_phone", null);
    }

    public String getUserPhotoUrl() {
        return userInfoPrefs.getString("user_photo", null);
    }


    public UserSafeInfo getUserSafeInfo() {
        UserSafeInfo userSafeInfo = new UserSafeInfo();
        userSafeInfo.setUserId(userInfoPrefs.getLong("user_userid", 0));
        userSafeInfo.setToken(userInfoPrefs.getString("user_token", null));
        userSafeInfo.setPassPortId(userInfoPrefs.getLong("user_passport_id", 0));

        return userSafeInfo;
    }


    public boolean hasLaunchApp() {
        return contextPrefs.getBoolean("has_launch_app", false);
    }

    /**
     * Overwrites all eight counters in one editor and commits them together.
     */
    public void saveAccountInfo(UserStats accountInfo) {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        commonPrefsEditor.putFloat("account_gift_balance", accountInfo.getGiftCardBalance());
        commonPrefsEditor.putInt("account_coupon_count", accountInfo.getCouponCount());
        commonPrefsEditor.putInt("account_member_point", accountInfo.getMemberPoints());
        commonPrefsEditor.putInt("account_nopay_count", accountInfo.getNoPayCount());
        commonPrefsEditor.putInt("account_nosend_count", accountInfo.getNoSendCount());
        commonPrefsEditor.putInt("account_norate_count", accountInfo.getNoRateCount());
        commonPrefsEditor.putInt("account_after_sales_count", accountInfo.getAfterSalesCount());
        commonPrefsEditor.putInt("accout_cart_count_%s", accountInfo.getCartCount());

        commonPrefsEditor.commit();
    }


    public void saveUserCoverUrl(String coverPic) {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        commonPrefsEditor.putString("user_cover", coverPic);
        commonPrefsEditor.commit();
    }

    /**
     * getSex() must be non-null because name() is called on it, and the stored name is what
     * getUserInfo later parses back with valueOf. The cover URL is left unchanged.
     */
    public void saveUserInfo(UserProfile userInfo) {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        commonPrefsEditor.putString("user_nice", userInfo.getNiceName());
        commonPrefsEditor.putString("user_name", userInfo.getPersonName());
        commonPrefsEditor.putString("user_member_level", userInfo.getMemberLevel());
        commonPrefsEditor.putString("user_sex", userInfo.getSex().name());
        commonPrefsEditor.putString("user_photo", userInfo.getPhoto());
        commonPrefsEditor.commit();
    }

    public void saveUserLastLoginPhone(String mobile) {
        // Stored apart from the profile, so none of the clear methods remove it.
        userInfoPrefs.edit().putString("user_last_login_phone", mobile).commit();
    }

    public void saveUserPhotoUrl(String photoUrl) {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        commonPrefsEditor.putString("user_photo", photoUrl);
        commonPrefsEditor.commit();
    }

    /**
     * Writes the id, token and passport id together, whereas saveUserToken below replaces only the
     * token.
     */
    public void saveUserSafeInfo(UserSafeInfo userSafeInfo) {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        commonPrefsEditor.putLong("user_userid", userSafeInfo.getUserId());
        commonPrefsEditor.putString("user_token", userSafeInfo.getToken());
        commonPrefsEditor.putLong("user_passport_id", userSafeInfo.getPassPortId());
        commonPrefsEditor.commit();
    }

    public void saveUserToken(String token) {
        SharedPreferences.Editor commonPrefsEditor = userInfoPrefs.edit();
        commonPrefsEditor.putString("user_token", token);
        commonPrefsEditor.commit();
    }


    /**
     * Kept in context_info_pref, so clearing user data never resets it.
     */
    public void setLaunchApp(boolean launched) {
        contextPrefs.edit().putBoolean("has_launch_app", launched).commit();
    }

    /**
     * Storing null removes the key, so getPushChannelID then returns null again.
     */
    public void setPushChannelID(String channelId) {
        contextPrefs.edit().putString("push_channel_id", channelId).commit();
    }
}
