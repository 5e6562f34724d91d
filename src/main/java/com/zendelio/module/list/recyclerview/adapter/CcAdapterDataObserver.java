/*
 * Turns every AdapterDataObserver callback, whole-set or ranged, into one call to the abstract
 * onItemChanged, dropping positions, counts and payloads, so a subclass reacts to any change the
 * same way.
 */
package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter 내부 데이터 변경 콜백을 하나의 콜백으로 모아서 받는다.
 */
public abstract class CcAdapterDataObserver extends RecyclerView.AdapterDataObserver {

	public abstract void onItemChanged();


	@Override
	public void onChanged() {
		onItemChanged();
	}


	@Override
	public void onItemRangeChanged(int positionStart, int itemCount) {
		onItemChanged();
	}


	@Override
	public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
		onItemChanged();
	}


	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		onItemChanged();
	}


	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount) {
		onItemChanged();
	}


	@Override
	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
		onItemChanged();
	}
}
