/*
 * Flash button: it toggles the flash mode of the shown camera fragment, and with no camera
 * fragment a click does nothing. The new mode comes back through FlashModeListener.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

final class FlashClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    @Override
    public final void onClick(View view) {
        if(activity.isCameraShown()) {
            activity.getCameraFragment().toggleFlashMode();
        }
    }

    FlashClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }
}
