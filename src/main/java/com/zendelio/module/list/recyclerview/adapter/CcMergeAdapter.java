/*
 * Presents several RecyclerView adapters, in order, as one list inside a single RecyclerView, and
 * can show a plain View as a one-item section. Each child keeps its own positions. updateIndexList
 * turns the visible children into a start offset for each, plus a total count, and getAdapterInfo
 * maps a merged position back to a child index and a local position. Merged view type ids are
 * handed out per child index and inner type, so that holder creation and binding reach the right
 * child. A MergeDataObserver registered on each child shifts that child's change notifications by
 * its start offset.
 */
package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 하나의 리사이클러뷰에 여러개의 아답터를 표시한다.
 * */
public class CcMergeAdapter extends CcAdapter
{
    /**
     * Children in display order. An adapter's index here is what ViewTypeInfo and AdapterInfo
     * refer to, so inserting or removing a child shifts the indexes of the ones after it.
     */
    ArrayList mAdapterList = new ArrayList();
    /**
     * Children still held in mAdapterList but left out of the count, the offsets and position
     * lookups.
     */
    ArrayList mHideAdapterList = new ArrayList();

    /**
     * Cache of merged view type ids. It is cleared on every rebuild in updateIndexList, so ids are
     * issued afresh from the counter afterwards.
     */
    ArrayList mViewTypeInfoList = new ArrayList();

    /**
     * Sum of the item counts of visible children, as of the last rebuild.
     */
    private int mCount;
    /**
     * Maps a child adapter to its first merged position. It holds only visible children, so a
     * missing key means the child is hidden or was never added.
     */
    HashMap mStartIndexMap = new HashMap();

    /**
     * Maps a child adapter to the observer registered on it, kept so the same observer can be
     * unregistered later.
     */
    HashMap mObserverMap = new HashMap();

    /**
     * Next merged view type id. It starts at 1 and is not reset by clearAdapter.
     */
    AtomicInteger mLastViewTypeId = new AtomicInteger(1);

    public void addAdapter(Adapter adapter)
    {
        addAdapter(mAdapterList.size(),adapter);
    }
    public void addAdapter(int index,Adapter adapter)
    {
        // The observer is registered before the child enters the list. The offsets are then
        // rebuilt so the new child and every child after it get correct start positions.
        MergeDataObserver observer = new MergeDataObserver();
        adapter.registerAdapterDataObserver(observer);
        mAdapterList.add(index,adapter);
        mObserverMap.put(adapter,observer);
        updateIndexList();
    }

    public void addView(View view)
    {
        addView(view, generateDefaultLayoutParams());
    }
    public void addView(View view,ViewGroup.LayoutParams layoutParams)
    {
        addView(mAdapterList.size(),view,layoutParams);
    }
    public void addView(int index,View view)
    {
        addView(index,view, generateDefaultLayoutParams());
    }
    public void addView(int index,View view,ViewGroup.LayoutParams layoutParams)
    {
        // With null params the view keeps whatever layout params it already has.
        if( layoutParams != null )
            view.setLayoutParams(layoutParams);
        addAdapter(index,new CcViewAdapter(view));
    }

    public Adapter getAdapter(int index)
    {
        return (Adapter)mAdapterList.get(index);
    }

    public void removeAdapter(Adapter adapter)
    {
        mAdapterList.remove(adapter);
        // The adapter is also dropped from the hidden list, so adding the same adapter again later
        // shows it.
        mHideAdapterList.remove(adapter);
        MergeDataObserver observer = (MergeDataObserver)mObserverMap.remove(adapter);
        adapter.unregisterAdapterDataObserver(observer);
        updateIndexList();
    }
    public void removeAdapter(int index)
    {
        removeAdapter((Adapter)mAdapterList.get(index));
    }

    public void clearAdapter()
    {
        // Every observer is unregistered first, so children stop forwarding notifications before
        // all tables are emptied.
        Iterator iterator = mObserverMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ((Adapter)entry.getKey()).unregisterAdapterDataObserver((MergeDataObserver)entry.getValue());
        }
        mCount = 0;
        mAdapterList.clear();
        mHideAdapterList.clear();
        mViewTypeInfoList.clear();
        mStartIndexMap.clear();
        mObserverMap.clear();
    }

    public void hideAdapter(Adapter adapter,boolean isHide)
    {
        // Only a real change of state triggers a rebuild; hiding an already hidden adapter or
        // showing a visible one does nothing.
        boolean isExist = (mHideAdapterList.indexOf(adapter) >= 0);
        if( isHide && !isExist )
        {
            mHideAdapterList.add(adapter);
            updateIndexList();
        }
        else if( !isHide && isExist )
        {
            mHideAdapterList.remove(adapter);
            updateIndexList();
        }
    }
    public void hideAdapter(int index,boolean isHide)
    {
        hideAdapter((Adapter)mAdapterList.get(index),isHide);
    }

    /**
     * Compares by identity and returns -1 when the adapter is hidden or was not added.
     */
    public int getStartPosition(Adapter adapter)
    {
        Object key;
        Iterator iterator = mStartIndexMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            key = entry.getKey();
            if( key == adapter )
                return (Integer)entry.getValue();
        }

        return -1;
    }
    /**
     * Finds the CcViewAdapter wrapping this exact view and returns its start, or -1 if the view
     * was not added through addView or its section is hidden.
     */
    public int getStartPosition(View view)
    {
        Object key;
        Iterator iterator = mStartIndexMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            key = entry.getKey();
            if( key instanceof CcViewAdapter && ((CcViewAdapter)key).getView() == view )
                return (Integer)entry.getValue();
        }

        return -1;
    }

    /**
     * Walks the children in order and sums the counts of visible ones. Example: A with 3 items, B
     * hidden and C with 2 gives A at 0, C at 3 and a total of 5. getAdapterInfo and getItemCount
     * read these results, so they reflect the state as of the last call here.
     */
    void updateIndexList()
    {
        mCount = 0;
        mViewTypeInfoList.clear();
        mStartIndexMap.clear();

        Iterator iterator = mAdapterList.iterator();
        while (iterator.hasNext()) {
            Adapter adapter = (Adapter)iterator.next();
            if( mHideAdapterList.indexOf(adapter) >= 0 )
                continue;

            mStartIndexMap.put(adapter,mCount);
            mCount += adapter.getItemCount();
        }
    }

    public int size()
    {
        // Counts all children, hidden ones included.
        return mAdapterList.size();
    }

    /**
     * Returns the last visible child whose start is at or below the given merged position, with
     * the position made local to it. Example with A at 0 (3 items) and C at 3: position 4 first
     * matches A, then C, giving index 2 and local position 1. An empty child shares its start with
     * the next child; since only a larger start stops the scan, the later child wins the tie. If
     * no visible child qualifies, both fields stay -1.
     */
    public AdapterInfo getAdapterInfo(int startIndex)
    {
        int index = -1;
        int position = -1;

        int size = mAdapterList.size();
        for( int i = 0; i < size; i++ )
        {
            Adapter adapter = (Adapter)mAdapterList.get(i);
            if( mHideAdapterList.indexOf(adapter) >= 0 )
                continue;

            int startPosition = (Integer)mStartIndexMap.get(adapter);
            if( startPosition > startIndex )
                break;

            index = i;
            position = startIndex - startPosition;
        }

        return new AdapterInfo(index,position);
    }

    /**
     * Turns the child's own view type into a merged id tied to that child index, so two children
     * that use the same inner type never share holders. The first time a pair is seen, a new id is
     * taken from the counter and cached.
     */
    public int getItemViewType(int position)
    {
        AdapterInfo adapterInfo = getAdapterInfo(position);
        Adapter adapter = (Adapter)mAdapterList.get(adapterInfo.index);

        int innerViewType = adapter.getItemViewType(adapterInfo.position);

        int size = mViewTypeInfoList.size();
        for( int i = 0; i < size; i++ )
        {
            ViewTypeInfo viewTypeInfo = (ViewTypeInfo) mViewTypeInfoList.get(i);
            if( viewTypeInfo.adapterIndex == adapterInfo.index && viewTypeInfo.viewType ==  innerViewType )
                return viewTypeInfo.viewTypeId;
        }

        int viewType;
        synchronized (mLastViewTypeId) {
            viewType = mLastViewTypeId.getAndIncrement();
        }
        mViewTypeInfoList.add(new ViewTypeInfo(adapterInfo.index, innerViewType, viewType));
        return viewType;
    }

    /**
     * Reverses getItemViewType through the cache, so it depends on that id having been issued
     * since the last rebuild. An unknown id gives null.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = mViewTypeInfoList.size();
        for( int i = 0; i < size; i++ )
        {
            ViewTypeInfo viewTypeInfo = (ViewTypeInfo) mViewTypeInfoList.get(i);
            if( viewTypeInfo.viewTypeId == viewType  )
            {
                Adapter adapter = (Adapter)mAdapterList.get(viewTypeInfo.adapterIndex);
                ViewHolder viewHolder = adapter.onCreateViewHolder(parent,viewTypeInfo.viewType);
                return viewHolder;
            }
        }

        return null;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        AdapterInfo adapterInfo = getAdapterInfo(position);
        Adapter adapter = (Adapter)mAdapterList.get(adapterInfo.index);
        // The holder is bound by the child at that position, using the local position.
        adapter.onBindViewHolder(holder, adapterInfo.position);
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    protected void onItemChanged()
    {
        // Offsets and count are rebuilt before the base class runs, so they are current when it
        // does.
        updateIndexList();
        super.onItemChanged();
    }

    /**
     * Result of getAdapterInfo: an index into mAdapterList and a position local to that child,
     * both -1 if nothing matched.
     */
    public class AdapterInfo
    {
        public int index;
        public int position;

        public AdapterInfo(int index,int position)
        {
            this.index = index;
            this.position = position;
        }
    }

    /**
     * One cache entry pairing a child index and its inner view type with the merged id given out
     * for them.
     */
    class ViewTypeInfo
    {
        public int adapterIndex;
        public int viewType;
        public int viewTypeId;

        public ViewTypeInfo(int adapterIndex,int viewType,int viewTypeId)
        {
            this.adapterIndex = adapterIndex;
            this.viewType = viewType;
            this.viewTypeId = viewTypeId;
        }
    }

    /**
     * 하나의 View를 한 개의 아이템으로 표시하는 아답터.
     */
    public class CcViewAdapter extends RecyclerView.Adapter
    {
        View mVIew;

        public CcViewAdapter(View view)
        {
            super();
            mVIew = view;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder created wraps the same View object. Binding does nothing, since the
            // view carries its own content.
            return new RecyclerView.ViewHolder(mVIew) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount()
        {
            return 1;
        }

        public View getView()
        {
            return mVIew;
        }
    }

    /**
     * Observer placed on one child; it forwards the child's notifications to this adapter with
     * positions shifted by the child's start offset.
     */
    class MergeDataObserver extends RecyclerView.AdapterDataObserver
    {
        MergeDataObserver()
        {
            super();
        }

        @Override
        public void onChanged() {
            super.onChanged();

            // A whole-data change in any child is reported as a whole-data change of the merged
            // list.
            CcMergeAdapter.this.notifyDataSetChanged();

        }

        /**
         * Finds which adapter this observer was registered on. Returns null once the adapter has
         * been removed or while it is hidden, so such notifications are ignored.
         */
        RecyclerView.Adapter getAdapter()
        {
            Iterator iterator = CcMergeAdapter.this.mObserverMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if( entry.getValue() == this && CcMergeAdapter.this.mStartIndexMap.containsKey(entry.getKey()) )
                    return (RecyclerView.Adapter)entry.getKey();
            }

            return  null;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

            RecyclerView.Adapter adapter = getAdapter();
            if( adapter != null )
            {
                // Example: a child starting at 5 that reports 2 items changed from local 2 becomes
                // merged start 7, count 2.
                int startIndex = (Integer)CcMergeAdapter.this.mStartIndexMap.get(adapter);
                CcMergeAdapter.this.notifyItemRangeChanged(startIndex + positionStart,itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);

            RecyclerView.Adapter adapter = getAdapter();
            if( adapter != null )
            {
                int startIndex = (Integer)CcMergeAdapter.this.mStartIndexMap.get(adapter);
                CcMergeAdapter.this.notifyItemRangeChanged(startIndex + positionStart,itemCount,payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            RecyclerView.Adapter adapter = getAdapter();
            if( adapter != null )
            {
                // Uses the same offset shift; an insert at local 0 in a child starting at 4 is
                // reported at merged position 4.
                int startIndex = (Integer)CcMergeAdapter.this.mStartIndexMap.get(adapter);
                CcMergeAdapter.this.notifyItemRangeInserted(startIndex + positionStart,itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            RecyclerView.Adapter adapter = getAdapter();
            if( adapter != null )
            {
                int startIndex = (Integer)CcMergeAdapter.this.mStartIndexMap.get(adapter);
                CcMergeAdapter.this.notifyItemRangeRemoved(startIndex + positionStart,itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);

            RecyclerView.Adapter adapter = getAdapter();
            if( adapter != null )
            {
                int startIndex = (Integer)CcMergeAdapter.this.mStartIndexMap.get(adapter);
                // Both ends of the move are shifted by the same start offset.
                CcMergeAdapter.this.notifyItemMoved(startIndex + fromPosition,startIndex + toPosition);
            }
        }
    }
}
