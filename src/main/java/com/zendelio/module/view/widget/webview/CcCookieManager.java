package com.zendelio.module.view.widget.webview;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * Cookies of a CcWebView: accepted from the start, written to storage after each page (sync) and
 * when the view pauses (stop). Before API 21 the CookieSyncManager does the writing and runs only
 * between start() and stop().
 */
public class CcCookieManager {

    public CcCookieManager(WebView webView) {
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.createInstance(webView.getContext());
    }

    public void start() {
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.getInstance().startSync();
    }

    public void stop() {
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.getInstance().stopSync();
        else
            CookieManager.getInstance().flush();
    }

    public void sync() {
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.getInstance().sync();
        else
            CookieManager.getInstance().flush();
    }
}
