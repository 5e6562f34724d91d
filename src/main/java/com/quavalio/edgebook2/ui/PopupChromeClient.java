/*
 * Chrome client for the popup dialog's web view; returning false from onJsAlert leaves JavaScript
 * alerts to the default WebChromeClient handling. The dialog argument is unused.
 */
package com.quavalio.edgebook2.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PopupChromeClient extends WebChromeClient {
    @SuppressWarnings("UnusedParameters")
    PopupChromeClient(final WebPopupDialog dialog) {
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        return false;
    }
}
