/*
 * Tests the logging helpers and the string content provider. Logging is silent unless the debug
 * flag is set. When it is set, messages go to a common tag or to a tag derived from the sender's
 * class name, a sender can be muted, and formatted text, arrays, JSON, exceptions and stopwatch
 * laps are written as lines. The provider test registers a subclass and queries it through a
 * content resolver by package and key.
 */
package com.zendelio.module.app;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.zendelio.module.app.provider.CcStringProvider;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcStopWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcLogJobsTest {

    @After
    public void tearDown() {
        CcAppUtils.setDebug(false);
    }

    /**
     * Returns the message of the newest log item for the tag, or null when nothing was logged to
     * it.
     */
    private static String lastMessage(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void logLevelsFormatsAndExceptions() {
        CcLog.e("release build");
        // Debug is off by default, so an error log writes nothing.
        assertNull(lastMessage(CcLog.TAG));

        CcAppUtils.setDebug(true);
        CcLog.w(this, "from sender");
        // A sender gets its own tag, the module prefix plus its simple class name.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ModuleLog-CcLogJobsTest").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("from sender", item.msg);
        // After disable, the sender's later logs are dropped, so its tag still holds one item.
        CcLog.disable(this);
        CcLog.e(this, "muted");
        assertEquals(1, ShadowLog.getLogsForTag("ModuleLog-CcLogJobsTest").size());

        CcLog.format("%s=%d", "a", 1);
        assertEquals("a=1", lastMessage(CcLog.TAG));
        // The last line of an array dump holds the last element, z, behind a closing corner mark.
        CcLog.array("x", null, "z");
        assertEquals("└ z", lastMessage(CcLog.TAG));
        // JSON is pretty-printed with two-space indents, and array elements are labelled by their
        // index.
        assertEquals(Arrays.asList("{", "  \"a\":[", "    (0):1,", "    (1):\"s\"", "  ]", "}"),
                CcLog.getJsonList("{\"a\":[1,\"s\"]}"));

        CcException exception = new CcException("bad %d", 7);
        assertEquals("bad 7", exception.getMessage());
        // Constructing the exception logs it at error level, with a first line carrying the class
        // name and message.
        ShadowLog.LogItem first = ShadowLog.getLogsForTag(CcLog.TAG).stream()
                .filter(l -> l.msg.contains("bad 7")).findFirst().get();
        assertEquals(Log.ERROR, first.type);
        assertEquals("┌ com.zendelio.module.app.CcException: bad 7", first.msg);

        CcStopWatch watch = CcStopWatch.newInstance();
        watch.start();
        // Moving the start time back 1500 ms makes the lap read about 1.5 seconds without waiting.
        watch.mTimeMillis -= 1500;
        watch.stop("lap");
        assertTrue(lastMessage(CcLog.TAG).matches("=+ lap : 1\\.5\\d* sec =+"));
    }

    public static class Strings extends CcStringProvider {
        @Override
        public String query(String key) {
            return "greeting".equals(key) ? "hello" : null;
        }
    }

    @Test
    public void stringProviderAnswersByKey() {
        // Binds the subclass to the provider authority so the resolver can reach it.
        Robolectric.setupContentProvider(Strings.class, CcStringProvider.AUTHORITY);
        String base = "content://" + CcStringProvider.AUTHORITY + "/";
        android.content.ContentResolver resolver = CcApplication.getInstance().getContentResolver();
        Cursor cursor = resolver.query(Uri.parse(base + "com.quavalio.edgebook2/greeting"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("hello", cursor.getString(cursor.getColumnIndex(CcStringProvider.DATA)));
        cursor.close();
        // A key the subclass does not know, or a path naming another package, gives no cursor.
        assertNull(resolver.query(Uri.parse(base + "com.quavalio.edgebook2/unknown"), null, null, null, null));
        assertNull(resolver.query(Uri.parse(base + "other.app/greeting"), null, null, null, null));
    }
}
