/*
 * Static facade over instance-id GCM. It keeps the push on/off flag, the current token and a
 * stored list of subscribed topics in preferences, and starts services that do the network work
 * away from the caller. reg() starts the registration service to fetch a token. The token returns
 * through CcGcmTokenReceiveService into setToken, and if it differs from the stored token, the
 * saved topics are subscribed again. subscribe and unsubscribe pass the stored token and topics to
 * CcGcmSubscribeService, which updates the list after each call that succeeds. Every service start
 * except stopSubscribe is gated by isAvailable.
 */
package com.zendelio.module.gcm3;

import android.content.Context;
import android.content.Intent;

import com.zendelio.module.R;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.data.preferences.CcPreferencesList;
import com.zendelio.module.util.CcUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;

import java.util.ArrayList;

/**
 * GCM 플러그인 관련 클래스<br>
 * <p>
 * GCM 설정을 아래와 같이 해줍니다.<br>
 * <pre>
 * {@code

        <service
                android:name="com.zendelio.module.gcm3.CcGcmRegistrationService"
                android:exported="false" />
        <service
                android:name="com.zendelio.module.gcm3.CcGcmSubscribeService"
                android:exported="false" />

        <service
                android:name="com.zendelio.module.gcm3.CcGcmMessageService"
                android:exported="false">
            <intent-filter>
                <action android:name="com.google.android.c2dm.intent.RECEIVE" />
            </intent-filter>
        </service>

        <service
                android:name="com.zendelio.module.gcm3.CcGcmTokenRefreshService"
                android:exported="false">
            <intent-filter>
                <action android:name="com.google.android.gms.iid.InstanceID" />
            </intent-filter>
        </service>

 * }
 * </pre>
 * <br>
 * 여러 사용자가 로그인 할 수 있다면 사용자 변경시 token 삭제 및 인스턴스 아이디 삭제를 해줘야 한다.
 * <pre>
 * {@code
        CcGcmManager.deleteToken();
        CcGcmManager.deleteInstanceId();

        CcGcmManager.reg();
 * }
 * </pre>
 */
public class CcGcmManager {
    static final String PUSH_PREFERENCES = "PUSH_PREFERENCES";
    static final String TOKEN_PREFERENCES = "TOKEN_PREFERENCES";
    static final String SUBSCRIBE_LIST_PREFERENCES = "SUBSCRIBE_LIST_PREFERENCES";
    /**
     * With this default, isUse is true until setUse(false) is stored.
     */
    static final boolean DEFAULT_USE_VALUE = true;

    /**
     * One process-wide list backed by preferences; the subscribe service updates it through
     * putSubscribeList and removeSubscribeList.
     */
    static CcPreferencesList mSubscribeList;

    static {
        mSubscribeList = new CcPreferencesList(SUBSCRIBE_LIST_PREFERENCES);
        // Configured once in the static initializer, before any method can touch the list.
        mSubscribeList.setRemoveOnDuplicate(true);
    }

    public static void setUse(boolean use) {
        CcPreferences.put(PUSH_PREFERENCES, use);
    }

    public static boolean isUse() {
        return CcPreferences.getBoolean(PUSH_PREFERENCES, DEFAULT_USE_VALUE);
    }

    /**
     * 등록 시작<br>
     * 인스턴스 아이디를 가져오면서 토큰도 가져온다. deleteInstanceId 이후에 인스턴스 아이디의 토큰도 갱신 될 준비를 해야한다.
     */
    public static void reg() {
        // When the flag is off, nothing happens and no token is fetched.
        if(isUse())
            startRegistrationService(CcGcmRegistrationService.TYPE_GET_TOKEN);
    }

    static void startRegistrationService(int regServiceType) {
        // When Play services are missing, isAvailable has already toasted or logged the problem,
        // and no service starts.
        if(isAvailable()) {
            Context context = CcApplication.getInstance();
            Intent intent = new Intent(context, CcGcmRegistrationService.class);
            // The service reads this with a default of 0, which is TYPE_GET_TOKEN.
            intent.putExtra(CcGcmRegistrationService.EXTRA_INT_TYPE, regServiceType);
            context.startService(intent);
        }
    }

    static void setToken(String token) {
        // A token different from the stored one replays the saved topic list under the new token.
        boolean changed = hasToken() && !getToken().equals(token);
        // The token is stored before resubscribe runs because subscribe reads getToken(). For
        // example, with "A" stored and "B" arriving, changed is true, "B" is saved, and the topics
        // are sent with "B". A first token or the same token triggers no replay.
        CcPreferences.put(TOKEN_PREFERENCES, token);
        if(changed) {
            resubscribe();
        }
    }

    public static boolean hasToken() {
        return CcPreferences.has(TOKEN_PREFERENCES);
    }

    public static String getToken() {
        return CcPreferences.getString(TOKEN_PREFERENCES);
    }

    /**
     * 토큰 삭제
     */
    public static void deleteToken() {
        // Clearing the list first keeps a later token change from replaying topics that were bound
        // to the deleted token.
        clearSubscribeList();
        startRegistrationService(CcGcmRegistrationService.TYPE_DELETE_TOKEN);
        // The preference is removed at once, even though the deletion runs asynchronously or does
        // not start at all; from here, subscribe toasts until reg brings a new token.
        CcPreferences.remove(TOKEN_PREFERENCES);
    }

    /**
     * 인스턴스 아이디 가져오기
     */
    public static String getInstanceId() {
        InstanceID instanceID = InstanceID.getInstance(CcApplication.getInstance());
        return instanceID.getId();
    }

    /**
     * 인스턴스 아이디 삭제 (토큰도 삭제됨)
     */
    public static void deleteInstanceId() {
        clearSubscribeList();
        // Unlike deleteToken, this leaves the stored token preference in place.
        startRegistrationService(CcGcmRegistrationService.TYPE_DELETE_INSTANCE_ID);
    }

    /**
     * sender id 가져오기 (gcm_defaultSenderId 리소스)
     */
    public static String getSenderId() {
        // This is the same resource the registration service reads for its sender id.
        return CcApplication.getInstance().getString(R.string.gcm_defaultSenderId);
    }

    public static boolean subscribe(String topic) {
        return subscribe(new String[]{topic});
    }

    /**
     * Returns true only when the service was started; whether each topic succeeded is known only
     * later, when the service updates the list.
     */
    public static boolean subscribe(String[] topics) {
        boolean topicExecuted = false;
        if(isAvailable())
        {
            if(!hasToken())
                CcUtils.toast("푸시 토큰이 없습니다");
            else {
                Context context = CcApplication.getInstance();
                Intent intent = new Intent(context, CcGcmSubscribeService.class);
                // The token is taken now, so a token change after this call does not affect the
                // queued request.
                intent.putExtra(CcGcmSubscribeService.EXTRA_STRING_TOKEN, getToken());
                intent.putExtra(CcGcmSubscribeService.EXTRA_STRING_ARRAY_TOPIC, topics);
                intent.putExtra(CcGcmSubscribeService.EXTRA_BOOLEAN_SUBSCRIBE, true);
                context.startService(intent);

                topicExecuted = true;
            }
        }
        return topicExecuted;
    }

    public static boolean unsubscribe(String topic) {
        return unsubscribe(new String[]{topic});
    }

    /**
     * Mirrors subscribe, with the subscribe flag set to false so the service removes each topic
     * from the list.
     */
    public static boolean unsubscribe(String[] topics) {
        boolean topicExecuted = false;
        if(isAvailable())
        {
            if(!hasToken())
                CcUtils.toast("푸시 토큰이 없습니다");
            else {
                Context context = CcApplication.getInstance();
                Intent intent = new Intent(context, CcGcmSubscribeService.class);
                intent.putExtra(CcGcmSubscribeService.EXTRA_STRING_TOKEN, getToken());
                intent.putExtra(CcGcmSubscribeService.EXTRA_STRING_ARRAY_TOPIC, topics);
                intent.putExtra(CcGcmSubscribeService.EXTRA_BOOLEAN_SUBSCRIBE, false);
                context.startService(intent);

                topicExecuted = true;
            }
        }
        return topicExecuted;
    }

    public static void resubscribe() {
        if(hasToken()) {
            CcLog.i("Resubscribe");
            // An empty list still starts the service, which then handles zero topics.
            subscribe((String[]) mSubscribeList.get().toArray(new String[0]));
        }
    }

    public static void stopSubscribe() {
        Context context = CcApplication.getInstance();
        Intent intent = new Intent(context, CcGcmSubscribeService.class);
        intent.putExtra(CcGcmSubscribeService.EXTRA_BOOLEAN_STOP, true);
        // Not gated by isAvailable. The service sees this flag in onStart and drops every request
        // queued before it.
        context.startService(intent);
    }

    public static ArrayList getSubscribeList() {
        return mSubscribeList.get();
    }

    public static void clearSubscribeList() {
        mSubscribeList.clear();
    }

    static void putSubscribeList(String topic) {
        // Called by the subscribe service only after a topic subscribe call returns without
        // throwing.
        mSubscribeList.put(topic);
    }

    static void removeSubscribeList(String topic) {
        mSubscribeList.remove(topic);
    }

    public static boolean isAvailable() {
        CcApplication context = CcApplication.getInstance();
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Anything other than SUCCESS counts as unavailable. User-resolvable codes get a toast,
        // and other codes are logged as warnings, so each gated call can produce user-visible
        // output.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        boolean available = resultCode == ConnectionResult.SUCCESS;
        if(!available) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                CcUtils.toast("푸시 서비스 이용이 불가능 합니다" + apiAvailability.getErrorString(resultCode));
            } else {
                CcLog.w(context, apiAvailability.getErrorString(resultCode));
            }
        }
        return available;
    }
}
