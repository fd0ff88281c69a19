/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): a conversation. The app only
 * talks to a public service account (its customer service).
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        APP_PUBLIC_SERVICE
    }
}
