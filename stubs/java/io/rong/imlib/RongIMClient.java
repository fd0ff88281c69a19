/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): the IM client that RongIM
 * connects and that sends the app's messages. There is no IM server here: a token the app got
 * from its own server connects as the user that token stands for, and a message sent while
 * connected is accepted as it is. Every answer reaches its callback on the main thread, as the
 * SDK delivers them.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RongIMClient {

    public enum ErrorCode {
        /** a missing conversation, target or message, or a message that cannot be encoded */
        PARAMETER_ERROR,
        /** a send without a connection (never connected, or disconnected) */
        NOT_CONNECTED
    }

    /**
     * Answer of a connect: onSuccess with the connected user id, onTokenIncorrect for a token that
     * stands for no user, onError otherwise.
     */
    public static abstract class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode code);

        public abstract void onTokenIncorrect();
    }

    /**
     * Answer of a send, with the id given to the message.
     */
    public static abstract class SendMessageCallback {

        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastMessageId = new AtomicInteger();
    private volatile String userId;
    private final List<MessageContent> sentForTest = new CopyOnWriteArrayList<MessageContent>();

    /**
     * An empty token stands for no user. Any other token connects as the user derived from it, so
     * the same token always gives the same user id. A new connect replaces the current one.
     */
    public void connect(final String token, final ConnectCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    userId = null;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                userId = userIdOf(token);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public void disconnect() {
        userId = null;
    }

    /**
     * The message is encoded at once, as it is when it goes out; pushContent and pushData are the
     * notification text and data for an offline receiver, which this stand-in has none of.
     */
    public void sendMessage(final Conversation.ConversationType type, final String targetId,
                            MessageContent content, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        final Integer messageId = lastMessageId.incrementAndGet();
        final byte[] encoded = content == null ? null : content.encode();
        final MessageContent sent = content;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type != null && !TextUtils.isEmpty(targetId) && encoded != null && userId != null) {
                    sentForTest.add(sent);
                }
                if (callback == null) {
                    return;
                }
                if (type == null || TextUtils.isEmpty(targetId) || encoded == null) {
                    callback.onError(messageId, ErrorCode.PARAMETER_ERROR);
                } else if (userId == null) {
                    callback.onError(messageId, ErrorCode.NOT_CONNECTED);
                } else {
                    callback.onSuccess(messageId);
                }
            }
        });
    }

    /**
     * For tests only (nothing in the app calls it): the messages this client sent while connected,
     * oldest first, as the other side of the conversation gets them.
     */
    public List<MessageContent> getSentMessagesForTest() {
        return new ArrayList<MessageContent>(sentForTest);
    }

    /**
     * The first 16 hex digits of the token's SHA-1.
     */
    private static String userIdOf(String token) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(token.getBytes("UTF-8"));
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                id.append(String.format("%02x", digest[i] & 0xff));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
