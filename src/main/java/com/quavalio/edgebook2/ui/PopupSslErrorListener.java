/*
 * Sends SSL errors from the popup's web view to CcWebViewUtils.startSslErrorDialog, hosted on the
 * activity that owns the popup.
 */
package com.quavalio.edgebook2.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.zendelio.module.view.widget.webview.CcWebView;
import com.zendelio.module.view.widget.webview.CcWebViewUtils;

final class PopupSslErrorListener implements CcWebView.CcSslErrorListener {

    private WebPopupDialog dialog;

    PopupSslErrorListener(final WebPopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // ownerActivity is assigned in the WebPopupDialog constructor, before onCreate creates
        // this listener, so it is already set here.
        CcWebViewUtils.startSslErrorDialog(this.dialog.ownerActivity, handler, error);
    }
}
