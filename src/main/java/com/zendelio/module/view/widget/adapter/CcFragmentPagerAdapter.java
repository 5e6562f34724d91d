package com.zendelio.module.view.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter for CcRotationViewPager. With rotation on, the items stand three times
 * in a row (as in CcPagerAdapter). With dummy fragments on, the pages outside the central copy get
 * empty fragments, and the pager moves the central copy's end pages over them.
 */
public abstract class CcFragmentPagerAdapter extends FragmentPagerAdapter implements CcPagerAdapterImpl {
    private boolean mIsPageRotation;
    private boolean mUseDummyFragment;

    public CcFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The fragment of a data index, 0 to getItemCount() - 1. */
    public abstract Fragment getItemFragment(int index);

    @Override
    public void setPageRotation(boolean isPageRotation) {
        mIsPageRotation = isPageRotation;
    }

    public void setUseDummyFragment(boolean useDummyFragment) {
        mUseDummyFragment = useDummyFragment;
    }

    @Override
    public int getCount() {
        return mIsPageRotation ? getItemCount() * CcPagerAdapter.ROTATION_COPIES : getItemCount();
    }

    @Override
    public Fragment getItem(int position) {
        int count = getItemCount();
        if (mIsPageRotation && mUseDummyFragment && (position < count || position >= count * 2)) {
            return new Fragment();
        }
        return getItemFragment(position % count);
    }
}
