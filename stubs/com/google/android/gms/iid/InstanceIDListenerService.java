/*
 * Stand-in for Google Play services' InstanceIDListenerService (no registry serves it). Whoever
 * starts it by the com.google.android.gms.iid.InstanceID action tells the app that its tokens must
 * be fetched again: each start calls onTokenRefresh.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
