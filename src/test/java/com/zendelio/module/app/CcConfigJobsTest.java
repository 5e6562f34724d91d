/*
 * Exercises the debug configuration store: values put into it are listed in a notification, and a
 * broadcast to its receiver steps a value to its next choice and tells the value's listener. The
 * config is a static singleton, so each test sets the debug flag and clears the instance before
 * calling with(), and tearDown clears both again. The notification is read back by inflating its
 * remote views and walking the chain of nested entry views.
 */
package com.zendelio.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.util.CcAppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CcConfigJobsTest {

    /**
     * Resets the shared debug flag and the singleton so later tests start from a fresh config in
     * non-debug mode.
     */
    @After
    public void tearDown() {
        CcAppUtils.setDebug(false);
        CcConfig.mConfig = null;
    }

    /**
     * Reads the posted notification back from the Robolectric shadow of the notification manager,
     * using the config's fixed notification id.
     */
    static Notification notification(Application app) {
        NotificationManager manager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(CcConfig.NOTIFICATION_ID);
    }

    /** The key and value texts of the notification, entry by entry. */
    static String entries(Application app) {
        // Applying the RemoteViews inflates the notification layout into a real view tree, so its
        // texts can be read.
        View view = notification(app).contentView.apply(app, new FrameLayout(app));
        StringBuilder text = new StringBuilder(((TextView)view.findViewById(R.id.title)).getText());
        // Each entry view holds a key, a value and a next_view container. The loop follows the
        // first child of that container until one is empty, so entries come out in chain order as
        // "title key=value key=value".
        while (view != null) {
            text.append(" ").append(((TextView)view.findViewById(R.id.key)).getText())
                    .append("=").append(((TextView)view.findViewById(R.id.value)).getText());
            ViewGroup next = (ViewGroup)view.findViewById(R.id.next_view);
            view = next.getChildCount() > 0 ? next.getChildAt(0) : null;
        }
        return text.toString();
    }

    @Test
    public void debugNotificationListsEntriesAndItsReceiverStepsAValue() {
        CcAppUtils.setDebug(true);
        // Clears any instance left by an earlier test, so with() builds a new one under the debug
        // flag just set.
        CcConfig.mConfig = null;
        Application app = RuntimeEnvironment.getApplication();
        final ArrayList<Object> heard = new ArrayList<>();
        CcConfig config = CcConfig.with(app);
        config.put("log", false);
        config.put("server", new String[]{"dev", "live"}, new CcDataListener<Object>() {
            @Override
            public void onData(Object data) {
                heard.add(data);
            }
        });
        // An array value shows its first element, so server reads dev before any tap.
        assertEquals(app.getPackageName() + " log=false server=dev", entries(app));

        // What a tap on the value sends.
        app.sendBroadcast(new android.content.Intent(app, CcConfigReceiver.class)
                .putExtra(CcConfigReceiver.EXTRA_STRING_KEY, "server"));
        // The broadcast is delivered on the main looper, which must be idled before the stepped
        // value can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Stepping moves server from dev to live. The listener hears the new value once, and the
        // notification is redrawn with it.
        assertEquals("live", config.getString("server"));
        assertEquals("[live]", heard.toString());
        assertEquals(app.getPackageName() + " log=false server=live", entries(app));
        // without icon() the notification shows the application's icon
        assertEquals(com.quavalio.edgebook2.R.drawable.push_icon, notification(app).getSmallIcon().getResId());
    }

    @Test
    public void emptyingTheConfigCancelsItsNotificationAndALaterPutShowsItAgain() {
        CcAppUtils.setDebug(true);
        CcConfig.mConfig = null;
        Application app = RuntimeEnvironment.getApplication();
        CcConfig config = CcConfig.with(app);
        config.put("server", new String[]{"prod", "stage"});
        config.put("mock", true);
        config.remove("mock");
        config.clear();
        // Once remove and clear leave no entries, the notification is cancelled, and a lookup of a
        // cleared key gives null.
        assertNull(notification(app));
        assertNull(config.getString("server"));

        // A put after clearing shows the notification again. A broadcast for a boolean key flips
        // true to false.
        config.put("mock", true);
        app.sendBroadcast(new android.content.Intent(app, CcConfigReceiver.class)
                .putExtra(CcConfigReceiver.EXTRA_STRING_KEY, "mock"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName() + " mock=false", entries(app));
    }
}
