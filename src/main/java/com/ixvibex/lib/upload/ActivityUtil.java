package com.ixvibex.lib.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvibex.lib.R;

/**
 * Starts screens. The enter animation slides the new screen in from the right; it is the mirror of
 * the pop pair BaseActivity.finishActivity uses.
 */
public class ActivityUtil {

    public static void go2Activity(Context context, Intent intent) {
        go2Activity(context, intent, false);
    }

    /**
     * A context that is not an Activity (a service, the application) needs a new task, and gets no
     * animation.
     */
    public static void go2Activity(Context context, Intent intent, boolean anim) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (anim && context instanceof Activity) {
            overrideEnterTransition((Activity) context);
        }
    }

    public static void go2ActivityForResult(Activity activity, Intent intent, int requestCode, boolean anim) {
        activity.startActivityForResult(intent, requestCode);
        if (anim) {
            overrideEnterTransition(activity);
        }
    }

    private static void overrideEnterTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.navigtor_push_left_in, R.anim.navigtor_push_left_out);
    }
}
