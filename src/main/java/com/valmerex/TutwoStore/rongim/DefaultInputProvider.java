package com.valmerex.TutwoStore.rongim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.upload.IntentFactory;
import com.ixvibex.lib.upload.PhotoPicker;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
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
        // Request code 0 must match the one passed in onPluginClick; change both together.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Reading the picture may copy it, so it runs off the UI thread.
            new Thread(new ImageSendTask(data)).start();
        }
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(IntentFactory.createJumpIntoSystemAblumIntent(), 0);
    }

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

            ImageMessage message = new ImageMessage(Uri.fromFile(new File(path)));
            // Same conversation as the goods and order messages. The result is only logged.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.APP_PUBLIC_SERVICE, "KEFU1448868996157", message, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        Log.d("ExtendProvider", "onError--" + errorCode);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.d("ExtendProvider", "onSuccess--" + integer);
                    }
                });
            }
        }
    }
}
