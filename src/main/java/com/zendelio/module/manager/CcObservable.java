package com.zendelio.module.manager;

import com.zendelio.module.app.CcException;

import java.util.ArrayList;

/** 옵저버를 여러개 등록하고 notifyObservers가 호출되면 업데이트 함수를 호출 시켜준다. 별도의 쓰레드는 없으며 notifyObservers를 호출한 Thread에서 업데이트 함수가 호출된다.
 * <br><br><b>Relative Class :</b> CcObserverManager, CcObserver */
public class CcObservable {

	ArrayList mObserverList = new ArrayList();
	private Object mRecentData; 
	
	
	/** 옵저버를 추가한다. 중복등록은 되지 않는다.  */
	public void addObserver(CcObserver observer) {
		if( observer == null ) throw new CcException("observer is null");
		
		synchronized (this) {
			if( mObserverList.contains(observer) == false )
				mObserverList.add(observer);
		}
	}

	
	/** 옵저버를 없앤다.  */
	public void removeObserver(CcObserver observer) {
		synchronized (this) {
			mObserverList.remove(observer);
		}
	}

	
	/** 모든 옵저버를 지운다.  */
	public synchronized void clear() {
		mObserverList.clear();
	}

	
	/** 옵저버를 업데이트 한다.  */
	public void notifyObservers(Object data) {
		synchronized (this) {
			// Recent data is kept even with no observers, so a later observer can still read it.
			mRecentData = data;
		}
		
		// Iterating a copy lets observers add or remove during update(). Observers added in the
		// middle of a round are not called in that round.
		ArrayList temp;
		synchronized (this) {
			temp = new ArrayList(mObserverList);
		}
		
		for(Object observer : temp)
			try {
				((CcObserver)observer).update(this, data); 
			}
			catch(ClassCastException e) { throw new CcException("CcObserverManager.notifyObservers() data type is wrong. "+e.getMessage()); }
	}
	
	
	/** 최근에 업데이트된 데이터를 반환한다.  */
	public synchronized Object getRecentNotifyData() {
		return mRecentData;
	}


	public synchronized int getCount() {
		return mObserverList.size();
	}

}
