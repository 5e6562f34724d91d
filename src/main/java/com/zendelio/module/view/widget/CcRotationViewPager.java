/*
 * Adds endless, wrap-around paging to a view pager over a Cc adapter whose page count is larger
 * than its data count. Each pager position maps to a data index by taking it modulo the data
 * count. The pager is moved back to the matching page in the second block of positions, the one
 * starting at index data count. Callers only see data indexes: getCurrentItem and the internal
 * page-change listener translate positions before they return them or forward them to the
 * registered listener. A combined transformer runs an optional relocation transformer first and
 * then the caller's transformer. The relocation transformer is used for fragment adapters when the
 * offscreen limit covers the whole data set.
 */
package com.zendelio.module.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager.PageTransformer;
import android.util.AttributeSet;
import android.view.View;

import com.zendelio.module.app.CcException;
import com.zendelio.module.view.widget.adapter.CcFragmentPagerAdapter;
import com.zendelio.module.view.widget.adapter.CcPagerAdapter;
import com.zendelio.module.view.widget.adapter.CcPagerAdapterImpl;

public class CcRotationViewPager extends CcViewPager {

	/** 회전여부 */
	private boolean mIsPageRotation;
	
	/** pageChange 리스너 */
	OnPageChangeListener mOnPageChangeListener;
	/** PageTransformer 리스너 */
	PageTransformer mPageTransformer;
	/** 페이지 재배치용 PageTransformer */
	PageTransformer mRelocationTransformer;

	/** view Child 순서 */
	private boolean mReverseDrawingOrder;
	
	public CcRotationViewPager(Context context) {
		super(context);
		init();
	}

	public CcRotationViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	void init() {
		initOnPageChangeListener();
		initPageTransformer();
	}

	/**
	 * The pager keeps this listener, and the caller's listener sits in mOnPageChangeListener, so
	 * setOnPageChangeListener never replaces the position translation done here.
	 */
	void initOnPageChangeListener() {
		super.setOnPageChangeListener(new OnPageChangeListener() {

			/**
			 * storing previous listened position
			 */
			int mPrevPosition;

			// Forwards a selection only when the data index changes, so moving between pager
			// positions that map to the same index is not reported twice; mPrevPosition starts at
			// 0.
			@Override
			public void onPageSelected(int current) {
				int position = getActualPosition(current);
				if (mOnPageChangeListener != null && mPrevPosition != position) {
					mOnPageChangeListener.onPageSelected(position);
					mPrevPosition = position;
				}
			}

			// After a smooth move settles somewhere other than the central block, posts a jump to
			// the same data index without animation; posting it runs the jump after this callback
			// returns instead of during the pager's own state change.
			@Override
			public void onPageScrollStateChanged(int state) {
				if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageScrollStateChanged(state);
				// Reset currentItem when idle and scrolling animates
				if (mIsScrollAnimating && state == SCROLL_STATE_IDLE
						&& getCentralPosition(getCurrentItem()) != CcRotationViewPager.super.getCurrentItem()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							setCurrentItem(getCurrentItem(), false);
						}
					}, 1);
					mIsScrollAnimating = false;
				}
			}

			// Schedules a move back to the central block in three cases: the pager is in the first
			// block before its last page without an animated move, it rests exactly on the first
			// block's last page, or it has gone past the second block.
			@Override
			public void onPageScrolled(int current, float offset,
					int offsetPixel) {
				if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageScrolled(
							getActualPosition(current), offset, offsetPixel);
				// Reset CurrentItem to central when almost it reached the limit
				if ((!mIsScrollAnimating && current < getActualSize() - 1)
						|| (current == getActualSize() - 1 && offsetPixel == 0)
						|| (current > (getActualSize() << 1) - 1))
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							setCurrentItem(getCurrentItem(), false);
						}
					}, 1);
			}
		});
	}
	
	/**
	 * Runs the relocation transformer before the caller's, so the caller's transformer sees pages
	 * already shifted; it is installed again whenever the drawing order or the caller's
	 * transformer changes.
	 */
	void initPageTransformer() {
		super.setPageTransformer(mReverseDrawingOrder, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				if (mRelocationTransformer != null)
					mRelocationTransformer.transformPage(page, position);
				if (mPageTransformer != null)
					mPageTransformer.transformPage(page, position);
			}
		});
	}

	/**
	 * Only the Cc adapter overloads accept an adapter, because position mapping needs the
	 * adapter's data count; a caller whose reference is typed as a plain PagerAdapter gets this
	 * exception.
	 */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		throw new CcException("Require CcPagerAdapter");
	}

	public void setAdapter(CcPagerAdapter adapter) {
		super.setAdapter(adapter);
		initCurrentItem();
	}
	
	public void setAdapter(CcFragmentPagerAdapter adapter) {
		super.setAdapter(adapter);
		initCurrentItem();
		initFragmentPagerAdapter();
	}

	/**
	 * A limit of twice the data count keeps two full blocks of pages attached, which turns on
	 * relocation for fragment adapters.
	 */
	public void setOffscreenPageLimit() {
		setOffscreenPageLimit(getActualSize() << 1);
	}
	
	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit(limit);
		initFragmentPagerAdapter();
	}
	
	/**
	 * Relocation and dummy fragments are turned on together, and only while every data page can
	 * stay attached at once, that is, when the offscreen limit is at least the data count.
	 */
	void initFragmentPagerAdapter() {
		if (getAdapter() != null && getAdapter() instanceof CcFragmentPagerAdapter) {
			CcFragmentPagerAdapter adapter = (CcFragmentPagerAdapter)getAdapter();
			if (getOffscreenPageLimit() >= getActualSize()) {
				initRelocationTransformer();
				adapter.setUseDummyFragment(true);
			} else {
				mRelocationTransformer = null;
				adapter.setUseDummyFragment(false);
			}
		}
	}
	
	void initRelocationTransformer() {
		mRelocationTransformer = new PageTransformer() {
			View mLeftInside;
			View mLeftOutside;
			View mRightOutside;
			View mRightInside;
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void transformPage(View view, float position) {
				// Child views are looked up only on the first call and reused after that; the
				// indexes are the pager's child order, with the outer ends at 1 and twice the data
				// count.
				if (mLeftOutside == null) {
					mLeftInside = getChildAt(0);
					mLeftOutside = getChildAt(1);
					mRightOutside = getChildAt(getActualSize() << 1);
					mRightInside = getChildAt((getActualSize() << 1) - 1);
				}
				
				// The outer child views are held one page width off-screen to the left or right.
				if (mLeftOutside == view)
					view.setTranslationX(-view.getWidth());
				else if (mRightOutside == view)
					view.setTranslationX(view.getWidth());
				
				// Moves the inside child at the other end by one block of page widths so that it
				// shows next to this page; for example, with 3 items and 400-pixel pages,
				// mRightInside moves left by 1200 pixels while mLeftInside is at or right of its
				// slot.
				if (mLeftInside == view) {
					if (position >= 0)
						mRightInside.setTranslationX(-view.getWidth() * getActualSize());
					else
						mRightInside.setTranslationX(0);
				} else if (mRightInside == view) {
					// The threshold is how many page widths fit beyond one page; with a 1000-pixel
					// pager and 500-pixel pages it is 1, and with full-width pages it is 0.
					if (position <= (float)(getWidth() - view.getWidth()) / view.getWidth())
						mLeftInside.setTranslationX(view.getWidth() * getActualSize());
					else
						mLeftInside.setTranslationX(0);
				}
			}
        };
	}
	
	CcPagerAdapterImpl getCcPageAdapter() {
		return (CcPagerAdapterImpl)getAdapter();
	}
	
	public void setPageRotation(boolean isLoopPage) {
		mIsPageRotation = isLoopPage;
		initCurrentItem();
	}
	
	public boolean isPageRotation() {
		return mIsPageRotation;
	}
	
	/**
	 * Pushes the rotation flag to the adapter and refreshes it, then sets the current data index
	 * again without animation, which puts the pager in the central block when rotation is on.
	 */
	void initCurrentItem() {
		CcPagerAdapterImpl adapter = getCcPageAdapter();
		if (adapter != null) {
			adapter.setPageRotation(mIsPageRotation);
			adapter.notifyDataSetChanged();
			if (getActualSize() > 0)
				setCurrentItem(getCurrentItem(), false);
		}
	}

	public int getCurrentItem() {
		return getActualPosition(super.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	/**
	 * Whether the last rotation page change was requested with smooth scrolling.
	 */
	boolean mIsScrollAnimating;

	/**
	 * With rotation on, the item must be below the data count; with zero items the call does
	 * nothing.
	 */
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (mIsPageRotation) {
			mIsScrollAnimating = smoothScroll;
			int dataCount = getActualSize();
			if (dataCount == 0)
				return;
			if (item >= dataCount)
				throw new IndexOutOfBoundsException("position : " + item
						+ ", size : " + dataCount);
			if (!smoothScroll)
				super.setCurrentItem(getCentralPosition(item), smoothScroll);
			int currentItem = getCurrentItem();
			// Picks the shorter way around the ring: with 5 items, going from index 4 to 1 gives
			// forward −3 and backward 3, so forward becomes 2 and the pager moves 2 pages ahead;
			// going from 1 to 4 gives backward 2 and a move of 2 pages back.
			int forward = item - currentItem;
			int backward = currentItem - item;
			if (backward < forward)
				backward += dataCount;
			else
				forward += dataCount;
			item = super.getCurrentItem()
					+ (backward < forward ? -backward : forward);
			super.setCurrentItem(item, smoothScroll);
		} else {
			super.setCurrentItem(item, smoothScroll);
		}
	}

	/**
	 * Works on raw pager positions and the adapter's full page count, wrapping from the first
	 * position to the last one.
	 */
	public void scrollPrev() {
		if (getAdapter() == null) return;
		
		int dataCount = getAdapter().getCount();
		if (dataCount <= 0)
			return;
		boolean isFirst = super.getCurrentItem() <= 0;
		super.setCurrentItem(isFirst ? dataCount - 1 : super.getCurrentItem() - 1);
	}

	/**
	 * Wraps from the last pager position back to 0; for example, with 10 pages, position 9 goes to
	 * 0.
	 */
	public void scrollNext() {
		if (getAdapter() == null) return;
		
		int dataCount = getAdapter().getCount();
		if (dataCount <= 0)
			return;
		boolean isLast = super.getCurrentItem() >= dataCount - 1;
		super.setCurrentItem(isLast ? 0 : super.getCurrentItem() + 1);
	}

	/**
	 * converts super's position to dataset's position
	 */
	int getActualPosition(int virtual) {
		// With 3 data items, pager position 7 maps to index 1; with no adapter or no items every
		// position maps to 0.
		return getActualSize() == 0 ? 0 : virtual % getActualSize();
	}

	/**
	 * converts current dataset's position to super's position
	 */
	int getCentralPosition(int virtual) {
		// With 3 items, position 7 maps to 3 + 1 = 4, the matching page in the second block of
		// positions.
		return getActualSize() + getActualPosition(virtual);
	}

	/**
	 * (카운트 된 총 원소수)
	 */
	int getActualSize() {
		return (getCcPageAdapter() == null) ? 0 : getCcPageAdapter().getItemCount();
	}

	public int getItemCount() {
		return (getCcPageAdapter() != null) ? getCcPageAdapter().getItemCount() : 0;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	/**
	 * Stores both settings and installs the combined transformer again, because the drawing order
	 * can only be given when a transformer is set.
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		mReverseDrawingOrder = reverseDrawingOrder;
		mPageTransformer = transformer;
		initPageTransformer();
	}
}
