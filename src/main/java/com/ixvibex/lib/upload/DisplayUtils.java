/*
 * Converts dp to pixels and reads the screen width, both from the resources' display metrics.
 */
package com.ixvibex.lib.upload;

import android.content.Context;

public class DisplayUtils {

    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dip * density + 0.5f);
    }

    public static int getDeviceWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
