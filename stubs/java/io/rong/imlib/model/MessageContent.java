/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): the base of every message body.
 * A message is parcelled inside the app (Parcelable) and encoded to bytes when it is sent.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    /**
     * The bytes sent for this message; null when it cannot be encoded.
     */
    public abstract byte[] encode();
}
