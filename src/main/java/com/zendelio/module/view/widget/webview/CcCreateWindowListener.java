package com.zendelio.module.view.widget.webview;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Opens a page's new window (window.open) as a child web view on top of the given layout, and
 * removes and destroys it when the window closes.
 */
public class CcCreateWindowListener implements CcWebView.CcCreateWindowListener {

    FrameLayout mLayout;

    public CcCreateWindowListener(FrameLayout layout) {
        mLayout = layout;
    }

    @Nullable
    @Override
    public View onCreateWindow(WebView parentView, CcWebView childWebView, String url) {
        mLayout.addView(childWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return childWebView;
    }

    @Override
    public void onDestroyWindow(View windowView) {
        mLayout.removeView(windowView);
        if (windowView instanceof WebView)
            ((WebView) windowView).destroy();
    }
}
