package com.zendelio.module.manager;

import android.util.SparseBooleanArray;

/** Array에 있는 조건중 한가지만 TRUE로 변경되도 CcSatisfyListener가 호출되지 않는다.
 * <br>CcSatisfyManager 조건들이 전부 TRUE여야 CcSatisfyListener가 호출된다. */
public class CcSatisfyManager {

	/**
	 * Maps each condition key to a satisfied flag. The listener fires only when every registered
	 * key is true.
	 */
	SparseBooleanArray mSatisfyList = new SparseBooleanArray();
	CcSatisfyListener mSatisfyListener;
	Object mData;
	
	
	/** 이 클래스의 생성자 입니다. 나중에 addSatisfy를 통하여 Add를 해도 된다. */
	public CcSatisfyManager(CcSatisfyListener satisfyListener) {
		mSatisfyListener = satisfyListener;
	}

	
	/** 이 클래스의 생성자 입니다.  */
	public CcSatisfyManager(CcSatisfyListener satisfyListener, int... keys) {
		mSatisfyListener = satisfyListener;
		for( int value : keys ) {
			mSatisfyList.put(value, false);
		}
	}
	
	
	/** Callback에 사용될 조건을 넣어 줍니다.   */
	public void addSatisfy(int satisfy) {
		mSatisfyList.put(satisfy, false);
	}


	/** Callback에 사용될 조건을 TRUE로 만든다. Array에 있는 모든 TRUE가 되면 CcSatisfyListener를 콜백으로 호출한다.
	 * <br><br>이때 등록된 조건중 한개라도 TRUE가 아니라면 CcSatisfyListener는 호출되지 않는다.
	 * <br>콜백 호출 Thread : this(caller)  */
	public void satisfy(int key) {
		// Keys that were never registered are ignored and never trigger the callback.
		if( mSatisfyList.indexOfKey(key) >= 0 ) {
			mSatisfyList.put(key, true);
			
			// With keys {1,2}: satisfy(1) returns here, and satisfy(2) then fires. Flags are not
			// reset after firing, so each further satisfy of a registered key fires again until
			// unsatisfy or clear.
			for(int i=0, size=mSatisfyList.size();i<size;i++) {
				if( mSatisfyList.valueAt(i) == false ) return;
			}
			mSatisfyListener.onSatisfyAll(mData);
		}
	}


	/** data를 저장하고 Callback에 사용될 조건을 TRUE로 만든다. Array에 있는 모든 TRUE가 되면 CcSatisfyListener를 콜백으로 호출한다.
	 * <br><br>이때 등록된 조건중 한개라도 TRUE가 아니라면 CcSatisfyListener는 호출되지 않는다.
	 * <br>콜백 호출 Thread : this(caller)  */
	public void satisfy(int key, Object data) {
		// The data is stored before the key check, even for an unregistered key. The last value
		// wins.
		mData = data;
		satisfy(key);
	}
	

	/** 해당 조건이 맞지 않도록 한다.  */
	public void unsatisfy(int key) {
		if( mSatisfyList.indexOfKey(key) >= 0 ) {
			mSatisfyList.put(key, false);
		}
	}

	
	public Object getData() {
		return mData;
	}

	
	/** 등록된 조건을 거짓으로 전부 초기화한다.  */
	public void clear() {
		for(int i=0, size=mSatisfyList.size();i<size;i++) {
			// Putting a value for an existing key does not change the size or order, so indexed
			// iteration stays valid.
			mSatisfyList.put(mSatisfyList.keyAt(i), false);
		}
	}


	public interface CcSatisfyListener {
		void onSatisfyAll(Object data);
	}

}
