/*
 * Checks two image views: a ratio view that works out one side from the other using its 4:3
 * attributes, and a zoom view that zooms in on a double tap through steps posted from another
 * thread, then shows a small new image at scale 1.
 */
package com.zendelio.module.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zendelio.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CcImageViewJobsTest {

    @Test
    public void ratioImageViewSizesByItsAttributes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The attributes give a width to height ratio of 4:3.
        CcRatioImageView view = new CcRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cc_ratioWidth, "4").addAttribute(R.attr.cc_ratioHeight, "3").build());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // The width is fixed at 300, so the height is 300 * 3 / 4 = 225.
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(225, view.getMeasuredHeight());

        // With adjustWidth the height is fixed at 300 instead, so the width is 300 * 4 / 3 = 400.
        view.setAdjustWidth(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(400, view.getMeasuredWidth());
    }

    @Test
    public void zoomImageViewZoomsInOnDoubleTap() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcZoomImageView view = new CcZoomImageView(activity);
        // Original size shows the 100x100 bitmap unscaled in the 200x200 view.
        view.setDefaultSize(CcZoomImageView.SIZE_ORIGINAL);
        activity.setContentView(view);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        assertTrue(view.isDefaultSize());

        long now = SystemClock.uptimeMillis();
        // Down, up, down at one instant is a double tap; the zoom starts on the second down.
        view.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        view.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The zoom steps run on a thread of its own and are posted to the main looper.
        float[] values = new float[9];
        // Polls at most 250 times 20 ms (about 5 seconds), stopping once the scale is above 2.4
        // and zooming has ended; matrix value 0 is the x scale.
        for (int i = 0; i < 250 && (values[0] <= 2.4f || view.mIsZooming); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            view.getImageMatrix().getValues(values);
        }
        assertTrue("scale " + values[0], values[0] > 2f);

        // A new image that already fits the view is shown unzoomed.
        shadowOf(Looper.getMainLooper()).idle();
        // An 80x80 bitmap fits the 200x200 view, so its scale is exactly 1.
        view.setImageBitmap(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        view.getImageMatrix().getValues(values);
        assertEquals(1f, values[0], 0f);
    }
}
