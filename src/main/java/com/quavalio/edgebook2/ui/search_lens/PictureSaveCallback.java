/*
 * Receives the captured photo, enables the shutter again and passes the JPEG bytes and the path to
 * SearchLensActivity.loadImage, which opens crop mode.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

import com.github.florent37.camerafragment.listeners.PhotoTakenListener;
import com.zendelio.module.util.CcFileUtils;

final class PictureSaveCallback implements PhotoTakenListener {
    private SearchLensActivity activity;
    private View view;

    PictureSaveCallback(final SearchLensActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onPhotoTaken(final byte[] jpeg, final String path)
    {
        view.setEnabled(true);
        activity.loadImage(jpeg, path);
        // app-directory remove
        if(path.contains(activity.getPackageName())){
            // The path is cut at the first occurrence of the package name, and the name is then
            // added back, so the files under that app-specific directory are removed.
            CcFileUtils.removeAllFiles(path.split(activity.getPackageName())[0] + activity.getPackageName());
        }
    }
}
