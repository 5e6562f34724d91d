/*
 * Lets a task be started with no parameters, on the serial executor or the thread pool from
 * Honeycomb on, or through plain execute on older platforms.
 */
package com.zendelio.module.compat;

import android.os.AsyncTask;
import android.os.Build;

public abstract class CcAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * Uses the thread pool, not the serial executor.
	 */
	public void execute() {
		execute(false);
	}

	public void execute( boolean useSerialExecutor ) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(
					useSerialExecutor ? SERIAL_EXECUTOR : THREAD_POOL_EXECUTOR,
					(Params[]) new Void[0] );
		} else {
			execute((Params[]) null);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
	}
}
