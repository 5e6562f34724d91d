package com.zendelio.module.view.widget.webview;

public interface CcWebView$CcProgressListener {
    void onPageStarted(String url);
    void onPageFinished(String url);
    void onProgressChanged(int newProgress);
}
