/*
 * Tests the version check against a local shop server that reports a newest and a minimum version.
 * The first check reports through a listener. The second is bound to an activity and is expected
 * to show a toast, open the store page and finish the activity when the installed version is below
 * the minimum. Replies arrive asynchronously and are posted to the main thread, so the test polls
 * while advancing the main looper until a result shows up.
 */
package com.zendelio.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CcKoappJobsTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f3c2b7a9e8f60");
    }

    @After
    public void tearDown() {
        ShopServer.stop();
    }

    /**
     * Polls up to 200 times: each pass sleeps 20 ms of real time, then advances the main looper by
     * 20 ms so a reply posted to the main thread is delivered. If done never turns true it gives
     * up after about 4 seconds and leaves the assertion to fail.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void versionCheckAsksForTheUpdateAndForcesItBelowTheMinimum() throws Exception {
        // The installed version is 1.0 (the manifest's versionName).
        ShopServer.versions("1.0.1", "1.0");
        // Slot 3 is filled by either callback, so the wait below ends on a response or an error
        // alike.
        final String[] answer = new String[4];
        CcKoapp.reg("edgebook", new CcKoapp.CcKoappListener() {
            @Override
            public void onResponse(String curVer, String newVer, String minVer, boolean enableUpdate) {
                answer[0] = curVer;
                answer[1] = newVer;
                answer[2] = minVer;
                answer[3] = String.valueOf(enableUpdate);
            }

            @Override
            public void onError(VolleyError error) {
                answer[3] = "error " + error;
            }
        });
        idleUntil(() -> answer[3] != null);
        // With installed 1.0, newest 1.0.1 and minimum 1.0, the installed version is not below the
        // minimum, and the fourth value is false.
        assertEquals("1.0 1.0.1 1.0 false", String.join(" ", answer));
        assertEquals("1.0.1", CcKoapp.getNewVersion());

        // Now the minimum, 1.1, is above the installed 1.0.
        ShopServer.versions("1.2", "1.1");
        // A store app that opens market links, as on a device.
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.store";
        storeApp.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quavalio.edgebook2")), storeApp);
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcKoapp.reg(activity, "edgebook");
        // The check finishes the activity after showing the toast and starting the store, so
        // isFinishing marks the end of the work.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The toast text names the new version, 1.2.
        assertEquals("새 버전이 있습니다(v1.2)", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.quavalio.edgebook2", store.getDataString());
        assertEquals("1.2", CcKoapp.getNewVersion());
    }
}
