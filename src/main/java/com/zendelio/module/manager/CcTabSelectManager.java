/*
 * Treats an ordered list of views as tabs: a click on a tab finds its index by identity and
 * selects it. setCurrentTab marks that view selected, clears every other view, and tells the
 * listener whether the tab changed or was chosen again. Clicks are ignored while selection is
 * turned off, but setCurrentTab itself is not gated. Positions are list indexes, so adding or
 * removing tabs shifts them.
 */
package com.zendelio.module.manager;

import android.view.View;
import android.view.ViewGroup;

import com.zendelio.module.app.CcLog;

import java.util.ArrayList;

public class CcTabSelectManager {

    /** tab 목록 */
    ArrayList mTabList = new ArrayList<>();

    /**
     * Starts at -1 so the first selection of any tab, including tab 0, reports onTabSelect rather
     * than onTabReselect.
     */
    private int mCurrentPosition = -1;

    /** select 가능 여부 */
    boolean mIsSelectable = true;

    /** 현재 tab이 선택되었을때 콜백 */
    OnTabSelectedListener mOnTabSelectedListener;

    public void addTab(View tab) {
        // A null view still takes a slot, which keeps indexes aligned with the children it came
        // from. It gets no click listener and is skipped when selection state is set.
        mTabList.add(tab);
        if ( tab != null ) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( mIsSelectable ) {
                        int size = mTabList.size();
                        for ( int i = 0; i < size; i++ ) {
                            if ( mTabList.get(i) == v ) {
                                setCurrentTab(i);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    public void addChildTabs(ViewGroup viewGroup) {
        if ( viewGroup == null ) {
            CcLog.w("viewGroup is null");
            return;
        }

        int childCount = viewGroup.getChildCount();
        for ( int i = 0; i < childCount; i++ ) {
            addTab(viewGroup.getChildAt(i));
        }
    }

    public void addChildTabs(ViewGroup viewGroup, int ...indexes) {
        if ( viewGroup == null ) {
            CcLog.w("viewGroup is null");
            return;
        }

        int childCount = viewGroup.getChildCount();
        for ( int i = 0; i < childCount; i++ ) {
            // Children are added in child order, not in the order of indexes. An index listed
            // twice adds that child twice, and indexes outside 0..childCount-1 match nothing.
            for ( int j : indexes ) {
                if ( i == j ) {
                    addTab(viewGroup.getChildAt(i));
                }
            }
        }
    }

    public void removeTab(int position) {
        mTabList.remove(position);
    }

    public void removeAllTab() {
        mTabList.clear();
    }

    /**
     * Example: with tab 2 current, setCurrentTab(2) selects tab 2 and calls onTabReselect(2). With
     * three tabs, setCurrentTab(5) deselects all and calls nothing, yet still stores 5 as current.
     */
    public void setCurrentTab(int position) {
        int prevPosition = mCurrentPosition;
        mCurrentPosition = position;

        int size = mTabList.size();
        for ( int i = 0; i < size; i++ ) {
            View v = (View)mTabList.get(i);
            if ( position == i ) {
                if ( v != null ) {
                    v.setSelected(true);
                }

                if ( mOnTabSelectedListener != null ) {
                    if ( prevPosition != position ) {
                        mOnTabSelectedListener.onTabSelect(position);
                    } else {
                        mOnTabSelectedListener.onTabReselect(position);
                    }
                }
            } else {
                if ( v != null ) {
                    v.setSelected(false);
                }
            }
        }
    }

    public int getCurrentTab() {
        return mCurrentPosition;
    }

    public void setSelectable(boolean isSelectable) {
        mIsSelectable = isSelectable;
    }

    public boolean isSelectable() {
        return mIsSelectable;
    }

    public int getCount() {
        return mTabList.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelect(int position);
        void onTabReselect(int position);
    }
}
