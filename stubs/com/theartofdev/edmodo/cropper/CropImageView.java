/*
 * Stand-in for the image cropper view (no registry serves it under the names the code calls). It
 * shows the bitmap fitted in the view with a crop frame over it; dragging moves the frame's
 * nearest edge, and a(int, int, RequestSizeOptions) returns the part of the bitmap inside the frame.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum RequestSizeOptions {
        /** The cropped part at the bitmap's own resolution. */
        NONE
    }

    private final Paint framePaint = new Paint();
    /** Crop frame in bitmap coordinates. */
    private final RectF crop = new RectF();
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /** Shows the bitmap with the frame around all of it. */
    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        setImageBitmap(bitmap);
    }

    /** Clears the image. */
    public void b() {
        bitmap = null;
        setImageBitmap(null);
    }

    /**
     * @return the part of the bitmap inside the frame, null without a bitmap; the sizes are not
     * used with NONE
     */
    public Bitmap a(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, Math.round(crop.right) - left), Math.max(1, Math.round(crop.bottom) - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF frame = new RectF();
            getImageMatrix().mapRect(frame, crop);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        float[] distances = {Math.abs(x - crop.left), Math.abs(y - crop.top),
                Math.abs(x - crop.right), Math.abs(y - crop.bottom)};
        int edge = 0;
        for (int i = 1; i < 4; i++) {
            if (distances[i] < distances[edge]) {
                edge = i;
            }
        }
        if (edge == 0) {
            crop.left = Math.min(x, crop.right - 1);
        } else if (edge == 1) {
            crop.top = Math.min(y, crop.bottom - 1);
        } else if (edge == 2) {
            crop.right = Math.max(x, crop.left + 1);
        } else {
            crop.bottom = Math.max(y, crop.top + 1);
        }
        invalidate();
        return true;
    }
}
