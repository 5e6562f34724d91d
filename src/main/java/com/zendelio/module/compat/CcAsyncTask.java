package com.zendelio.module.compat;

import android.os.AsyncTask;
import android.os.Build;

public abstract class CcAsyncTask extends AsyncTask {

	public void execute() {
		execute(false);
	}

	public void execute( boolean useSerialExecutor ) {
		// executeOnExecutor exists only from Honeycomb on; older versions fall back to plain
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(
					useSerialExecutor ? SERIAL_EXECUTOR : THREAD_POOL_EXECUTOR,
					new Void[0] );
		} else {
			execute((Object[]) null);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
