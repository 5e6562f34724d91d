/*
 * Adds progress reporting and popup-window handling to the file-chooser client, and passes every
 * other chrome callback to an optional outer WebChromeClient, or to the platform default when none
 * is set. onCreateWindow builds a child CcWebView and hands it to the WebView through the
 * transport message. It waits for the child's first URL load before asking the create-window
 * listener for a container layout. At most one child is tracked: opening a new window closes the
 * old one, and backChildWebView and closeChildWebView remove it through onDestroyWindow. The
 * package-level setters wire in the fields these callbacks read, and a listener left null turns
 * its feature off.
 */
package com.zendelio.module.view.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zendelio.module.app.CcLog;

public class CcWebChromeClient extends CcFileChooserWebChromeClient {

    /**
     * The single popup WebView being tracked; it is replaced whenever the page opens a new window.
     */
    CcWebView mChildWebView;
    /**
     * Container returned by the create-window listener; it stays null until the child's first URL
     * load.
     */
    View mChildWebViewLayout;

    ProgressBar mProgressBar;
    CcWebView.CcProgressListener mProgressListener;
    CcWebView.CcCreateWindowListener mCreateWindowListener;
    CcWebView.CcCloseWindowListener mCloseWindowListener;

    /**
     * Outer client; when it is set, it takes each delegated callback in place of the inherited
     * behaviour.
     */
    WebChromeClient mWebChromeClient;

    public CcWebChromeClient(Context context, CcFileChooserListener fileChooserListener) {
        super(context, fileChooserListener);
    }

    void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    void setProgressListener(CcWebView.CcProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    void setCreateWindowListener(CcWebView.CcCreateWindowListener createWindowListener) {
        mCreateWindowListener = createWindowListener;
    }

    void setCloseWindowListener(CcWebView.CcCloseWindowListener closeWindowListener) {
        mCloseWindowListener = closeWindowListener;
    }

    void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebChromeClient = webChromeClient;
    }

    /**
     * Log prefix built from the view's depth: depth 0 gives an empty string, depth 1 gives
     * "ChildWebView1 ".
     */
    String getChildWebViewName(WebView view) {
        int depth = getChildWebViewDepth(view);
        return depth == 0 ? "" : "ChildWebView" + depth + " ";
    }

    /**
     * Any view that is not a CcWebView counts as depth 0.
     */
    int getChildWebViewDepth(WebView view) {
        int depth = 0;
        if (view instanceof CcWebView) {
            CcWebView childWebView = (CcWebView) view;
            depth = childWebView.getDepth();
        }
        return depth;
    }

    /**
     * Handles a back press. When a child, its layout and the listener all exist, the back press is
     * consumed: either mChildWebView.back() returns true, or it returns false and the child window
     * is destroyed. It returns false only when there is no complete child, so the caller must
     * handle back itself.
     */
    boolean backChildWebView() {
        boolean ret = true;
        if (mChildWebView != null && mChildWebViewLayout != null && mCreateWindowListener != null) {
            if (!mChildWebView.back()) {
                // 자식 뷰 없애기
                mCreateWindowListener.onDestroyWindow(mChildWebViewLayout);
                mChildWebView = null;
                mChildWebViewLayout = null;
            }
        }
        else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Logs the URLs only at 0 and 100, but the bar, the listener and the outer client get
        // every value.
        if (newProgress == 0 || newProgress == 100) {
            CcLog.i(CcWebView.class.getSimpleName(),
                    String.format("onProgressChanged(%d)\n- url: %s\n- original url: %s", newProgress, view.getUrl(), view.getOriginalUrl()));
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(newProgress);
        }
        if (mWebChromeClient != null) {
            mWebChromeClient.onProgressChanged(view, newProgress);
        }
        else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        CcLog.i(CcWebView.class.getSimpleName(), getChildWebViewName(view) + "onCreateWindow()");
        boolean ret;
        if (mCreateWindowListener != null) {
            // Keeps the one-child rule by removing the previous child's layout before a new child
            // is built.
            closeChildWebView();
            mChildWebView = new CcWebView(view.getContext());
            mChildWebView.setCreateWindowListener(mCreateWindowListener);
            // Builds the layout on the child's first load. If the listener returns null, the child
            // is destroyed and true cancels that load; later loads return false.
            mChildWebView.setUrlListener(new CcWebView.CcUrlListener() {
                @Override
                public boolean shouldOverrideUrlLoading(String url) {
                    boolean ret = false;
                    CcLog.i(CcWebView.class.getSimpleName(), getChildWebViewName(mChildWebView) + "shouldOverrideUrlLoading()");
                    if (mChildWebViewLayout == null) {
                        mChildWebViewLayout = mCreateWindowListener.onCreateWindow(view, mChildWebView, url);
                        if (mChildWebViewLayout == null) {
                            mChildWebView.destroy();
                            mChildWebView = null;
                            ret = true;
                        }
                    }
                    return ret;
                }
            });
            // When the page in the child closes its window, the child is torn down through the
            // same path as a new window.
            mChildWebView.setCloseWindowListener(new CcWebView.CcCloseWindowListener() {
                @Override
                public void onCloseWindow() {
                    closeChildWebView();
                }
            });
            if (view instanceof CcWebView) {
                CcWebView parentWebView = (CcWebView) view;

                CcLog.d("@@@ parent depth " + parentWebView.getDepth());
                // 자식 깊이를 2단계 까지만 (1. view webview 로 생성된 window, 2. 그 window 에서 window 를 열기 위한 window 까지만 생성)
                if (parentWebView.getDepth() <= 0) {
                    mChildWebView.setDepth(parentWebView.getDepth() + 1);
                }
                // 1. view webview 로 생성된 window 에서는 더이상 하위 윈도우를 생성하지 못한다
                else {
                    mChildWebView.getSettings().setSupportMultipleWindows(false);
                }
            }
            // Handing the child to the WebView through the transport and sending the message
            // completes the popup; returning true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mChildWebView);
            resultMsg.sendToTarget();
            ret = true;
        }
        else {
            // Without a create-window listener, popup handling goes entirely to the outer client
            // or the default.
            if (mWebChromeClient != null) {
                ret = mWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
            else {
                ret = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }
        return ret;
    }

    /**
     * Acts only when child, layout and listener are all set, so a child whose layout is still null
     * is not cleared here.
     */
    void closeChildWebView() {
        if (mChildWebView != null && mChildWebViewLayout != null && mCreateWindowListener != null) {
            // 자식 뷰 없애기
            mCreateWindowListener.onDestroyWindow(mChildWebViewLayout);
            mChildWebView = null;
            mChildWebViewLayout = null;
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        CcLog.i(CcWebView.class.getSimpleName(), "onCloseWindow()");
        // The close listener runs before the outer client or the default sees the close.
        if (mCloseWindowListener != null) {
            mCloseWindowListener.onCloseWindow();
        }
        if (mWebChromeClient != null) {
            mWebChromeClient.onCloseWindow(window);
        }
        else {
            super.onCloseWindow(window);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        // With an outer client set, the whole file chooser goes to it and the built-in camera and
        // album chooser is skipped; otherwise super opens that chooser.
        return mWebChromeClient != null ? mWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // This override and all those below follow one rule: call the outer client when set, else
        // the WebChromeClient default.
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTitle(view, title);
        }
        else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedIcon(view, icon);
        }
        else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        }
        else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, callback);
        }
        else {
            super.onShowCustomView(view, callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, requestedOrientation, callback);
        }
        else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
        }
        else {
            super.onHideCustomView();
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onRequestFocus(view);
        }
        else {
            super.onRequestFocus(view);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The boolean comes back unchanged from whichever client handled the alert, and the
        // WebView reads it to decide whether to show its own dialog.
        return mWebChromeClient != null ? mWebChromeClient.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return mWebChromeClient != null ? mWebChromeClient.onJsConfirm(view, url, message, result)
                : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return mWebChromeClient != null ? mWebChromeClient.onJsPrompt(view, url, message, defaultValue, result)
                : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return mWebChromeClient != null ? mWebChromeClient.onJsBeforeUnload(view, url, message, result)
                : super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
        else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
        else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (mWebChromeClient != null) {
            // The origin and callback go to the outer client as they came, so only that client, or
            // the default, answers the location prompt.
            mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsHidePrompt();
        }
        else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // On Lollipop and later, media permission requests are answered only by the outer client
        // or the platform default.
        if (mWebChromeClient != null) {
            mWebChromeClient.onPermissionRequest(request);
        }
        else {
            super.onPermissionRequest(request);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onPermissionRequestCanceled(request);
        }
        else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public boolean onJsTimeout() {
        // The return value is passed through from the outer client, or from the default when none
        // is set.
        return mWebChromeClient != null ? mWebChromeClient.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }
        else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return mWebChromeClient != null ? mWebChromeClient.onConsoleMessage(consoleMessage)
                : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return mWebChromeClient != null ? mWebChromeClient.getDefaultVideoPoster()
                : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return mWebChromeClient != null ? mWebChromeClient.getVideoLoadingProgressView()
                : super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback callback) {
        // The callback goes to whichever client is active, and that client must answer it.
        if (mWebChromeClient != null) {
            mWebChromeClient.getVisitedHistory(callback);
        }
        else {
            super.getVisitedHistory(callback);
        }
    }
}
