/*
 * Stand-in for ShareSDK (not served by any registry): the one-tap share sheet. The platforms' apps
 * are not here, so show() offers the share through the system's share sheet instead: the title,
 * text and link as text, with the local image attached when there is one.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String site;
    private String siteUrl;
    private String imagePath;
    private String imageUrl;
    private boolean ssoDisabled;

    /** sign in to a platform through its web page instead of its app */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** the name of the site shared from */
    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** a local image file */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** a remote image; shared as its link when there is no local image */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        append(message, title);
        append(message, text);
        String link = !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
        append(message, link);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title != null ? title : site);
        File image = imagePath == null ? null : new File(imagePath);
        if (image != null && image.isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            send.setType("text/plain");
            append(message, imageUrl);
        }
        send.putExtra(Intent.EXTRA_TEXT, message.toString());

        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static void append(StringBuilder message, String line) {
        if (!TextUtils.isEmpty(line) && message.indexOf(line) < 0) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(line);
        }
    }
}
