/*
 * Click handler that calls finish() on the WebViewActivity it was built with, for any click.
 */
package com.quavalio.edgebook2.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    CloseClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
