/*
 * Stand-in for the camera library's base camera fragment (the library is not served, and a camera
 * is a device). The subclass's view is the preview area: once it is laid out, onPreviewReady
 * reports it. toggleFlashMode moves the flash auto, on, off and tells the CameraFlashListener. A
 * shot writes a JPEG of a plain placeholder frame to a file and hands its bytes and path to the
 * PhotoTakenListener on the UI thread.
 */
package com.github.florent37.camerafragment.internal.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.internal.utils.Size;
import com.github.florent37.camerafragment.listeners.CameraFlashListener;
import com.github.florent37.camerafragment.listeners.PhotoTakenListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseCameraFragment extends Fragment {
    private static final String TAG = "CameraFragment";
    /** Frame size used before the preview has been laid out. */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private int flashMode = Configuration.FLASH_MODE_AUTO;
    private CameraFlashListener flashListener;
    private Size previewSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getArguments() == null ? null
                : (Configuration) getArguments().getSerializable("configuration");
        if (configuration != null) {
            flashMode = configuration.getFlashMode();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(() -> {
            if (isAdded()) {
                onPreviewReady(view, new Size(view.getWidth(), view.getHeight()));
            }
        });
    }

    /** Called when the preview is ready. */
    protected void onPreviewReady(View preview, Size size) {
        previewSize = size;
    }

    /** Moves the flash to the next mode (auto, on, off) and tells the listener. */
    public void toggleFlashMode() {
        if (flashMode == Configuration.FLASH_MODE_AUTO) {
            flashMode = Configuration.FLASH_MODE_ON;
        } else if (flashMode == Configuration.FLASH_MODE_ON) {
            flashMode = Configuration.FLASH_MODE_OFF;
        } else {
            flashMode = Configuration.FLASH_MODE_AUTO;
        }
        if (flashListener == null) {
            return;
        }
        if (flashMode == Configuration.FLASH_MODE_AUTO) {
            flashListener.onFlashAuto();
        } else if (flashMode == Configuration.FLASH_MODE_ON) {
            flashListener.onFlashOn();
        } else {
            flashListener.onFlashOff();
        }
    }

    /** Stores the listener told about flash changes. */
    public void setFlashListener(CameraFlashListener listener) {
        flashListener = listener;
    }

    /**
     * Takes a photo.
     *
     * @param callback  gets the JPEG bytes and the file path on the UI thread
     * @param directory folder of the file, null for the app's pictures folder
     * @param fileName  file name without extension, null for a time stamp
     */
    public void takePhoto(final PhotoTakenListener callback, @Nullable String directory, @Nullable String fileName) {
        int width = previewSize != null && previewSize.getWidth() > 0 ? previewSize.getWidth() : DEFAULT_WIDTH;
        int height = previewSize != null && previewSize.getHeight() > 0 ? previewSize.getHeight() : DEFAULT_HEIGHT;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();

        File dir = directory != null ? new File(directory)
                : getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        final File file = new File(dir, (fileName != null ? fileName : "IMG_" + System.currentTimeMillis()) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "photo not saved", e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPhotoTaken(jpeg, file.getPath()));
    }
}
