/*
 * Adds a telephone entry to the RongIM input's extend area, with its icon and title read from app
 * resources. A click passes the hotline text from the customer_telephone string to
 * IntentNavigator.go2CallFrame with the clicked view's context.
 */
package com.valmerex.TutwoStore.rongim;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.navigation.IntentNavigator;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 自定义加号区域provider：拨打客服电话
 */
public class CustomerInputProvider extends InputProvider.ExtendProvider {

    /**
     * The RongContext goes straight to ExtendProvider, and the provider keeps no state of its own.
     */
    public CustomerInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_chat_telephone);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.customer_message_telephone);
    }

    @Override
    public void onPluginClick(View view) {
        // Opens the dialer with the hotline filled in; the user places the call.
        IntentNavigator.go2CallFrame(view.getContext(), view.getContext().getString(R.string.customer_telephone));
    }
}
