/*
 * Wraps the ShareSDK one-key share dialog and platform authorization. shareApp makes sure the
 * launcher icon exists as a file at the app's icon path, then shares the app link with title and
 * text taken from resources. shareGoodsInfo shares a goods page link built from the goods id; it
 * uses the description as title, site and text, and the first thumbnail as image when there is
 * one. The two authorization helpers initialize the SDK, then either start a profile fetch on a
 * platform or return the platform only when its saved authorization is valid.
 */
package com.valmerex.TutwoStore.navigation;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.StoreApplication;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.FileUtils;

import java.io.File;

public class ShareHelper {
    public static void shareApp(Context context){
        String localPath = StoreApplication.getApplication().getAppIconPath();
        File file = new File(localPath);
        // The share dialog takes an image path, so the icon is written to that path on first use
        // and the file is reused afterwards.
        if(!file.exists()){
            FileUtils.saveDrawable2Sd(context.getResources().getDrawable(R.mipmap.ic_launcher), localPath);
        }

        String shareUrl = context.getString(R.string.share_app_url);
        String title = context.getString(R.string.share_app_title);
        String content = context.getString(R.string.share_app_content);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setSite(title);
        oks.setText(content);
        oks.setTitleUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setSiteUrl(shareUrl);
        oks.setImagePath(localPath);

        oks.show(context);
    }

    public static void shareGoodsInfo(Context context, GoodsDetailModel detailModel){
        // The goods id fills the format argument of the share_goods_url string.
        String shareUrl = context.getString(R.string.share_goods_url, detailModel.getGoodsId());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(detailModel.getDescription());
        oks.setSite(detailModel.getDescription());
        oks.setText(detailModel.getDescription());
        oks.setTitleUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setSiteUrl(shareUrl);
        // Without thumbnails no image is set, and the share goes out with text and link only.
        if(!CollectionUtils.isEmpty(detailModel.getThumbnailList()))
        oks.setImageUrl(detailModel.getThumbnailList().get(0));
        oks.show(context);
    }

    public static void shareSDKAuthorize(Context context, String platfomName, PlatformActionListener platformActionListener){
        ShareSDK.initSDK(context);
        Platform plat = ShareSDK.getPlatform(context, platfomName);
        plat.setPlatformActionListener(platformActionListener);
        // 关闭SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    public static Platform shareSDKAuthorized(Context context, String platfomName){
        ShareSDK.initSDK(context);
        Platform plat = ShareSDK.getPlatform(context, platfomName);
        // Null covers both an unknown platform and one without valid authorization, so callers
        // cannot tell the two cases apart.
        if(plat == null || !plat.isAuthValid()){
            return null;
        }
        return plat;
    }
}
