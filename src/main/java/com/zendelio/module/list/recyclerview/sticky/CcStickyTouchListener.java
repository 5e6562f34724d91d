/*
 * Routes taps on sticky headers drawn by CcStickyDecoration to onStickyClick and hands other
 * touches to the base item listener. A gesture detector is created lazily from the first
 * RecyclerView that delivers an event. It only receives events that land inside a header's last
 * drawn rectangle.
 */
package com.zendelio.module.list.recyclerview.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zendelio.module.list.recyclerview.CcItemTouchListener;

/**
 * Sticky 이벤트 처리 Listener
 */
public abstract class CcStickyTouchListener extends CcItemTouchListener {

    RecyclerView mRecyclerView;
    CcStickyDecoration mStickyDecoration;
    GestureDetector mGestureDetector;

    public CcStickyTouchListener(CcStickyDecoration stickyDecoration) {
        mStickyDecoration = stickyDecoration;
    }

    /**
     * Empty hook for subclasses, given the adapter position that requested the tapped header.
     */
    public void onStickyClick(int position) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mRecyclerView == null) {
            initStickyGestureDetector(rv);
        }

        boolean isStickyClick = false;
        int position = mStickyDecoration.getTouchItemPosition((int) e.getX(), (int) e.getY());
        if (position >= 0) {
            isStickyClick = true;
            mGestureDetector.onTouchEvent(e);
        }

        // A hit on a header is fed to the detector but is not intercepted, and it skips the base
        // class handling.
        return isStickyClick ? false : super.onInterceptTouchEvent(rv, e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    void initStickyGestureDetector(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetector(mRecyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Checks the tap-up point again, because the header rects are rebuilt on every
                // draw.
                int position = mStickyDecoration.getTouchItemPosition((int) e.getX(), (int) e.getY());
                if (position >= 0)
                {
                    onStickyClick(position);
                }
                return super.onSingleTapUp(e);
            }
        });
    }
}
