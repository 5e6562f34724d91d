/*
 * Adapter backed by an ArrayList reference held as given: the item count and getItem read it
 * directly, and a null list counts as empty. setList, removeItem and clearList never notify the
 * RecyclerView, so the list and CcAdapter's empty view update only after a notify call.
 */
package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class CcListAdapter<VH extends RecyclerView.ViewHolder, T> extends CcAdapter<VH> {

	//========================================================================================
	// getter / setter
	//========================================================================================
	public ArrayList getList() {
		return mList;
	}


	public void setList(ArrayList list) {
		// Only the reference is stored, and no notify is sent here.
		mList = list;
	}


	//========================================================================================
	// variable - system
	//========================================================================================
	ArrayList mList;


	//========================================================================================
	// method
	//========================================================================================
	public void removeItem(int position) {
		// A null list and negative or out-of-range positions are ignored instead of throwing.
		if (mList != null && position >= 0 && mList.size() > position)
			mList.remove(position);
	}


	public void clearList() {
		if (mList != null)
			mList.clear();
	}


	//========================================================================================
	// super
	//========================================================================================
	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}


	public Object getItem(int position) {
		// Example: with three items, positions 0 to 2 return elements, while 3 or -1 return
		// mNullObject.
		if (mList != null && position >= 0 && mList.size() > position)
			return mList.get(position);
		else
			return mNullObject;
	}
}
