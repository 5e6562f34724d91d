/*
 * Tests CcSlideLayout under Robolectric. slide builds the layout from its two attributes, gives it
 * one 400x300 child inside a root of the same size, and runs the main looper so that positions are
 * laid out when it returns. touch feeds synthetic events straight into a view. The tests cover the
 * start state, setExpanded, a finger drag that collapses the view, a top margin kept over later
 * layout passes, and CcSlideLayoutHelper on an empty list.
 */
package com.zendelio.module.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendelio.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CcSlideLayoutJobsTest {

    /**
     * The layout and its child are both 400x300, so a collapsed child is shifted by exactly its
     * full width or height.
     */
    static CcSlideLayout slide(Activity activity, String expanded, String direction) {
        CcSlideLayout layout = new CcSlideLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cc_expanded, expanded).addAttribute(R.attr.cc_direction, direction).build());
        layout.addView(new TextView(activity), new FrameLayout.LayoutParams(400, 300));
        FrameLayout root = new FrameLayout(activity);
        root.addView(layout, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        // Idling the main looper runs the pending layout pass, so callers can read child positions
        // at once.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /**
     * x stays at 200, the middle of the 400-pixel width, so only y moves; passing the same
     * downTime to every event makes them one gesture.
     */
    static void touch(View view, int action, long downTime, long time, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, 200, y, 0));
    }

    @Test
    public void attributesSetTheStartAndSetExpandedMovesTheChild() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcSlideLayout layout = slide(activity, "false", "expandedToRight");
        View child = layout.getChildAt(0);
        assertFalse(layout.isExpanded());
        // With expandedToRight collapsed, the child sits its full 400-pixel width left of the
        // layout.
        assertEquals(-400, child.getLeft());
        // A configuration change puts the collapsed child where it already is.
        layout.dispatchConfigurationChanged(new Configuration());
        assertEquals(-400, child.getLeft());

        // With false as the second argument, the new position already holds when the call returns,
        // with no frames run.
        layout.setExpanded(true, false);
        assertTrue(layout.isExpanded());
        assertEquals(0, child.getLeft());
    }

    @Test
    public void dragPastHalfCollapsesAndTheListenerHearsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcSlideLayout layout = slide(activity, "true", "expandedToTop");
        final ArrayList<Boolean> slides = new ArrayList<>();
        layout.setSlideListener(new CcSlideLayout.CcSlideListener() {
            @Override
            public void onSlide(boolean isExpanded) {
                slides.add(isExpanded);
            }

            @Override
            public void onSlideChange(View view, int left, int top, int dx, int dy, float xfraction, float yfraction) {
            }
        });
        View child = layout.getChildAt(0);
        assertTrue(layout.isExpanded());
        assertEquals(0, child.getTop());

        // A slow drag of 200 of 300 pixels down, then release: past half, so it collapses.
        long t = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, t, t, 50);
        // Ten moves of 20 pixels, 100 ms apart, take y from 50 to 250: 200 pixels at a slow rate.
        for (int i = 1; i <= 10; i++) {
            touch(layout, MotionEvent.ACTION_MOVE, t, t + i * 100, 50 + i * 20);
        }
        assertEquals(200, child.getTop());
        touch(layout, MotionEvent.ACTION_UP, t, t + 1100, 250);
        // Each pass advances the clock 20 ms and calls computeScroll by hand, since no drawing
        // drives it here; the 100-pass cap stops a stuck animation from looping forever and lets
        // the asserts below fail instead.
        for (int i = 0; i < 100 && layout.mIsAnimating; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
        assertFalse(layout.isExpanded());
        assertEquals(300, child.getTop());
        // The listener must have heard exactly one onSlide, and it reported collapsed.
        assertEquals("[false]", slides.toString());
    }

    @Test
    public void collapsedChildWithATopMarginStaysPutOverLayoutPasses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcSlideLayout layout = slide(activity, "true", "expandedToTop");
        View child = layout.getChildAt(0);
        ((FrameLayout.LayoutParams) child.getLayoutParams()).topMargin = 20;
        child.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        layout.setExpanded(false, false);
        // Collapsed, the top is the 20-pixel margin plus the 300-pixel height.
        assertEquals(320, child.getTop());

        // Repeated layout passes show that the collapsed offset does not drift or add up.
        for (int i = 0; i < 3; i++) {
            layout.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(320, child.getTop());
    }

    @Test
    public void helperTreatsAnEmptyListViewAsCollapsable() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        // The adapter has no items, so the list shows nothing.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        assertTrue(CcSlideLayoutHelper.isCollapsable(list, CcSlideLayout.EXPANDED_TO_TOP));
        assertTrue(CcSlideLayoutHelper.isCollapsable(list, CcSlideLayout.EXPANDED_TO_BOTTOM));
    }
}
