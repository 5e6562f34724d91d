/*
 * Exercises the static helper classes for text, numbers, arrays, regular expressions, math,
 * hashing and AES, files, bitmaps, colours, media picking, app, device and network facts, view
 * trees and keyboard listeners. Each test drives the helpers through Robolectric shadows, which
 * fake the platform services (activity manager, package manager, connectivity, power, toasts,
 * dialogs, broadcasts). The tests share the application instance and a cache subdirectory. setUp
 * resets the static preferences store before each test, and tearDown turns the static debug flag
 * back off so one test's settings do not reach the next.
 */
package com.zendelio.module.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcException;
import com.zendelio.module.data.preferences.CcPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CcUtilsJobsTest {
    CcApplication app;
    /**
     * Scratch directory under the app's cache; the file tests empty it, and the image and media
     * tests write into it.
     */
    File dir;

    @Before
    public void setUp() {
        app = CcApplication.getInstance();
        // The store is static: use this test's application, not one that an earlier test left.
        CcPreferences.setPreferences(null);
        dir = new File(app.getCacheDir(), "i11");
        // mkdirs is needed because the helpers write straight into this path and do not create it.
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        // appDeviceNetworkFacts switches debug on, and that changes how permissions are checked in
        // later tests.
        CcAppUtils.setDebug(false);
    }

    @Test
    public void textNumbersArraysRegexpsMath() {
        // substr takes a start and a length: from index 1, three characters of "abcdef" give
        // "bcd"; a negative start counts back from the end, so -2 gives "ef".
        assertEquals("bcd", CcStringUtils.substr("abcdef", 1, 3));
        assertEquals("ef", CcStringUtils.substr("abcdef", -2));
        // With a count of -1 only the last "-" is replaced, while replaceOnce changes the first.
        assertEquals("a-b+c", CcStringUtils.replace("a-b-c", "-", "+", -1));
        assertEquals("a+b-c", CcStringUtils.replaceOnce("a-b-c", "-", "+"));
        // Digits are grouped 3, then 4, then the remaining 4, joined by the separator.
        assertEquals("010-1234-5678", CcStringUtils.separate("01012345678", "-", 3, 4));
        // Masks three characters starting at index 1 and keeps the rest.
        assertEquals("a***ef", CcStringUtils.maskString("abcdef", 1, 3));
        // An index of -1 takes the last piece after splitting on "."; the next line shows a
        // separator may be more than one character.
        assertEquals("c", CcStringUtils.cutString("a.b.c", ".", -1, false));
        assertEquals("b", CcStringUtils.cutString("a::b", "::", false));
        // Only whitespace is trimmed, so the pipes at the ends stay.
        assertEquals("|a|", CcStringUtils.trim(" |a| \n"));
        // The index of a Hangul word is the initial consonant of its first syllable.
        assertEquals("ㄴ", CcStringUtils.getIndexer("나무"));
        // Pairs are split on "&", then each pair on "=" into a key and a value.
        assertEquals("d", CcStringUtils.toHashMap("a=b&c=d", "&", "=").get("c"));
        // Thousands separators go into the integer part and the decimals are kept.
        assertEquals("1,234,567.89", CcNumberUtils.numberFormat("1234567.89"));
        // A two-digit "02" prefix is split off first, then 3 and 4 digits.
        assertEquals("02-123-4567", CcNumberUtils.phoneNumberFormat("021234567"));
        // 1536 / 1024 = 1.5, printed with two decimals and a unit.
        assertEquals("1.50 KB", CcNumberUtils.humanReadableFileSize(1536));
        // Text that does not parse gives 0 instead of an exception.
        assertEquals(0, CcNumberUtils.parseInt("x"));
        // Inserts "x" at index 1 and shifts "b" right.
        assertArrayEquals(new String[]{"a", "x", "b"}, CcArrayUtils.putArray(new String[]{"a", "b"}, "x", 1));
        // Every match is removed, including the duplicate "b".
        assertArrayEquals(new String[]{"a"}, CcArrayUtils.removeArray(new String[]{"a", "b", "b"}, "b"));
        // The empty field between two commas is kept as "".
        assertEquals(Arrays.asList("a", "", "b"), CcArrayUtils.split("a,,b", ","));
        // The null entry is skipped, so no leading separator appears.
        assertEquals("a,b", CcArrayUtils.join(new ArrayList<>(Arrays.asList(null, "a", "b")), ","));
        // Five items with 3 passed leave 2, the items from index 3 onward.
        assertEquals(2, CcArrayUtils.subList(new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5)), 3).size());
        assertTrue(CcRegexpUtils.isCellularPhone("010-1234-5678"));
        assertFalse(CcRegexpUtils.isPhone("02-1234567"));
        // With both flags set, a sign and a decimal point are accepted.
        assertTrue(CcRegexpUtils.isNumber("-3.5", true, true));
        // The filter matches "Bad" whatever its case, keeps the first letter and stars the rest.
        assertEquals("B** x", CcRegexpUtils.filterText("Bad x", "bad"));
        assertEquals("x", CcRegexpUtils.stripHTML("<b>x</b>"));
        // From (0,0) to (0,10) is straight along +y, which is 90 degrees.
        assertEquals(90f, CcMathUtils.getDegree(0, 0, 0, 10), 0.01f);
    }

    @Test
    public void encryption() {
        // Both expected values are the standard MD5 and SHA-256 digests of "abc", in lowercase
        // hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CcEncryptionUtils.MD5("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CcEncryptionUtils.SHA256("abc"));
        String enc = CcEncryptionUtils.EncryptAES("hello", "key");
        // Decrypting with the same key gives back the text; a different key does not.
        assertEquals("hello", CcEncryptionUtils.DecryptAES(enc, "key"));
        assertNotEquals("hello", CcEncryptionUtils.DecryptAES(enc, "other"));
    }

    @Test
    public void files() throws Exception {
        String a = dir + "/a.txt";
        // createFile succeeds only when the file does not exist yet, so the second call fails.
        assertTrue(CcFileUtils.createFile(a));
        assertFalse(CcFileUtils.createFile(a));
        assertTrue(CcFileUtils.writeFile(a, "one", false));
        assertTrue(CcFileUtils.writeFile(a, "\ntwo", true));
        // getFileString ends every line it reads with "\n", so the text written as "one\ntwo"
        // reads back with a trailing newline.
        assertEquals("one\ntwo\n", CcFileUtils.getFileString(a));
        // Each copy reads the previous copy's output, so matching content in e.txt shows all four
        // copy methods worked.
        CcFileCopy.copyIO(a, dir + "/b.txt");
        CcFileCopy.copyNIO(dir + "/b.txt", dir + "/c.txt");
        CcFileCopy.copyMap(dir + "/c.txt", dir + "/d.txt");
        CcFileCopy.copyTransfer(dir + "/d.txt", dir + "/e.txt");
        assertEquals("one\ntwo\n", CcFileUtils.getFileString(dir + "/e.txt"));
        // The name already exists, so "[0]" is put before the extension.
        assertEquals(dir + "/a[0].txt", CcFileUtils.checkDuplicateFileName(a));
        // The MIME type comes from the extension of a URL, whatever its case.
        assertEquals("image/jpeg", CcFileUtils.getMimeType("http://h.com/x.JPG"));
        File sub = new File(dir, "sub");
        sub.mkdirs();
        CcFileUtils.writeFile(sub + "/f.txt", "f", false);
        // Removing with true clears the files in subdirectories too but leaves the directories, as
        // the next two checks show.
        CcFileUtils.removeAllFiles(dir.getPath(), true);
        assertArrayEquals(new String[]{"sub"}, dir.list());
        assertEquals(0, sub.list().length);
        String images = CcFileUtils.getPackageDirectory("images");
        // getPackageDirectory returns the path and also creates the directory.
        assertTrue(images.endsWith("/edgebook2/images") && new File(images).isDirectory());
        assertTrue(new File(CcFileUtils.getAndroidDirectory("logs")).isDirectory());
        // The app ships no assets of its own; the platform's are read through the same AssetManager.
        assertTrue(CcFileUtils.getAssetString("geoid_map/README.md").endsWith("\n"));
        // A missing asset gives "", not an exception.
        assertEquals("", CcFileUtils.getAssetString("missing.txt"));
    }

    @Test
    public void images() {
        Bitmap src = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Fitting into a 100x100 box keeps the 2:1 aspect ratio, so the result stays 100x50.
        Bitmap resized = CcImageUtils.resize(src, 100, 100, false);
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());
        // Turning by 90 degrees swaps width and height.
        Bitmap rotated = CcImageUtils.rotate(src, 90, false);
        assertEquals(50, rotated.getWidth());
        assertEquals(100, rotated.getHeight());
        assertEquals(100, CcImageUtils.flipHorizontal(src, false).getWidth());
        assertEquals(50, CcImageUtils.flipVertical(src, false).getHeight());
        // The circle is cut to a square as wide as the shorter side, 50.
        assertEquals(50, CcImageUtils.cropCircle(src, false).getWidth());
        assertFalse(src.isRecycled());
        assertEquals(100, CcImageUtils.cropRoundCorner(src, 10, false).getWidth());
        // drawBorder takes no flag, and afterwards the source is recycled, so only bordered is
        // used from here on.
        Bitmap bordered = CcImageUtils.drawBorder(src, Color.RED, 2);
        assertEquals(100, bordered.getWidth());
        assertTrue(src.isRecycled());
        // Fitting 100x50 into 40x40 gives a width of 40 (and a height of 20).
        assertEquals(40, CcImageUtils.resizeMax(bordered, 40, 40, false).getWidth());
        File file = CcImageUtils.bitmapToFile(bordered, dir + "/i.jpg");
        assertEquals(100, CcImageUtils.fileToBitmap(file).getWidth());
        // A ColorDrawable has no size of its own, so the bitmap is 1 pixel wide.
        assertEquals(1, CcImageUtils.drawableToBitmap(new ColorDrawable(Color.RED)).getWidth());

        int[] pressed = {android.R.attr.state_pressed};
        // The pressed state maps to the second colour and every other state to the first.
        assertEquals(Color.BLUE, CcColorUtils.getPressedColor(Color.RED, Color.BLUE).getColorForState(pressed, 0));
        assertEquals(Color.RED, CcColorUtils.getPressedColor(Color.RED, Color.BLUE).getDefaultColor());
        Bitmap normal = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap down = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        StateListDrawable states = CcDrawableUtils.getPressedDrawable(normal, down);
        // The drawable shows the down bitmap while pressed and the normal one when the state set
        // is empty.
        states.setState(pressed);
        assertSame(down, ((BitmapDrawable) states.getCurrent()).getBitmap());
        states.setState(new int[0]);
        assertSame(normal, ((BitmapDrawable) states.getCurrent()).getBitmap());
        assertNotNull(CcDrawableUtils.getButtonDrawable(Color.RED));
    }

    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (!"empty".equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{"/sdcard/picked.jpg"});
            return cursor;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void media() throws Exception {
        // External storage reads as mounted for the rest of this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CcMediaUtils media = new CcMediaUtils(activity);
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        media.showMediaDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.zendelio.module.R.string.cc_select_msg), shadowOf(dialog).getTitle());
        // Item 1 of the chooser is the gallery entry, and clicking item 0 starts camera capture
        // for a result.
        assertEquals("갤러리", shadowOf(dialog).getItems()[1]);
        shadowOf(dialog).clickOnItem(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        Intent camera = media.getCameraIntent();
        // The camera intent's output extra is the file URI of getCameraPath.
        assertEquals(Uri.parse("file://" + media.getCameraPath()), camera.getParcelableExtra("output"));

        Intent gallery = media.getGalleryIntent();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery path is read from the provider's DATA column.
        assertEquals("/sdcard/picked.jpg", media.getGalleryPath(new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        // A null intent and a URI with no rows both give null, while getMediaPath gives "" for the
        // same empty URI.
        assertNull(media.getGalleryPath((Intent) null));
        Uri empty = Uri.parse("content://media/empty");
        assertNull(media.getGalleryPath(empty));
        assertEquals("", CcFileUtils.getMediaPath(empty));

        // Saving fails and shows a toast while nothing has been written at the result path yet.
        assertFalse(media.save(dir + "/copy.jpg"));
        assertEquals(app.getString(com.zendelio.module.R.string.cc_save_failed), ShadowToast.getTextOfLatestToast());
        // Once a bitmap exists at the result path, save copies it and broadcasts a media scan,
        // which is the last broadcast sent.
        CcImageUtils.bitmapToFile(Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888), media.getResultFilePath());
        assertTrue(media.save(dir + "/copy.jpg"));
        assertTrue(new File(dir, "copy.jpg").exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        // The 60x30 result is rewritten 20 pixels wide into a new file whose name ends in "o.jpg".
        String optimized = media.optimizeImage(media.getResultFilePath(), 20);
        assertTrue(optimized.endsWith("o.jpg"));
        assertEquals(20, CcImageUtils.fileToBitmap(new File(optimized)).getWidth());
        // With a null URI no crop intent is built, nothing is started, and a loading-failed toast
        // is shown.
        assertNull(media.getCropToolIntent(null, true, 0, 0, 0, 0));
        media.startCropTool(null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(app.getString(com.zendelio.module.R.string.cc_loading_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appDeviceNetworkFacts() {
        assertEquals("1.0", CcAppUtils.getVersion());
        assertEquals(Collections.emptyList(), CcAppUtils.loadClipboards());
        // Versions compare part by part: 1.2 to 1.2.1 is an update, 1.3 to 1.2.9 is not since 3 >
        // 2, and a trailing ".0" does not count as newer.
        assertTrue(CcAppUtils.isAvailableUpdate("1.2", "1.2.1"));
        assertFalse(CcAppUtils.isAvailableUpdate("1.3", "1.2.9"));
        assertFalse(CcAppUtils.isAvailableUpdate("1.2.0", "1.2"));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, Activity.class);
        // The faked task list puts Activity on top, so only that class reads as foreground.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertTrue(CcAppUtils.isForegroundActivity(Activity.class));
        assertFalse(CcAppUtils.isForegroundActivity(CcUtilsJobsTest.class));

        assertFalse(CcAppUtils.startActionView("h.com/page"));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h.com/page"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(CcAppUtils.startActionView("h.com/page"));
        assertEquals(Uri.parse("http://h.com/page"), shadowOf(app).getNextStartedActivity().getData());

        // With debug off the camera permission passes without a grant; with debug on it passes
        // only after the grant.
        assertTrue(CcAppUtils.isAvaliablePermission(android.Manifest.permission.CAMERA));
        CcAppUtils.setDebug(true);
        assertFalse(CcAppUtils.isAvaliablePermission(android.Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        assertTrue(CcAppUtils.isAvaliablePermission(android.Manifest.permission.CAMERA));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        String id = UUID.nameUUIDFromBytes("abc".getBytes()).toString();
        // The id is the name-based UUID of the ANDROID_ID bytes, and it stays the same after
        // ANDROID_ID changes or when a MAC-style string is passed.
        assertEquals(id, CcDeviceUtils.getDeviceId());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "def");
        assertEquals(id, CcDeviceUtils.getDeviceId());
        assertEquals(id, CcDeviceUtils.getDeviceId("02:00:00:00:00:00"));
        // The screen lock is held after wakeScreenLock and let go by releaseScreenLock.
        CcDeviceUtils.wakeScreenLock();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        CcDeviceUtils.releaseScreenLock();
        assertFalse(lock.isHeld());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means unavailable; a connected Wi-Fi network makes it available and
        // sets the type to Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(CcNetworkUtils.isAvailable());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CcNetworkUtils.isAvailable());
        assertEquals(CcNetworkUtils.TYPE_WIFI, CcNetworkUtils.getNetworkType());
        // Form encoding turns a space into "+" and "&" into "%26"; encodeUrlHangul encodes only
        // the Hangul and leaves the space.
        assertEquals("a+b%26c", CcNetworkUtils.encodeUrl("a b&c"));
        assertEquals("a b&c", CcNetworkUtils.decodeUrl("a+b%26c"));
        assertEquals("a%EA%B0%80b c", CcNetworkUtils.encodeUrlHangul("a가b c"));
    }

    @Test
    public void views() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        parent.addView(child);
        root.addView(parent);
        // Margins are given left, top, right, bottom, so 4 is the bottom margin.
        CcViewUtils.margin(child, 1, 2, 3, 4);
        assertEquals(4, CcViewUtils.marginBottom(child));
        // With the true flag the width is set to 0 so that the weight decides the size.
        CcViewUtils.weight(parent, 2f, true);
        assertEquals(0, CcViewUtils.width(parent));
        // Children are listed depth first, each parent before its own children.
        assertEquals(Arrays.asList(parent, child), CcViewUtils.getRecursiveChildViews(root));
        final List<View> visited = new ArrayList<>();
        // The search stops at the first view the callback accepts, so child is never visited.
        CcViewUtils.findRecursiveChildViews(root, v -> { visited.add(v); return v == parent; });
        assertEquals(Collections.singletonList(parent), visited);
        FrameLayout wrapper = new FrameLayout(activity);
        // The wrapper is placed between child and its old parent.
        CcViewUtils.insertParentView(child, wrapper);
        assertSame(wrapper, child.getParent());
        assertSame(parent, wrapper.getParent());
        try {
            // A view with no parent cannot be moved, and the call throws CcException.
            CcViewUtils.changeParentView(new View(activity), wrapper);
            fail();
        } catch (CcException expected) {
        }

        CheckBox all = new CheckBox(activity), a = new CheckBox(activity), b = new CheckBox(activity);
        // all checks or unchecks both dependents; unchecking one dependent unchecks all but leaves
        // the other checked, and checking every dependent checks all again.
        CcViewUtils.setDependentCheckbox(all, a, b);
        all.setChecked(true);
        assertTrue(a.isChecked() && b.isChecked());
        a.setChecked(false);
        assertFalse(all.isChecked());
        assertTrue(b.isChecked());
        a.setChecked(true);
        assertTrue(all.isChecked());
    }

    @Test
    public void mediaScanAndKeyboardListeners() {
        final List<String> events = new ArrayList<>();
        // A scan broadcast for the file URI is sent, and the listener hears the scanner's start
        // and finish broadcasts once the main looper runs.
        CcAppUtils.startMediaScan("/sdcard/x.jpg", new CcAppUtils.CcMediaScanListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onFinish() { events.add("finish"); }
        });
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.parse("file:///sdcard/x.jpg"), sent.get(sent.size() - 1).getData());
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, Uri.parse("file:///sdcard")));
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///sdcard")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "finish"), events);

        // The soft keyboard is a device: these views report the frame it would leave visible.
        final int[] frameBottom = {1000};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.EditText field = new android.widget.EditText(activity) {
            @Override public void getWindowVisibleDisplayFrame(android.graphics.Rect r) { r.set(0, 0, 100, frameBottom[0]); }
            // The field acts as its own root view, so the keyboard check measures against the
            // field's 1000-pixel height.
            @Override public View getRootView() { return this; }
        };
        activity.setContentView(field);
        field.layout(0, 0, 100, 1000);
        field.requestFocus();
        final List<Boolean> changes = new ArrayList<>();
        CcAppUtils.setKeyboardStateChangeListener(field, changes::add);
        // At bottom 600, 400 of 1000 pixels are hidden, which counts as the keyboard opening; the
        // second dispatch has no change and reports nothing, and back at 1000 it reports closed.
        frameBottom[0] = 600;
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        frameBottom[0] = 1000;
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Arrays.asList(true, false), changes);

        View window = new View(activity) {
            @Override public void getWindowVisibleDisplayFrame(android.graphics.Rect r) { r.set(0, 0, 100, frameBottom[0]); }
        };
        window.layout(0, 0, 100, 1000);
        changes.clear();
        // The listener is called directly: 500 hidden pixels report true once, and the repeat call
        // with the same frame adds nothing.
        KeyboardLayoutListener listener = new KeyboardLayoutListener(window, changes::add);
        frameBottom[0] = 500;
        listener.onGlobalLayout();
        listener.onGlobalLayout();
        assertEquals(Collections.singletonList(true), changes);
    }
}
