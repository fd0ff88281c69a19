/*
 * Base controller that owns a context and a layout resource id and gives subclasses shared UI
 * helpers. It offers a reusable progress dialog, a full-screen loading popup, fragment replacement
 * and broadcast receiver registration. The host is expected to call init once the layout is
 * inflated and onDestroy when done, and onDestroy unregisters any receiver set through
 * setBroadcastReceiverActions. The dialog, popup and receiver are each held in a single field, so
 * repeated show or register calls reuse the same instance.
 */
package com.ixvibex.lib.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvibex.lib.R;
import com.ixvibex.lib.dialog.ProgressDialogs;

public class BaseController {

    protected Context                 context;
    private   int                     layoutResId;
    protected MaterialDialog          progressDialog;
    private PopupWindow popupWindow;

    private BroadcastReceiver receiver;

    public BaseController(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Builds the popup only on first use, inflating the shared loading layout and sizing it to
     * fill the window, so later calls just reuse it.
     */
    private void ensurePopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.layout_base_loading, null);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    public void closeProgressPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty hook that subclasses override to find views, and each override calls super first so
     * the chain runs top-down.
     */
    public void init(View contentView, Bundle savedInstanceState) {

    }

    public boolean isShowProgressPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }

    }

    public void onDestroy() {
        unregisterReceiver();
    }

    /**
     * Only the first non-null receiver is kept. A later call with a different receiver still
     * registers the stored one with the new actions, and a null or empty actions array registers
     * it with an empty filter.
     */
    public void setBroadcastReceiverActions(BroadcastReceiver broadcastReceiver, String... actions) {
        if (this.receiver == null) {
            this.receiver = broadcastReceiver;
        }

        if (this.receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            if (actions != null) {
                for (int i = 0; i < actions.length; i++) {
                    intentFilter.addAction(actions[i]);
                }
            }
            context.registerReceiver(this.receiver, intentFilter);
        }
    }

    public void showFragment(FragmentManager fragmentManager, int container_id,
                             Fragment fragment) {
        fragmentManager.beginTransaction().replace(container_id, fragment)
                .commit();
    }

    public void showProgressDialog(int contentId) {
        this.showProgressDialog(context.getString(contentId));
    }

    /**
     * When the context is an activity that is finishing, nothing is shown. Otherwise one dialog is
     * created on the first call and only its text is replaced on later calls, and touching outside
     * it does not cancel it.
     */
    public void showProgressDialog(String content) {

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }

        }
        if (progressDialog == null) {
            progressDialog = ProgressDialogs.getDialog(context, content);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.setContent(content);
        }

        progressDialog.show();
    }

    /**
     * Does nothing unless the context is an activity, because the popup is anchored to that
     * activity's decor view and centered on it.
     */
    public void showProgressPopupWindow() {
        if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().getDecorView();
            ensurePopupWindow();
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Clearing the field after unregistering makes a second call, such as onDestroy after an
     * explicit unregister, a no-op.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

    }

}
