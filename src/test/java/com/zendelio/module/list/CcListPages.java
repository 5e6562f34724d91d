/*
 * Serves a fixed sequence of JSON pages over HTTP for the list loader tests, and drives the
 * Robolectric main looper until asynchronous results arrive. start() resets the recorded page
 * numbers, restarts ShopServer with a "/pages" handler and returns a fresh CcVolleyGet. Tests then
 * issue requests and poll with idleUntil, whose condition usually reads REQUESTED or an adapter
 * count.
 */
package com.zendelio.module.list;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendelio.module.data.obj.CcJsonData;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyGet;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

/** Pages of JSON rows from the stand-in server for the list loader tests: 2, 2 and 1 rows, then none. */
public class CcListPages {

    public static final String URL = "http://www.shop.example/pages";
    /**
     * The server's handler thread writes this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    public static final List<Integer> REQUESTED = new CopyOnWriteArrayList<>();

    public static class Row extends CcJsonData {
        public Row(CcJsonSelector selector) { super(selector); }
        public String key() { return mSelector.getString("key"); }
    }

    public static synchronized CcVolleyGet start() throws Exception {
        REQUESTED.clear();
        // Another test class may have stopped the server (and its "/pages") since: start it afresh.
        ShopServer.stop();
        ShopServer.start();
        ShopServer.handle("/pages", ex -> {
            // A URL without "page", such as one ending in "?from=group", counts as page 1.
            int page = Integer.parseInt(ShopServer.query(ex).getOrDefault("page", "1"));
            REQUESTED.add(page);
            StringBuilder json = new StringBuilder("{\"list\":[");
            // Rows per page are 2 for pages 1 and 2, 1 for page 3 and 0 from page 4 on; page 2,
            // for example, yields keys "p2i0" and "p2i1".
            for (int i = 0; i < (page < 3 ? 2 : page == 3 ? 1 : 0); i++)
                json.append(i > 0 ? "," : "").append("{\"key\":\"p").append(page).append('i').append(i).append("\"}");
            json.append(']');
            if (page > 1) json.append(",\"prev\":\"").append(URL).append("?page=").append(page - 1).append('"');
            // Page 1 has no "prev" and page 3 no "next"; page 4 is still answered, with an empty
            // list and a "prev" link to page 3.
            if (page < 3) json.append(",\"next\":\"").append(URL).append("?page=").append(page + 1).append('"');
            ShopServer.reply(ex, 200, "application/json; charset=UTF-8", json.append('}').toString().getBytes(StandardCharsets.UTF_8));
        });
        return new CcVolleyGet(new CcVolley());
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        // The limit is fifteen seconds of wall-clock time, since responses come from real network
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Advancing the shadowed main looper delivers queued Volley callbacks, and the short
            // real sleep gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
