/*
 * Abstract service an app extends to receive tokens fetched by the registration service. On each
 * start, it reads the token extra, stores it through CcGcmManager.setToken, which can trigger a
 * resubscribe, and then calls the subclass's onTokenReceived.
 */
package com.zendelio.module.gcm3;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 토큰을 받을 service 를 상속 받아 사용
 */
public abstract class CcGcmTokenReceiveService extends Service {
    public static final String ACTION_REGISTRATION = "com.zendelio.module.gcm3.intent.REGISTRATION";
    public static final String EXTRA_STRING_TOKEN = "EXTRA_STRING_TOKEN";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStartCommand is overridden without calling super, so this legacy path runs only if the
        // platform calls onStart directly; handleStart therefore runs once per start.
        handleStart(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStart(intent);
        // The service is not restarted after being killed, and it never stops itself.
        return START_NOT_STICKY;
    }

    void handleStart(Intent intent) {
        String token = intent.getStringExtra(CcGcmTokenReceiveService.EXTRA_STRING_TOKEN);
        // The token is stored first, so getToken() already returns the new value inside
        // onTokenReceived.
        CcGcmManager.setToken(token);
        onTokenReceived(token);
    }

    abstract public void onTokenReceived(String token);
}
