/*
 * Checks the date formatters, the raw screen and view measurements, and the rotation helper
 * against fixed inputs whose expected results are worked out by hand, using a display faked at
 * 360dp wide on an xhdpi screen.
 */
package com.zendelio.module.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendelio.module.data.obj.CcRawData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CcDateScreenJobsTest {

    @Test
    public void dateUtilsFormatCalendarsAndDateStrings() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so the MARCH constant gives month 3; dateTimeFormat
        // prints a two-digit year, giving 2016-03-07 09:05:04 as "16-03-07 09:05:04".
        calendar.set(2016, Calendar.MARCH, 7, 9, 5, 4);
        assertEquals("2016-03-07", CcDateUtils.dateFormat(calendar));
        assertEquals("16-03-07 09:05:04", CcDateUtils.dateTimeFormat(calendar));

        // A dotted date with one-digit month and day is padded: "2016.3.7" becomes "2016-03-07",
        // and a compact "20161231 235901" is split into date and time.
        assertEquals("2016-03-07", CcDateUtils.dateFormat("2016.3.7"));
        assertEquals("16-12-31 23:59:01", CcDateUtils.dateTimeFormat("20161231 235901"));
        // No time given: the date alone; not a date: empty.
        assertEquals("16-12-31", CcDateUtils.dateTimeFormat("2016/12/31"));
        assertEquals("", CcDateUtils.dateFormat("soon"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenAndMathUtilsGiveRawSizesAndPoints() {
        CcRawData.CcRawSize display = CcScreenUtils.getDisplaySize();
        // 360dp at xhdpi density (2x) gives 720 raw pixels of width.
        assertEquals(720, display.width);

        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        FrameLayout box = new FrameLayout(activity);
        TextView view = new TextView(activity);
        root.addView(box);
        box.addView(view);
        // The view's position is taken relative to root, so both layout offsets count.
        box.layout(10, 20, 110, 220);
        view.layout(5, 6, 55, 36);
        CcRawData.CcRawValue raw = CcScreenUtils.getViewRaw(view, root);
        // x is the box's left 10 plus the view's left 5, and y is 20 plus 6; the size comes from
        // the view alone: 55-5=50 wide, 36-6=30 high.
        assertEquals(15, raw.x);
        assertEquals(26, raw.y);
        assertEquals(50, raw.width);
        assertEquals(30, raw.height);

        // Turning the point (10, 0) about the origin by 90 degrees lands on (0, 10), so a positive
        // angle turns the x axis toward the y axis.
        CcRawData.CcRawPoint point = CcMathUtils.getRotationTransformation(0, 0, 10, 0, 90);
        assertEquals(0, point.x);
        assertEquals(10, point.y);
    }
}
