/*
 * Background worker for instance-id token calls, chosen by the EXTRA_INT_TYPE value: it fetches a
 * token, deletes the token, or deletes the whole instance id. The sender id comes from the
 * gcm_defaultSenderId resource. A fetched token is forwarded by starting the app's service for
 * ACTION_REGISTRATION, which extends CcGcmTokenReceiveService and stores it. An IOException from
 * any branch is printed and reported with a toast on the main thread.
 */
package com.zendelio.module.gcm3;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zendelio.module.R;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * 푸시 서비스 사용을 위해 토큰을 가져오는 서비스
 * 노티피케이션은 CcGcmMessageService 를 참고
 * 토큰 재등록을 위해 CcGcmTokenRefreshService 를 참고
 */
public class CcGcmRegistrationService extends IntentService {
    public static final String EXTRA_INT_TYPE = "EXTRA_INT_TYPE";
    public static final int TYPE_GET_TOKEN = 0;
    public static final int TYPE_DELETE_TOKEN = 1;
    public static final int TYPE_DELETE_INSTANCE_ID = 2;

    public CcGcmRegistrationService() {
        super("CcGcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);

            // A missing extra gives 0, which fetches a token; a value other than the three types
            // does nothing.
            int type = intent.getIntExtra(EXTRA_INT_TYPE, 0);
            if(type == TYPE_GET_TOKEN) {
                // The null options argument means no extra parameters are sent with the token
                // request.
                String token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                CcLog.i(this, "Get Token");
                onTokenReceived(token);
            }
            else if(type == TYPE_DELETE_TOKEN) {
                instanceID.deleteToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                CcLog.i(this, "Delete Token");
            }
            else if(type == TYPE_DELETE_INSTANCE_ID) {
                instanceID.deleteInstanceID();
                CcLog.i(this, "Delete Instance ID");
            }
        } catch (IOException e) {
            e.printStackTrace();

            // onHandleIntent runs on the IntentService worker thread, so the toast is posted to
            // the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run () {
                    CcUtils.toast("푸시 서비스 요청중 문제가 발생했습니다");
                }
            });
        }
    }

    void onTokenReceived(String token) {
        Intent intent = new Intent(CcGcmTokenReceiveService.ACTION_REGISTRATION);
        intent.putExtra(CcGcmTokenReceiveService.EXTRA_STRING_TOKEN, token);
        // Limiting the intent to this package lets an action-only intent resolve to the app's own
        // receiving service.
        intent.setPackage(getPackageName());
        startService(intent);
    }
}
