/*
 * Drives the custom pagers with a small adapter of text pages: auto scrolling that wraps back to
 * the first page while the indicator follows, paging switched off to refuse touches, a
 * wrap-content pager taking its page's height, and a rotation pager that repeats its pages and
 * reports real indices.
 */
package com.zendelio.module.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendelio.module.view.widget.adapter.CcPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CcPagerJobsTest {

    /**
     * Each page is a new TextView labelled with its index, and the page count is fixed when the
     * adapter is built.
     */
    static CcPagerAdapter adapter(final Activity activity, final int count) {
        return new CcPagerAdapter() {
            @Override
            public View getItemView(int index) {
                TextView view = new TextView(activity);
                view.setText("page " + index);
                return view;
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /**
     * Gives the pager a fixed 400x300 slot and runs the looper so it is laid out before the test
     * goes on.
     */
    static <T extends ViewPager> T attach(Activity activity, T pager) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pager, new LinearLayout.LayoutParams(400, 300));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void autoScrollWrapsAndPagingOffBlocksSwipes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcViewPager pager = attach(activity, new CcViewPager(activity));
        pager.setAdapter(adapter(activity, 3));
        CcViewPagerIndicator indicator = new CcViewPagerIndicator(activity);
        indicator.setViewPager(pager);
        // The indicator gets one child per page.
        assertEquals(3, indicator.getChildCount());

        // One step every 1000 ms: after 1100 ms the pager is on page 1, two more periods move it
        // to 2 and then wrap it to 0.
        pager.setAutoScroll(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(1).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(0).isSelected());

        // A period of 0 stops auto scrolling before touches are tried.
        pager.setAutoScroll(0);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0);
        // A down event is taken while paging is on; with paging off, onTouchEvent and
        // onInterceptTouchEvent both refuse it.
        assertTrue(pager.onTouchEvent(down));
        pager.setPagingEnable(false);
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));

        // A null adapter gives an item count of 0.
        pager.setAdapter(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getItemCount());
    }

    @Test
    public void wrapContentPagerTakesThePageHeightAndKeepsItsPages() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcViewPager pager = new CcViewPager(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(pager, new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(layout);
        pager.setAdapter(adapter(activity, 3));
        // Three layout passes let the wrap-content height settle once the pages exist.
        for (int i = 0; i < 3; i++) {
            pager.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Pages 0 and 1, as the pager itself keeps them, and as high as one line of text.
        assertEquals(2, pager.getChildCount());
        assertEquals(pager.getChildAt(0).getHeight(), pager.getHeight());
        // The height stays below the 300 pixels that a fixed slot would give.
        assertTrue(pager.getHeight() > 0 && pager.getHeight() < 300);
    }

    @Test
    public void rotationPagerLoopsTheShorterWayRound() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcRotationViewPager pager = attach(activity, new CcRotationViewPager(activity));
        pager.setAdapter(adapter(activity, 3));
        // Rotation wraps the adapter so it reports 9 positions, three copies of the 3 pages, while
        // getItemCount and getCurrentItem stay in real page terms.
        pager.setPageRotation(true);
        final ArrayList<Integer> selected = new ArrayList<>();
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(3, pager.getItemCount());
        assertEquals(0, pager.getCurrentItem());

        // From 0 back to 2 is one page, so the pager goes back over the start.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // The listener gets the real indices 2 and then 0, not positions in the wrapped adapter.
        assertEquals("[2, 0]", selected.toString());
    }
}
