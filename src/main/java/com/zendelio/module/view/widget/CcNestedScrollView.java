/*
 * A NestedScrollView that reports scroll changes to one optional listener and follows them with a
 * stop event once no change arrives for 100 ms. Each change is reported as scrolling and re-arms a
 * delayed runnable holding the newest position, which later reports that position as not scrolling
 * with old and new values equal. On a touch down it first runs computeScroll, and
 * CcScrollTouchSlopListener can filter the reports by the system touch slop.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zendelio.module.app.CcApplication;

public class CcNestedScrollView extends NestedScrollView {
    /**
     * Bound to the looper of the constructing thread, where the stop runnable is run.
     */
    Handler mHandler = new Handler();
    // Reports the last position once scroll changes stop arriving
    ScrollRunnable mStopScrollRunnable = new ScrollRunnable() {

        @Override
        public void run() {
            if (mScrollListener != null) {
                mScrollListener.onScroll(false, x, y, x, y);
            }
        }
    };

    CcScrollListener mScrollListener;


    public CcNestedScrollView(Context context) {
        super(context);
    }

    public CcNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs computeScroll before the parent's intercept logic sees the down event, so the
            // scroll position is brought up to date from the scroller first.
            computeScroll();
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(true, l, t, oldl, oldt);
            mStopScrollRunnable.x = l;
            mStopScrollRunnable.y = t;
            // Each change cancels and reposts the runnable, so the stop event follows only the
            // last change of a burst.
            mHandler.removeCallbacks(mStopScrollRunnable);
            mHandler.postDelayed(mStopScrollRunnable, 100);
        }
    }


    public void setScrollListener(CcScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Not static so run can read mScrollListener at the moment it fires.
     */
    abstract class ScrollRunnable implements Runnable {
        public int x;
        public int y;
    }

    public interface CcScrollListener {
        void onScroll(boolean isScrolling, int x, int y, int oldX, int oldY);
    }

    public abstract static class CcScrollTouchSlopListener implements CcScrollListener {

        public abstract void onScrollTouchSlop(boolean isUserScrolling, int currentX, int currentY);

        @Override
        public void onScroll(boolean isUserScrolling, int currentX, int currentY, int oldX, int oldY) {
            ViewConfiguration conf = ViewConfiguration.get(CcApplication.getInstance());
            int touchSlop = conf.getScaledTouchSlop();
            // Stop events always pass; a scrolling step passes only if it moves more than the slop
            // on either axis, so with a slop of 8 a 5-pixel step is dropped.
            if (!isUserScrolling || (Math.abs(currentX - oldX) > touchSlop || Math.abs(currentY - oldY) > touchSlop)) {
                onScrollTouchSlop(isUserScrolling, currentX, currentY);
            }
        }
    }
}
