/*
 * Adds a picture button to the RongIM chat input area. Clicking it opens the system album for
 * result with request code 0. A successful result with a picture Uri starts a new thread running
 * ImageSendTask, which resolves the picture to a local path through PhotoPicker. It then sends
 * that file as an ImageMessage through RongIMManager.
 */
package com.valmerex.TutwoStore.rongim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.upload.IntentFactory;
import com.ixvibex.lib.upload.PhotoPicker;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

import java.io.File;

/**
 * 默认输入区provider：从相册选一张图片发给客服
 */
public class DefaultInputProvider extends InputProvider.ExtendProvider {

    public DefaultInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_chat_picture);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.customer_message_picture);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 from onPluginClick, an OK result and an Intent carrying a Uri go on;
        // cancelled picks and other request codes are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Reading the picture may copy it, so it runs off the UI thread.
            new Thread(new ImageSendTask(data)).start();
        }
    }

    @Override
    public void onPluginClick(View view) {
        // This request code 0 has to match the check in onActivityResult, or the chosen picture is
        // never sent.
        startActivityForResult(IntentFactory.createJumpIntoSystemAblumIntent(), 0);
    }

    /**
     * Holds the album result Intent from onActivityResult until run resolves it on the new thread.
     */
    class ImageSendTask implements Runnable {

        private Intent data;

        public ImageSendTask(Intent data) {
            this.data = data;
        }

        @Override
        public void run() {
            // A picture that gives no local file sends nothing.
            String path = PhotoPicker.onActivityResultForOpenAlbum(getContext(), data);
            if (path == null) {
                return;
            }

            // Same conversation as the goods and order messages.
            RongIMManager.getInstance(getContext()).sendMessage(new ImageMessage(Uri.fromFile(new File(path))));
        }
    }
}
