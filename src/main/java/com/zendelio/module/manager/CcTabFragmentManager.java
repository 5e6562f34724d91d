/*
 * Pairs a list of fragments with CcTabSelectManager tabs by index. A tab selection reaches an
 * internal listener, which swaps fragments with detach/attach in one transaction and then forwards
 * to the outer listener. Fragments are tagged by class name and position, so revisiting a tab
 * reattaches the same instance. A tab's fragment must be added with addTab() before that index is
 * selected, or showFragment throws.
 */
package com.zendelio.module.manager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;

import java.util.ArrayList;

/**
 * <br><br><b>Design Concept :</b>
 * <br>Fragment의 show/hide 방식을 막고, attach/detach로만 동작되게 한다.
 */
public class CcTabFragmentManager {
	
	CcTabSelectManager mTabSelectManager = new CcTabSelectManager();
	/**
	 * Kept in step with the tabs added to mTabSelectManager, so index i refers to the same tab in
	 * both.
	 */
	ArrayList mFragments = new ArrayList();
	Fragment mCurrentFragment;

	private int mFrameLayoutId;
	FragmentManager mFragmentManager;
	CcTabSelectManager.OnTabSelectedListener mOnTabSelectedListener;


	CcTabSelectManager.OnTabSelectedListener mTabSelectedListener = new CcTabSelectManager.OnTabSelectedListener() {
		@Override
		public void onTabSelect(int currentTab) {
			// The swap runs before forwarding, so the outer listener already sees the new current
			// fragment. Reselect leaves the fragments alone.
			showFragment(currentTab);
			if( mOnTabSelectedListener != null ) mOnTabSelectedListener.onTabSelect(currentTab);
		}

		@Override
		public void onTabReselect(int currentTab) {
			if( mOnTabSelectedListener != null ) mOnTabSelectedListener.onTabReselect(currentTab);
		}
	};

	
	public CcTabFragmentManager(FragmentManager fragmentManager, int frameLayoutId) {
		mFragmentManager = fragmentManager;
		mFrameLayoutId = frameLayoutId;
		mTabSelectManager.setOnTabSelectedListener(mTabSelectedListener);
	}

	
	public void executePendingTransactions() {
		mFragmentManager.executePendingTransactions();
	}

	
	public void addTab(Fragment fragment) {
		addTab(null, fragment);
	}

	
	public void addTab(View tabView, Fragment fragment) {
		mFragments.add(fragment);
		mTabSelectManager.addTab(tabView);
	}


	public void setCurrentTab(int currentTab) {
		mTabSelectManager.setCurrentTab(currentTab);
	}


	public int getCurrentTab() {
		return mTabSelectManager.getCurrentTab();
	}


	@Nullable
	public Fragment getFragment(int position) {
		return position >= 0 && position < mFragments.size() ? (Fragment)mFragments.get(position) : null;
	}
	

	@Nullable
	public Fragment getCurrentFragment() {
		return mCurrentFragment;
	}
	

	void showFragment(int position) {
		Fragment fragment = getFragment(position);
		// Selecting an index without a fragment throws, and this check happens before the
		// destroyed check.
		if( fragment == null ) throw new CcException("Fragment is null, position %d", position);
		if( mFragmentManager.isDestroyed() ) return;

		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if( mCurrentFragment != null ) {
			// Detached rather than removed: the instance stays in the FragmentManager and can be
			// reattached later.
			ft.detach(mCurrentFragment);
			CcLog.i(this, mCurrentFragment.getTag() + " detached");
		}

		String tag = getTag(fragment, position);
		Fragment currentFragment = mFragmentManager.findFragmentByTag(tag);

		// A tag match that is this same instance was added earlier and only detached, so it is
		// reattached. A match that is a different instance is removed and replaced by the list's
		// own fragment.
		if( currentFragment != null && currentFragment == fragment ) {
			ft.attach(fragment);
			CcLog.i(this, tag + " attach");
		}
		else {
			if( currentFragment != null ) {
				ft.remove(currentFragment);
				CcLog.i(this, tag + " removed");
			}
			ft.add(mFrameLayoutId, fragment, tag);
			CcLog.i(this, tag + " added");
		}

		try {
			// Allowing state loss lets a switch commit even after state was saved. If the commit
			// still throws, mCurrentFragment keeps its old value.
			ft.commitAllowingStateLoss();
			mCurrentFragment = fragment;
		}
		catch(IllegalStateException e) {
			CcLog.printStackTrace(e);
		}

		checkFragmentSize();
	}

	
	public void hideFragment() {
		Fragment fragment = getCurrentFragment();

		if( fragment != null ) {
			// The fragment is detached directly rather than through showFragment. Clearing
			// mCurrentFragment afterwards leaves the next switch nothing to detach.
			setCurrentTab(-1);
			mFragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
			mCurrentFragment = null;
		}
	}


	public void setSelectable(boolean selectable) {
		mTabSelectManager.setSelectable(selectable);
	}


	public boolean isSelectable() {
		return mTabSelectManager.isSelectable();
	}

	
	public int getCount() {
		return mFragments.size();
	}
	

	protected String getTag(Fragment fragment, int currentTab) {
		// Example: a HomeFragment at position 3 gets "HomeFragment:03", so two instances of one
		// class at different positions get distinct tags.
		return String.format("%s:%02d", fragment.getClass().getSimpleName(), currentTab);
	}


    void checkFragmentSize() {
	    int managerSize = 0;
	    if( mFragmentManager.getFragments() != null ) {
            managerSize = mFragmentManager.getFragments().size();
        }

        int tabManagerSize = mFragments.size();
        // Only logs. It warns when the FragmentManager holds more fragments than the tab list, for
        // example 5 against 4.
        CcLog.format(managerSize > tabManagerSize ? CcLog.Type.W : CcLog.Type.I, "FragmentManager size : %d, CcTabFragmentManager size : %d", managerSize, tabManagerSize);
    }


	public void setOnTabSelectedListener(CcTabSelectManager.OnTabSelectedListener onTabSelectedListener) {
		mOnTabSelectedListener = onTabSelectedListener;
	}
	
}
