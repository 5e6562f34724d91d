/*
 * Stand-in for Google Play services' InstanceID (the push service's client, which no registry
 * serves). The push service itself is not rebuilt: this class makes an instance id and one token
 * per sender and scope, keeps them in the app's preferences until they are deleted, and talks to
 * no server.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    /** Preferences file that holds the id and the tokens (GcmPubSub reads the tokens). */
    public static final String STORE = "com.google.android.gms.iid.standin";
    private static final String KEY_ID = "id";

    private final SharedPreferences mStore;

    private InstanceID(Context context) {
        mStore = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        String id = mStore.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            mStore.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        check(authorizedEntity, scope);
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = mStore.getString(key, null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
            mStore.edit().putString(key, token).commit();
        }
        return token;
    }

    public void deleteToken(String authorizedEntity, String scope) throws IOException {
        check(authorizedEntity, scope);
        mStore.edit().remove("token|" + authorizedEntity + "|" + scope).commit();
    }

    /** Drops the id and every token; the next getId makes a new id. */
    public void deleteInstanceID() throws IOException {
        mStore.edit().clear().commit();
    }

    private static void check(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty())
            throw new IOException("INVALID_PARAMETERS");
    }
}
