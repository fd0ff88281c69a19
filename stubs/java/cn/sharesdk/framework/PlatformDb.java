/*
 * Stand-in for ShareSDK (not served by any registry): what a platform keeps of its sign-in on the
 * device (user id and token), in shared preferences so it outlasts the screen and the process.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    static final String PREFS_NAME = "sharesdk_platform_db";

    private final SharedPreferences prefs;
    private final String platformName;

    PlatformDb(Context context, String platformName) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.platformName = platformName;
    }

    public String getUserId() {
        return prefs.getString(platformName + ".userId", null);
    }

    public String getToken() {
        return prefs.getString(platformName + ".token", null);
    }

    void save(String userId, String token) {
        prefs.edit().putString(platformName + ".userId", userId).putString(platformName + ".token", token).commit();
    }
}
