package com.quavalio.edgebook2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.media.ExifInterface;

import com.zendelio.module.util.CcDeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image and device helper: device id, image check, decode, EXIF rotation and the album
 * thumbnail.
 */
public final class ImageHelper {

    /** Side in pixels of the album button thumbnail. */
    private static final int THUMBNAIL_SIZE = 200;

    private ImageHelper() {
    }

    /**
     * @return the device id kept by the module
     */
    public static String getDeviceId() {
        return CcDeviceUtils.getDeviceId();
    }

    /**
     * @param path file path, may be null
     * @return true when the file exists and decodes as an image
     */
    public static boolean isImageFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        return options.outMimeType != null && options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * @param path image file path
     * @return the decoded bitmap, null when it can't be decoded
     */
    public static Bitmap decodeFile(String path) {
        return decode(path, null);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream stream = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @param bitmap decoded image
     * @param exif   the image's EXIF data
     * @return the bitmap turned upright by its EXIF orientation
     */
    public static Bitmap rotateUpright(Bitmap bitmap, ExifInterface exif) {
        int degrees = exif.getRotationDegrees();
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * @param bitmap source image, left as it is
     * @return a new square thumbnail of the source's centre
     */
    public static Bitmap centerSquareThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        Bitmap thumbnail = Bitmap.createBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE, Bitmap.Config.ARGB_8888);
        new Canvas(thumbnail).drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
                new Rect(0, 0, THUMBNAIL_SIZE, THUMBNAIL_SIZE), null);
        return thumbnail;
    }
}
