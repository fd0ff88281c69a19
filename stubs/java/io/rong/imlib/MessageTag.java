/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): marks a message class with its
 * type name and flag. RongIM.registerMessageType reads it at run time.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    String value();

    int flag();
}
