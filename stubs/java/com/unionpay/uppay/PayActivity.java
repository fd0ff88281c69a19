/*
 * Stand-in for the UnionPay payment SDK (not served by any registry): the plugin's payment screen
 * that the app names to UPPayAssistEx.startPayByJAR. The plugin is not on this device, so the
 * screen is never started.
 */
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
