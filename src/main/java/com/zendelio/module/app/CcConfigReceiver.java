/*
 * Handles taps from the config notification. A key extra advances that entry through
 * CcConfig.with; otherwise a true close flag cancels the notification. The key is checked first,
 * so an intent with both only changes the value.
 */
package com.zendelio.module.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CcConfigReceiver extends BroadcastReceiver {
    public static final String EXTRA_STRING_KEY = "EXTRA_STRING_KEY";
    public static final String EXTRA_BOOLEAN_CLOSE = "EXTRA_BOOLEAN_CLOSE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_STRING_KEY)) {
            String key = intent.getStringExtra(EXTRA_STRING_KEY);
            CcConfig.with(context).change(key);
        } else if (intent.getBooleanExtra(EXTRA_BOOLEAN_CLOSE, false)) {
            CcConfig.with(context).close();
        }
    }
}
