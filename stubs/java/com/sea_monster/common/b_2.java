/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): its parcel helper, kept under the
 * obfuscated name the app's GoodsMessage and OrderMessage call. Writes and reads one string,
 * null included; reads must come in the order of the writes.
 */
package com.sea_monster.common;

import android.os.Parcel;

public class b_2 {

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }
}
