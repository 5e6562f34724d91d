/*
 * Tests the newer push flow in CcGcmManager: registration through CcGcmRegistrationService, topic
 * subscription through CcGcmSubscribeService, and deleting the token or the instance id. Started
 * services do not run by themselves. Each test takes the next started service intent from the
 * shadow application and runs it with Robolectric where the flow needs it. Each test first resets
 * the preferences store and the subscription list. The PlayServicesThere shadow makes Google Play
 * services report as available in the tests that ask for it.
 */
package com.zendelio.module.gcm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.data.preferences.CcPreferencesList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CcGcmPushTest {
    /** A host with Google Play services (Robolectric has none). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesThere {
        /**
         * Replaces the availability check so it returns SUCCESS for any context.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CcPreferences.setPreferences(null);
        // Starts each test with an empty subscription list.
        CcGcmManager.clearSubscribeList();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void regWithoutPlayServicesReportsAndStartsNothing() {
        // Without the shadow, Robolectric reports no Play services, so reg is expected to show the
        // toast checked below and start no service.
        CcGcmManager.reg();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("푸시 서비스 이용이 불가능 합니다"));
        assertNull(nextService());
    }

    @Test
    @Config(shadows = PlayServicesThere.class)
    public void regGetsTokenAndHandsItToTheAppOnlyWhenPushIsOn() throws Exception {
        // With push turned off, reg starts nothing even though Play services are available.
        CcGcmManager.setUse(false);
        CcGcmManager.reg();
        assertNull(nextService());

        CcGcmManager.setUse(true);
        CcGcmManager.reg();
        // Runs the registration service, which is expected to get a token and start another
        // service with the registration action and the token extra.
        Robolectric.buildIntentService(CcGcmRegistrationService.class, nextService()).create().handleIntent();
        Intent sent = nextService();
        assertEquals(CcGcmTokenReceiveService.ACTION_REGISTRATION, sent.getAction());
        assertEquals(InstanceID.getInstance(app).getToken(CcGcmManager.getSenderId(), "GCM", null),
                sent.getStringExtra(CcGcmTokenReceiveService.EXTRA_STRING_TOKEN));
        // The app's manifest resolves that intent to the app's own token receiver service, which
        // is how the token reaches the app.
        assertEquals("com.quavalio.edgebook2.gcm.GcmTokenReceiveService",
                app.getPackageManager().resolveService(sent, 0).serviceInfo.name);
    }

    private void runSubscribeService() {
        Robolectric.buildIntentService(CcGcmSubscribeService.class, nextService()).create().handleIntent();
    }

    private int typeOfNextService() {
        return nextService().getIntExtra(CcGcmRegistrationService.EXTRA_INT_TYPE, -1);
    }

    @Test
    @Config(shadows = PlayServicesThere.class)
    public void topicsAreKeptUntilTokenOrInstanceIdIsDeleted() throws Exception {
        // Stores a token first, the same one InstanceID hands out for the sender, so the subscribe
        // calls run with a token present.
        CcPreferences.put(CcGcmManager.TOKEN_PREFERENCES,
                InstanceID.getInstance(app).getToken(CcGcmManager.getSenderId(), "GCM", null));
        assertTrue(CcGcmManager.subscribe(new String[]{"/topics/news", "/topics/sale"}));
        runSubscribeService();
        // Each change is followed by a run of the subscribe service; afterwards only /topics/sale
        // remains in the stored list.
        CcGcmManager.unsubscribe("/topics/news");
        runSubscribeService();
        assertEquals(Collections.singletonList("/topics/sale"),
                new CcPreferencesList(CcGcmManager.SUBSCRIBE_LIST_PREFERENCES).getAll());

        String token = CcGcmManager.getToken();
        // Deleting the token starts the registration service with the delete-token type. It is
        // expected to clear the topic list and the stored token right away, before that service
        // runs.
        CcGcmManager.deleteToken();
        assertEquals(CcGcmRegistrationService.TYPE_DELETE_TOKEN, typeOfNextService());
        assertTrue(CcGcmManager.getSubscribeList().isEmpty());
        assertFalse(CcGcmManager.hasToken());

        // Restores the token so a new subscription can be made.
        CcPreferences.put(CcGcmManager.TOKEN_PREFERENCES, token);
        CcGcmManager.subscribe("/topics/news");
        runSubscribeService();
        // Deleting the instance id uses its own type, and it also empties the stored topic list.
        CcGcmManager.deleteInstanceId();
        assertEquals(CcGcmRegistrationService.TYPE_DELETE_INSTANCE_ID, typeOfNextService());
        assertTrue(new CcPreferencesList(CcGcmManager.SUBSCRIBE_LIST_PREFERENCES).getAll().isEmpty());
    }
}
