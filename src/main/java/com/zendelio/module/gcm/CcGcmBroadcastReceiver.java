/*
 * Tells the GCM receiver to start the app's own gcm.CcGcmIntentService, so that class must exist
 * under the app package.
 */
package com.zendelio.module.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

@Deprecated
public class CcGcmBroadcastReceiver extends GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".gcm.CcGcmIntentService";
    }
}
