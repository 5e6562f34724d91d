/*
 * Robolectric tests for how the app starts: the splash screen's timed hand-off to the web view,
 * the direct hand-off when a web view task is already running, the no-network dialog, the pay
 * return link, install referrer broadcasts and deferred app links. Before each test, setUp clears
 * the module's cached preferences and sets a fixed Android ID. The code under test decides where
 * to go from the running task list, so inFront replaces that list before the step that reads it.
 * Activities are driven through their Robolectric shadows, and the main looper is advanced by hand
 * to run delayed work.
 */
package com.quavalio.edgebook2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.applinks.AppLinkData;
import com.quavalio.edgebook2.InstallReceiver;
import com.quavalio.edgebook2.R;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.util.CcAppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {
    /**
     * Application context from Robolectric, shared by the helpers for system services, resources
     * and the package name.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Passing null drops the preferences the module keeps statically, so a referrer or flag
        // stored by one test cannot leak into the next.
        CcPreferences.setPreferences(null);
        // A fixed Android ID gives the code under test a device id to read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0f0e1d2c3b4a");
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Replaces the running task list with a single task whose top activity is the given class; the
     * splash and the install receiver read this to decide what to do.
     */
    private void inFront(Class<? extends Activity> activity) {
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new android.content.ComponentName(app, activity);
        shadowOf(activityManager()).setTasks(Collections.singletonList(front));
    }

    /**
     * The MAIN/LAUNCHER intent the splash receives when it is started from the home screen.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Reads the last URL the shadow of the activity's R.id.webview was asked to load.
     */
    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void splashShowsVersionAndOpensTheWebViewAfterItsDelayOnlyWhileInFront() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        assertEquals(CcAppUtils.getVersion(), ((TextView) intro.findViewById(R.id.version)).getText().toString());
        // The splash animation is the background drawable of intro_ani, so it can be checked
        // before and after the hand-off.
        AnimationDrawable animation = (AnimationDrawable) intro.findViewById(R.id.intro_ani).getBackground();
        assertTrue(animation.isRunning());

        inFront(IntroActivity.class);
        // After 1600 ms nothing has started, and 100 ms more starts the web view, so the splash
        // delay lies between 1600 and 1700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(intro).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Without the sub view extra, the web view opens as the main view.
        assertFalse(next.hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW));
        assertTrue(intro.isFinishing());
        // The animation is stopped once the splash finishes.
        assertFalse(animation.isRunning());

        // A second splash whose delay runs out while WebViewActivity is in front starts nothing
        // and stays open, even after 1700 ms.
        IntroActivity behind = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();
        inFront(WebViewActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertNull(shadowOf(behind).peekNextStartedActivity());
        assertFalse(behind.isFinishing());
    }

    @Test
    public void splashOverARunningWebViewTaskHidesAndOpensASubViewAtOnce() {
        // A fake app task whose base activity is WebViewActivity makes the splash see a web view
        // task that is already running.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new android.content.ComponentName(app, WebViewActivity.class);
        shadowOf(task).setTaskInfo(info);
        shadowOf(activityManager()).setAppTasks(Collections.singletonList(task));

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();

        // No delay is waited for here: during setup the splash hides its view and starts a sub
        // view straight away.
        assertEquals(View.GONE, intro.getView().getVisibility());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void withoutNetworkTheFailedConnectionDialogFinishesTheSplash() {
        // A null active network makes the splash see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.failed_connection), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posts before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
        // With no connection the splash finishes without starting the web view.
        assertNull(shadowOf(intro).peekNextStartedActivity());
    }

    @Test
    public void payReturnOpensTheWebViewOnThePayUrl() {
        // The target URL is encoded so its own query stays inside the url parameter.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("edgebook://pay?url="
                + Uri.encode("http://www.shop.example/m/pay_done.html?no=7")));
        // The manifest routes VIEW intents for the pay link to PayActivity.
        assertEquals(PayActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, view).setup().get();
        // PayActivity forwards and finishes during setup.
        assertTrue(pay.isFinishing());

        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The web view loads the decoded URL from the link.
        assertEquals("http://www.shop.example/m/pay_done.html?no=7", loadedUrl(web));
    }

    @Test
    public void installReferrerIsStoredForTheNextStartOrOpensAtOnceAndNeedsAnAction() {
        // The referrer is itself an edgebook schema with an encoded page URL.
        String referrer = "edgebook://inbrowser?url=" + Uri.encode("http://www.shop.example/m/event.html");
        inFront(IntroActivity.class);
        // With the splash in front, a referrer that is not an edgebook schema leaves nothing
        // stored.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=market"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CcPreferences.has(InstallReceiver.referrerKey));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        // An edgebook referrer is stored unchanged for the next start.
        assertEquals(referrer, CcPreferences.getString(InstallReceiver.referrerKey));

        // The next main web view start appends the stored referrer, encoded, as the url parameter
        // of the init page and removes it from the preferences.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        assertTrue(loadedUrl(web).startsWith("http://www.shop.example/m/init.html?isfirst="));
        assertTrue(loadedUrl(web).endsWith("&url=" + Uri.encode(referrer)));
        assertFalse(CcPreferences.has(InstallReceiver.referrerKey));

        // With the web view in front, the same broadcast opens WebViewActivity at once, passes the
        // referrer in EXTRA_GCM_URL and stores nothing.
        inFront(WebViewActivity.class);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        // That start comes from the application context, so it is read from the application's
        // shadow and not from an activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(referrer, opened.getStringExtra("EXTRA_GCM_URL"));
        assertFalse(CcPreferences.has(InstallReceiver.referrerKey));
    }

    @Test
    public void deferredAppLinkPutsItsTargetOnTheIntentOnlyWhenThereIsOne() {
        // Built without setup: the handler only needs the activity object and its intent.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcherIntent()).get();
        DeferredAppLinkHandler handler = new DeferredAppLinkHandler(intro);

        // Null data, and app link data without target_url, both leave the intent's data unset.
        handler.onDeferredAppLinkDataFetched(null);
        handler.onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(
                new Intent().putExtra("al_applink_data", new Bundle())));
        assertNull(intro.getIntent().getData());

        Bundle applink = new Bundle();
        applink.putString("target_url", "edgebook://goods_view?url=x");
        handler.onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(
                new Intent().putExtra("al_applink_data", applink)));
        // A target_url becomes the Uri of the activity's intent.
        assertEquals(Uri.parse("edgebook://goods_view?url=x"), intro.getIntent().getData());
    }
}
