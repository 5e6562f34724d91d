/*
 * Handles the album button. It asks for WRITE_EXTERNAL_STORAGE through TedPermission and opens the
 * gallery once that permission is granted. GalleryPermissionListener runs the callback, and the
 * picked image comes back through SearchLensActivity.onActivityResult.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.Manifest;
import android.view.View;

import com.gun0912.tedpermission.TedPermission;
import com.quavalio.edgebook2.Listener;

final class AlbumClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    @Override
    public final void onClick(View view) {
        // The gallery opens only when onPermissionGranted runs, so this call is wrapped in a
        // callback and not made here.
        final Listener callback = () -> activity.openGallery();
        new TedPermission(activity)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationaleMessage("갤러리를 이용하려면 권한이 필요합니다.")
                .setDeniedMessage("갤러리를 이용하려면 설정에서 권한을 체크해주세요.")
                .setPermissionListener(new GalleryPermissionListener(activity,callback))
                .check();

    }

    AlbumClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }
}
