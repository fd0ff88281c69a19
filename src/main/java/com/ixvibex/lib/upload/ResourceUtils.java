package com.ixvibex.lib.upload;

import com.ixvibex.lib.BaseApplication;

/**
 * Reads strings through the running application, so it works once BaseApplication.onCreate has
 * run.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return BaseApplication.getApplication().getString(resId, formatArgs);
    }
}
