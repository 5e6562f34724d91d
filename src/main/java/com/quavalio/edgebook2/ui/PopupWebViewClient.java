/*
 * Shows a LoadingDialog over the popup's owner activity while a page loads: it opens the dialog at
 * each page start and dismisses it at each page finish.
 */
package com.quavalio.edgebook2.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalio.edgebook2.dialog.LoadingDialog;

final class PopupWebViewClient extends WebViewClient {
    private LoadingDialog progressDialog;
    private WebPopupDialog popup;

    PopupWebViewClient(final WebPopupDialog webPopupDialog) {
        // The loading dialog is built on ownerActivity rather than on the popup, and this one
        // instance is reused for every page load.
        progressDialog = new LoadingDialog(webPopupDialog.ownerActivity);
        this.popup = webPopupDialog;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressDialog.show();
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        progressDialog.dismiss();
    }

}
