/*
 * Exercises the Volley wrapper end to end against a local server. It covers plain and multipart
 * requests, errors and timeouts, image loading with placeholders, resizing, transformations and
 * three cache layers, blocking sync calls, response headers and the cookie store. /echo answers
 * with the request it saw (method, raw query, three request headers and body), and its query keys
 * status, sleep and cookie shape the reply; /img serves whatever PNG sPng holds. HITS counts
 * requests per path and query, so tests can prove a cache skipped the network or a retry made a
 * second call.
 */
package com.zendelio.module.net.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quavalio.edgebook2.R;
import com.sun.net.httpserver.HttpExchange;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.net.volley.cache.CcLruBitmapDailyCache;
import com.zendelio.module.net.volley.cache.CcLruBitmapDiskBasedCache;
import com.zendelio.module.net.volley.transform.CcBorderTransformation;
import com.zendelio.module.net.volley.transform.CcFadeInTransformation;
import com.zendelio.module.net.volley.transform.CcRoundCornerTransformation;
import com.zendelio.module.net.volley.transform.CcTransformation;

import org.apache.http.Header;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CcVolleyJobsTest {

    static final String HOST = "http://www.shop.example";
    /**
     * Keyed by path plus raw query, and concurrent because the server's handler threads update it.
     */
    static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();
    /**
     * Set by the image test before any /img request and read on a server thread, hence volatile.
     */
    static volatile byte[] sPng;

    @BeforeClass
    public static void startServer() throws Exception {
        ShopServer.start();
        ShopServer.handle("/echo", ex -> {
            hit(ex);
            Map<String, String> q = ShopServer.query(ex);
            // Two values go under one name, so the header test can check that both reach the
            // listener.
            ex.getResponseHeaders().add("X-Multi", "a");
            ex.getResponseHeaders().add("X-Multi", "b");
            // For cookie=s1 the reply sets sid=s1 on path /.
            if (q.containsKey("cookie")) ex.getResponseHeaders().add("Set-Cookie", "sid=" + q.get("cookie") + "; Path=/");
            // Holding the reply longer than the client timeout forces a TimeoutError.
            if (q.containsKey("sleep")) sleep(Integer.parseInt(q.get("sleep")));
            String text = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery()
                    + "\nzendelio=" + ex.getRequestHeaders().getFirst("Zendelio")
                    + "\nx-test=" + ex.getRequestHeaders().getFirst("X-Test")
                    + "\ncookie=" + ex.getRequestHeaders().getFirst("Cookie") + "\n"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // The status key chooses the reply code, and it is 200 when absent.
            ShopServer.reply(ex, Integer.parseInt(q.getOrDefault("status", "200")), "text/plain; charset=ISO-8859-1",
                    text.getBytes(StandardCharsets.ISO_8859_1));
        });
        ShopServer.handle("/img", ex -> {
            hit(ex);
            ShopServer.reply(ex, 200, "image/png", sPng);
        });
    }

    @AfterClass
    public static void stopServer() {
        ShopServer.stop();
    }

    static void hit(HttpExchange ex) {
        HITS.computeIfAbsent(ex.getRequestURI().toString(), k -> new AtomicInteger()).incrementAndGet();
    }

    /** The ImageLoader's cache key of an image loaded at its own size. */
    static String key(String url) {
        // Must match the loader's key exactly, or getImageCache().getBitmap finds nothing.
        return "#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url;
    }

    static int hits(String pathAndQuery) {
        AtomicInteger n = HITS.get(pathAndQuery);
        return n == null ? 0 : n.get();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper (Volley delivers there) until the condition holds. */
    static void idleUntil(java.util.function.BooleanSupplier done) {
        // A 15 second deadline makes a lost callback fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Advances the paused main looper by 50 ms to run due deliveries, then sleeps in real
            // time so the network threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    /**
     * Keeps whichever callback arrives; await ends as soon as either field is set.
     */
    static class Result<T> extends CcVolleyRequestListener<T> {
        volatile T response;
        volatile VolleyError error;

        @Override public void onResponse(T response) {
            this.response = response;
        }

        @Override public void onError(VolleyError error) {
            this.error = error;
        }

        Result<T> await() {
            idleUntil(() -> response != null || error != null);
            return this;
        }
    }

    @Test
    public void getAndPostSendQueryFormAndHeadersAndReportErrors() {
        Result<String> get = new Result<>();
        // The query holds a space and a non-ASCII char to test encoding.
        CcVolley.get().header("X-Test", "t1").request(HOST + "/echo?q=1 2&k=\uAC00", get);
        String body = get.await().response;
        // The space arrives as %20 and the char as its UTF-8 bytes %EA%B0%80. Every request also
        // carries a Zendelio header starting with OS/Android Api/.
        assertTrue(body, body.startsWith("GET q=1%202&k=%EA%B0%80\nzendelio=OS/Android Api/"));
        assertTrue(body, body.contains("x-test=t1"));

        Result<String> post = new Result<>();
        CcVolley.post().put("a", "1").put("pw", "secret", true).request(HOST + "/echo?p=1", post);
        body = post.await().response;
        assertTrue(body, body.startsWith("POST p=1"));
        // Each form pair is sent followed by &, so a=1& and pw=secret& both appear in the body.
        assertTrue(body, body.contains("\na=1&") && body.contains("pw=secret&"));

        Result<String> failed = new Result<>();
        CcVolley.get().request(HOST + "/echo?status=500", failed);
        // A 500 reply comes back through onError with the response status attached.
        assertEquals(500, failed.await().error.networkResponse.statusCode);

        // Each try waits at most the timeout; timeoutRetry(1) makes two tries in all.
        Result<String> slow = new Result<>();
        // A 300 ms timeout runs against a 2500 ms sleep, so the first try and its one retry both
        // time out.
        CcVolley.get().timeout(300).timeoutRetry(1).request(HOST + "/echo?sleep=2500", slow);
        assertTrue(slow.await().error instanceof TimeoutError);
        // The server counts both tries, since it still receives each request the client gave up
        // on.
        assertEquals(2, hits("/echo?sleep=2500"));
    }

    @Test
    public void multipartPostSendsBitmapAndFileParts() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("doc", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("file-content".getBytes(StandardCharsets.UTF_8));
        }
        Result<String> echo = new Result<>();
        // Three kinds of part are sent: a bitmap under its given file name, a file under its own
        // name, and a plain field with no file name.
        CcVolley.post().put("img", bitmap, "shot.jpg").put("doc", file).put("os", "android")
                .request(HOST + "/echo", echo);
        String body = echo.await().response;
        assertTrue(body, body.contains("name=\"img\"; filename=\"shot.jpg\""));
        // The bitmap part starts with FF D8 FF, the JPEG start marker, so the bitmap is sent as
        // JPEG.
        assertTrue(body, body.contains("\r\n\r\n\u00ff\u00d8\u00ff"));
        assertTrue(body, body.contains("name=\"doc\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("\r\n\r\nfile-content\r\n"));
        assertTrue(body, body.contains("name=\"os\"\r\n\r\nandroid\r\n"));
    }

    @Test
    public void imageLoadsWithDefaultErrorResizeTransformsAndCaches() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        sPng = png.toByteArray();
        // Its own instance, so that its disk cache lies in this test's cache directory.
        CcVolley volley = new CcVolley();
        Drawable defaultImage = activity.getDrawable(R.drawable.loading_frame_1);

        ImageView view = new ImageView(activity);
        new CcVolleyImage(volley).defaultImage(R.drawable.loading_frame_1).request(HOST + "/img?plain.png", view);
        // The default image is in place at once, before any response.
        assertEquals(defaultImage.getConstantState(), view.getDrawable().getConstantState());
        // Width 40 is the source PNG's own width, so the loaded image has replaced the default.
        idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 40);

        ImageView small = new ImageView(activity);
        new CcVolleyImage(volley).resize(10, 10).request(HOST + "/img?small.png", small);
        idleUntil(() -> small.getDrawable() != null);
        // resize(10, 10) yields a 10-pixel-wide bitmap from the 40 by 20 source.
        assertEquals(10, ((BitmapDrawable) small.getDrawable()).getBitmap().getWidth());

        ImageView error = new ImageView(activity);
        // /echo with status=404 fails, so the error image is shown instead.
        new CcVolleyImage(volley).errorImage(R.drawable.push_icon).request(HOST + "/echo?status=404", error);
        idleUntil(() -> error.getDrawable() != null);
        assertEquals(activity.getDrawable(R.drawable.push_icon).getConstantState(), error.getDrawable().getConstantState());

        // Each transformation gets a copy: the loader's cached bitmap stays usable.
        for (CcTransformation transform : new CcTransformation[] {
                new CcRoundCornerTransformation(8), new CcBorderTransformation(Color.BLUE, 2)}) {
            ImageView shaped = new ImageView(activity);
            // The class name in the query gives each transformation its own URL, so none reuses
            // another's cached bitmap.
            String url = HOST + "/img?" + transform.getClass().getSimpleName();
            new CcVolleyImage(volley).transform(transform).request(url, shaped);
            idleUntil(() -> shaped.getDrawable() != null);
            Bitmap cached = volley.getImageCache().getBitmap(key(url));
            assertNotSame(cached, ((BitmapDrawable) shaped.getDrawable()).getBitmap());
            assertFalse(cached.isRecycled());
        }
        ImageView fade = new ImageView(activity);
        new CcVolleyImage(volley).transform(new CcFadeInTransformation(100)).request(HOST + "/img?fade.png", fade);
        idleUntil(() -> fade.getDrawable() != null);
        // The fade transformation hands the view a TransitionDrawable rather than a
        // BitmapDrawable.
        assertTrue(fade.getDrawable() instanceof TransitionDrawable);

        // Memory cache: the same url is shown at once, without a new fetch.
        ImageView again = new ImageView(activity);
        new CcVolleyImage(volley).request(HOST + "/img?plain.png", again);
        // This is checked without pumping the looper, so the drawable was set during request().
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
        // Disk cache: a new memory cache still finds it on disk.
        CcVolley disk = new CcVolley(volley.getRequestQueue(), new CcLruBitmapDiskBasedCache());
        ImageView fromDisk = new ImageView(activity);
        new CcVolleyImage(disk).request(HOST + "/img?plain.png", fromDisk);
        assertTrue(fromDisk.getDrawable() instanceof BitmapDrawable);
        // Three views showed plain.png, but the server saw it once.
        assertEquals(1, hits("/img?plain.png"));

        // Daily cache: kept on disk for its days, then fetched again.
        String url = HOST + "/img?daily.png";
        new CcVolleyImage(new CcVolley(volley.getRequestQueue(), new CcLruBitmapDailyCache(2)))
                .request(url, new ImageView(activity));
        // First wait for the fetch, then for a new daily cache instance to read the bitmap back,
        // which proves it reached disk.
        idleUntil(() -> hits("/img?daily.png") == 1);
        idleUntil(() -> new CcLruBitmapDailyCache(2).getBitmap(key(url)) != null);
        File dir = new File(CcApplication.getInstance().getCacheDir(), "volley_daily_image");
        // Backdating every cached file by 3 days puts it past the 2-day limit, so the lookup below
        // finds nothing.
        for (File f : dir.listFiles()) f.setLastModified(System.currentTimeMillis() - Duration.ofDays(3).toMillis());
        assertNull(new CcLruBitmapDailyCache(2).getBitmap(key(url)));
    }

    @Test
    public void syncRequestReturnsTheBodyOrNullWithTheError() throws Exception {
        String[] body = new String[3];
        // Kept in a variable so getError can be read after its request fails.
        CcVolleySync failing = CcVolley.sync(CcVolley.get());
        // Sync calls block until Volley delivers on the main looper, so they run on a worker
        // thread while this thread pumps the looper.
        Thread thread = new Thread(() -> {
            body[0] = CcVolley.sync(CcVolley.get()).request(HOST + "/echo?sync=1");
            body[1] = failing.request(HOST + "/echo?sync=2&status=404");
            // No retries: it still waits for its one try.
            body[2] = CcVolley.sync(CcVolley.get().timeoutRetry(0)).request(HOST + "/echo?sync=3");
        });
        thread.start();
        idleUntil(() -> !thread.isAlive());
        assertTrue(body[0], body[0].startsWith("GET sync=1"));
        assertNull(body[1]);
        // A failed sync call returns null and leaves the error on its CcVolleySync.
        assertEquals(404, failing.getError().networkResponse.statusCode);
        assertTrue(body[2], body[2].startsWith("GET sync=3"));
    }

    @Test
    public void helperQueueHandsEveryResponseHeaderToTheHeaderListener() {
        // The queue is built by CcVolleyHelper, and through it the header listener receives every
        // response header, for success and error alike.
        CcVolley volley = new CcVolley(CcVolleyHelper.newRequestQueue(CcApplication.getInstance()));
        ArrayList<ArrayList> got = new ArrayList<>();
        CcVolleyRequestHeaderListener listener = new CcVolleyRequestHeaderListener() {
            @Override public void onResponse(Object resp, ArrayList headers) {
                got.add(headers);
            }

            @Override public void onError(VolleyError error, ArrayList headers) {
                got.add(headers);
            }
        };
        new CcVolleyGet(volley).request(HOST + "/echo?h=1", listener);
        new CcVolleyGet(volley).request(HOST + "/echo?h=2&status=500", listener);
        idleUntil(() -> got.size() == 2);
        for (ArrayList headers : got) {
            String multi = "";
            for (Object h : headers) {
                if (((Header) h).getName().equalsIgnoreCase("X-Multi")) multi += ((Header) h).getValue();
            }
            // Both X-Multi values must arrive, in either order.
            assertTrue(multi, multi.equals("ab") || multi.equals("ba"));
        }
    }

    @Test
    public void cookieStoreKeepsAndSendsBackTheServersCookie() {
        CcVolleyConfig config = CcVolley.getConfig();
        // The store is a shared setting, so the finally block turns it off and later tests send no
        // cookie.
        config.setCookieStoreEnabled(true);
        try {
            // An anonymous Result whose initializer passes itself as the listener.
            new Result<String>() {{ CcVolley.get().request(HOST + "/echo?cookie=s1", this); }}.await();
            HttpCookie cookie = config.getCookieStore().getCookies().get(0);
            assertEquals("sid", cookie.getName());
            assertEquals("s1", cookie.getValue());
            Result<String> next = new Result<>();
            CcVolley.get().request(HOST + "/echo?after=1", next);
            // A different URL still gets the stored cookie back in its Cookie header.
            assertTrue(next.await().response, next.response.contains("cookie=sid=s1"));
        } finally {
            config.setCookieStoreEnabled(false);
        }
        // Turning the store off drops it, and getCookieStore then returns null.
        assertNull(config.getCookieStore());
    }
}
