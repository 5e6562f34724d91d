/*
 * Base intent service for legacy GCM: it supplies the sender id, turns incoming messages into
 * notifications, and forwards registration events to an optional listener. onMessage shows a
 * notification only when the SDK is 8 or higher, the stored push flag is on, the subclass accepts
 * the intent, and the "from" extra is not the instance-id sender. Subclasses provide the title,
 * content, image URL and target intent. Registration and unregistration are logged and passed to
 * the listener set by setGcmListener, and errors are only logged.
 */
package com.zendelio.module.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.manager.CcNotification;
import com.zendelio.module.util.CcDeviceUtils;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * GCM 처리를 해줌.
 */
@Deprecated
public abstract class CcGcmBaseIntentService extends GCMBaseIntentService {
    /**
     * Stays null until setGcmListener is called; both registration callbacks skip forwarding while
     * it is null.
     */
    CcGcmListener mGcmListener;

    @Override
    protected String[] getSenderIds(Context context) {
        return new String[] {CcGcmManager.GCM_SENDER_ID};
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        CcLog.array(CcLog.Type.I, "GCM Service onMessage", intent.getExtras().toString());

        // The conditions short-circuit left to right, so the "from" extra is read only after the
        // earlier checks pass.
        if(Build.VERSION.SDK_INT >= 8 &&                    // 안드로이드 2.2 이상부터만
                CcGcmManager.getUse() &&            // 처리 여부
                useNotification(intent) &&                  // 커스텀 처리 여부
                !intent.getStringExtra("from").equals("google.com/iid"))    // 인스턴스 아이디 메시지는 제외
        {
            new CcNotification(getNotificationTitle(intent), getNotificationContent(intent))
                    .led(true)
                    .overwrite(isMessageOverwrite())
                    .icon(getNotificationIcon(intent))
                    .activityIntent(getNotificationIntent(context, intent))
                    .bigPicture(getNotificationImageUrl(intent))
                    .show();

            // Runs only on the branch that showed a notification.
            CcDeviceUtils.wakeScreenLock(5000);
        }
    }

    protected int getNotificationIcon(Intent intent) {
        // Unless a subclass overrides this, 0 is passed to icon().
        return 0;
    }

    protected boolean isMessageOverwrite() {
        // The default here is true, while the gcm3 message service defaults to false.
        return true;
    }

    abstract protected boolean useNotification(Intent intent);
    abstract protected String getNotificationTitle(Intent intent);
    abstract protected String getNotificationContent(Intent intent);
    abstract protected String getNotificationImageUrl(Intent intent);
    abstract protected Intent getNotificationIntent(Context context, Intent intent);

    @Override
    protected void onRegistered(Context context, String registrationId) {
        CcLog.array(CcLog.Type.I, "GCM Service onRegistered", registrationId);

        if(mGcmListener != null) {
            mGcmListener.onRegistered(registrationId);
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        CcLog.array(CcLog.Type.I, "GCM Service onUnregistered", registrationId);

        if(mGcmListener != null) {
            mGcmListener.onUnregistered(registrationId);
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        CcLog.array(CcLog.Type.E, "GCM Service onError", errorId);
    }

    /**
     * gcm listener 등록
     */
    public void setGcmListener(CcGcmListener gcmListener) {
        mGcmListener = gcmListener;
    }

    /**
     * Implemented by CcGcmAppServer, which turns these callbacks into app-server requests.
     */
    public interface CcGcmListener {
        void onRegistered(String token);
        void onUnregistered(String token);
    }
}
