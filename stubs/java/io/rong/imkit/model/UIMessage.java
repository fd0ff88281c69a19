/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): a message as a conversation list
 * shows it. The app's templates read only its direction.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {

    private final Message.MessageDirection messageDirection;

    public UIMessage(Message.MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public Message.MessageDirection getMessageDirection() {
        return messageDirection;
    }
}
