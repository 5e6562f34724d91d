/*
 * Stand-in for Google Play services' GoogleCloudMessaging (no registry serves it): only the token
 * scope that InstanceID.getToken is asked for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
