/*
 * Registers the running app with a remote status endpoint and turns the reply into update
 * decisions. Each registration sends a Volley GET carrying the application ID, a device ID and the
 * device model, reads "ver" (latest) and "mver" (minimum) from the JSON reply, and compares them
 * with the installed version. The latest version is cached in preferences for getNewVersion. The
 * device ID is worked out once, saved under its own preference key and reused after that. The
 * deprecated init flow handles toasts and forced updates itself. The reg flow leaves those
 * decisions to a CcKoappListener.
 */
package com.zendelio.module.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.android.volley.VolleyError;
import com.zendelio.module.R;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcDeviceUtils;
import com.zendelio.module.util.CcUtils;

public class CcKoapp {
    /**
     * Used only by the deprecated init flow. mustUpdate is true when the installed version also
     * fails the server's minimum-version check.
     */
    public interface CcVersionListener {
        void onUpdate(String curVer, String newVer, boolean mustUpdate);
    }

    /**
     * onResponse gets the raw version strings plus enableUpdate, which comes from the
     * minimum-version check only. onError gets the Volley failure.
     */
    public interface CcKoappListener {
        void onResponse(String curVer, String newVer, String minVer, boolean enableUpdate);

        void onError(VolleyError error);
    }

    public static final String AD_DEVICE_ID = "ad_device_id";

    static final String MAC_ADDRESS_PREF = "MAC_ADDRESS_PREF";
    /**
     * Preference key for the resolved device ID. Once it holds a non-empty value, getDeviceId
     * returns it without recomputing.
     */
    static final String CC_KOAPP_ID = "cc_koapp_id";
    /**
     * Preference key for the last "ver" value received. getNewVersion reads it.
     */
    static final String CC_KOAPP_NEW_VER = "cc_koapp_new_ver";

    static final String LOG_URL = "https://appupdate.example/mobile/status.html";


    @Deprecated
    public static void init(final Activity activity, final String applicationId) {
        init(activity, applicationId, null);
    }

    /**
     * Both permissions are validated before any request. This flow overrides no onError, so a
     * failed request never reaches the listener. The reply is handled in order: toast, then
     * listener, then forced update. The forced update only happens inside the newer-version
     * branch.
     */
    @Deprecated
    public static void init(final Activity activity, final String applicationId, final CcVersionListener listener) {
        CcAppUtils.validatePermission(Manifest.permission.ACCESS_WIFI_STATE);
        CcAppUtils.validatePermission(Manifest.permission.READ_PHONE_STATE);

        String url = String.format("%s?app=%s&id=%s&model=%s", LOG_URL, applicationId, getDeviceId(), Build.MODEL);
        CcVolley.get().request(url, new CcVolleyRequestListener<String>() {
            @Override
            public void onResponse(final String response) {
                CcJsonSelector json = new CcJsonSelector(response);
                String curVer = CcAppUtils.getVersion();
                String newVer = json.getString("ver");
                String minVer = json.getString("mver");

                if (CcAppUtils.isAvailableUpdate(curVer, newVer)) {
                    Context context = CcApplication.getInstance();
                    CcUtils.toast(String.format("%s(v%s)", context.getString(R.string.cc_version_update_msg), newVer));

                    boolean mustUpdate = CcAppUtils.isAvailableUpdate(curVer, minVer);
                    if (listener != null) {
                        listener.onUpdate(curVer, newVer, mustUpdate);
                    }

                    // Opening the store and finishing the activity needs a non-null activity.
                    // Without one, the listener is the only signal of a forced update.
                    if (mustUpdate && activity != null) {
                        CcAppUtils.startPlaystore();
                        activity.finish();
                    }
                }

                // Runs whether or not an update was found, so the cached latest version always
                // tracks the server.
                CcPreferences.put(CC_KOAPP_NEW_VER, newVer);
            }
        });
    }

    /**
     * Default UI for reg. It shows a toast when a newer version exists, sends the user to the
     * store and closes the activity when enableUpdate is set, and shows a toast with the error
     * message on failure.
     */
    public static void reg(final Activity activity, final String applicationId) {
        CcKoapp.reg(applicationId, new CcKoappListener() {
            @Override
            public void onResponse(final String curVer, final String newVer, final String minVer, final boolean enableUpdate) {
                if (CcAppUtils.isAvailableUpdate(curVer, newVer)) {
                    Context context = CcApplication.getInstance();
                    CcUtils.toast(String.format("%s(v%s)", context.getString(R.string.cc_version_update_msg), newVer));
                }

                // enableUpdate reflects the minimum version, not the latest. An app can be told a
                // newer version exists without being forced out.
                if (enableUpdate && activity != null) {
                    CcAppUtils.startPlaystore();
                    activity.finish();
                }
            }

            @Override
            public void onError(final VolleyError error) {
                CcUtils.toast(error.getMessage());
            }
        });
    }

    public static void reg(final String applicationId, final CcKoappListener listener) {
        CcAppUtils.validatePermission(Manifest.permission.ACCESS_WIFI_STATE);
        CcAppUtils.validatePermission(Manifest.permission.READ_PHONE_STATE);

        String url = String.format("%s?app=%s&id=%s&model=%s", LOG_URL, applicationId, getDeviceId(), Build.MODEL);
        CcVolley.get().request(url, new CcVolleyRequestListener<String>() {
            @Override
            public void onResponse(final String response) {
                CcJsonSelector json = new CcJsonSelector(response);
                String curVer = CcAppUtils.getVersion();
                String newVer = json.getString("ver");
                String minVer = json.getString("mver");

                // Only minVer decides enableUpdate. For example, if the installed version passes
                // against minVer but not against newVer, the caller gets enableUpdate false while
                // still being able to offer the update.
                boolean enableUpdate = CcAppUtils.isAvailableUpdate(curVer, minVer);
                // Saved before the listener runs, so getNewVersion already returns this value
                // inside the callback.
                CcPreferences.put(CC_KOAPP_NEW_VER, newVer);
                if (listener != null) {
                    listener.onResponse(curVer, newVer, minVer, enableUpdate);
                }
            }

            @Override
            public void onError(final VolleyError error) {
                // The base listener's own error handling runs first, then the caller's listener.
                super.onError(error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    public static String getNewVersion() {
        return CcPreferences.getString(CC_KOAPP_NEW_VER);
    }

    /**
     * Returns the cached ID if one is stored. Otherwise a first install uses the current device
     * ID. An updated install tries the legacy ID first, so the server keeps seeing the same
     * identifier across versions. The result is persisted, so this decision is made only once per
     * install.
     */
    static String getDeviceId() {
        String deviceId = CcPreferences.getString(CC_KOAPP_ID);

        if (deviceId.equals("")) {
            // 첫 설치했을 때는 CcDeviceUtils.getDeviceId() 값을 사용한다.
            if (CcAppUtils.isFirstInstall()) {
                deviceId = CcDeviceUtils.getDeviceId();
            }
            // 업데이트 일 때는 getOldDeviceId() 에서 이전 값 받아와서 저장한다. 이전값이 없으면 현재버전 로직 리턴.
            else {
                deviceId = getOldDeviceId();
                // 02:00:00:00:00:00 값이 저장되는 경우 예외처리
                if (deviceId == null || deviceId.equals("02:00:00:00:00:00") || deviceId.equals("MAC_02:00:00:00:00:00")) {
                    deviceId = CcDeviceUtils.getDeviceId();
                }
            }
            CcPreferences.put(CC_KOAPP_ID, deviceId);
        }

        return deviceId;
    }

    @Deprecated
    static String getOldDeviceId() {
        String imei = CcDeviceUtils.getImei();
        String deviceId;

        if (imei != null && !imei.equals("")) {
            deviceId = "IMEI_" + imei;
        } else {
            deviceId = CcPreferences.getString(MAC_ADDRESS_PREF);

            if (deviceId.equals("")) {
                String macAddress = CcDeviceUtils.getMacAddress();

                if (macAddress != null && !macAddress.equals("")) {
                    deviceId = "MAC_" + macAddress;
                    CcPreferences.put(MAC_ADDRESS_PREF, deviceId);
                } else {
                    deviceId = imei;
                }
            }
        }

        return deviceId;
    }
}
