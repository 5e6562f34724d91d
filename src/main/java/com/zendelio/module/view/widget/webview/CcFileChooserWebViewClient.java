/*
 * Catches navigations to "upload" scheme URLs and opens the file chooser instead; returning true
 * stops that load, while every other URL returns false and loads normally.
 */
package com.zendelio.module.view.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CcFileChooserWebViewClient extends WebViewClient {

    CcFileChooserWebChromeClient mWebChromeClient;

    public CcFileChooserWebViewClient(CcFileChooserWebChromeClient webChromeClient) {
        mWebChromeClient = webChromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = mWebChromeClient.isKitkatUploadScheme(url);
        if (ret) {
            mWebChromeClient.openKitkatFileChooser();
        }
        return ret;
    }
}
