/*
 * Maps each key to an ArrayList of values, and one key never holds the same value twice through
 * put. The removal methods drop a key once its list becomes empty, so keySize counts only keys
 * that still hold values. The iterator flattens all lists into one walk, key by key in HashMap
 * order.
 */
package com.zendelio.module.data.obj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public class CcListMap implements Iterable{
	HashMap mHashMap;
	public CcListMap() {
		mHashMap = new HashMap();
	}

	public void put(Object key, Object value) {
		ArrayList list = null;
		
		// Puts that would duplicate are ignored, so putting ("k", "v") twice leaves one "v" under
		// "k".
		if(contains(key, value)) {
			return;
		}
		
		if(mHashMap.containsKey(key) == true) {
			list = (ArrayList)mHashMap.get(key);
		}
		else {
			list = new ArrayList();
			mHashMap.put(key, list);
		}
		list.add(value);
	}
	
	/**
	 * Each element goes through the single put, so duplicates inside the list are dropped too: [a,
	 * a, b] stores [a, b].
	 */
	public void put(Object key, ArrayList list) {
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			Object data = iter.next();
			put(key, data);
		}
	}
	
	public void putAll(CcListMap t) {
		Set set = t.keyset();
		Iterator iter = set.iterator();
		while(iter.hasNext() == true) {
			Object obj = iter.next();
			// t.get returns an ArrayList, so the list overload is chosen and the values are merged
			// one by one instead of the list being stored as a single value.
			put(obj, t.get(obj));
		}
	}
	
	public void removeKey(Object key) {
		mHashMap.remove(key);
	}
	
	/**
	 * Removes one occurrence under every key that holds the value.
	 */
	public void removeValue(Object value) {
		Set set = mHashMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext() == true) {
			Object obj = iter.next();
			ArrayList list = (ArrayList)mHashMap.get(obj);
			list.remove(value);
			if(list.size() == 0) {
				// Empty keys are removed through the key-set iterator, because removing them from
				// the map during the loop would break the iteration.
				iter.remove();
			}
		}
	}
	
	public void remove(Object key, Object value) {
		ArrayList list = null;
		if(mHashMap.containsKey(key) == true) {
			list = (ArrayList)mHashMap.get(key);
		}
		else {
			return; // value 가 없음.
		}
		list.remove(value);
		if(list.size() == 0) {
			mHashMap.remove(key);
		}
	}
	
	public int keySize() { return mHashMap.size(); }
	/**
	 * Sums the list sizes. For {k1: [a, b], k2: [c]} it returns 3, while keySize returns 2.
	 */
	public int valueSize() { 
		int size = 0;
		Set set = mHashMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext() == true) {
			Object obj = iter.next();
			ArrayList list = (ArrayList)mHashMap.get(obj);
			size += list.size();
		}
		return size; 
	}
	
	public boolean containsKey(Object key) { return mHashMap.containsKey(key); }
	public boolean containsValue(Object value) {
		Set set = mHashMap.keySet();
		Iterator iter = set.iterator();
		while(iter.hasNext() == true) {
			Object obj = iter.next();
			ArrayList list = (ArrayList)mHashMap.get(obj);
			if(list.contains(value) == true) {
				return true;
			}
		}
		return false;
	}
	public boolean contains(Object key, Object value) {
		ArrayList list = null;
		if(mHashMap.containsKey(key) == true) {
			list = (ArrayList)mHashMap.get(key);
			return list.contains(value);
		}
		return false;
	}
	
	/**
	 * The iterator holds a key cursor and an index into that key's list. mKey is null until the
	 * first next.
	 */
	public Iterator iterator() {
		return new Iterator() {
			Iterator mIterator;
			Object mKey;
			int mNextIndex = 0;
			{
				Set set = mHashMap.keySet();
				mIterator = set.iterator();
			}
			public boolean hasNext() {
				if(mKey != null
				&& mNextIndex < ((ArrayList)mHashMap.get(mKey)).size()) {
					return true;
				}
				return mIterator.hasNext();
			}
			@Override
			public Object next() {
				if(hasNext()) {
					// Moves to the next key when the current key is gone or its list is used up.
					// The index then starts at 0 again.
					if(mHashMap.containsKey(mKey) == false
					|| mNextIndex >= ((ArrayList)mHashMap.get(mKey)).size()) {
							mKey = mIterator.next();
							mNextIndex = 0;
					}
					
					ArrayList list = (ArrayList)mHashMap.get(mKey);
					if(mNextIndex < list.size()) {
						return list.get(mNextIndex++);
					}
				}
				throw new NoSuchElementException();
			}

			@Override
			public void remove() {
				if(mKey != null
				&& mHashMap.containsKey(mKey) == true) {
					ArrayList list = ((ArrayList)mHashMap.get(mKey));
					// The element last returned by next sits at mNextIndex - 1.
					list.remove(mNextIndex - 1);
					// the following element moved into the removed slot
					mNextIndex--;
					if(list.size() == 0) {
						// Drops the emptied key through the key-set iterator, like removeValue.
						mIterator.remove();
						mKey = null;
					}
				}				
			}
			
		};
	}
	
	/**
	 * Returns the stored list itself, or null for an unknown key. Adding to it directly skips the
	 * duplicate check.
	 */
	public ArrayList get(Object key) { return (ArrayList)mHashMap.get(key); }
	public Collection values() { return mHashMap.values(); }
	public void clear() { mHashMap.clear(); }
	public boolean isEmpty() { return mHashMap.isEmpty(); }
	public Set keyset() { return mHashMap.keySet(); }
	public Set entrySet() { return mHashMap.entrySet(); }
	public int hashCode() { return mHashMap.hashCode(); }
	public String toString() { return mHashMap.toString(); }
}
