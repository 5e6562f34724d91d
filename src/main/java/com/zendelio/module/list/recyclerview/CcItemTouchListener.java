/*
 * Turns touches on a RecyclerView into item clicks and long clicks by feeding each intercepted
 * event to a GestureDetector, which resolves the touched child to an adapter position. The
 * detector is created lazily on the first intercepted event and keeps that RecyclerView, so events
 * from another list would still be resolved against the first. Subclasses supply onClick and may
 * override onLongClick.
 */
package com.zendelio.module.list.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Maps taps and long presses on a RecyclerView's items to their adapter positions. Add it with
 * RecyclerView.addOnItemTouchListener; the gesture detector is built on the first event.
 */
public abstract class CcItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    public abstract void onClick(int position);

    public void onLongClick(int position) {}

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null) {
            initRecyclerView(rv);
        }
        // A true result, given on a tap over an item, makes the RecyclerView intercept that touch.
        return mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    void initRecyclerView(final RecyclerView recyclerView) {
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = getPosition(recyclerView, e);
                // A tap between items, or on a child without an adapter position, is not consumed.
                if (position == RecyclerView.NO_POSITION) return false;
                onClick(position);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = getPosition(recyclerView, e);
                if (position != RecyclerView.NO_POSITION) onLongClick(position);
            }
        });
    }

    static int getPosition(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // NO_POSITION when no child lies under the point.
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }
}
