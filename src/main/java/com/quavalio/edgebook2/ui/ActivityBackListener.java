/*
 * Back-press hook for WebViewActivity that first asks the activity's web view to go back.
 */
package com.quavalio.edgebook2.ui;

import com.zendelio.module.app.activity.CcBackListener;

final class ActivityBackListener implements CcBackListener {

    private final WebViewActivity activity;

    ActivityBackListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false only when webView.back() reports false, and true otherwise, so the result
        // matches back() exactly.
        if (!activity.webView.back()) {
            return false;
        }

        return true;
    }
}
