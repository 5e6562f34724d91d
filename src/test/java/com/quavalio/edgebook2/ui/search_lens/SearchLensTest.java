/*
 * Robolectric tests for the image search screen. They follow the path from the permission request
 * and camera start, through a shot or an album pick into crop mode, to the upload that opens the
 * search result in a sub web view. Preferences are cleared before and after each test, because the
 * module caches them statically. open grants both permissions and reports them granted, and pick
 * feeds a chosen file path back through a fake content cursor. Images are written to a temporary
 * folder with a chosen EXIF orientation. The upload test waits on a local shop server from another
 * thread.
 */
package com.quavalio.edgebook2.ui.search_lens;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.media.ExifInterface;
import android.view.View;

import com.android.volley.VolleyError;

import com.quavalio.edgebook2.R;
import com.quavalio.edgebook2.SchemaData;
import com.quavalio.edgebook2.dialog.LoadingDialog;
import com.quavalio.edgebook2.ui.WebViewActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zendelio.module.data.preferences.CcPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SearchLensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The module caches its preferences statically: each test gets its application's own. */
    @Before
    @After
    public void freshPreferences() {
        CcPreferences.setPreferences(null);
    }

    private static void idle() {
        // Runs the main looper until nothing due is left, so posted camera and upload work
        // completes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and grants what it asks for. */
    private static SearchLensActivity open() {
        SearchLensActivity a = Robolectric.buildActivity(SearchLensActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Grants exactly what the screen asked for, then reports both permissions as 0, the
        // granted value, to match the two requested.
        shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        return a;
    }

    private File image(File dir, int width, int height, int orientation) throws IOException {
        // The file name includes the width, so images of different widths do not overwrite each
        // other.
        File file = new File(dir, "img" + width + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is saved as a JPEG at quality 90 first, and the orientation is written
            // into its EXIF afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    private static Bitmap album(SearchLensActivity a) {
        // The album button's image is read back as a bitmap for comparing.
        return ((BitmapDrawable) a.ivId(R.id.album).getDrawable()).getBitmap();
    }

    @Test
    public void openAsksPermissionsThenStartsCameraAndShowsTipOnce() {
        SearchLensActivity a = Robolectric.buildActivity(SearchLensActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Before the grant there is no camera fragment, and the tip dialog is already shown.
        assertNull(a.getCameraFragment());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);

        shadowOf(a.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // The shutter stays disabled until the camera fragment is attached after idling.
        assertFalse(a.id(R.id.shutter).isEnabled());
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("CAMERA_FRAGMENT"));
        assertTrue(a.id(R.id.shutter).isEnabled());
        // With no stored album folder, the album button shows its default drawable.
        assertTrue(album(a).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.camera_album)));

        Robolectric.buildActivity(SearchLensActivity.class).setup();
        // A second screen shows no second dialog, so the tip appears only the first time.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void albumButtonShowsNewestImageOfStoredFolder() throws IOException {
        // A 300 by 100 image in the stored folder becomes the album thumbnail.
        image(tmp.getRoot(), 300, 100, ExifInterface.ORIENTATION_NORMAL);
        CcPreferences.put("PREF_ALBUM_PATH", tmp.getRoot().getPath());
        // Permissions are granted before setup, so the screen can read the folder without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        SearchLensActivity a = Robolectric.buildActivity(SearchLensActivity.class).setup().get();
        Bitmap thumbnail = album(a);
        // The thumbnail is square even though the image is three times wider than it is tall.
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        assertFalse(thumbnail.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.camera_album)));
    }

    @Test
    public void flashMovesAutoOnOff() {
        SearchLensActivity a = open();
        idle();
        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            a.id(R.id.flash).performClick();
            modes[i] = a.flashMode;
        }
        // Three clicks step flashMode through 1, 2 and 3.
        assertArrayEquals(new int[]{1, 2, 3}, modes);
    }

    @Test
    public void shotSwitchesToCropModeAndCameraButtonGoesBack() {
        SearchLensActivity a = open();
        idle();
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.id(R.id.shutter).performClick();
        idle();
        CropImageView crop = (CropImageView) a.id(R.id.crop_layout);
        assertEquals(View.VISIBLE, crop.getVisibility());
        assertEquals(View.GONE, a.id(R.id.shutter).getVisibility());
        assertNotNull(crop.a(0, 0, CropImageView.RequestSizeOptions.NONE));
        // The first shot switches to crop mode, hides the shutter and shows one more dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        a.id(R.id.camera).performClick();
        // The camera button leaves crop mode and shows the shutter again.
        assertEquals(View.GONE, crop.getVisibility());
        assertEquals(View.VISIBLE, a.id(R.id.shutter).getVisibility());
        assertNull(crop.a(0, 0, CropImageView.RequestSizeOptions.NONE));

        a.id(R.id.shutter).performClick();
        idle();
        assertEquals(View.VISIBLE, crop.getVisibility());
        // A second shot shows no further dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    private void pick(SearchLensActivity a, final String path) {
        Uri uri = Uri.parse("content://search.lens.test/images/1");
        // The fake cursor returns the given path for any column, so the screen resolves the picked
        // Uri to that file.
        shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return path; }
            @Override public void close() {}
        });
        // 5199 is the request code the album button starts its picker with.
        a.onActivityResult(5199, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void albumPickLoadsRotatedImageIntoCropModeAndStoresFolder() throws IOException {
        SearchLensActivity a = open();
        a.id(R.id.album).performClick();
        assertEquals(5199, shadowOf(a).getNextStartedActivityForResult().requestCode);
        File dir = tmp.newFolder("album");
        // A 40 by 20 image tagged ROTATE_90 reaches crop mode as 20 by 40, and its folder is
        // stored for the album button.
        pick(a, image(dir, 40, 20, ExifInterface.ORIENTATION_ROTATE_90).getPath());
        Bitmap cropped = ((CropImageView) a.id(R.id.crop_layout)).a(0, 0, CropImageView.RequestSizeOptions.NONE);
        assertEquals(20, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(dir.getPath(), CcPreferences.getString("PREF_ALBUM_PATH"));

        File text = tmp.newFile("note.txt");
        // A file that is not an image shows one toast, and a null path shows another; the screen
        // stays as it is.
        pick(a, text.getPath());
        assertEquals("이미지 파일을 선택해주세요.", ShadowToast.getTextOfLatestToast());
        pick(a, null);
        assertEquals("이미지 경로를 알수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmUploadsCropAndOpensSearchResult() throws Exception {
        ShopServer.start();
        // A fixed Android ID gives the upload a device id to send.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "lens");
        SearchLensActivity a = open();
        pick(a, image(tmp.getRoot(), 40, 20, ExifInterface.ORIENTATION_NORMAL).getPath());
        a.id(R.id.confirm).performClick();
        // The upload runs off the main thread, so the loop sleeps and idles, up to 200 times 50
        // ms, until the screen finishes.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_IS_SUB_VIEW", false));
        SchemaData data = next.getParcelableExtra("EXTRA_SCHEMA_DATA");
        // The search result URL names the file the server stored.
        assertEquals("https://www.shop.example/m/searchImages.html?img=" + ShopServer.lastUpload().getName(), data.getUrl());
        byte[] jpeg = Files.readAllBytes(ShopServer.lastUpload().toPath());
        // The uploaded JPEG keeps the 40 pixel width of the picked image.
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void refusedUploadStaysAndNetworkErrorReturnsToCamera() throws IOException {
        SearchLensActivity a = open();
        pick(a, image(tmp.getRoot(), 40, 20, ExifInterface.ORIENTATION_NORMAL).getPath());
        LoadingDialog dialog = new LoadingDialog(a);
        dialog.show();
        // A false result shows the server's msg and keeps the screen in crop mode.
        new UploadListener(a, dialog).onResponse("{\"result\":false,\"msg\":\"no match\"}");
        assertEquals("no match", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.id(R.id.crop_layout).getVisibility());

        // A network error returns the screen to camera mode.
        new UploadListener(a, dialog).onError(new VolleyError());
        assertEquals(View.GONE, a.id(R.id.crop_layout).getVisibility());
        assertEquals(View.VISIBLE, a.id(R.id.shutter).getVisibility());
    }
}
