/*
 * Covers the manager utilities under Robolectric: keyed observers, task queues and a key-based
 * handler, and builders and parsers for bundles and URLs. It also covers a satisfy counter, tab
 * fragment switching, notifications, and images fetched over HTTP for HTML text and notification
 * pictures. Asynchronous parts are driven by idling the shadowed main looper, with short real
 * sleeps where work runs on other threads.
 */
package com.zendelio.module.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcHandler;
import com.zendelio.module.manager.task.CcTask;
import com.zendelio.module.manager.task.CcTaskManager;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcManagerJobsTest {

    @Test
    public void observers() {
        final List<Object> seen = new ArrayList<>();
        CcObserver first = (observable, data) -> seen.add("1:" + data);
        CcObserverManager manager = new CcObserverManager();
        manager.addObserver("k", first);
        // Adding the same observer twice registers it twice, so one notify below produces "1:a"
        // two times.
        manager.addObserver("k", first);
        assertTrue(manager.notifyObservers("k", "a"));
        // notifyObservers returns false when no observer is registered under the key.
        assertFalse(manager.notifyObservers("other", "x"));
        // The extra true makes the new observer receive the latest data, "a", at once.
        manager.addObserver("k", (observable, data) -> seen.add("2:" + data), true);
        assertEquals(Arrays.asList("1:a", "1:a", "2:a"), seen);
        manager.removeObserver("k", first);
        // The latest data for a key stays after its observers are removed.
        assertEquals("a", manager.getRecentNotifyData("k"));

        seen.clear();
        CcObserverHelper helper = new CcObserverHelper("i11");
        // Nothing observes this key yet.
        assertFalse(helper.hasObserver());
        helper.addObserver(first);
        // A second helper with the same key reaches the observers added through the first.
        new CcObserverHelper("i11").notifyObservers("b");
        assertEquals(Collections.singletonList("1:b"), seen);
        assertEquals("b", helper.getRecentNotifyData());
        helper.clearObserver();
        // After clearObserver nothing is called, so seen keeps its one entry.
        helper.notifyObservers();
        assertEquals(1, seen.size());
    }

    static class Step extends CcTask {
        final List<String> log;
        final String name;
        /**
         * The flag goes straight to CcTask; the test builds held with true and shows that the
         * queue waits for it.
         */
        Step(List<String> log, String name, boolean hasThread) { super(hasThread); this.log = log; this.name = name; }
        @Override public void run() { log.add(name); }
    }

    /**
     * Runs up to 500 rounds of 10 ms looper time plus a 10 ms real sleep, then fails unless the
     * flag was set; the one-element array lets lambdas set it.
     */
    private static void idleUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done[0]);
    }

    @Test
    public void tasksAndHandler() throws Exception {
        // The list is synchronized because steps may append to it while the test thread reads it.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final boolean[] done = {false};
        CcTaskManager sequential = new CcTaskManager();
        sequential.setListener(() -> done[0] = true);
        Step held = new Step(log, "held", true);
        sequential.add(new Step(log, "a", false));
        sequential.add(held);
        sequential.add(new Step(log, "c", false));
        // addFront puts "front" ahead of the steps already queued.
        sequential.addFront(new Step(log, "front", false));
        sequential.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The queue stops after held: c does not run, and the listener is not called, until
        // held.finishTask().
        assertEquals(Arrays.asList("front", "a", "held"), log);
        assertFalse(done[0]);
        held.finishTask();
        idleUntil(done);
        assertEquals(Arrays.asList("front", "a", "held", "c"), log);

        log.clear();
        done[0] = false;
        CcTaskManager pooled = new CcTaskManager(2);
        pooled.setListener(() -> done[0] = true);
        for (String name : new String[]{"x", "y", "z"}) {
            pooled.add(new Step(log, name, false));
        }
        pooled.start();
        idleUntil(done);
        // Only the number of runs is checked here.
        assertEquals(3, log.size());

        final List<String> runs = new ArrayList<>();
        CcHandler handler = new CcHandler();
        handler.postDelayed(() -> runs.add("once"), 100, "once");
        handler.postDelayed(() -> runs.add("cancelled"), 100, "cancelled");
        handler.removeCallbacks("cancelled");
        handler.postRepeatDelayed(() -> runs.add("repeat"), 100, "repeat");
        // At 100, 200 and 300 ms the repeating task runs three times; "once" also fires at 100 ms,
        // ahead of it because it was posted first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        handler.removeCallbacks("repeat");
        // After removal the task does not repeat again, even over another 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("once", "repeat", "repeat", "repeat"), runs);
        // Reusing a key: the first task's end must not cancel the replacement.
        handler.postDelayed(() -> runs.add("first"), 100, "twice");
        handler.postDelayed(() -> runs.add("second"), 200, "twice");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Both tasks run, at 100 and 200 ms; entries 0 to 3 come from the earlier checks.
        assertEquals(Arrays.asList("first", "second"), runs.subList(4, runs.size()));
    }

    @Test
    public void buildersAndParsers() {
        Bundle extras = new Bundle();
        extras.putString("e", "x");
        // put(Intent) copies that intent's extras, so "e" arrives; an intent without extras adds
        // nothing.
        Bundle bundle = new CcBundleBuilder().put("i", 1).put("s", "v").put(new Intent().putExtras(extras)).put(new Intent())
                .put("a", new String[]{"p"}).build();
        assertEquals(1, bundle.getInt("i"));
        assertEquals("x", bundle.getString("e"));
        assertArrayEquals(new String[]{"p"}, bundle.getStringArray("a"));

        String url = new CcUrlBuilder("http://h.com/p").put("x", 1).put("y", "a b").put("z", null).toString();
        // The space becomes "+", and a null value leaves an empty value after "=".
        assertEquals("http://h.com/p?x=1&y=a+b&z=", url);
        CcUrlParser parser = new CcUrlParser("https://id@www.h.com:8080/a/b.html?x=1&y=2=3#top");
        assertTrue(parser.isValidUrl());
        assertEquals("https", parser.getScheme());
        assertEquals("id", parser.getId());
        assertEquals("www.h.com", parser.getHost());
        assertEquals("8080", parser.getPort());
        assertEquals("/a/b.html", parser.getPath());
        assertEquals("b.html", parser.getLastPath());
        // For "y=2=3" the value ends at the second "=", giving "2".
        assertEquals("2", parser.getQuery("y"));
        assertEquals("top", parser.getHash());
        assertFalse(parser.hasQuery("z"));
        // Without a scheme the string is not a valid URL.
        assertFalse(new CcUrlParser("localhost/x").isValidUrl());
        parser = new CcUrlParser("http://host.example:10080/a/b");
        assertEquals("host.example", parser.getHost());
        assertEquals("10080", parser.getPort());
        // The host ends at "#" when there is no path or port.
        parser = new CcUrlParser("http://host.example#top");
        assertEquals("host.example", parser.getHost());
        assertEquals("top", parser.getHash());

        final List<Object> satisfied = new ArrayList<>();
        // Conditions 1 and 2 must both be satisfied before the callback runs.
        CcSatisfyManager satisfy = new CcSatisfyManager(satisfied::add, 1, 2);
        satisfy.satisfy(1, "d1");
        // 3 is not one of the conditions and changes nothing.
        satisfy.satisfy(3);
        assertTrue(satisfied.isEmpty());
        satisfy.satisfy(2);
        // Completing the set passes the data given with condition 1, "d1", to the callback.
        assertEquals(Collections.singletonList("d1"), satisfied);
        satisfy.clear();
        // After clear, satisfying 2 again does not call the callback.
        satisfy.satisfy(2);
        assertEquals(1, satisfied.size());
    }

    @Test
    public void tabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The fragment container needs an id, which is passed to the tab manager.
        frame.setId(0x7f0f0001);
        activity.setContentView(frame);
        View tab0 = new View(activity), tab1 = new View(activity);
        final List<String> events = new ArrayList<>();
        CcTabFragmentManager tabs = new CcTabFragmentManager(activity.getSupportFragmentManager(), frame.getId());
        tabs.setOnTabSelectedListener(new CcTabSelectManager.OnTabSelectedListener() {
            @Override public void onTabSelect(int position) { events.add("select " + position); }
            @Override public void onTabReselect(int position) { events.add("reselect " + position); }
        });
        Fragment first = new Fragment(), second = new Fragment();
        tabs.addTab(tab0, first);
        tabs.addTab(tab1, second);
        tabs.setCurrentTab(0);
        // Fragment transactions are committed asynchronously, so they are flushed before fragment
        // state is checked.
        tabs.executePendingTransactions();
        assertTrue(first.isAdded() && tab0.isSelected());
        tab1.performClick();
        tabs.executePendingTransactions();
        // Switching tabs detaches the previous fragment rather than removing it.
        assertTrue(first.isDetached());
        assertSame(second, tabs.getCurrentFragment());
        assertEquals("Fragment:01", second.getTag());
        assertTrue(tab1.isSelected() && !tab0.isSelected());
        // Clicking the tab that is already selected reports a reselect.
        tab1.performClick();
        tabs.setSelectable(false);
        // While tabs are not selectable, clicks produce no event.
        tab0.performClick();
        assertEquals(Arrays.asList("select 0", "select 1", "reselect 1"), events);
        tabs.setSelectable(true);
        tab0.performClick();
        tabs.executePendingTransactions();
        // Going back reattaches the first fragment and detaches the second.
        assertFalse(first.isDetached());
        assertTrue(second.isDetached());
    }

    @Test
    public void notificationsPostWhatTheyDescribe() {
        Context app = CcApplication.getInstance();
        ShadowNotificationManager posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent open = new Intent(app, FragmentActivity.class);
        new CcNotification("title", "body").icon(android.R.drawable.star_on).activityIntent(open).id(7).show();
        Notification n = posted.getNotification(7);
        assertEquals("title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("body", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(android.R.drawable.star_on, n.getSmallIcon().getResId());
        Intent sent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(open.getComponent(), sent.getComponent());
        // The tap intent carries the extra flag set to true, in addition to the given target.
        assertTrue(sent.getBooleanExtra(CcNotification.EXTRA_BOOLEAN_IS_NOTIFY, false));

        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // With overwrite and no id, the notification goes to DEFAULT_NOTIFICATION_ID, and the next
        // overwrite replaces it there.
        new CcNotification("p", "q").icon(android.R.drawable.star_on).bigPicture(picture).overwrite(true).show();
        assertTrue(posted.getNotification(CcNotification.DEFAULT_NOTIFICATION_ID).extras.containsKey(Notification.EXTRA_PICTURE));
        new CcNotification("again", "q").icon(android.R.drawable.star_on).overwrite(true).show();
        assertEquals("again", posted.getNotification(CcNotification.DEFAULT_NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE));
        int count = posted.size();
        new CcNotification("a", "b").icon(android.R.drawable.star_on).show();
        new CcNotification("a", "b").icon(android.R.drawable.star_on).show();
        // Without an id or overwrite, each show adds a new entry, so the count grows by two.
        assertEquals(count + 2, posted.size());
        // Auto-cancel without an intent: a later notification must not cancel the earlier tap target.
        new CcNotification("a", "b").icon(android.R.drawable.star_on).id(12).show();
        PendingIntent earlier = posted.getNotification(12).contentIntent;
        new CcNotification("a", "b").icon(android.R.drawable.star_on).id(13).show();
        assertFalse(shadowOf(earlier).isCanceled());
        // Any CcNotification instance can cancel a notification by its id.
        new CcNotification("a", "b").cancel(7);
        assertNull(posted.getNotification(7));

        new CcNotificationBuilder("old", "style").setIcon(android.R.drawable.star_on).setNotificationId(9)
                .setIntent(new Intent("i11.PING"), CcNotificationBuilder.IntentType.BROADCAST).show();
        n = posted.getNotification(9);
        assertEquals("old", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(n.contentIntent).isBroadcast());
    }

    @Test
    public void imageGetterAndBigPictureLoadOverHttp() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The PNG is 6 by 80 pixels, tall enough to show in the TextView's height.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(6, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 picks a free port, and the handler serves the same PNG for every path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            final boolean[] done = {false};
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            TextView text = new TextView(activity);
            activity.setContentView(text, new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT));
            CcImageGetter getter = new CcImageGetter(text, new CcVolleyRequestListener<Bitmap>() {
                @Override public void onResponse(Bitmap response) { done[0] = true; }
            });
            // Html.fromHtml asks the getter for a drawable at once, and the getter fills it when
            // the download finishes.
            text.setText(Html.fromHtml("<img src=\"" + url + "\">", getter, null));
            idleUntil(done);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the frame that lays it out again
            Drawable placeholder = ((Spanned) text.getText()).getSpans(0, 1, ImageSpan.class)[0].getDrawable();
            // The placeholder takes the width of the downloaded image.
            assertEquals(6, placeholder.getBounds().width());
            assertTrue("height " + text.getHeight(), text.getHeight() >= 80); // grown to the 6x80 image

            Context app = CcApplication.getInstance();
            ShadowNotificationManager posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // The handler also answers "b.png" with the same PNG; the loop below waits for the
            // notification to be posted, and it must then carry the picture.
            new CcNotification("p", "q").icon(android.R.drawable.star_on).bigPicture(url.replace("a.png", "b.png")).id(11).show();
            for (int i = 0; i < 500 && posted.getNotification(11) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertTrue(posted.getNotification(11).extras.containsKey(Notification.EXTRA_PICTURE));
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
