/*
 * Adds pages of items to the inherited list, either at its end or at a given offset, creating the
 * list on first use and ignoring null input.
 */
package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 리스트에 데이터를 뒤에 추가하거나(appendList) 중간에 삽입한다(insertList).
 * */
public abstract class CcPageAdapter<VH extends RecyclerView.ViewHolder, T> extends CcListAdapter<VH, T> {

    void initList()
    {
        if( mList == null )
            mList = new ArrayList();
    }

    public void appendList(ArrayList list)
    {
        if( list != null )
        {
            initList();
            mList.addAll(list);
        }
    }
    public void insertList(int offset,ArrayList list)
    {
        if( list != null )
        {
            initList();
            // The offset follows ArrayList.addAll rules: it must lie between 0 and the current
            // size.
            mList.addAll(offset,list);
        }
    }
}
