/*
 * Holds items as pages keyed by page number and resolves a list position to a page and an index
 * inside it, so pages can be stored in any order.
 */
package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import java.util.ArrayList;

public abstract class CcPageGroupAdapter<VH extends RecyclerView.ViewHolder, T> extends CcAdapter<VH> {
    private int mFirstPage = 1;
    private int mPageScale = 60;
    /**
     * A value of -1 makes getItemCount report only the items stored so far; any other value is
     * reported as the count unchanged.
     */
    private int mTotalCount = 0;
    //저장된 페이지들의 아이템 수 합계
    private int mCount = 0;

    SparseArray mPageList = new SparseArray();

    public void setPageInfo(int firstPage, int pageScale,int totalCount) {
        mFirstPage = firstPage;
        mPageScale = pageScale;
        mTotalCount = totalCount;
    }

    public SparseArray getPageList()
    {
        return mPageList;
    }

    public void setPageList(SparseArray array)
    {
        // Replaces the page table without recomputing mCount.
        mPageList = array;
    }

    /**
     * Replacing a page subtracts the old page's size before adding the new one, so mCount stays
     * the sum of stored pages. A null list is ignored.
     */
    public void putList(int page,ArrayList itemList)
    {
        if( itemList != null )
        {
            ArrayList oldList = (ArrayList)mPageList.get(page);
            if( oldList != null && oldList.size() > 0 )
                mCount -= oldList.size();

            mPageList.put(page, itemList);
            mCount += itemList.size();
        }
    }

    public void clearList()
    {
        mCount = 0;
        mPageList.clear();
    }

    public int getItemCount() {
        return mTotalCount == -1 ? mCount : mTotalCount;
    }

    /**
     * Example with first page 1 and scale 60: position 125 lies on page 1 + 125/60 = 3, at index
     * 125 % 60 = 5. The scale must not be zero.
     */
    private int getPage(int position) {
        return mFirstPage + position/mPageScale;
    }
    private int getIndex(int position) {
        return position % mPageScale;
    }

    public Object getItem(int position) {
        int page = getPage(position);
        int index = getIndex(position);

        ArrayList itemList = (ArrayList)mPageList.get(page);
        if( itemList != null && index >= 0 && index < itemList.size() )
            return itemList.get(index);

        // A page not yet stored, or shorter than the index, gives mNullObject instead of failing.
        return mNullObject;
    }
}
