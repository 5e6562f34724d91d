/*
 * Shows one image per page of a CcViewPager in a centered horizontal row and marks the current
 * page's image as selected. setViewPager adds a page-change listener that calls
 * setCurrentPosition, then builds the images with setCount. The stored padding, image resource and
 * clickable flag are reapplied to existing images by their setters and used for images added
 * later. Clicks go through mPager, so setViewPager comes before them.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CcViewPagerIndicator extends LinearLayout {
	
	CcViewPager mPager;
	private int mIndicatorResId;
	private int mIndicatorPadding;
	private boolean mIndicatorClickable;

	
	public CcViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	
	public CcViewPagerIndicator(Context context) {
		super(context);
		init();
	}
	

	private void init() {
		setGravity(Gravity.CENTER);	
		setOrientation(HORIZONTAL);		
		float density = getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels with rounding: at density 2.0, 5 * 2 + 0.5 = 10.5 truncates to
		// 10.
		setIndicatorPadding((int)(5 * density + 0.5f));
	}

	
	public void setViewPager(CcViewPager pager) {
		mPager = pager;
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				setCurrentPosition(position);
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			public void onPageScrollStateChanged(int state) {}  			
		});
		// getItemCount is 0 without an adapter, so the adapter must be set first to get any
		// images.
		setCount(mPager.getItemCount());
	}
	

	public void setIndicatorPadding(int padding) {
		mIndicatorPadding = padding;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) 
			getChildAt(i).setPadding(padding, 0, padding, 0);
	}
	
	
	public void setIndicatorImage(int resId) {
		mIndicatorResId = resId;
		final int count = getChildCount();
		// The cast holds because newIndicator creates every child as an ImageView.
		for (int i = 0; i < count; i++) ((ImageView)getChildAt(i)).setImageResource(resId); 
	}
	

	public void setIndicatorClickable(boolean clickable) {
		mIndicatorClickable = clickable;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (clickable) setIndicatorClickable(i);
			else {
				getChildAt(i).setOnClickListener(null);
				getChildAt(i).setClickable(false);
			}
		}
	}
	
	
	/**
	 * index is captured per listener, so each image moves the pager to its own page.
	 */
	void setIndicatorClickable(final int index) {
		getChildAt(index).setOnClickListener(new OnClickListener() {
		  public void onClick(View v) {
		    mPager.setCurrentItem(index);
		  }
		});
	}
	
	
	private View newIndicator() {
		ImageView image = new ImageView(getContext().getApplicationContext()); 
		image.setPadding(mIndicatorPadding, 0, mIndicatorPadding, 0);
		image.setImageResource(mIndicatorResId);
		return image;
	}
	
	
	private void addIndicator() {
		addView(newIndicator());
		// The image just added is the last child, at index count minus one.
		if (mIndicatorClickable) setIndicatorClickable(getChildCount() - 1);
	}

	
	public void setCount(int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) addIndicator();
		if (mPager != null)
			setCurrentPosition(mPager.getCurrentItem());
	}
	
	
	public void setCurrentPosition(int position) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// A position outside 0 to count minus one, such as -1, leaves every image unselected.
			boolean selected = (i == position);
			getChildAt(i).setSelected(selected);	
		}
	}
}
