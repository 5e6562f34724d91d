/*
 * Single taps on the title cycle the popup from full, to half height, to a small badge showing the
 * unread count, and back to full. After each change a MaxPositionRunnable is posted 100 ms later,
 * so drag clamping uses the new window size.
 */
package com.zendelio.module.app;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zendelio.module.util.CcUtils;
import com.zendelio.module.util.CcViewUtils;

class GestureTapListener extends GestureDetector.SimpleOnGestureListener
{
    final DragTouchListener dragListener;

    GestureTapListener(DragTouchListener dragListener)
    {
        this.dragListener = dragListener;
    }

    public boolean onSingleTapUp(MotionEvent event)
    {

        if (dragListener.popupLog.mState == CcPopupLog.STATE_MAX) {
            dragListener.popupLog.mState = CcPopupLog.STATE_HALF;
            dragListener.popupLog.foldViewPager(true);
        } else if (dragListener.popupLog.mState == CcPopupLog.STATE_HALF) {
            // Minimizing hides the pager and close button, centers a title 50 dp wide, and resets
            // the count to 0, which becomes the title text.
            dragListener.popupLog.mState = CcPopupLog.STATE_MIN;
            dragListener.popupLog.mPager.setVisibility(View.GONE);
            dragListener.popupLog.mCloseView.setVisibility(View.GONE);
            dragListener.popupLog.mUnreadCount = 0;
            dragListener.popupLog.mTitleView.setGravity(Gravity.CENTER);
            CcViewUtils.width(dragListener.popupLog.mTitleView, CcUtils.dp2px(50f));
            dragListener.popupLog.addUnreadCount(0);
        } else {
            // Any state other than MAX or HALF, which here is STATE_MIN, restores the full layout
            // and the "id (n/total)" title.
            dragListener.popupLog.mState = CcPopupLog.STATE_MAX;
            dragListener.popupLog.foldViewPager(false);
            dragListener.popupLog.mPager.setVisibility(View.VISIBLE);
            dragListener.popupLog.mCloseView.setVisibility(View.VISIBLE);
            dragListener.popupLog.mTitleView.setGravity(Gravity.CENTER_VERTICAL);
            CcViewUtils.width(dragListener.popupLog.mTitleView, ViewGroup.LayoutParams.MATCH_PARENT);
            dragListener.popupLog.refreshTitleView();
        }

        // The delay lets setMaxPosition read the window's width and height after the new layout
        // has had time to run.
        dragListener.popupLog.mPager.postDelayed(new MaxPositionRunnable(this), 100);

        return false;
    }
}
