/*
 * Takes a photo from the shown camera fragment and passes in a PictureSaveCallback that holds the
 * same view.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

import com.quavalio.edgebook2.Listener;

final class CaptureCallback implements Listener {

    private final SearchLensActivity activity;
    private final View view;

    @Override
    public final void onEvent() {
        // The button is disabled first so repeated taps do nothing;
        // PictureSaveCallback.onPhotoTaken enables it again.
        view.setEnabled(false);
        if(activity.isCameraShown()) {
            activity.getCameraFragment().takePhoto(new PictureSaveCallback(activity, view),null,null);
        }
    }

    CaptureCallback(SearchLensActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
