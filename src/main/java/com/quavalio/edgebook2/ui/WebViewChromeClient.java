/*
 * Chrome client for WebViewActivity that returns false from onJsAlert, leaving JavaScript alerts
 * to the default WebChromeClient handling; the activity argument is ignored.
 */
package com.quavalio.edgebook2.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {

    @SuppressWarnings("UnusedParameters")
    WebViewChromeClient(final WebViewActivity activity) {
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        return false; // 기존 처리에 맡긴다.
    }
}
