/*
 * Sends every SSL error from the activity's web view to CcWebViewUtils.startSslErrorDialog, with
 * the activity as the dialog host, along with the handler and the error.
 */
package com.quavalio.edgebook2.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zendelio.module.view.widget.webview.CcWebView;
import com.zendelio.module.view.widget.webview.CcWebViewUtils;

final class ActivitySslErrorListener implements CcWebView.CcSslErrorListener {

    private final WebViewActivity activity;

    ActivitySslErrorListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // This listener never calls proceed or cancel on the handler itself, so what happens to
        // the load depends only on what the utility does with it.
        CcWebViewUtils.startSslErrorDialog(activity, handler, error);
    }
}
