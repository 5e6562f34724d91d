/*
 * Page-load client for WebViewActivity. At page start it shows a loading dialog unless quiet,
 * clears pageReady, and checks the URL when schemaData has a shop number. At finish it sets
 * pageReady, hides the dialog, and runs and clears any queued pendingUrl.
 */
package com.quavalio.edgebook2.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalio.edgebook2.dialog.LoadingDialog;

final class WebViewPageClient extends WebViewClient {

    private LoadingDialog progressDialog;
    private WebViewActivity activity;
    private boolean quiet;

    WebViewPageClient(final WebViewActivity activity, final boolean quiet) {
        progressDialog = new LoadingDialog(activity);
        this.activity = activity;
        this.quiet = quiet;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Page starts are ignored once the activity is finishing, so no dialog appears on a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.onPageStarted(view, url, favicon);
        if (!quiet) {
            progressDialog.show();
        }

        activity.pageReady = false;
        if (null != activity.schemaData && activity.schemaData.hasShopNo()) {
            activity.checkUrl(url);
        }

    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // The dialog is still dismissed here so one shown earlier does not outlive the activity.
        if (activity == null || activity.isFinishing()) {
            progressDialog.dismiss();
            return;
        }
        super.onPageFinished(view, url);

        activity.pageReady = true;

        progressDialog.dismiss();

        if (null != activity.pendingUrl && !activity.pendingUrl.isEmpty()) {
            activity.runScripts(activity.pendingUrl);
            // Cleared after running so the same scripts do not run again on the next page finish.
            activity.pendingUrl = null;
        }

    }
}
