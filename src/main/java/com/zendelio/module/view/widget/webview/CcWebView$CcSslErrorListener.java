package com.zendelio.module.view.widget.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface CcWebView$CcSslErrorListener {
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
