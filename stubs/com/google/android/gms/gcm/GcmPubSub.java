/*
 * Stand-in for Google Play services' GcmPubSub (the push service's topic client, which no registry
 * serves). It keeps each token's topics in the app's preferences and accepts only tokens that the
 * InstanceID stand-in handed out and still holds; nothing is sent anywhere.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private final SharedPreferences mTokens;
    private final SharedPreferences mTopics;

    private GcmPubSub(Context context) {
        Context app = context.getApplicationContext();
        mTokens = app.getSharedPreferences(InstanceID.STORE, Context.MODE_PRIVATE);
        mTopics = app.getSharedPreferences("com.google.android.gms.gcm.standin.topics", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        Set<String> topics = topics(registrationToken, topic);
        topics.add(topic);
        mTopics.edit().putStringSet(registrationToken, topics).commit();
    }

    public void unsubscribe(String registrationToken, String topic) throws IOException {
        Set<String> topics = topics(registrationToken, topic);
        topics.remove(topic);
        mTopics.edit().putStringSet(registrationToken, topics).commit();
    }

    private Set<String> topics(String token, String topic) throws IOException {
        if (topic == null || topic.isEmpty() || token == null || !mTokens.getAll().containsValue(token))
            throw new IOException("INVALID_PARAMETERS");
        return new HashSet<>(mTopics.getStringSet(token, new HashSet<String>()));
    }
}
