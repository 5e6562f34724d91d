/*
 * Contract for the adapter: consecutive positions with equal header ids form one group, and header
 * holders are created with the RecyclerView as parent.
 */
package com.zendelio.module.list.recyclerview.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * CcStickyHeaderAdapter
 */

public interface CcStickyHeaderAdapter {
    public long getHeaderId(int position);
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
