package com.zendelio.module.list.listview.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 리스트 데이터로 동작하는 어댑터 클래스<br>
 * 
 */
public abstract class CcListAdapter<T> extends CcAdapter {
	/**
	 * 리스트 데이터 객체를 직접 얻는다.<br>
	 * 이 메소드를 사용할때는 추가 혹은 삭제를 주의해야 한다.<br>
	 * 각각 메소드 appendList() 또는 removeItem() 메소드를 사용하도록 하자.<br>
	 */
	public ArrayList getList() {
		return mList;
	}

	/**
	 * 아이템 목록을 지정한다.<br>
	 * 이 메소드를 호출하면 어댑터가 자동으로 변경사항을 반영해주지 않는다.<br>
	 * 호출코드 이전 혹은 이후에 notifyDataSetChanged() 메소드를 추가로 호출해야 한다.<br>
	 * @param list 아이템으로 지정할 수 있는 형태의 리스트, null을 허용한다.
	 */
	public void setList(ArrayList list) {
		// The caller's list itself is stored, so later changes to it show in the adapter.
		mList = list;
	}
	ArrayList mList;
	
	/**
	 * Creates the list on demand, so append and insert work after setList(null).
	 */
	void initList() {
		if ( mList == null )
			mList = new ArrayList();
	}

	/**
	 * 리스트에 아이템을 추가한다.
	 * 이 메소드를 호출하면 어댑터가 자동으로 변경사항을 반영해주지 않는다.<br>
	 * 호출코드 이전 혹은 이후에 notifyDataSetChanged() 메소드를 추가로 호출해야 한다.<br>
	 * @param list 추가할 아이템 리스트
	 */
	public void appendList(ArrayList list) {
		if ( list != null ) {
			initList();
			mList.addAll(list);
		}
	}
	
	/**
	 * 리스트에 아이템을 추가한다.
	 * 이 메소드를 호출하면 어댑터가 자동으로 변경사항을 반영해주지 않는다.<br>
	 * 호출코드 이전 혹은 이후에 notifyDataSetChanged() 메소드를 추가로 호출해야 한다.<br>
	 * @param index 해당 인덱스 위치에 목록을 삽입
	 * @param list 추가할 아이템 리스트
	 */
	public void insertList(int index, ArrayList list) {
		if ( list != null ) {
			initList();
			// index must be within 0..size, or ArrayList throws IndexOutOfBoundsException.
			mList.addAll(index, list);
		}
	}

	/**
	 * 해당 인덱스의 아이템을 삭제한다.
	 * @param index 삭제하고자 하는 아이템 인덱스
	 */
	public void removeItem(int index) {
		// Out-of-range indexes and a null list are ignored. Unlike the add methods, this does not
		// create the list.
		if ( mList != null && index >= 0 && mList.size() > index )
			mList.remove(index);
	}

	/**
	 * 리스트의 아이템을 모두 지운다.<br>
	 * 이 메소드를 호출하면 어댑터가 자동으로 변경사항을 반영해주지 않는다.<br>
	 * 호출코드 이전 혹은 이후에 notifyDataSetChanged() 메소드를 추가로 호출해야 한다.<br>
	 */
	public void clearList() {
		if ( mList != null )
			mList.clear();
	}

	@Override
	public int getCount() {
		return ( mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		if ( mList != null && position >= 0 && mList.size() > position )
			return mList.get(position);
		// A null list or out-of-range position returns the object set by setNullObject().
		return mNullObject;
	}
	
	@Override
	protected void onItemChanged() {
		// Runs on every data set change through the observer registered in CcAdapter.
		if ( mEmptyView != null )
			mEmptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
