/*
 * Turns clicks on a merged RecyclerView into callbacks naming the sub-adapter and the position
 * inside it, by resolving each flat position through the merge adapter's getAdapterInfo.
 * Subclasses must implement the three-argument onClick; the long-click counterpart does nothing
 * unless overridden.
 */
package com.zendelio.module.list.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.zendelio.module.list.recyclerview.adapter.CcMergeAdapter;

public abstract class CcMergeItemTouchListener extends CcItemTouchListener {

    CcMergeAdapter mAdapter;
    /**
     * When false, the default, taps and long presses on CcViewAdapter sections are dropped instead
     * of forwarded.
     */
    boolean mViewAdapterPerformEnabled;

    public CcMergeItemTouchListener(CcMergeAdapter adapter) {
        this(adapter, false);
    }

    public CcMergeItemTouchListener(CcMergeAdapter adapter, boolean viewAdapterPerformEnabled) {
        mAdapter = adapter;
        mViewAdapterPerformEnabled = viewAdapterPerformEnabled;
    }

    @Override
    public void onClick(int position) {
        CcMergeAdapter.AdapterInfo info = mAdapter.getAdapterInfo(position);
        // The info's index selects the sub-adapter, and its position is relative to that
        // sub-adapter.
        RecyclerView.Adapter adapter = mAdapter.getAdapter(info.index);
        if (adapter instanceof CcMergeAdapter.CcViewAdapter && !mViewAdapterPerformEnabled) {

        } else {
            onClick(adapter, info.index, info.position);
        }
    }

    @Override
    public void onLongClick(int position) {
        CcMergeAdapter.AdapterInfo info = mAdapter.getAdapterInfo(position);
        RecyclerView.Adapter adapter = mAdapter.getAdapter(info.index);
        if (adapter instanceof CcMergeAdapter.CcViewAdapter && !mViewAdapterPerformEnabled) {

        } else {
            onLongClick(adapter, info.index, info.position);
        }
    }

    public abstract void onClick(RecyclerView.Adapter adapter, int adapterIndex, int adapterPosition);

    public void onLongClick(RecyclerView.Adapter adapter, int adapterIndex, int adapterPosition) {}
}
