package com.zendelio.module.view.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter of views. With rotation on, the items stand three times in a row, so that
 * CcRotationViewPager can keep the current page in the central copy and scroll both ways.
 */
public abstract class CcPagerAdapter extends PagerAdapter implements CcPagerAdapterImpl {
    /** Copies of the items with rotation on: one each side of the central one. */
    static final int ROTATION_COPIES = 3;

    private boolean mIsPageRotation;

    public abstract View getItemView(int index);

    @Override
    public void setPageRotation(boolean isPageRotation) {
        mIsPageRotation = isPageRotation;
    }

    @Override
    public int getCount() {
        return mIsPageRotation ? getItemCount() * ROTATION_COPIES : getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(position % getItemCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
