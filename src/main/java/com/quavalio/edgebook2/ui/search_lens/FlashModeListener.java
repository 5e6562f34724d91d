/*
 * Receives flash mode changes from the camera fragment, shows the matching icon on the flash
 * button and stores the mode in the activity's flashMode field. startCamera passes that field into
 * the next fragment's configuration, so a recreated camera starts in the last chosen mode.
 */
package com.quavalio.edgebook2.ui.search_lens;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFlashListener;
import com.quavalio.edgebook2.R;

final class FlashModeListener implements CameraFlashListener {
    private SearchLensActivity activity;

    FlashModeListener(SearchLensActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFlashAuto()
    {
        activity.ivId(R.id.flash).setImageResource(R.drawable.camera_flash_auto);
        activity.flashMode = Configuration.FLASH_MODE_AUTO;
    }

    @Override
    public final void onFlashOn()
    {
        activity.ivId(R.id.flash).setImageResource(R.drawable.camera_flash);
        activity.flashMode = Configuration.FLASH_MODE_ON;
    }

    @Override
    public final void onFlashOff()
    {
        activity.ivId(R.id.flash).setImageResource(R.drawable.camera_flash_off);
        activity.flashMode = Configuration.FLASH_MODE_OFF;
    }
}
