/*
 * Image search screen with two modes. In camera mode CameraFragment shows a preview and takes
 * photos; in crop mode a captured or gallery image is shown in a CropImageView before upload. The
 * button listeners and the permission, camera and upload callbacks all call back into this
 * activity: loadImage switches to crop mode and showCameraView switches back. The camera fragment
 * is found by its "CAMERA_FRAGMENT" tag rather than kept in a field, so isCameraShown and
 * getCameraFragment always reflect the fragment manager.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.media.ExifInterface;
import android.support.v4.content.PermissionChecker;
import android.view.View;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.configuration.ConfigurationBuilder;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.app.activity.CcFragmentActivity;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.util.CcMediaUtils;
import com.zendelio.module.util.CcUtils;
import com.gun0912.tedpermission.TedPermission;
import com.quavalio.edgebook2.ImageHelper;
import com.quavalio.edgebook2.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class SearchLensActivity extends CcFragmentActivity {

    /**
     * Created during field setup with this activity. openGallery starts the picker through it, and
     * onActivityResult uses it to turn the returned Intent into a file path.
     */
    private CcMediaUtils mediaUtils = new CcMediaUtils(this);

    // 3: auto, 1: on, 2: off
    int flashMode = Configuration.FLASH_MODE_AUTO;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, SearchLensActivity.class);
        // CLEAR_TOP clears any activities above an existing SearchLensActivity in the task instead
        // of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_lens_activity);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.cc_white));
        }
        // The camera starts only when this request is granted, through CameraPermissionListener.
        checkPermissions();
        // The flag is cleared before the tip is shown, so the camera tip appears only on the first
        // launch while preferences are kept.
        if(CcPreferences.getBoolean("PREF_CAMERA_FIRST", true)){
            CcPreferences.put("PREF_CAMERA_FIRST", false);
            new TipDialog(this).show();
        }
        id(R.id.shutter).setOnClickListener(new ShutterClickListener(this));
        id(R.id.album).setOnClickListener(new AlbumClickListener(this));
        // Shows a thumbnail from the last remembered album folder, or a placeholder.
        ivId(R.id.album).setImageBitmap(loadAlbumThumbnail());
        id(R.id.flash).setOnClickListener(new FlashClickListener(this));
        id(R.id.camera).setOnClickListener(new CancelCropClickListener(this));
        id(R.id.info).setOnClickListener(new InfoClickListener(this));
        id(R.id.close).setOnClickListener(new CloseClickListener(this));
        id(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commitAllowingStateLoss avoids the exception that commit throws once state has been
        // saved, which can already be the case during destruction.
        if(isCameraShown()) {
            getSupportFragmentManager().beginTransaction().remove(getCameraFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CcLog.d("onActivityResult");
        if (requestCode == CcMediaUtils.REQUEST_GALLERY
                && resultCode == Activity.RESULT_OK) {
            // The folder of a picked image is saved in PREF_ALBUM_PATH, and loadAlbumThumbnail
            // reads it on the next launch. A null or empty path only shows a toast.
            final String path = mediaUtils.getGalleryPath(data);
            if (path != null && !path.isEmpty()) {
                final File dir = new File(new File(path).getParent());
                if (dir.isDirectory()) {
                    CcPreferences.put("PREF_ALBUM_PATH", dir.getPath());
                }
                // jpeg is null here, so loadImage decodes the file itself.
                loadImage(null, path);
            } else {
                CcUtils.toast("이미지 경로를 알수 없습니다.");
            }
        } else {
            // Other request codes and cancelled picks are passed to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks for camera and storage together; CameraPermissionListener starts the camera on a grant.
     * Called from onCreate, and from the shutter when a capture cannot start.
     */
    final void checkPermissions() {
        new TedPermission(this)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationaleMessage("이미지 검색 기능을 모두 이용하려면 권한이 필요합니다.")
                .setDeniedMessage("이미지 검색 기능을 모두 이용하려면 설정에서 권한을 체크해주세요.")
                .setPermissionListener(new CameraPermissionListener(this))
                .check();
    }

    final void openGallery() {
        mediaUtils.startGallery();
    }

    final void cancelCrop() {
        showCameraView();
    }

    final void startCamera() {
        boolean hasExternalStoragePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        boolean hasCameraPermission = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
        // Both permissions are checked again because callers such as cancelCrop can arrive without
        // a grant. The isCameraShown check stops a second fragment from being added.
        if(hasExternalStoragePermission && hasCameraPermission && !isCameraShown()) {
            // flashMode carries the last mode reported by FlashModeListener into the new fragment.
            CameraFragment cf = CameraFragment.newInstance(new ConfigurationBuilder().setFlashMode(flashMode).build());
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.camera_layout, cf, "CAMERA_FRAGMENT").
                    commitAllowingStateLoss();

            cf.setFlashListener(new FlashModeListener(this));

            // The shutter stays disabled until the fragment reports a ready preview, which fires
            // ShutterEnableCallback.
            id(R.id.shutter).setEnabled(false);
            cf.setCallback(new ShutterEnableCallback(this));
        }
    }

    /**
     * The lookup must use the same "CAMERA_FRAGMENT" tag that startCamera passes to replace.
     */
    final boolean isCameraShown(){
        return getSupportFragmentManager().findFragmentByTag("CAMERA_FRAGMENT") != null;
    }

    final CameraFragment getCameraFragment(){
        return (CameraFragment)getSupportFragmentManager().findFragmentByTag("CAMERA_FRAGMENT");
    }

    /**
     * Shows an image in crop mode. Camera captures pass the jpeg bytes and a path; gallery picks
     * pass null bytes, and the image is decoded from the path. A path that is not an image only
     * shows a toast and leaves the screen as it is.
     */
    final void loadImage(byte[] jpeg, String path){
        if(!ImageHelper.isImageFile(path)){
            CcUtils.toast("이미지 파일을 선택해주세요.");
        }
        else {
            Bitmap bitmap = null;
            if(jpeg == null){
                bitmap = ImageHelper.decodeFile(path);
                try {
                    // If the EXIF data cannot be read, the IOException is printed and the
                    // unrotated bitmap is kept.
                    bitmap = ImageHelper.rotateUpright(bitmap, new ExifInterface(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(jpeg);
                    // Orientation is read from the same bytes through a stream, because the
                    // decoded bitmap carries no EXIF data.
                    bitmap = ImageHelper.rotateUpright(bitmap, new ExifInterface(bais));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The crop tip shows once, on the first image loaded.
            if(CcPreferences.getBoolean("PREF_CROP_FIRST", true)){
                CcPreferences.put("PREF_CROP_FIRST", false);
                new TipDialog(this, R.drawable.crop_popup).show();
            }
            id(R.id.shutter).setVisibility(View.GONE);
            id(R.id.flash).setVisibility(View.GONE);
            id(R.id.info).setVisibility(View.GONE);
            // The camera area is made INVISIBLE rather than GONE, so it keeps its space in the
            // layout while hidden.
            id(R.id.camera_layout).setVisibility(View.INVISIBLE);
            id(R.id.camera).setVisibility(View.VISIBLE);
            id(R.id.title_text).setVisibility(View.VISIBLE);
            id(R.id.confirm).setVisibility(View.VISIBLE);
            id(R.id.crop_layout).setVisibility(View.VISIBLE);
            ((CropImageView)id(R.id.crop_layout)).a(bitmap);

            // The album button now shows a square thumbnail of the loaded image.
            ivId(R.id.album).setImageBitmap(ImageHelper.centerSquareThumbnail(bitmap));
        }
    }

    /**
     * Reverses the visibility changes made in loadImage. It restarts the camera only when no
     * camera fragment is attached, and startCamera does its own permission checks.
     */
    final void showCameraView(){
        id(R.id.shutter).setVisibility(View.VISIBLE);
        id(R.id.flash).setVisibility(View.VISIBLE);
        id(R.id.info).setVisibility(View.VISIBLE);
        id(R.id.camera_layout).setVisibility(View.VISIBLE);
        id(R.id.camera).setVisibility(View.GONE);
        id(R.id.title_text).setVisibility(View.GONE);
        id(R.id.confirm).setVisibility(View.GONE);
        id(R.id.crop_layout).setVisibility(View.GONE);
        ((CropImageView)id(R.id.crop_layout)).b();
        if(!isCameraShown()){
            startCamera();
        }
    }

    private Bitmap loadAlbumThumbnail(){
        boolean hasExternalStoragePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        String basePath = CcPreferences.getString("PREF_ALBUM_PATH", "/storage/emulated/0/DCIM/Camera");
        File file = new File(basePath);
        // Needs storage permission and a non-empty folder; otherwise the camera_album drawable is
        // returned.
        if(hasExternalStoragePermission && file.isDirectory() && file.listFiles().length > 0) {
            File[] files = file.listFiles();
            // Scans from the last entry and returns the first file that passes ImageHelper.isImageFile.
            // If none does, the placeholder below is used.
            for (int i = files.length - 1; i >= 0; i--) {
                if(ImageHelper.isImageFile(files[i].getPath())){
                    final String path = files[i].getPath();
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageHelper.rotateUpright(ImageHelper.decodeFile(path), new ExifInterface(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Returns at the first matching file, so at most one image is decoded.
                    return ImageHelper.centerSquareThumbnail(bitmap);
                }
            }

        }
        return BitmapFactory.decodeResource(getResources(), R.drawable.camera_album);
    }
}
