package com.zendelio.module.list.listview.adapter;

import java.util.ArrayList;

/**
 * 리스트중에 필터링하여 보여주는 어댑터 클래스<br>
 * 
 */
public abstract class CcFilterListAdapter<T> extends CcListAdapter<T> {
	/**
	 * 필터링을 판단할 인터페이스
	 */
	public static interface CcAdapterFilter {
		/**
		 * 해당 {@code item}이 필터링이 필요한지를 리턴하시면 됩니다.
		 * @param item {@code AdapterView}의 아이템
		 * @return true면 필터링해서 안나옵니다.(기본이 false)
		 */
		public boolean isFiltering(Object item);
	};

	/**
	 * 리스트 필터 설정
	 */
	public void setFilter(CcAdapterFilter filter) {
		mAdapterFilter = filter;
		// The overridden notifyDataSetChanged() rebuilds the index list.
		notifyDataSetChanged();
	}
	CcAdapterFilter mAdapterFilter;

	/**
	 * 필터를 제거한다.
	 */
	public void removeFilter() {
		mAdapterFilter = null;
		mFilterList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 필터링하고 남은 리스트 번호들
	 */
	private ArrayList mFilterList = new ArrayList();
	
	/**
	 * mFilterList holds indexes into getList(), not items. With no filter or list it is left empty.
	 */
	private void makeFilterList() {
		ArrayList list = getList();
		mFilterList.clear();
		if ( mAdapterFilter != null && list != null ) {
			int size = list.size();
			for ( int i = 0; i < size; i++ ) {
				if ( ! mAdapterFilter.isFiltering(list.get(i)) ) {
					mFilterList.add(i);
				}
			}
		}
	}
	
	@Override
	public Object getItem(int position) {
		ArrayList list = getList();
		if ( mAdapterFilter != null && mFilterList.size() > position ) {
			// 필터리스트에서 가져오기
			int index = (Integer)mFilterList.get(position);
			if ( list.size() > index )
				return list.get(index);
		}
		else if ( list != null && list.size() > position ) {
			return list.get(position);
		}
		return super.getItem(position);
	}
	
	@Override
	public int getCount() {
		// With a filter set, the count is the number of kept items, not the list size.
		return (mAdapterFilter != null) ? mFilterList.size() : super.getCount();
	}

	@Override
	public void notifyDataSetChanged() {
		// The index list must be rebuilt before the base notification, so observers see the new
		// count.
		makeFilterList();
		super.notifyDataSetChanged();
	}
}
