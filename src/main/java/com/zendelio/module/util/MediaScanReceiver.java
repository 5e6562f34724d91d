/*
 * Receives the media scanner broadcasts registered by CcAppUtils.startMediaScan, forwarding the
 * started action to onStart and the finished action to onFinish; other actions are ignored.
 */
package com.zendelio.module.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaScanReceiver extends BroadcastReceiver {
	/**
	 * Not null here, because startMediaScan creates this receiver only for a non-null listener.
	 */
	final CcAppUtils.CcMediaScanListener listener;

	MediaScanReceiver(CcAppUtils.CcMediaScanListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction()
			.equals(Intent.ACTION_MEDIA_SCANNER_STARTED) == true) {
			listener.onStart();
		} else if (intent.getAction()
			.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED) == true) {
			listener.onFinish();
		}
	}
}
