/*
 * Reports scroll positions of a vertical scroll container to one listener. Each change is reported
 * as scrolling. A delayed task, restarted by every change, reports a stop with the last position
 * 100 ms after movement ends. A listener base class can filter out movements smaller than the
 * system touch slop.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.zendelio.module.app.CcApplication;

public class CcScrollView extends ScrollView {

	/**
	 * Bound to the looper of the thread that builds the view, which runs the delayed stop report.
	 */
	Handler mHandler = new Handler();
	/**
	 * Reports the last stored position as both the new and the old coordinates, with the scrolling
	 * flag false.
	 */
	ScrollRunnable mStopScrollRunnable = new ScrollRunnable() {
		@Override
		public void run() {
			if (mScrollListener != null) {
				mScrollListener.onScroll(false, x, y, x, y);
			}
		}
	};
	
	CcScrollListener mScrollListener;

	public CcScrollView(Context context) {
		super(context);
		init();
	}
	
	public CcScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init();
    }

	public CcScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	void init() {
		setFadingEdgeLength(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (mScrollListener != null) {
			mScrollListener.onScroll(true, l, t, oldl, oldt);
			mStopScrollRunnable.x = l;
			mStopScrollRunnable.y = t;
			// Removing the pending task before posting again means only one stop report is sent,
			// 100 ms after the last change.
			mHandler.removeCallbacks(mStopScrollRunnable);
			mHandler.postDelayed(mStopScrollRunnable, 100);
		}
	}
	
	public void setScrollListener(CcScrollListener listener) {
		mScrollListener = listener;
	}
	
	public static interface CcScrollListener {
		/**
		 * 스크롤이 발생할 때 마다
		 * 
		 * @param isScrolling
		 * 			  스크롤 중이면 true
		 * @param x
		 * @param y
		 * @param oldx
		 * @param oldy
		 */
		public void onScroll(boolean isScrolling, int x, int y, int oldx, int oldy);
	}
	
	abstract class ScrollRunnable implements Runnable {
		public int x;
		public int y;
	}
	
	public abstract static class CcScrollTouchSlopListener implements CcScrollListener {
		@Override
		public void onScroll(boolean isScrolling, int x, int y, int oldx,
				int oldy) {
			int touchSlop = ViewConfiguration.get(CcApplication.getInstance()).getScaledTouchSlop();
			// Stop reports always pass; scrolling reports pass when either axis moved more than
			// the slop, for example dx 3 and dy 10 with a slop of 8.
			if (!isScrolling || Math.abs(x - oldx) > touchSlop || Math.abs(y - oldy) > touchSlop)
				onScrollTouchSlop(isScrolling, x, y);
		}
		
		/**
		 * 스크롤 터치 슬롭 이상의 스크롤이 발생할 때 마다 (멈출 때 포함)
		 * 
		 * @param isScrolling
		 * 			  스크롤 중이면 true
		 * @param x
		 * @param y
		 */
		public abstract void onScrollTouchSlop(boolean isScrolling, int x, int y);
	}
}
