/*
 * Callback that CcObservable calls on the notifying thread, passing the observable and the data.
 */
package com.zendelio.module.manager;

public interface CcObserver {
	void update(CcObservable observable, Object data);
}
