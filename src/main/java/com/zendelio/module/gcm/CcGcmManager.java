/*
 * Static entry points for legacy GCM registration through GCMRegistrar, plus the push on/off flag
 * kept in preferences. reg() first checks that the app's gcm.CcGcmIntentService class can be
 * loaded and then registers with the fixed sender id. reg(senderId) registers only when the stored
 * flag is true, which is also its default, and the network is available. unreg() checks the device
 * and manifest and unregisters when online. CcGcmAppServer writes the flag after a successful
 * server call, and the intent service reads it before it shows a notification.
 */
package com.zendelio.module.gcm;

import android.content.Context;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcException;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcNetworkUtils;
import com.zendelio.module.util.CcUtils;
import com.google.android.gcm.GCMRegistrar;

/**
 * GCM 설정 및 플러그인 관련 클래스<br>
 * <br>
 * 앱 패키지 아래에 gcm.CcGcmIntentService 클래스가 있어야 합니다.<br>
 * GCMListener 는 CcGcmAppServer 를 상속받아 구현해 줍니다.
 */
@Deprecated
public class CcGcmManager {
    public static final String PUSH_PREFERENCES = "PUSH_PREFERENCES";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static void reg() {
        // GCM 서비스 클래스가 만들어져 있는지 확인
        String serviceClassPath = CcAppUtils.getPackageName() + ".gcm.CcGcmIntentService";
        try {
            // Loading the class by name fails fast with a CcException if the service the broadcast
            // receiver targets is absent.
            Class.forName(serviceClassPath);
        } catch (ClassNotFoundException e) {
            throw new CcException("CcGcmIntentService not found. " + serviceClassPath);
        }

        reg(GCM_SENDER_ID);
    }

    public static void reg(String senderId) {
        Context context = CcApplication.getInstance();

        // The default of true lets a fresh install register before any setUse call.
        if(CcPreferences.getBoolean(PUSH_PREFERENCES, true)) {
            try {
                // A device check failure only shows its message as a toast, and registration goes
                // on.
                GCMRegistrar.checkDevice(context);
            } catch (Exception e) {
                CcUtils.toast(e.getMessage());
            }

            // This call sits outside the try, so its exceptions reach the caller.
            GCMRegistrar.checkManifest(context);

            if(CcNetworkUtils.isAvailable()) {
                GCMRegistrar.register(context, senderId);
            }
        }
    }

    public static void unreg() {
        Context context = CcApplication.getInstance();

        // Unlike reg, this method lets device check exceptions reach the caller.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        if(CcNetworkUtils.isAvailable()) {
            GCMRegistrar.unregister(context);
        }
    }

    public static String getId(Context context) {
        return GCMRegistrar.getRegistrationId(context);
    }

    /**
     * 푸시 사용 여부 저장
     */
    public static void setUse(boolean use) {
        CcPreferences.put(PUSH_PREFERENCES, use);
    }

    public static boolean getUse() {
        return CcPreferences.getBoolean(PUSH_PREFERENCES);
    }
}
