/*
 * Logs each URL the activity's web view is about to load, then routes it through the SchemaRouter
 * singleton, whose boolean result becomes the override decision.
 */
package com.quavalio.edgebook2.ui;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.view.widget.webview.CcWebView;
import com.quavalio.edgebook2.SchemaRouter;

final class ActivityUrlListener implements CcWebView.CcUrlListener {

    private final WebViewActivity activity;

    ActivityUrlListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final String schema) {
        CcLog.d("@@@ " + "override " + schema);
        return SchemaRouter.getInstance().handleSchema(activity, schema);
    }
}
