/*
 * Stand-in for the old GCM client library's GCMRegistrar (gcm.jar, which no registry serves). The
 * push service is not rebuilt: register makes a registration id and keeps it, unregister drops it,
 * and each answers the app the way the service does, by a com.google.android.c2dm.intent.REGISTRATION
 * broadcast to the app's package (GCMBroadcastReceiver hands it to the app's GCMBaseIntentService).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String PERMISSION_RECEIVE = "com.google.android.c2dm.permission.RECEIVE";
    private static final String KEY_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8)
            throw new UnsupportedOperationException("push needs API level 8, this is " + Build.VERSION.SDK_INT);
    }

    public static void checkManifest(Context context) {
        String[] requested = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the error below
        }
        if (requested == null || !Arrays.asList(requested).contains(PERMISSION_RECEIVE))
            throw new IllegalStateException("Application does not request permission " + PERMISSION_RECEIVE);
    }

    public static void register(Context context, String... senderIds) {
        String id = getRegistrationId(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            store(context).edit().putString(KEY_ID, id).commit();
        }
        answer(context, "registration_id", id);
    }

    public static void unregister(Context context) {
        String id = getRegistrationId(context);
        store(context).edit().remove(KEY_ID).commit();
        answer(context, "unregistered", id);
    }

    public static String getRegistrationId(Context context) {
        return store(context).getString(KEY_ID, "");
    }

    private static void answer(Context context, String key, String value) {
        Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra(key, value));
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gcm.standin", Context.MODE_PRIVATE);
    }
}
