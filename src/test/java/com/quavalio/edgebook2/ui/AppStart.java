package com.quavalio.edgebook2.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.quavalio.edgebook2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * Not a test: starts the app the way a launcher does, under Robolectric, and prints what a person
 * would see. Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; Robolectric's host leaves it empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0f0e1d2c3b4a");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launcher activity: " + intro.getClass().getName());

        // The host reports the splash screen as the task in front while its delay runs.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = intro.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(front));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));

        Intent next = shadowOf(intro).getNextStartedActivity();
        Class<? extends Activity> shown =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity web = Robolectric.buildActivity(shown, next).setup().get();
        System.out.println("Splash finished: " + intro.isFinishing());
        System.out.println("In front after the splash: " + web.getClass().getName());
        System.out.println("Its web view loaded: "
                + shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
