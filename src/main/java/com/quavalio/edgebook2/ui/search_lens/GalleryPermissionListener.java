/*
 * Handles the result of the storage request made by AlbumClickListener. On a grant it runs the
 * callback it was given, which opens the gallery; on a denial nothing is done here.
 */
package com.quavalio.edgebook2.ui.search_lens;

import com.gun0912.tedpermission.PermissionListener;
import com.quavalio.edgebook2.Listener;

import java.util.ArrayList;

final class GalleryPermissionListener implements PermissionListener {
    private Listener callback;

    GalleryPermissionListener(final SearchLensActivity activity, final Listener callback) {
        this.callback = callback;
    }

    // 권한 획득 성공
    public final void onPermissionGranted()
    {
        callback.onEvent();
    }

    // 권한 획득 실패
    public final void onPermissionDenied(final ArrayList<String> deniedPermissions)
    {
    }
}
