/*
 * When Play services signal a token refresh, this reruns registration so a new token is fetched,
 * provided push use is on.
 */
package com.zendelio.module.gcm3;

import com.google.android.gms.iid.InstanceIDListenerService;

public class CcGcmTokenRefreshService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        CcGcmManager.reg();
    }
}
