/*
 * Receives downstream GCM messages from Play services and shows a notification when the push flag
 * is on and useNotification accepts the bundle. The default hooks read the title and content from
 * the "data.title" and "data.content" keys. They set no icon, image or target intent, and they do
 * not overwrite earlier notifications; subclasses override them to change this. Send, send-error
 * and deleted-message callbacks call the base class and then only log.
 */
package com.zendelio.module.gcm3;

import android.content.Intent;
import android.os.Bundle;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.manager.CcNotification;
import com.zendelio.module.util.CcDeviceUtils;
import com.google.android.gms.gcm.GcmListenerService;

public class CcGcmMessageService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        CcLog.i(this, String.format("onMessageReceived from: %s, bundle: %s", from, data.toString()));

        // Unlike the legacy service, there is no SDK check and no filter on the sender.
        if(CcGcmManager.isUse() &&
            useNotification(data))                  // 커스텀 처리 여부
        {
            new CcNotification(getNotificationTitle(data), getNotificationContent(data))
                    .led(true)
                    .overwrite(isMessageOverwrite())
                    .icon(getNotificationIcon(data))
                    .activityIntent(getNotificationIntent(data))
                    .bigPicture(getNotificationImageUrl(data))
                    .show();

            CcDeviceUtils.wakeScreenLock(5000);
        }
    }

    protected int getNotificationIcon(Bundle data) {
        return 0;
    }

    protected boolean isMessageOverwrite() {
        // Returning false here means each message is passed to overwrite(false).
        return false;
    }

    protected boolean useNotification(Bundle data) { return true; }

    /**
     * The keys carry the "data." prefix, so a payload field named title arrives as "data.title".
     */
    protected String getNotificationTitle(Bundle data) { return data.getString("data.title"); }

    protected String getNotificationContent(Bundle data) {
        return data.getString("data.content");
    }

    protected String getNotificationImageUrl(Bundle data) {
        return null;
    }

    /**
     * A null target intent is handed to activityIntent unless a subclass overrides this.
     */
    protected Intent getNotificationIntent(Bundle data) { return null; }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        CcLog.i(this, "onMessageReceived: " + msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        super.onSendError(msgId, error);
        CcLog.i(this, "onSendError: " + msgId + ", " + error);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        CcLog.i(this, "onDeletedMessages");
    }
}
