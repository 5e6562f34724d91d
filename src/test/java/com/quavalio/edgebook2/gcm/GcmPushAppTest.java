/*
 * Robolectric tests of the app's GCM push flow against a local ShopServer. One test feeds tokens
 * through the app's token services and checks storage, the push switch, the upload and the replay
 * of saved topics after a refresh. The other delivers a message and checks the notification, its
 * picture and the activity it opens, then that push off posts nothing. Services are started by
 * hand from the intents recorded before them.
 */
package com.quavalio.edgebook2.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.iid.InstanceID;
import com.quavalio.edgebook2.R;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.gcm3.CcGcmManager;
import com.zendelio.module.gcm3.CcGcmPushTest;
import com.zendelio.module.gcm3.CcGcmRegistrationService;
import com.zendelio.module.gcm3.CcGcmSubscribeService;
import com.zendelio.module.gcm3.CcGcmTokenReceiveService;
import com.zendelio.module.gcm3.CcGcmTokenRefreshService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GcmPushAppTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Serves the app's own push_icon.png at the path named by the message URL's img parameter.
        ShopServer.start();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/push_icon.png"));
        ShopServer.handle("/m/push_picture.png", ex -> ShopServer.reply(ex, 200, "image/png", png));
    }

    @AfterClass
    public static void stopServer() {
        ShopServer.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CcPreferences.setPreferences(null);
        // A device has an ANDROID_ID; Robolectric's host leaves it empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0f0e1d2c3b4a");
    }

    /**
     * Polls done, advancing the main looper 100 ms and sleeping 20 ms each pass, and fails after
     * 10 s of wall-clock time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Volley's image loader hands its responses on after a delay of the main looper's clock.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) fail("timed out");
        }
    }

    /**
     * Delivers a token as the registration flow would: an ACTION_REGISTRATION intent, limited to
     * the app's package, started on its GcmTokenReceiveService.
     */
    private void receiveToken(String token) {
        Intent intent = new Intent(CcGcmTokenReceiveService.ACTION_REGISTRATION).setPackage(app.getPackageName())
                .putExtra(CcGcmTokenReceiveService.EXTRA_STRING_TOKEN, token);
        Robolectric.buildService(GcmTokenReceiveService.class, intent).create().startCommand(0, 1);
    }

    @Test
    @Config(shadows = CcGcmPushTest.PlayServicesThere.class)
    public void tokenIsStoredTurnsPushOnAndIsUploadedAgainOnRefresh() throws Exception {
        // Push starts off, so the assertion below shows that receiving a token turns it on.
        CcGcmManager.setUse(false);
        receiveToken("token-1");
        assertEquals("token-1", CcGcmManager.getToken());
        assertTrue(CcGcmManager.isUse());
        // The upload completes asynchronously, so the server's last received token is polled.
        await(() -> "token-1".equals(ShopServer.lastToken()));

        refresh();
        String token = InstanceID.getInstance(app).getToken(CcGcmManager.getSenderId(), "GCM", null);
        assertEquals(token, CcGcmManager.getToken());
        await(() -> token.equals(ShopServer.lastToken()));

        // the saved topics are replayed under the next token
        shadowOf(app).clearStartedServices();
        CcGcmManager.subscribe(new String[]{"/topics/vip", "/topics/rain"});
        Robolectric.buildIntentService(CcGcmSubscribeService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The token is deleted before refreshing, and the replay is checked against whatever token
        // the refresh then stores.
        InstanceID.getInstance(app).deleteToken(CcGcmManager.getSenderId(), "GCM");
        refresh();
        Intent replay = shadowOf(app).getNextStartedService();
        assertEquals(CcGcmManager.getToken(), replay.getStringExtra(CcGcmSubscribeService.EXTRA_STRING_TOKEN));
        // Topics must come back in the order they were subscribed.
        assertEquals(List.of("/topics/vip", "/topics/rain"),
                List.of(replay.getStringArrayExtra(CcGcmSubscribeService.EXTRA_STRING_ARRAY_TOPIC)));
    }

    /**
     * Runs the refresh chain: the refresh service starts the registration service, whose handled
     * intent starts one carrying the token, which is then received as above.
     */
    private void refresh() {
        Robolectric.buildService(CcGcmTokenRefreshService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        Robolectric.buildIntentService(CcGcmRegistrationService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        Intent registration = shadowOf(app).getNextStartedService();
        receiveToken(registration.getStringExtra(CcGcmTokenReceiveService.EXTRA_STRING_TOKEN));
    }

    /**
     * Every notification posted so far, from the shadow NotificationManager.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Builds a GCM receive intent from the sender id, with the payload as data.-prefixed extras,
     * and starts GcmMessageService with it.
     */
    private void receiveMessage(String data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", CcGcmManager.getSenderId()).putExtra("data.title", "Sale")
                .putExtra("data.content", "Half price").putExtra("data.type", "URL").putExtra("data.data", data);
        Robolectric.buildService(GcmMessageService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messageNotifiesWithPictureAndOpensIntroWithItsUrlOnlyWhenPushIsOn() throws Exception {
        // The img parameter is the percent-encoded address of push_picture.png, so the
        // notification should get a big picture.
        String url = "http://www.shop.example/m/item.html?img=http%3A%2F%2Fwww.shop.example%2Fm%2Fpush_picture.png";
        receiveMessage(url);
        // Posting is asynchronous, so the count is polled.
        await(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals(R.drawable.push_icon, notification.getSmallIcon().getResId());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // getSavedIntent yields the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.quavalio.edgebook2.ui.IntroActivity", open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("EXTRA_GCM_URL"));

        CcGcmManager.setUse(false);
        receiveMessage("http://www.shop.example/m/item.html");
        // Pending main-looper work is drained before counting, so a notification posted late would
        // still be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
    }
}
