package com.zendelio.module.view.widget.webview;

public interface CcWebView$CcUrlListener {
    boolean shouldOverrideUrlLoading(String url);
}
