/*
 * Stand-in for ShareSDK (not served by any registry): sets up the platforms (QQ, Wechat) and hands
 * them out by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Map<String, Platform> platforms;
    private static Context appContext;

    /**
     * Later calls with the same application keep the platforms made by the first; another
     * application (a new process, or each Robolectric test) gets new ones.
     */
    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (platforms == null || appContext != app) {
            appContext = app;
            platforms = new HashMap<String, Platform>();
            platforms.put(QQ.NAME, new QQ(context));
            platforms.put(Wechat.NAME, new Wechat(context));
        }
    }

    /**
     * Null for an unknown name, or before initSDK.
     */
    public static synchronized Platform getPlatform(Context context, String name) {
        return platforms == null ? null : platforms.get(name);
    }
}
