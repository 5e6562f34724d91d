package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * list를 필터링해서 보여주는 기능을 지원해 주는 Adapter
 */
public abstract class CcFilterListAdapter<VH extends RecyclerView.ViewHolder, T> extends CcListAdapter<VH, T> {

	//========================================================================================
	// interface
	//========================================================================================
	public interface CcAdapterFilter {
		/** 이 Adapter 를 통해 해당 Object 를 보여주고 싶지 않다면 true, 보여주고 싶다면 false */
		boolean isFiltering(Object object);
	}


	//========================================================================================
	// variable - system
	//========================================================================================
	private ArrayList mFilterList = new ArrayList();
	CcAdapterFilter mAdapterFilter;


	//========================================================================================
	// super
	//========================================================================================
	public CcFilterListAdapter() {
		// Any data change rebuilds the filtered index list, including the notifyDataSetChanged
		// calls made below.
		registerAdapterDataObserver(new CcAdapterDataObserver() {
			@Override
			public void onItemChanged() {
				makeFilterList();
			}
		});
	}


	//========================================================================================
	// method
	//========================================================================================
	public void setFilter(CcAdapterFilter filter) {
		mAdapterFilter = filter;
		// The notification triggers makeFilterList through the observer above.
		notifyDataSetChanged();
	}


	public void removeFilter() {
		mAdapterFilter = null;
		mFilterList.clear();
		notifyDataSetChanged();
	}


	/** 현재 보여주는 list를 받아서 이번 필터에서 보여주어야 하는 항목만 추려낸다. */
	final void makeFilterList() {
		ArrayList list = getList();
		mFilterList.clear();
		if (mAdapterFilter == null || list == null)
			return;

		// mFilterList holds indices into the full list. For [a, b, c] with b filtered out, it
		// becomes [0, 2].
		int size = list.size();
		for (int i = 0 ; i < size ; i++) {
			Object object = list.get(i);
			boolean filtered = mAdapterFilter.isFiltering(object);
			if (!filtered)
				mFilterList.add(i);
		}
	}


	//========================================================================================
	// method - override
	//========================================================================================
	@Override
	public Object getItem(int position) {
		ArrayList list = getList();
		if (mAdapterFilter != null && mFilterList.size() > position) {
			// Maps a visible position to a full-list index; with [0, 2], position 1 returns c.
			int filteredPosition = (int) mFilterList.get(position);
			if (list != null && list.size() > filteredPosition)
				return list.get(filteredPosition);

		} else if (list != null && list.size() > position) {
			return list.get(position);
		}

		// Positions out of range fall back to the null object.
		return super.getItem(position);
	}


	@Override
	protected void onItemChanged() {
		// RecyclerView notifies the observer registered last first, so the index list is rebuilt
		// here before the base class counts the items for the empty view.
		makeFilterList();
		super.onItemChanged();
	}


	@Override
	public int getItemCount() {
		return mAdapterFilter == null ? super.getItemCount() : mFilterList.size();
	}
}
