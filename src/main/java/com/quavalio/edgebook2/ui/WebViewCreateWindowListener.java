/*
 * Handles child windows opened by the activity's web view by passing both creation and destruction
 * to CcCreateWindowListener, which is given the browser FrameLayout.
 */
package com.quavalio.edgebook2.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zendelio.module.view.widget.webview.CcCreateWindowListener;
import com.zendelio.module.view.widget.webview.CcWebView;

final class WebViewCreateWindowListener extends CcCreateWindowListener {

    WebViewCreateWindowListener(final WebViewActivity activity, final FrameLayout layoutWebBrowser) {
        // Only the layout is passed to the superclass; the activity is not stored.
        super(layoutWebBrowser);
    }

    @Nullable
    @Override
    public View onCreateWindow(WebView parentView, CcWebView childWebView, String childUrl) {
        return super.onCreateWindow(parentView, childWebView, childUrl);
    }

    @Override
    public void onDestroyWindow(View childView) {
        super.onDestroyWindow(childView);
    }
}
