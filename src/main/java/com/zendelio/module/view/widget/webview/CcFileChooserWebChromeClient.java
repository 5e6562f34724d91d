/*
 * Turns a page's request for a file into one chooser that offers a camera shot or a gallery pick,
 * then returns the chosen image by one of three paths. A page starts the flow through
 * openFileChooser on older WebViews or onShowFileChooser on Lollipop and later, and each of these
 * stores a callback. An "upload" scheme URL starts it through isKitkatUploadScheme, which stores
 * the upload target, URL and queries instead. onOpenFileChooser creates an empty camera file in
 * the external cache and passes the chooser intent to the listener, which launches it under
 * REQUEST_CODE_FILE_CHOOSER. The host then forwards the result to onActivityResult(int, Intent),
 * which prefers a non-empty camera file over the intent's data and sends the URI down the path
 * that started the flow.
 */
package com.zendelio.module.view.widget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.manager.CcUrlParser;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcFileUtils;
import com.zendelio.module.util.CcStringUtils;
import com.zendelio.module.util.CcUtils;

import java.io.File;
import java.util.ArrayList;

public class CcFileChooserWebChromeClient extends WebChromeClient {
    /**
     * Host side of the flow: it receives the chooser intent to launch and, on the upload-scheme
     * path, the target name plus the server response, or an empty string when the pick is
     * cancelled, the file is missing or the request fails.
     */
    public interface CcFileChooserListener {
        void onOpenFileChooser(Intent collaborationIntent);
        void onKitkatUploaded(String target, String data);
    }

    /**
     * The host must launch the chooser with this code, because onActivityResult ignores every
     * other request code.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 4893;

    Context mContext;
    CcFileChooserListener mFileChooserListener;

    /**
     * Absolute path of the camera output file for the current chooser; it is replaced on each open
     * and read back by getCameraFileUri.
     */
    private String mCameraFileUri;

    // Before LOLLIPOP
    ValueCallback mUploadMsg;

    // KITKAT
    private boolean mIsKitkatUploadScheme;
    private String mKitkatUploadUrl;
    String mKitkatUploadTarget;
    /**
     * Every query pair of the matched upload URL, kept untyped and later read as
     * CcUrlParser.QueryString items.
     */
    private ArrayList mQueries;

    // LOLLIPOP
    ValueCallback mFilePathCallback;

    /**
     * SDK level taken once in the constructor and used to pick the pre-Lollipop or Lollipop
     * callback.
     */
    private int mVersion;

    public CcFileChooserWebChromeClient(Context context, CcFileChooserListener fileChooserListener) {
        mVersion = Build.VERSION.SDK_INT;

        mContext = context;
        mFileChooserListener = fileChooserListener;
    }

    /**
     * Returns true only when the scheme is "upload" in any letter case and the target and decoded
     * url queries are both non-empty. The target and URL fields are written even when it returns
     * false, but the flag and query list change only on a match, so a URL with an empty target
     * leaves the pending upload flag untouched.
     */
    boolean isKitkatUploadScheme(String url) {
        CcUrlParser urlParser = new CcUrlParser(url);
        mKitkatUploadTarget = urlParser.getQuery("target");
        mKitkatUploadUrl = Uri.decode(urlParser.getQuery("url"));
        boolean ret = urlParser.getScheme().toLowerCase().equals("upload") &&
                !CcStringUtils.isEmpty(mKitkatUploadTarget) && !CcStringUtils.isEmpty(mKitkatUploadUrl);
        if (ret) {
            mQueries = urlParser.getQueryList();
            mIsKitkatUploadScheme = true;
        }
        return ret;
    }

    public void openFileChooser(ValueCallback valueCallback) {
        openFileChooser(valueCallback, "", "");
    }

    /**
     * Both short overloads end in the three-argument form, which keeps only the callback; accept
     * type and capture hints play no part in the chooser.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        openFileChooser(valueCallback, "", "");
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        mUploadMsg = uploadMsg;
        onOpenFileChooser();
    }

    // Kitkat
    public void openKitkatFileChooser() {
        onOpenFileChooser();
    }

    // Lollipop+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        // Returning true takes ownership of the callback; onActivityResultLollipop later answers
        // it, with null when nothing was picked.
        mFilePathCallback = valueCallback;
        onOpenFileChooser();
        return true;
    }

    void onOpenFileChooser() {
        // The millisecond timestamp gives each chooser session its own file name, such as
        // webview_<millis>.jpg.
        String webviewCameraFilePath = "webview_" + String.valueOf(System.currentTimeMillis());
        webviewCameraFilePath += ".jpg";
        mCameraFileUri = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + webviewCameraFilePath;

        // The file exists empty until the camera writes to it, and getCameraFileUri treats zero
        // length as "no photo taken".
        CcFileUtils.createFile(mCameraFileUri);
        CcLog.i("camera file create " + mCameraFileUri);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri cameraUri = Uri.fromFile(new File(mCameraFileUri));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        cameraIntent
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        albumIntent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        // Wraps the camera and album intents in one chooser; launching it is left to the listener,
        // for example through startOpenFileChooser.
        Intent chooserIntent = CcAppUtils.createIntentChooser("선택하세요", cameraIntent, albumIntent);

        mFileChooserListener.onOpenFileChooser(chooserIntent);
    }

    public void startOpenFileChooser(Activity activity, Intent chooserIntent) {
        activity.startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
    }

    public void startOpenFileChooser(Fragment fragment, Intent chooserIntent) {
        fragment.startActivityForResult(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * Returns a file URI only for an existing, non-empty camera file. An empty file is deleted so
     * that an album pick or a cancel falls through to the intent's data, and a missing path or
     * file gives null.
     */
    Uri getCameraFileUri() {
        Uri uri = null;
        if (mCameraFileUri != null) {
            File file = new File(mCameraFileUri);
            if (file.exists()) {
                if (file.length() > 0) {
                    uri = Uri.parse("file:" + mCameraFileUri);
                } else {
                    file.delete();
                    CcLog.i("camera file delete " + file.getAbsolutePath());
                }
            }
        }
        return uri;
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // A camera photo wins over the returned data URI, since the camera writes to
            // EXTRA_OUTPUT rather than returning data.
            Uri uri = getCameraFileUri();
            if (uri == null && data != null) {
                uri = data.getData();
            }
            // The upload flag is cleared before dispatch so that a later page-started chooser is
            // not taken for an upload.
            if (mIsKitkatUploadScheme) {
                mIsKitkatUploadScheme = false;
                onActivityResultKitkat(uri);
            }
            // KITKAT을 제외한 아래버전인 경우
            else if (mVersion < Build.VERSION_CODES.LOLLIPOP) {
                onActivityResult(uri);
            }
            // LOLLIPOP 이상 버전인 경우
            else {
                onActivityResultLollipop(uri);
            }
        }
    }

    // Before LOLLIPOP
    void onActivityResult(Uri uri) {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        }
    }

    // Kitkat
    void onActivityResultKitkat(Uri uri) {
        // A null URI means nothing was picked; the target still gets an empty string so the page
        // can react.
        if (uri == null) {
            mFileChooserListener.onKitkatUploaded(mKitkatUploadTarget, "");
        } else {
            // A file URI resolves directly; otherwise the media path found for the URI is tried,
            // and if neither exists the target gets an empty string.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                String mediaPath = CcFileUtils.getMediaPath(uri);
                file = new File(mediaPath);
                if (!file.exists()) {
                    mFileChooserListener.onKitkatUploaded(mKitkatUploadTarget, "");
                    return;
                }
            }

            // The file is posted under the target name, with a timeout value of 10000.
            CcVolleyPost post = CcVolley.post().put(mKitkatUploadTarget, file).timeout(10000);

            @SuppressWarnings("unchecked") ArrayList<CcUrlParser.QueryString> queries = mQueries;
            // The target and url queries steer the upload itself, so they are skipped and every
            // other pair becomes a form field.
            for (CcUrlParser.QueryString query : queries) {
                if (query.name.equals("target")) continue;
                if (query.name.equals("url")) continue;

                post.put(query.name, query.value);
            }
            post.request(mKitkatUploadUrl, new CcVolleyRequestListener<String>() {
                @Override
                public void onResponse(String response) {
                    // Each single quote in the response is replaced by a backslash and a quote
                    // before trimming, so it's becomes it\'s.
                    mFileChooserListener.onKitkatUploaded(mKitkatUploadTarget, CcStringUtils.trim(response.replaceAll("'", "\\\\'")));
                }

                @Override
                public void onError(VolleyError e) {
                    // On failure the target gets an empty string, then a toast shows the error and
                    // the HTTP status, or 0 when there was no response.
                    super.onError(e);
                    mFileChooserListener.onKitkatUploaded(mKitkatUploadTarget, "");
                    e.printStackTrace();
                    int statusCode = 0;
                    NetworkResponse networkResponse = e.networkResponse;
                    if (networkResponse != null) {
                        statusCode = networkResponse.statusCode;
                    }
                    CcUtils.toast(e.toString() + " / " + statusCode);
                }
            });
        }
    }

    // LOLLIPOP+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void onActivityResultLollipop(Uri uri) {
        if (mFilePathCallback != null) {
            // A cancel sends null rather than an empty array to the WebView callback, and the
            // callback is cleared so it is answered only once.
            Uri[] uris = uri != null ? new Uri[]{uri} : null;
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        }
    }
}
