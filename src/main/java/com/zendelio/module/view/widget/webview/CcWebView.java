/*
 * Sets up a WebView with default settings, a CcWebChromeClient and a CcWebViewClient built in
 * init(), and exposes their options and listeners as methods on the view itself. The public
 * setWebChromeClient and setWebViewClient do not replace those internal clients; they pass the
 * app's client inward to be wrapped. The web view client receives the chrome client and a
 * CcCookieManager when it is constructed, so init() must create the chrome client first. Timers
 * are paused before a link launches an external activity and resumed when the window regains
 * focus. resume() and pause() tie the timers, the WebView lifecycle and the cookie manager to the
 * host's lifecycle.
 */
package com.zendelio.module.view.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcAppUtils;

/**
 * @brief 웹 뷰
 */
public class CcWebView extends WebView {

    public final static String TAG = "CcWebView";
    private int mDepth;

    CcWebViewSettings mWebViewSettings;

    CcWebChromeClient mWebChromeClient;
    CcWebViewClient mWebViewClient;
    CcCookieManager mCookieManager;

    /**
     * Read each time the chrome client asks to open a chooser, so it can be set or replaced after
     * init(). While it is null, such requests are dropped.
     */
    CcFileChooserListener mFileChooserListener;

    public CcWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CcWebView(Context context) {
        super(context);
        init();
    }

    public CcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void init() {
        // In a layout editor preview the setup is skipped, so the client and settings fields stay
        // null there.
        if (isInEditMode()) return;

        // 기본 설정
        initWebViewScroll();
        initWebContentsDebuggingEnabled();
        initWebViewSettings();
        initWebChromeClient();
        // Must follow initWebChromeClient(), because the CcWebViewClient constructor is given
        // mWebChromeClient, which is still null before that call.
        initWebViewClient();
    }

    void initWebViewScroll() {
        setScrollbarFadingEnabled(true);
        setVerticalScrollbarOverlay(true);
    }

    void initWebContentsDebuggingEnabled() {
        if (CcAppUtils.isDebug() && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    void initWebViewSettings() {
        mWebViewSettings = new CcWebViewSettings(this);
        mWebViewSettings.initSettings();
    }

    void initWebChromeClient() {
        // Java picks the package-private overload here because CcWebChromeClient is the more
        // specific parameter type. The client is therefore installed on the platform and stored,
        // not forwarded through the public override below.
        setWebChromeClient(new CcWebChromeClient(getContext(), new CcFileChooserWebChromeClient.CcFileChooserListener() {
            @Override
            public void onOpenFileChooser(Intent intent) {
                if (mFileChooserListener != null)
                    mFileChooserListener.openFileChooser(intent);
            }

            @Override
            public void onKitkatUploaded(String mimeType, String path) {
                // Web 페이지에 업로드한 결과를 전달한다.
                String url = String.format("javascript:android_file_upload('%s', '%s')",
                        escapeJsString(mimeType), escapeJsString(path));
                // Calls the page's android_file_upload function with both values in single quotes.
                // For example, a path it's.jpg is passed as 'it\'s.jpg'.
                loadUrl(url);
                CcLog.d("onKitkatUploaded() " + url);
            }
        }));
    }

    // 작은따옴표 JavaScript 문자열 안에 넣을 수 있도록 이스케이프한다.
    static String escapeJsString(String value) {
        // A null value stays null, and String.format then writes the text null into the script.
        if (value == null) return null;
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again: a\'b becomes a\\\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    void setWebChromeClient(CcWebChromeClient chromeClient) {
        super.setWebChromeClient(chromeClient);
        // mWebViewClient is still null during init(), so the check lets this run before the web
        // view client exists. A later replacement is also set on the existing web view client.
        mWebChromeClient = chromeClient;
        if (mWebViewClient != null)
            mWebViewClient.mWebChromeClient = chromeClient;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Does not replace the internal client. The app's WebChromeClient is handed to the
        // internal CcWebChromeClient through its setWebChromeClient, and the platform keeps the
        // internal one installed.
        mWebChromeClient.setWebChromeClient(client);
    }

    void initWebViewClient() {
        // Uri Intent Scheme
        mCookieManager = new CcCookieManager(this);
        setWebViewClient(new CcWebViewClient(mWebChromeClient, mCookieManager, new CcUriIntentSchemeListener() {
            @Override
            public void onUriIntentScheme(Intent intent) {
                if (CcAppUtils.isAvailableIntent(intent)) {
                    // Timers are paused before leaving for the other app, and onWindowFocusChanged
                    // resumes them when this window gets focus back. pauseTimers affects every
                    // WebView in the process.
                    pauseTimers();
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "실행할 수 없습니다", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    void setWebViewClient(CcWebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
        mWebViewClient = webViewClient;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Follows the same pattern as setWebChromeClient(WebChromeClient). The app's client is
        // stored inside the CcWebViewClient, which calls it for most callbacks and uses the
        // WebViewClient defaults when none is set.
        mWebViewClient.setWebViewClient(client);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Pairs with the pauseTimers call made before an external intent is started.
        if (hasWindowFocus) resumeTimers();
    }

    /**
     * 해당 프로그레스바는 webchromeClient의 onProgressChanged()를 통해 상태가 갱신된다.
     *
     * @param progressBar
     */
    public void setProgressBar(ProgressBar progressBar) {
        // The web view client shows this bar when a page starts and hides it when the page
        // finishes.
        mWebViewClient.setProgressBar(progressBar);
        mWebChromeClient.setProgressBar(progressBar);
    }

    public void setUseWideViewPort(boolean use) {
        mWebViewSettings.setUseWideViewPort(use);
    }

    public void setZoomEnabled(boolean enable) {
        mWebViewSettings.setZoomEnabled(enable);
    }

    public void setZoomEnabled(boolean enable, boolean useZoomControls) {
        mWebViewSettings.setZoomEnabled(enable, useZoomControls);
    }

    public void setUserAgent(String userAgent) {
        mWebViewSettings.setUserAgent(userAgent);
    }

    public void appendUserAgent(String userAgent) {
        mWebViewSettings.appendUserAgent(userAgent);
    }

    public void appendUserAgent(String userAgent, boolean excludeZendelioInfo) {
        mWebViewSettings.appendUserAgent(userAgent, excludeZendelioInfo);
    }

    public void setUseUriIntentScheme(boolean use) {
        mWebViewClient.setUseUriIntentScheme(use);
    }

    public CcCookieManager getCookieManager() {
        return mCookieManager;
    }

    public void resume() {
        resumeTimers();
        // onResume and onPause are public on WebView only from API 11, hence the version check.
        // Timers and the cookie manager are handled on every version.
        if (Build.VERSION.SDK_INT >= 11)
            onResume();
        mCookieManager.start();
    }

    public void pause() {
        pauseTimers();
        if (Build.VERSION.SDK_INT >= 11)
            onPause();
        mCookieManager.stop();
    }

    /**
     * back키 처리
     *
     * @return back키 처리 결과
     */
    public boolean back() {
        // The chrome client's backChildWebView is asked first. Only when it returns false does
        // this view's own history go back. A false result tells the caller nothing was handled,
        // for example so the activity can finish.
        if (mWebChromeClient.backChildWebView()) {
            return true;
        }
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void closeChildWebView() {
        mWebChromeClient.closeChildWebView();
    }

    void setDepth(int depth) {
        mDepth = depth;
    }

    int getDepth() {
        return mDepth;
    }

    public void startOpenFileChooser(Activity activity, Intent fileChooserIntent) {
        mWebChromeClient.startOpenFileChooser(activity, fileChooserIntent);
    }

    public void startOpenFileChooser(Fragment fragment, Intent fileChooserIntent) {
        mWebChromeClient.startOpenFileChooser(fragment, fileChooserIntent);
    }

    public void onActivityResult(int resultCode, Intent data) {
        mWebChromeClient.onActivityResult(resultCode, data);
    }

    public void setFileChooserListener(CcFileChooserListener listener) {
        mFileChooserListener = listener;
    }

    public void setSslErrorListener(CcSslErrorListener listener) {
        mWebViewClient.setSslErrorListener(listener);
    }

    public void setFormResubmissionListener(CcFormResubmissionListener listener) {
        mWebViewClient.setFormResubmissionListener(listener);
    }

    public void setUrlListener(CcUrlListener listener) {
        mWebViewClient.setUrlListener(listener);
    }

    public void setProgressListener(CcProgressListener listener) {
        mWebViewClient.setProgressListener(listener);
        mWebChromeClient.setProgressListener(listener);
    }

    public void setCreateWindowListener(CcCreateWindowListener listener) {
        // Multiple-window support is on only while a listener is set, since initSettings() turns
        // it off. Passing null turns it off again.
        mWebViewSettings.getSettings().setSupportMultipleWindows(listener != null);
        mWebChromeClient.setCreateWindowListener(listener);
    }

    void setCloseWindowListener(CcCloseWindowListener listener) {
        mWebChromeClient.setCloseWindowListener(listener);
    }

    public interface CcUrlListener {
        boolean shouldOverrideUrlLoading(String url);
    }

    public interface CcProgressListener {
        void onPageStarted(String url);
        void onPageFinished(String url);
        void onProgressChanged(int newProgress);
    }

    public interface CcSslErrorListener {
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    }

    public interface CcFormResubmissionListener {
        void onFormResubmission(WebView view, Message dontResend, Message resend);
    }

    public interface CcUriIntentSchemeListener {
        void onUriIntentScheme(Intent intent);
    }

    public interface CcFileChooserListener {
        void openFileChooser(Intent fileChooserIntent);
    }

    public interface CcCreateWindowListener {
        @Nullable
        View onCreateWindow(WebView parentView, CcWebView editableNewView, String url);
        void onDestroyWindow(View windowView);
    }

    interface CcCloseWindowListener {
        void onCloseWindow();
    }
}
