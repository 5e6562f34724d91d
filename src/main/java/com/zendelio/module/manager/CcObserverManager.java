package com.zendelio.module.manager;

import java.util.HashMap;

/** 특정 클래스간의 Message 전달을 위해서 사용하는 Manager class
 * <br><br><b>Relative Class :</b> CcObservable, CcObserver, CcObserverHelper   */
public class CcObserverManager {
	
	static CcObserverManager mObserverManager = new CcObserverManager();
	/**
	 * Maps each key to its CcObservable. Keys are created by addObserver and dropped only when
	 * they have no observers and no recent data.
	 */
	HashMap mObserverableList = new HashMap();


	public static CcObserverManager getInstance() {
		return mObserverManager;
	}


	/** 이 클래스의 생성자 입니다.  */
	public CcObserverManager() {
	}

	
	/** 옵저버를 추가한다.
	 * <br><br>RecentData를 Notify 하지 않는 버전  */
	public void addObserver(String key, CcObserver observer) {
		addObserver(key, observer, false);
	}


	/** 옵저버를 추가한다. notifyRecent 를 통해 observable 추가시 recentData를 가져가게 한다.   */
	public void addObserver(String key, CcObserver observer, boolean notifyRecent) {
		CcObservable observable;
		if( mObserverableList.containsKey(key) ) {
			observable = (CcObservable)mObserverableList.get(key);
		}
		else {
			observable = new CcObservable();
			mObserverableList.put(key, observable);
		}
		
		observable.addObserver(observer);
		
		if( notifyRecent ) {
			// Re-notifies every observer of the key, not just the new one, with the stored data.
			// Nothing happens when that data is null.
			Object recentDate = getRecentNotifyData(key);
			if( recentDate != null ) notifyObservers(key, recentDate);
		}
	}


	/** 옵져버를 삭제한다.  See {@link CcObservable#removeObserver(CcObserver)}*/
	public void removeObserver(String key, CcObserver observer) {
		if( mObserverableList.containsKey(key) ) {
			CcObservable observable = (CcObservable)mObserverableList.get(key);
			observable.removeObserver(observer);
			
			// A key that still holds recent data is kept, so a later addObserver with notifyRecent
			// still receives it.
			if( observable.getCount() == 0 ) {
				if( observable.getRecentNotifyData() == null )
					mObserverableList.remove(key);
			}
		}
	}	

	
	/** 모든 옵져버를 삭제한다. See {@link CcObservable#clear()}  */
	public void clearObserver(String key) {
		// Clearing keeps the key and its recent data, so hasObserver stays true.
		if( mObserverableList.containsKey(key) ) {
			((CcObservable)mObserverableList.get(key)).clear();
		}
	}

	
	/** 옵져버를 가지고 있는 Key인지 체크한다.  */
	public boolean hasObserver(String key) {
		// True whenever the key exists, even with zero observers.
		return mObserverableList.containsKey(key);
	}


	/** 등록된 옵저버들의 update함수가 호출된다. 쓰레드로 동작하지는 않는다. 즉시적인 처리를 위해 사용한다. 
	 * <br><br>Data 가 없는 버전  */
	public boolean notifyObservers(String key) {
		// Passing null also overwrites the recent data, so later notifyRecent calls deliver
		// nothing.
		return notifyObservers(key, null);
	}
	
	
	/** 등록된 옵저버들의 update함수가 호출된다. 쓰레드로 동작하지는 않는다. 즉시적인 처리를 위해 사용한다.
	 * <br><br>2번째 인자로 받는 Object type data 는 옵저버에 Notify 때 보내는 Data 이다.
	 * <br>옵저버 객체가 없더라도 return true 상태이다.  */
	public boolean notifyObservers(String key, Object data) {
		// For an unknown key the data is not stored, so an observer added later never sees it.
		if( mObserverableList.containsKey(key) ) {
			CcObservable observable = (CcObservable)mObserverableList.get(key);
			observable.notifyObservers(data);
			return true;
		}
		return false;
	}
	
	
	/** 등록된 옵저버들에게 notify 된 데이터중 가장 최신 데이터를 반환한다.
	 * <br>옵저버객체가 없는 상태이면 null을 return 한다.  */
	public Object getRecentNotifyData(String key) {
		return mObserverableList.containsKey(key) ? ((CcObservable)mObserverableList.get(key)).getRecentNotifyData() : null;
	}
}
