/*
 * Holds the preview screen for 1500 ms after its view is set up, then opens the main screen and
 * finishes the host activity.
 */
package com.valmerex.TutwoStore.fragment.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseFragment;

import java.lang.ref.WeakReference;

public class PreviewFragment extends BaseFragment {

    public static final PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    @Override
    protected BaseController createController() {
        return new BaseController(getActivity(), R.layout.frg_main_preview);
    }

    @Override
    protected void initView(View view, Bundle state) {
        handler = new SafeHandler(getActivity());
        // A posted Runnable is run directly by the Handler rather than through handleMessage, so
        // SafeHandler's activity check does not apply here and the Runnable checks for a detached
        // fragment itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the fragment may already be detached when the delay ends
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                IntentNavigator.go2Main(activity);
                activity.finish();
            }
        }, 1500);
    }

    private SafeHandler handler;

    /**
     * Keeps only a weak reference to the activity and passes messages on to subHandleMessage only
     * while that activity is still reachable and not finishing; subHandleMessage does nothing
     * here.
     */
    public class SafeHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public SafeHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            final Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                subHandleMessage(msg);
            }
        }

        public void subHandleMessage(Message msg) {

        }
    }
}
