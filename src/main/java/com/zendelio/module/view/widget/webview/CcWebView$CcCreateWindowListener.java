package com.zendelio.module.view.widget.webview;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

public interface CcWebView$CcCreateWindowListener {
    @Nullable
    View onCreateWindow(WebView parentView, CcWebView editableNewView, String url);
    void onDestroyWindow(View windowView);
}
