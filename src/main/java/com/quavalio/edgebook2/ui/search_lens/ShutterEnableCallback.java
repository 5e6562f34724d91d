/*
 * Callback that startCamera gives to CameraFragment. When the preview is ready it enables the
 * shutter button that startCamera disabled.
 */
package com.quavalio.edgebook2.ui.search_lens;

import com.quavalio.edgebook2.Listener;
import com.quavalio.edgebook2.R;

final class ShutterEnableCallback implements Listener {

    private final SearchLensActivity activity;

    @Override
    public final void onEvent() {
        activity.id(R.id.shutter).setEnabled(true);
    }

    ShutterEnableCallback(SearchLensActivity activity) {
        this.activity = activity;
    }
}
