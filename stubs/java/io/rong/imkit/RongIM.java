/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): the IM kit's entry point, written
 * from the app's RongIMManager. It keeps the registered message types and templates, the plus-area
 * items of each conversation type and one client (connect, send, disconnect), and opens a
 * conversation on the app's own screen for it through an implicit Intent:
 * ACTION_VIEW on rong://<package>/conversation/<type>?targetId=..&title=.., limited to the
 * app's package (the manifest gives CustomerChatActivity the matching intent-filter).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class RongIM {

    public static final String CONVERSATION_SCHEME = "rong";
    public static final String CONVERSATION_PATH = "conversation";
    public static final String PARAM_TARGET_ID = "targetId";
    public static final String PARAM_TITLE = "title";

    private static RongIM instance;

    private final RongIMClient client = new RongIMClient();
    private final Map<Class<? extends MessageContent>, MessageTag> messageTypes =
            new LinkedHashMap<Class<? extends MessageContent>, MessageTag>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> messageTemplates =
            new LinkedHashMap<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new EnumMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>(Conversation.ConversationType.class);

    private RongIM() {
    }

    /**
     * Later calls with the same application keep what was set up; another application (a new
     * process, or each Robolectric test) gets a new kit.
     */
    public static synchronized void init(Context context) {
        RongContext previous = RongContext.getInstance();
        RongContext.init(context);
        if (instance == null || RongContext.getInstance() != previous) {
            instance = new RongIM();
        }
    }

    /**
     * Null until init has run.
     */
    public static RongIM getInstance() {
        return instance;
    }

    private static RongIM initialised() {
        if (instance == null) {
            throw new IllegalStateException("RongIM.init(Context) has not been called");
        }
        return instance;
    }

    /**
     * The class must carry a MessageTag.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        RongIM im = initialised();
        synchronized (im) {
            im.messageTypes.put(type, tag);
        }
    }

    /**
     * The template must carry a ProviderTag naming a registered message type; it replaces an
     * earlier template of that type.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        RongIM im = initialised();
        synchronized (im) {
            if (!im.messageTypes.containsKey(tag.messageContent())) {
                throw new IllegalArgumentException(tag.messageContent().getName() + " is not a registered message type");
            }
            im.messageTemplates.put(tag.messageContent(), provider);
        }
    }

    /**
     * The answer reaches the callback on the main thread (see RongIMClient.connect).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        initialised().client.connect(token, callback);
    }

    public void disconnect() {
        client.disconnect();
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    /**
     * The items replace the type's earlier ones; null removes them.
     */
    public synchronized void resetInputExtensionProvider(Conversation.ConversationType type,
                                                         InputProvider.ExtendProvider[] providers) {
        if (providers == null) {
            extendProviders.remove(type);
        } else {
            extendProviders.put(type, providers.clone());
        }
    }

    /**
     * For tests only (nothing in the app calls it): the plus-area items the conversation screen
     * offers for the type, or null.
     */
    public synchronized InputProvider.ExtendProvider[] getInputExtensionProviderForTest(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? null : providers.clone();
    }

    /**
     * For tests only (nothing in the app calls it): the registered template that draws messages of
     * the type in the conversation screen, or null.
     */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplateForTest(Class<? extends MessageContent> type) {
        RongIM im = initialised();
        synchronized (im) {
            return im.messageTemplates.get(type);
        }
    }

    /**
     * Opens the conversation with targetId on the app's conversation screen, titled title.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = new Uri.Builder()
                .scheme(CONVERSATION_SCHEME)
                .authority(context.getPackageName())
                .appendPath(CONVERSATION_PATH)
                .appendPath(type.name().toLowerCase(Locale.US));
        if (targetId != null) {
            uri.appendQueryParameter(PARAM_TARGET_ID, targetId);
        }
        if (title != null) {
            uri.appendQueryParameter(PARAM_TITLE, title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
