/*
 * Shutter button. It takes a photo only when both CAMERA and storage permissions are held and a
 * camera fragment is attached. Otherwise it asks for permissions again, and a grant reaches
 * startCamera through CameraPermissionListener.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.Manifest;
import android.support.v4.content.PermissionChecker;
import android.view.View;

import com.quavalio.edgebook2.Listener;

final class ShutterClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    @Override
    public final void onClick(final View view) {
        // A new callback is built on each click with the clicked view, so the capture path can
        // disable that view and PictureSaveCallback can enable it again.
        final Listener capture = new CaptureCallback(activity, view);
        final boolean hasExternalStoragePermission = activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        final boolean hasCameraPermission = activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
        if(hasExternalStoragePermission && hasCameraPermission && activity.isCameraShown()) {
            capture.onEvent();
        }else{
            activity.checkPermissions();
        }
    }

    ShutterClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }
}
