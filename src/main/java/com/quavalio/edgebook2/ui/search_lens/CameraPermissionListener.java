/*
 * Receives the result of the CAMERA and storage request made in
 * SearchLensActivity.checkPermissions. On a grant it starts the camera, and startCamera checks
 * both permissions again. On a denial nothing is done here.
 */
package com.quavalio.edgebook2.ui.search_lens;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

/*
    카매라 권환 확인
 */
final class CameraPermissionListener implements PermissionListener {
    private SearchLensActivity activity;

    CameraPermissionListener(final SearchLensActivity activity) {
        this.activity = activity;
    }

    // 권한 획득 성공
    public final void onPermissionGranted()
    {
        activity.startCamera();
    }

    // 권한 획득 실패
    public final void onPermissionDenied(final ArrayList<String> deniedPermissions)
    {
    }
}
