/*
 * Checks the two ways CcEvent objects are run together. A sequence runs them one after another in
 * the order of their ids, while a batch starts them all; each calls its listener once its events
 * are done. Each event appends its name to a shared log, and the listener appends "done" and
 * releases a latch, so the test thread waits on the latch before reading the log.
 */
package com.zendelio.module.manager.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CcEventJobsTest {

    static CcEvent event(final List<String> log, final String name) {
        return new CcEvent() {
            @Override
            public void run() {
                log.add(name);
            }
        };
    }

    static CcEventListener done(final List<String> log, final CountDownLatch latch) {
        return new CcEventListener() {
            @Override
            public void onEvent() {
                log.add("done");
                latch.countDown();
            }
        };
    }

    @Test
    public void sequenceRunsInOrderSkippingTheEventsCancelledById() throws Exception {
        // Synchronized because the events may append from threads other than the test's.
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch latch = new CountDownLatch(1);
        CcEventSequence sequence = new CcEventSequence(false);
        sequence.add(1, event(log, "a"));
        sequence.add(2, event(log, "b"));
        sequence.add(3, event(log, "c"));
        // Cancelling id 2 before start drops "b", which gives a, c, then done.
        sequence.cancel(2);
        sequence.setEventListener(done(log, latch));
        sequence.start();
        // Five seconds bounds the wait; a false result means the listener never fired.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("[a, c, done]", log.toString());
    }

    @Test
    public void batchStartsAllAndFinishesAfterTheLast() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch latch = new CountDownLatch(1);
        CcEventBatch batch = new CcEventBatch();
        batch.add(event(log, "x"));
        batch.add(event(log, "y"));
        batch.setEventListener(done(log, latch));
        batch.start();
        // Only the last entry is fixed; x and y may land in either order.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertEquals(3, log.size());
        assertEquals("done", log.get(2));
        assertTrue(log.contains("x") && log.contains("y"));

        // An empty batch has no child to finish it: it finishes at once.
        CountDownLatch empty = new CountDownLatch(1);
        CcEventBatch none = new CcEventBatch();
        none.setEventListener(done(log, empty));
        none.start();
        // This is checked without waiting, so the listener must have run inside start().
        assertEquals(0, empty.getCount());
    }
}
