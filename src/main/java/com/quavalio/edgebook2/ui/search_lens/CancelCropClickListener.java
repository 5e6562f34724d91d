/*
 * Handles the camera button shown in crop mode. It returns to the camera views through
 * showCameraView, which restarts the camera if no camera fragment is attached.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

final class CancelCropClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    CancelCropClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cancelCrop();
    }
}
