/*
 * Stand-in for the old GCM client library's GCMBaseIntentService (gcm.jar, which no registry
 * serves): turns the push service's intents into the callbacks. REGISTRATION carries
 * "registration_id", "unregistered" or "error"; RECEIVE is a message.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract String[] getSenderIds(Context context);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            if (intent.hasExtra("error"))
                onError(context, intent.getStringExtra("error"));
            else if (intent.hasExtra("unregistered"))
                onUnregistered(context, intent.getStringExtra("unregistered"));
            else
                onRegistered(context, intent.getStringExtra("registration_id"));
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(context, intent);
        }
    }
}
