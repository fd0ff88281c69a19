/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): a source of a conversation's
 * input area, made on the IM kit's context.
 */
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /**
     * One item of the plus area: its icon and title, what a tap does, and the result of a screen it
     * started with startActivityForResult.
     */
    public static abstract class ExtendProvider extends InputProvider {

        private static final String TAG = "ExtendProvider";

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);

        /**
         * Gets the result of a screen started with startActivityForResult. An item that starts
         * none keeps this default and ignores results.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        /**
         * Starts the screen from the app's screen in front (the conversation whose plus area was
         * tapped), through a fragment without a view added to that screen, so the result comes back
         * to this item's onActivityResult with the same request code.
         */
        public void startActivityForResult(Intent intent, int requestCode) {
            RongContext rongContext = getContext() != null ? getContext() : RongContext.getInstance();
            Activity activity = rongContext == null ? null : rongContext.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                // Nothing is on screen to come back to, so the screen is not started.
                Log.w(TAG, "no screen in front to start " + intent + " from");
                return;
            }
            ResultFragment relay = new ResultFragment();
            relay.provider = this;
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(relay, null).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            relay.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Carries one started screen's result back to the item that started it, then removes itself.
     * Public with a no-argument constructor, as the system re-creates fragments; one re-created
     * that way has lost its item and drops the result.
     */
    public static class ResultFragment extends Fragment {

        private ExtendProvider provider;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ExtendProvider target = provider;
            provider = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
