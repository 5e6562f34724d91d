/*
 * Launches the camera, the gallery picker and the crop activity through startActivityForResult,
 * and tracks where each returned image should land. Before each launch, newResultFile allocates a
 * fresh pair of cache paths. After the result arrives, the caller reads the main path back through
 * getCameraPath, getCropGalleryPath or getCropToolPath. It can then copy that file out with save,
 * or decode, downscale and EXIF-rotate it with optimizeImage. Both paths and their counter are
 * static, so every instance shares them: the most recently built intent wins, and a getter must
 * run before any other intent is built.
 */
package com.zendelio.module.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zendelio.module.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CcMediaUtils {
	
	 /**
	  * Request codes the no-argument start and dialog methods pass to startActivityForResult, so
	  * onActivityResult can tell the three flows apart.
	  */
	 public static final int REQUEST_CAMERA = 3173;
	 public static final int REQUEST_GALLERY = 5199;
	 public static final int REQUEST_CROPTOOL = 3490;
	 public static final String REQUIRE_MSG = "require external storage";
	
	 
	 /**
	  * Target of the latest camera, crop-gallery or crop-tool intent; static, so it survives
	  * creating a new CcMediaUtils in onActivityResult.
	  */
	 private static String mResultFilePath;
	 /**
	  * Paired with mResultFilePath by newResultFile; optimizeImage writes its re-encoded bitmap
	  * here.
	  */
	 private static String mOptimizeFilePath;
	 
	 Activity mActivity;
	
	 public CcMediaUtils(Activity activity){
		 mActivity = activity;
	}
	
	public static boolean isMediaMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
    /**
     * Maps the EXIF orientation tag to degrees. Only the three plain rotations give non-zero
     * results; normal, mirrored or missing tags and unreadable files all yield 0.
     */
    public static int exifOrientationToDegrees(String path) {  
    	try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {  
	            return 90;  
	        }
			else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {  
	            return 180;  
	        }  
	        else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {  
	            return 270;  
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}  
        return 0;
    }

    private String getCacheDir() {
        return mActivity.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * Both names share one timestamp and counter value, because the post-increment applies only
     * after the second format. With mCnt at 0 this gives "<stamp>.0.jpg" and "<stamp>.0o.jpg", and
     * mCnt becomes 1. The counter keeps two calls within the same second from colliding.
     */
    private void newResultFile() {
        String filePath = getCacheDir();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        mResultFilePath = String.format("%s/%s.%d.jpg", filePath, timeStamp, mCnt);
        mOptimizeFilePath = String.format("%s/%s.%do.jpg", filePath, timeStamp, mCnt++);
    }

    private static int mCnt = 0;

    /**
     * Deletes only cache files whose names start with one of these two prefixes or match the result
     * file names from newResultFile(); any other file in the directory is kept. listFiles() returns
     * null on an I/O error, which is why the null check
     * is there.
     */
    public void clearResultFile() {
        File dir = new File(getCacheDir());
        if (dir.isDirectory()) {
            // The regex matches the names newResultFile produces: eight digits, underscore, six
            // digits, a counter and an optional "o" before ".jpg".
            File[] mFiles = dir.listFiles(new FilenameFilter() {
                public boolean accept(File file, String name) {
                    return name.startsWith("load_media.") || name.startsWith("optimize_media.")
                            || name.matches("\\d{8}_\\d{6}\\.\\d+o?\\.jpg");
                }
            });
            if (mFiles != null) {
                for (File file : mFiles) {
                    file.delete();
                }
            }
        }
    }
	
	public void showMediaDialog() {
		showMediaDialog(REQUEST_CAMERA,REQUEST_GALLERY);
	}
	
	/**
	 * The item index follows the order of cc_media_dialog_item: 0 starts the camera, 1 the
	 * gallery. The dialog is not cancelable, so the user has to pick one.
	 */
	public void showMediaDialog(final int cameraCode,final int galleyCode) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
            public void onClick(DialogInterface dialog, int which) {
    			if (which == 0) {  // 촬영
                    // getCameraIntent allocates a new result path here, so read getCameraPath only
                    // after this request returns.
                    mActivity.startActivityForResult(getCameraIntent(),cameraCode);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			} else if (which == 1) { // 갤러리
                     mActivity.startActivityForResult(getGalleryIntent(),galleyCode);
                     mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			} 
            }
		};
		
		new AlertDialog.Builder(mActivity)
		.setTitle(mActivity.getString(R.string.cc_select_msg))
		.setItems(R.array.cc_media_dialog_item, listener)
		.setCancelable(false).show();
	}
	
	//************************* Gallery *************************//
	
    public Intent getGalleryIntent(){
        return getGalleryIntent(false);
    }

    public Intent getCropGalleryIntent(){
        return getGalleryIntent(true);
    }

    private Intent getGalleryIntent(boolean isCrop) {
        newResultFile();
    	Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("vnd.android.cursor.dir/image");
        if(isCrop){
        	intent.putExtra("crop", "true");
        	intent.putExtra("noFaceDetection", true);
            intent.putExtra("output", Uri.parse("file://" + mResultFilePath));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        return intent;
    }
	
	public void startGallery() {
		startGallery(REQUEST_GALLERY);
    }
    
    public void startGallery(int req) {
        startGallery(false,req);
    }
	
	public void startCropGallery(){
		startCropGallery(REQUEST_GALLERY);
	}

    /**
     * The mount check runs only for the crop variant, because only that variant writes to a file
     * in the external cache.
     */
    public void startCropGallery(int req) {
    	if (!isMediaMounted()){
    		Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
    	}
    	else{
    		startGallery(true,req);
    	}
    }
	
	private void startGallery(boolean crop,int req) {
		mActivity.startActivityForResult(getGalleryIntent(crop),req);
	}
	
	/**
	 * Unwraps the result Intent so a null Intent yields a null path instead of a lookup.
	 */
	public String getGalleryPath(Intent data) {
		return getGalleryPath(data == null ? null : data.getData());
    }
	
	/**
	 * Resolves the picked content Uri to a file path through the DATA column of the first row. The
	 * path stays null for a null Uri or an empty result, and the finally block closes the cursor
	 * even when reading fails.
	 */
	public String getGalleryPath(Uri data) {
        String path = null;
        if(data != null){
            Cursor cursor = mActivity.getContentResolver().query(data,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }
	    
    /**
     * Returns the last allocated path without checking that the file exists. It is null, with a
     * toast, only when storage is not mounted.
     */
    public String getCropGalleryPath() {
    	String path = null;
    	if (!isMediaMounted()) {
    		Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
    	}
    	else {
	        path = mResultFilePath;
    	}
        return path;
    }
    
    //************************* Camera *************************//
    
    public Intent getCameraIntent(){
        // Allocates the target path first, so each capture gets its own file name.
        newResultFile();
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("output", Uri.parse("file://" + mResultFilePath));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
    
    public void startCamera(){
    	startCamera(REQUEST_CAMERA);
    }

    public void startCamera(int req){
        if (!isMediaMounted()){
            Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
        }
        else{
	        mActivity.startActivityForResult(getCameraIntent(), req);
        }
    }
    
    /**
     * Same contract as getCropGalleryPath: it hands back whatever path the most recent intent
     * builder allocated.
     */
    public String getCameraPath() {
    	String path = null;
    	if (!isMediaMounted()) {
    		Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
    	}
    	else {
	        path = mResultFilePath;
    	}
        return path;
    }

    //************************* CropTool *************************//

    
    public Intent getCropToolIntent(String filePath){
    	return getCropToolIntent(filePath, true, 0,0,0,0);
    }
    
    
    /**
     * A null filePath shows a toast and returns null; callers such as startCropTool skip the
     * launch in that case. Any aspect or output value of zero or less is left out of the extras.
     * For example, aspectX 1, aspectY 1 and both outputs 0 add only the two aspect extras.
     */
    public Intent getCropToolIntent(String filePath, boolean scale, int aspectX, int aspectY, int outputX, int outputY){
    	
    	Intent cropIntent = null;
    	if (filePath == null){
            Toast.makeText(mActivity, R.string.cc_loading_failed,Toast.LENGTH_SHORT).show();
        }
        else{
        	// The crop output gets a fresh path, so the source file, which may itself be an
        	// earlier result, is not overwritten.
        	newResultFile();
    		File sourceFile = new File(filePath);
    		File resultFile = new File(mResultFilePath);
        	
	        Uri sourceUri = Uri.fromFile(sourceFile);
	        Uri resultUri = Uri.fromFile(resultFile);
	
	        
	        cropIntent = new Intent("com.android.camera.action.CROP");
	        cropIntent.setDataAndType(sourceUri, "image/*");
	        cropIntent.putExtra("output", resultUri);
	        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            if (aspectX > 0) cropIntent.putExtra("aspectX", aspectX);
            if (aspectY > 0) cropIntent.putExtra("aspectY", aspectY);
            if (outputX > 0) cropIntent.putExtra("outputX", outputX);
            if (outputY > 0) cropIntent.putExtra("outputY", outputY);
	        cropIntent.putExtra("scale", scale);
	        cropIntent.putExtra("noFaceDetection", true);
        }
    
    	return cropIntent;
    }
    
    public void startCropTool(String filePath){
        startCropTool(filePath, REQUEST_CROPTOOL);
    }

    /**
     * Defaults: scaling on, with no aspect or size constraints.
     */
    public void startCropTool(String filePath,int req){
        startCropTool(filePath, true, 0,0,0,0,req);
    }

    public void startCropTool(String filePath, boolean scale, int aspectX, int aspectY, int outputX, int outputY){
        startCropTool(filePath, scale, aspectX, aspectY, outputX, outputY, REQUEST_CROPTOOL);
    }

    public void startCropTool(String filePath, boolean scale, int aspectX, int aspectY, int outputX, int outputY,int req){
        if (!isMediaMounted()){
            Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
        }
        else{
            Intent intent = getCropToolIntent(filePath, scale, aspectX, aspectY, outputX, outputY);
            if (intent != null) mActivity.startActivityForResult(intent, req);
        }
    }

    public String getCropToolPath() {
    	String path = null;
    	if (!isMediaMounted()) {
    		Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
    	}
    	else {
	        path = mResultFilePath;
    	}
        return path;
    }
    
    /**
     * Builds a timestamped name under the package images directory and passes it through
     * checkDuplicateFileName. The boolean from save(String) is not checked, so the path is
     * returned even when the copy failed and a failure toast was shown.
     */
    public String save() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    	String copyFileName = String.format("%s.jpg", timeStamp);
        String copyFilePath = CcFileUtils.getPackageDirectory("images") + "/" + copyFileName;
        copyFilePath = CcFileUtils.checkDuplicateFileName(copyFilePath);
        save(copyFilePath);
        return copyFilePath;
    }
    
    /**
     * Copies the current mResultFilePath to copyPath, then requests a media scan so the copy
     * appears in media queries. Either I/O exception leaves isSuccess false, which triggers the
     * failure toast. An unmounted storage state returns false with only the storage toast.
     */
    public boolean save(String copyPath) {
    	boolean isSuccess = false;
    	if (!isMediaMounted()) {
    		Toast.makeText(mActivity, REQUIRE_MSG, Toast.LENGTH_SHORT).show();
    	}
    	else {
            try {
                CcFileCopy.copyTransfer(mResultFilePath, copyPath);
                CcAppUtils.startMediaScan(new File(copyPath).getAbsolutePath(), null);
                isSuccess = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        	if(!isSuccess) Toast.makeText(mActivity, R.string.cc_save_failed,Toast.LENGTH_SHORT).show();
    	}
		return isSuccess;
    }

    //************************* Optimize *************************//

    public Bitmap optimizeViewImage(String path) {
        // Bounds the decode by the display width, giving a bitmap fit for on-screen viewing.
        return optimize(path,CcScreenUtils.getDisplaySize().width);
    }

    public String optimizeImage(String path) {
        return optimizeImage(path,0);
    }

    /**
     * A width of 0 decodes at full size. If the file is missing or cannot be decoded, the original
     * path is returned unchanged, so callers always get a usable path. Otherwise the result
     * overwrites mOptimizeFilePath, the sibling of the current result file.
     */
    public String optimizeImage(String path,int width) {
        Bitmap bitmap = optimize(path,width);
        if(bitmap != null) {
            CcImageUtils.bitmapToFile(bitmap, mOptimizeFilePath);
            return mOptimizeFilePath;
        }
        return path;
    }

    /**
     * Returns null when the file is absent or FileNotFoundException is thrown; in that case no
     * rotation is attempted. A non-zero width is passed as both the width and height bound.
     * Rotation happens only when EXIF reports 90, 180 or 270 degrees.
     */
    private Bitmap optimize(String path,int width) {
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                if(width != 0) bitmap = CcImageUtils.resizeMax(file, width, width);
                else bitmap = CcImageUtils.fileToBitmap(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return bitmap;
            }
            int exifOrientation = getExifOrientation(path);
            if (exifOrientation != 0) bitmap = CcImageUtils.rotate(bitmap, exifOrientation);
        }
        return bitmap;
    }

    /**
     * Same mapping as exifOrientationToDegrees: 0 covers normal, mirrored or missing tags and read
     * failures.
     */
    public int getExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the other path getters, this one skips the mount check and toast; it is null until an
     * intent builder has run.
     */
    public String getResultFilePath() {
        return mResultFilePath;
    }
}
