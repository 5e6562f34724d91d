/*
 * Drags the overlay window by its title and feeds every event to a GestureDetector whose tap
 * listener folds the window. On touch down it records the finger's raw screen position and the
 * window's x and y. On move it sets the window to that start plus the finger's travel, clamped to
 * 0 through the max position, and applies it with updateViewLayout. The shown page's text is
 * unfocusable between down and up.
 */
package com.zendelio.module.app;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener
{
    final CcPopupLog popupLog;
    GestureDetector.SimpleOnGestureListener mSimpleListener;
    GestureDetector mDetector;
    float mStartX;
    float mStartY;
    int mViewX;
    int mViewY;
    int mMaxX;
    int mMaxY;

    DragTouchListener(CcPopupLog popupLog)
    {
        this.popupLog = popupLog;
        // -1 means the bounds are not computed yet; the first touch down computes them once the
        // window has a laid-out size.
        mMaxX = -1;
        mMaxY = -1;
        mSimpleListener = new GestureTapListener(this);
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        if (null == mDetector) {
            // Created lazily on the first touch, with the popup's context.
            mDetector = new GestureDetector(popupLog.mContext, mSimpleListener);
        }

        mDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (-1 == mMaxX) {
                    setMaxPosition();
                }

                mStartX = event.getRawX();
                mStartY = event.getRawY();
                mViewX = popupLog.mWindowParams.x;
                mViewY = popupLog.mWindowParams.y;
                popupLog.setContentsViewFocusable(false);
                break;
            case MotionEvent.ACTION_UP:
                popupLog.setContentsViewFocusable(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dX = (int) (event.getRawX() - mStartX);
                int dY = (int) (event.getRawY() - mStartY);
                // If the window started at (20, 20) and the finger moves from (100, 300) to (160,
                // 250), the new offset is (80, -30), and y is then clamped to 0.
                popupLog.mWindowParams.x = dX + mViewX;
                popupLog.mWindowParams.y = dY + mViewY;

                if (popupLog.mWindowParams.x > mMaxX) {
                    popupLog.mWindowParams.x = mMaxX;
                } else if (popupLog.mWindowParams.x < 0) {
                    popupLog.mWindowParams.x = 0;
                }

                if (popupLog.mWindowParams.y > mMaxY) {
                    popupLog.mWindowParams.y = mMaxY;
                } else if (popupLog.mWindowParams.y < 0) {
                    popupLog.mWindowParams.y = 0;
                }

                popupLog.mWindowManager.updateViewLayout(popupLog.mPopupWindow, popupLog.mWindowParams);
                break;
        }
        // Consuming every event keeps later move and up events coming to this view.
        return true;
    }

    /**
     * The bounds are the screen size minus the window's current size, which keeps the window fully
     * on screen. They must be recomputed after the window changes size.
     */
    final void setMaxPosition()
    {
        DisplayMetrics dm = new DisplayMetrics();
        popupLog.mWindowManager.getDefaultDisplay().getMetrics(dm);
        mMaxX = dm.widthPixels - popupLog.mPopupWindow.getWidth();
        mMaxY = dm.heightPixels - popupLog.mPopupWindow.getHeight();
    }
}
