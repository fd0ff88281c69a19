/*
 * Static helpers for push messages and push channel ids. dealPushResult wraps a push's title and
 * content as an action and passes it to the shared click-action handler, so a push is routed the
 * same way as an in-app action. The channel-id methods read or store the id in user preferences,
 * and when their conditions hold they create a request loader.
 */
package com.valmerex.TutwoStore.navigation;

import android.content.Context;

import com.valmerex.TutwoStore.ClickActionHandler;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.model.action.ActionModel;
import com.valmerex.TutwoStore.prefs.UserPreferences;
import com.ixvibex.lib.http.DataLoader;
import com.ixvibex.lib.http.RequestHandles;
import com.ixvibex.lib.upload.StringUtil;

public class PushHelper {

    public static void dealPushResult(Context context, String title, String content){
        ActionModel actionModel = new ActionModel();
        actionModel.setAction(title);
        actionModel.setActionContent(content);
        ClickActionHandler.executeClickAction(context, actionModel);
    }

    public static void registerXGPush(Context context) {
    }

    public static void bindChannelId(){
        String channelId = UserPreferences.getInstance().getPushChannelID();
        UserManager userManager = UserManager.getInstance(StoreApplication.getApplication());

        // Continues only when a channel id is stored and the local session is valid.
        if(!StringUtil.isEmptyString(channelId) && userManager.isSessionLocalValid()){
            RequestHandles handles = new RequestHandles();
            DataLoader loader = new DataLoader(handles);
        }
    }

    public static void unBindChannelId(){
        String channelId = UserPreferences.getInstance().getPushChannelID();

        // Unbinding needs only a stored id; unlike binding, it does not require a valid session.
        if(!StringUtil.isEmptyString(channelId)){
            RequestHandles handles = new RequestHandles();
            DataLoader loader = new DataLoader(handles);
        }
    }

    /**
     * The new id is stored before the session check, so even without a valid session it is kept
     * for the no-argument bindChannelId to read later.
     */
    public static void bindChannelId(String channelId){
        // 接口把channelId传过来了
        UserPreferences.getInstance().setPushChannelID(channelId);
        UserManager userManager = UserManager.getInstance(StoreApplication.getApplication());
        if(userManager.isSessionLocalValid()){
            RequestHandles handles = new RequestHandles();
            DataLoader loader = new DataLoader(handles);
        }
    }
}
