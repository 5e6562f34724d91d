/*
 * A ListView that lets several scroll listeners share its single OnScrollListener slot. The first
 * added listener installs one dispatcher that forwards both callbacks to each registered listener
 * in list order, and removing the last one clears the slot. setAdapter adds a CcAdapter's own
 * scroll listener to that list and links the adapter back to this list.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zendelio.module.list.listview.adapter.CcAdapter;

import java.util.ArrayList;

public class CcListView extends ListView {
    /**
     * Kept in registration order; duplicates are kept and each copy gets its own call.
     */
    ArrayList<OnScrollListener> mOnScrollListeners = new ArrayList<>();
    /**
     * The exact instance registered for the current adapter, kept so the next setAdapter removes
     * that same object.
     */
    private OnScrollListener mAdapterScrollListener;

    public CcListView(Context context) {
        super(context);
    }

    public CcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A CcAdapter gets a reference to this list, and its scroll listener is registered. The
        // listener of the previously set CcAdapter is unregistered first.
        if (mAdapterScrollListener != null) {
            removeScrollListener(mAdapterScrollListener);
            mAdapterScrollListener = null;
        }
        // A null or non-CcAdapter adapter still clears the previous adapter's listener above but
        // registers nothing.
        if (adapter instanceof CcAdapter) {
            CcAdapter foAdapter = (CcAdapter) adapter;
            foAdapter.setItemChangedListView(this);
            mAdapterScrollListener = foAdapter.getScrollListener();
            addOnSrcollListener(mAdapterScrollListener);
        }
    }

    public void addOnSrcollListener(OnScrollListener listener) {
        // The dispatcher is installed only on the first add; a direct setOnScrollListener call
        // elsewhere would replace it and bypass this list.
        if (mOnScrollListeners.size() == 0) {
            initScrollListener();
        }
        mOnScrollListeners.add(listener);
    }

    public void removeScrollListener(OnScrollListener listener) {
        mOnScrollListeners.remove(listener);
        // An empty list removes the dispatcher, so the next add installs a fresh one; this also
        // happens when the removed listener was never registered and the list was already empty.
        if (mOnScrollListeners.size() == 0) {
            setOnScrollListener(null);
        }
    }


    // Dispatches scroll events to every registered listener
    void initScrollListener() {
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener listener : mOnScrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener listener : mOnScrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }
}
