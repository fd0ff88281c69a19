/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): a chat message. The app only
 * uses its direction.
 */
package io.rong.imlib.model;

public class Message {

    /**
     * SEND: written by this user; RECEIVE: written by the other side.
     */
    public enum MessageDirection {
        SEND,
        RECEIVE
    }
}
