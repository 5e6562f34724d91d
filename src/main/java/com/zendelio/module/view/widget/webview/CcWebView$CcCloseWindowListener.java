package com.zendelio.module.view.widget.webview;

interface CcWebView$CcCloseWindowListener {
    void onCloseWindow();
}
