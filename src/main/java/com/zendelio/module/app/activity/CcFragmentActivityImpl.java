/*
 * Activity contract adding a hook for child fragment view creation.
 */
package com.zendelio.module.app.activity;

import com.zendelio.module.app.fragment.CcFragment;

public interface CcFragmentActivityImpl extends CcActivityImpl {
	public void onChildFragmentViewCreated(CcFragment fragment);
}
