/*
 * Binds one key to the shared CcObserverManager singleton. Callers can then register, notify, and
 * query observers without passing the key on each call.
 */
package com.zendelio.module.manager;

/** CcObserverManager를 하나의 Key로 간략화 해놓은 형태
 * <br><br><b>Relative Class :</b> CcObserverManager */
public class CcObserverHelper {
	
	private String mKey;


	public CcObserverHelper(String key) {
		mKey = key;
	}


	public void addObserver(CcObserver observer) {
		CcObserverManager.getInstance().addObserver(mKey, observer);
	}


	/**
	 * When true and the key already holds recent data, the manager re-notifies every observer of
	 * the key with that data, not only the new one.
	 */
	public void addObserver(CcObserver observer, boolean notifyRecentData) {
		CcObserverManager.getInstance().addObserver(mKey, observer, notifyRecentData);
	}


	public void removeObserver(CcObserver observer) {
		CcObserverManager.getInstance().removeObserver(mKey, observer);		
	}	

	
	public void clearObserver() {
		CcObserverManager.getInstance().clearObserver(mKey);
	}

	
	public boolean hasObserver() {
		// Also true for a key whose observers are all gone while its entry remains, for example
		// after clearObserver().
		return CcObserverManager.getInstance().hasObserver(mKey);
	}


	public void notifyObservers() {
		CcObserverManager.getInstance().notifyObservers(mKey);
	}


	public void notifyObservers(Object data) {
		CcObserverManager.getInstance().notifyObservers(mKey, data);
	}
	
	
	public Object getRecentNotifyData() {
		return CcObserverManager.getInstance().getRecentNotifyData(mKey);
	}

}
