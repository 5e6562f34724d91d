package com.zendelio.module.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Autoscroll and abling paging option.
 * Caution: Please call setAdapter first, and then call setAutoScroll.
 * 
 * You can use the indicator as follows.
 * <pre>
 * <com.zendelio.module.view.widget.CcViewPagerIndicator
 *    android:id="@+id/indicator"
 *    android:layout_width="match_parent"
 *    android:layout_height="wrap_content" />
 *
 * <com.zendelio.module.view.widget.CcViewPager
 *    android:id="@+id/pager"
 *    android:layout_width="match_parent"
 *    android:layout_height="wrap_content" />
 * </pre>
 * <pre>
 * CcViewPagerIndicator indicator = (CcViewPagerIndicator)findViewById(R.id.indicator);
 * indicator.setIndicatorPadding(6);
 * indicator.setIndicatorImage(R.drawable.selector_pager_indicator);
 * indicator.setIndicatorClickable(true);
 * 
 * CcViewPager pager = (CcViewPager)findViewById(R.id.pager);
 * pager.setAutoScroll(3000);
 * 
 * indicator.setViewPager(pager);
 * </pre>
 */
public class CcViewPager extends ViewPager {
	
	
	/**
	 * Handler() binds to the Looper of the thread that builds the view, normally the main thread,
	 * so auto-scroll posts run there.
	 */
	Handler mHandler = new Handler();
	
	/**
	 * Cached EXACTLY height spec of a measured page. A value of 0 means nothing is cached, which
	 * forces a fresh measure.
	 */
	int mHeightMeasureSpec;		
	private boolean mIsMeasureForEachItem;
	private int mScrollDelay; 
	/**
	 * -1 matches no orientation value, so the first configuration change always clears the cached
	 * height.
	 */
	private int mOrientation = -1;
	private boolean mPagingEnable = true;	
	Runnable mScrollRunnable;			

	
    public CcViewPager(Context context) {
		super(context);
	}
    public CcViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    
    public void setPagingEnable(boolean enable) {
    	mPagingEnable = enable;
    }
    
    
    /**
     * A delay of 0 or less only cancels the pending scroll. The runnable is created once, so
     * removeCallbacks always targets the same instance.
     */
    public void setAutoScroll(int delay) {    	
    	if (mScrollRunnable == null) {			
    		mScrollRunnable = new Runnable() {
    			public void run() {
    				scrollNext();    				
    			}		  
    		};
    	}
	    	    
		mScrollDelay = delay;
		setScrollHandler();
    }
    

    /**
     * Wraps around: with 5 items, going back from 0 lands on 4. Each call restarts the auto-scroll
     * timer.
     */
    public void scrollPrev() {    	
    	if (getItemCount() > 0)
    		setCurrentItem((getCurrentItem() <= 0) ? getItemCount() - 1 : getCurrentItem() - 1);
    	setScrollHandler();
    }
    
    
    /**
     * Wraps around: with 5 items, going forward from 4 lands on 0.
     */
    public void scrollNext() {
    	if (getItemCount() > 0)
    		setCurrentItem((getCurrentItem() >= getItemCount() - 1) ? 0 : getCurrentItem() + 1);
    	setScrollHandler();
    }
      
    
    /**
     * Removing first keeps at most one pending scroll, so the delay always counts from the latest
     * call.
     */
    void setScrollHandler() {
    	mHandler.removeCallbacks(mScrollRunnable);
    	if (mScrollDelay > 0)
    		mHandler.postDelayed(mScrollRunnable, mScrollDelay);		   
    }
    
    
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setScrollHandler();
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScrollRunnable);
		super.onDetachedFromWindow();
	}
    

    public int getItemCount() {
    	return getAdapter() != null ? getAdapter().getCount() : 0; 
    }
    
    
	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);		
		// This runs repeatedly while dragging or animating, so auto-scroll waits a full delay
		// after movement stops.
		setScrollHandler();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	  // Disabling paging blocks only swipes. setCurrentItem, scrollNext and indicator clicks still
	  // change pages.
	  if (!mPagingEnable) {
	    return false;
	  }
	  return super.onTouchEvent(ev);
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	  if (!mPagingEnable) {
	    return false;
	  }
	  return super.onInterceptTouchEvent(ev);
	}
	
	

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter == null)
			return;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				// New data can change page heights, so the cached spec is dropped.
				mHeightMeasureSpec = 0;
			}
		});
	}

	/**
	 * 만일 ViewPager 의 각 페이지 별 getMeasuredHeight 의 결과가 달라서, setAdapter 의 notifyDatasetChanged() 를 통해
	 * Pager 페이지의 크기를 바꾸어야 하는 경우가 생기면, 이 값을 true 로 설정한다. 디폴트는 false 로서, 이렇게 하면 
	 * 한 페이지의 크기가 다른 페이지의 크기를 기본적으로 따른다.
	 * 
	 * @param enable
	 */
	public void setMeasureForEachItem(boolean enable) {
		mIsMeasureForEachItem = enable;
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		
		// xml 에서 wrap_content 설정되어서 parent에 의해서 결정된 것이면.
		if (mode != MeasureSpec.EXACTLY && getItemCount() != 0) {
			
			// 첫페이지가 아니면 getChildAt(0).getMeasuredHeight(mHeightMeasureSpec) 를 하지 않고, 
			// 기존에 저장된 mHeightMeasureSpec 값을 사용한다.
			if (getCurrentItem() <= 0 || mIsMeasureForEachItem || mHeightMeasureSpec <= 0) {
					
				// Page 0, per-item mode or an empty cache lead to a remeasure, while later pages
				// reuse the cached height. This first pass supplies the measured width.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);

				// 현재 페이지의 View 를 가져온다.				
				if (getChildAt(0) != null && getAdapter() != null) {
								
					// AT_MOST 인 경우, widthMeasureSpec 에는 FragmentLayout 의 width를 대입해 주어야 한다.
					if (mode == MeasureSpec.AT_MOST)
						widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY); 

					// Only a Fragment or a View is handled. Anything else keeps the size from the
					// first pass.
					Object item = getAdapter().instantiateItem(this, getCurrentItem());
					// A page that is no fragment was added only to be measured here, so it goes again.
					if (!(item instanceof android.support.v4.app.Fragment))
						getAdapter().destroyItem(this, getCurrentItem(), item);
					View view = null;
					if (item instanceof android.support.v4.app.Fragment) {
						view = ((android.support.v4.app.Fragment)item).getView();						
					}				
					else if (item instanceof View) {
						view = (View)item;
					}
					else
						return;

					if (view == null)
						return;

					// EXACTLY 하지 않은 경우, 가능한 크기 등으로..
					view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
														
					// 높이를 구해서, 다시 pager 의 높이를 구한다.
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY); 	
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					
					// An EXACTLY spec has its mode bit set, so it is positive and gets cached even
					// for height 0.
					if (heightMeasureSpec > 0)
						mHeightMeasureSpec = heightMeasureSpec;
				}
			}
			else {
				super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
			}
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);	
		// Rotation changes the width and so the page height. Clearing the cache makes the next
		// measure recompute it.
		if (mOrientation != newConfig.orientation) {
			// 다시 onMeasure 를 호출하여, 새로운 높이 setMeasuredDimension 를 시도한다.
			mHeightMeasureSpec = 0;
			mOrientation = newConfig.orientation;
		}		
	}
	
	
}
