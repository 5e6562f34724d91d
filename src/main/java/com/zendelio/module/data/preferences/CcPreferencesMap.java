/*
 * Keeps a string-to-string map in memory, mirrored to one preference key as a JSON object. The
 * constructor loads it once, and every put, putAll, remove and clear rewrites the whole object.
 */
package com.zendelio.module.data.preferences;

import com.zendelio.module.manager.CcJsonSelector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * PreferencesMap -
 *  CcPreferences 의 저장되는 개체를 Map 형태로 저장
 */
public class CcPreferencesMap{
	private String mPreferenceKey;
	private HashMap mHashMap = new HashMap();

	public CcPreferencesMap(String key){
		mPreferenceKey = key;
		load();
	}


	private void load(){
		String json = CcPreferences.getString(mPreferenceKey);
		if( !json.equals("") ){
			Iterator iterator = new CcJsonSelector(json).toHashMap().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry)iterator.next();
				// Each value is kept as the toString() text of its selector.
				mHashMap.put(pairs.getKey(), ((CcJsonSelector)pairs.getValue()).toString());
			}
		}
	}

	private void save(){
		CcJsonSelector json = new CcJsonSelector("{}");
		Iterator iterator = mHashMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry pairs = (Map.Entry)iterator.next();
			// Keys and values are cast to String here, so putAll with other types fails with
			// ClassCastException when saving.
			json.getEditor().put((String)pairs.getKey(), (String)pairs.getValue() );
		}
		CcPreferences.put(mPreferenceKey, json.toString());
	}



	public void put(String key, String value){
		mHashMap.put(key, value);
		save();
	}

	public void putAll(Map data){
		mHashMap.putAll(data);
		save();
	}




	public void remove(String key){
		mHashMap.remove(key);
		save();
	}

	public void remove(Object key){
		mHashMap.remove(key);
		save();
	}



	public String get(String key){
		return (String) mHashMap.get(key);
	}

	public HashMap getAll(){
		// Returns a copy, so changing it leaves the stored map untouched.
		return new HashMap(mHashMap);
	}

	public void clear(){
		mHashMap.clear();
		save();
	}

	public int size(){
		return mHashMap.size();
	}
}
