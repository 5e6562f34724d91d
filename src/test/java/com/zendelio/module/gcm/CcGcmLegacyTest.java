/*
 * Tests the legacy GCM registration path end to end. CcGcmManager.reg starts the app's
 * CcGcmIntentService, the test runs AppIntentService on that intent, and its CcGcmAppServer
 * listener posts the registration id to an HTTP handler served by ShopServer. The handler stores
 * the posted body in sPosted and answers OK, which isSuccess accepts. The test then waits until
 * CcGcmManager reports push as on.
 */
package com.zendelio.module.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gcm.GCMRegistrar;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.net.volley.CcVolleyPost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CcGcmLegacyTest {
    /**
     * The server's handler thread writes this and the test thread reads it, hence volatile.
     */
    static volatile String sPosted;

    /** The app's gcm.CcGcmIntentService that the module asks for, with its app server as listener. */
    public static class AppIntentService extends CcGcmBaseIntentService {
        @Override
        public void onCreate() {
            super.onCreate();
            // The listener is set after super.onCreate; its constructor argument is the app id the
            // post is later checked to carry.
            setGcmListener(new CcGcmAppServer("edgebook") {
                @Override
                protected String getServerUrl(boolean register) {
                    return "http://www.shop.example/gcm/" + (register ? "register" : "unregister") + ".html";
                }

                @Override
                protected void addParams(CcVolleyPost request, boolean register) {
                }

                @Override
                protected boolean isSuccess(String response, boolean register) {
                    return "OK".equals(response);
                }
            });
        }

        /**
         * Notifications are off and their parts are empty, since the test checks only
         * registration.
         */
        @Override protected boolean useNotification(Intent intent) { return false; }
        @Override protected String getNotificationTitle(Intent intent) { return null; }
        @Override protected String getNotificationContent(Intent intent) { return null; }
        @Override protected String getNotificationImageUrl(Intent intent) { return null; }
        @Override protected Intent getNotificationIntent(Context context, Intent intent) { return null; }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        ShopServer.start();
        // Captures the raw request body as UTF-8 text for the assertions, then replies 200 with
        // OK.
        ShopServer.handle("/gcm/register.html", ex -> {
            sPosted = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ShopServer.reply(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
        });
    }

    @AfterClass
    public static void stopServer() {
        ShopServer.stop();
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper on each round so posted
     * callbacks can run, and fails on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    @Test
    public void regPostsTheRegistrationIdToTheAppServerAndTurnsPushOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CcPreferences.setPreferences(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0f0e1d2c3b4a");
        // Registers the module's receiver for the REGISTRATION action, so a registration broadcast
        // sent during reg reaches it.
        app.registerReceiver(new CcGcmBroadcastReceiver(), new IntentFilter("com.google.android.c2dm.intent.REGISTRATION"));
        CcGcmManager.reg("sender");
        shadowOf(Looper.getMainLooper()).idle();
        // reg is expected to start a service named after the app package plus
        // .gcm.CcGcmIntentService; AppIntentService handles that intent in the next step.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName() + ".gcm.CcGcmIntentService", registration.getComponent().getClassName());

        Robolectric.buildIntentService(AppIntentService.class, registration).create().handleIntent();
        // The test expects getUse to turn true once the post succeeds, so this waits out the HTTP
        // round trip.
        await(CcGcmManager::getUse);
        assertTrue(sPosted.contains("token=" + GCMRegistrar.getRegistrationId(app)));
        assertTrue(sPosted.contains("app_id=edgebook"));
    }
}
