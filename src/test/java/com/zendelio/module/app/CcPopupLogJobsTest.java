/*
 * Tests the floating log window. Entries added under the same id go to one page, the title shows
 * the current id and page position, taps on the title fold the pager in two steps, and the close
 * view removes a page or, on a long press, the whole window. The singleton is cleared first, so
 * the test works on a fresh window.
 */
package com.zendelio.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CcPopupLogJobsTest {

    @Test
    public void floatingWindowShowsOnePagePerIdFoldsAndCloses() {
        CcPopupLog.mPopupLog = null;
        CcPopupLog log = CcPopupLog.getInstance();
        log.setEnabled(true);
        log.add("net", "GET", "200 OK");
        log.add("db", "insert 1");
        log.add("net", "404");

        // Two ids give two pages, and net, added first, is shown as page 1 of 2.
        assertEquals(2, log.mPager.getAdapter().getCount());
        assertEquals("net (1/2)", log.mTitleView.getText().toString());
        String net = ((PopupLogInfo)log.mPopupLogList.get(0)).textView.getText().toString();
        // The page text starts with a dash. Parts of one add are joined by newlines, and separate
        // adds are split by a blank line.
        assertEquals("- GET\n200 OK\n\n404", net);

        // A tap on the title folds the pager to a fifth of the screen, a second one to the count.
        int openHeight = log.mPager.getLayoutParams().height;
        long t = SystemClock.uptimeMillis();
        log.mTitleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        log.mTitleView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The first tap shrinks the pager height to a quarter of the open height, within one
        // pixel.
        assertEquals(openHeight / 4, log.mPager.getLayoutParams().height, 1);
        log.mTitleView.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, 5, 5, 0));
        log.mTitleView.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, 5, 5, 0));
        // The second tap, half a second later, hides the pager once posted main-thread work has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, log.mPager.getVisibility());
        log.add("net", "again");
        assertEquals("1", log.mTitleView.getText().toString());

        // Close removes the page shown; a long press closes the window.
        log.mCloseView.performClick();
        assertEquals(1, log.mPopupLogList.size());
        assertEquals("db", ((PopupLogInfo)log.mPopupLogList.get(0)).id);
        // A long press drops the window and empties the page list.
        log.mCloseView.performLongClick();
        assertNull(log.mPopupWindow);
        assertTrue(log.mPopupLogList.isEmpty());
    }
}
