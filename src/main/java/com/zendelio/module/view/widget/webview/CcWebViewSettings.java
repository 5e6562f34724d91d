/*
 * Applies default WebSettings to a view and keeps the user agent the WebView had before any
 * change, so one append form can rebuild from it. initSettings() must run first, because until
 * then mDefaultUserAgent is null.
 */
package com.zendelio.module.view.widget.webview;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CcWebViewSettings {

    WebView mWebView;
    String mDefaultUserAgent;

    public CcWebViewSettings(WebView webView) {
        mWebView = webView;
    }

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void initSettings() {
        WebSettings webSettings = getSettings();

        // default userAgent
        mDefaultUserAgent = webSettings.getUserAgentString();

        // JavaScript 및 팝업 창 허용
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setUserAgentString(mDefaultUserAgent + " Zendelio/Android");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Zoom In/Out
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Built-in zoom with the on-screen buttons hidden leaves pinch zoom working without the
        // overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webSettings.setDisplayZoomControls(false);

        // 멀티 윈도우
        webSettings.setSupportMultipleWindows(false);

        // 캐시 사용 여부
        // KITKAT 미만에서는 캐시를 사용하지 않는다.
        webSettings.setCacheMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCachePath(mWebView.getContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 5.0 이상 Mixed content (https컨텐츠 내부에 http object가 있을때)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void setUseWideViewPort(boolean use) {
        getSettings().setUseWideViewPort(use);
        // Overview mode is tied to the wide viewport, so a wide page opens zoomed out to fit the
        // screen width.
        getSettings().setLoadWithOverviewMode(use);
    }

    public void setZoomEnabled(boolean enable) {
        // Hides the on-screen zoom buttons by default. setSupportZoom is left as initSettings()
        // set it.
        setZoomEnabled(enable, false);
    }

    public void setZoomEnabled(boolean enable, boolean useZoomControls) {
        getSettings().setBuiltInZoomControls(enable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            getSettings().setDisplayZoomControls(useZoomControls);
    }

    public String getDefaultUserAgent() {
        return mDefaultUserAgent;
    }

    public void setUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public void appendUserAgent(String userAgent) {
        // Appends to whatever string is current, so calls accumulate: two calls with " App" leave
        // "... Zendelio/Android App App". No space is added, so the caller must supply it.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + userAgent);
    }

    @Deprecated
    public void appendUserAgent(String userAgent, boolean excludeZendelioInfo) {
        // Rebuilds from the captured default and drops earlier appends and any setUserAgent value.
        // With a default of UA and " App", false gives "UA Zendelio/Android App" and true gives
        // "UA App".
        getSettings().setUserAgentString(
                mDefaultUserAgent
                        + (excludeZendelioInfo ? "" : " Zendelio/Android")
                        + userAgent
        );
    }
}
