/*
 * Keeps an ordered list of strings in memory and mirrors it to one preference key as a JSON array.
 * The constructor loads the array once. Every put, remove and clear changes the in-memory list and
 * then rewrites the whole array. put can first drop an equal value and can cap the length by
 * trimming from the end.
 */
package com.zendelio.module.data.preferences;

import com.zendelio.module.manager.CcJsonSelector;

import java.util.ArrayList;

/**
 * PreferencesList -
 *  CcPreferences 의 저장되는 개체를 ArrayList 형태로 저장
 */
public class CcPreferencesList{
	private String mPreferenceKey;
	private ArrayList mArrayList = new ArrayList();
	private boolean mRemoveOnDuplicate;
	/**
	 * Zero or less means no limit.
	 */
	private int mMaxSize;


	public CcPreferencesList(String key){
		mPreferenceKey = key;
		load();
	}

	public void setMaxSize(int size){
		mMaxSize = size;
	}

	public void setRemoveOnDuplicate(boolean bool){
		mRemoveOnDuplicate = bool;
	}


	private void load(){
		String json = CcPreferences.getString(mPreferenceKey);
		if( !json.equals("") ){
			for( CcJsonSelector data : (Iterable<CcJsonSelector>) new CcJsonSelector(json) ){
				mArrayList.add( data.getString() );
			}
		}
	}

	private void save(){
		CcJsonSelector json = new CcJsonSelector("[]");
		for( String value : (ArrayList<String>)mArrayList ){
			json.getEditor().put( value );
		}
		CcPreferences.put(mPreferenceKey, json.toString());
	}


	public void put(String value){
		put(mArrayList.size(), value);
	}

	public void put(int index, String value){
		// Removing first moves a re-added value to the new position; this remove saves too, so one
		// put can write twice.
		if(mRemoveOnDuplicate)
			remove(value);

		int size = mArrayList.size();
		// An index past the end is clamped to append; index 9 with 3 items inserts at 3.
		mArrayList.add( index>size?size:index, value);
		// Trims the last item: with max 3, inserting x at 0 into [a,b,c] drops c, but appending d
		// drops d itself.
		if(mArrayList.size()>mMaxSize && mMaxSize>0)
			mArrayList.remove( size()-1 );
		save();
	}


	public void remove(int index){
		mArrayList.remove(index);
		save();
	}

	public void remove(String value){
		mArrayList.remove(value);
		save();
	}


	public String get(int index){
		return (String) mArrayList.get(index);
	}

	@Deprecated
	public ArrayList get(){
		return getAll();
	}

	public ArrayList getAll(){
		return new ArrayList(mArrayList);
	}

	public void clear(){
		mArrayList.clear();
		save();
	}

	public int size(){
		return mArrayList.size();
	}
}
