/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): marks a message template with
 * the message class it shows and how its bubble is drawn. RongIM.registerMessageTemplate reads it
 * at run time.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

    Class<? extends MessageContent> messageContent();

    boolean showProgress();

    boolean showPortrait();
}
