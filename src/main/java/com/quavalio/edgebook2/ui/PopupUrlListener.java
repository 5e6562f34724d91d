/*
 * Parses each URL in the popup's web view as SchemaData. The "close" and "goods_zzim_ok" actions
 * record the outcome in wishSaved and dismiss the popup.
 */
package com.quavalio.edgebook2.ui;

import com.zendelio.module.view.widget.webview.CcWebView;
import com.quavalio.edgebook2.SchemaData;

final class PopupUrlListener implements CcWebView.CcUrlListener {

    private WebPopupDialog dialog;

    PopupUrlListener(final WebPopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final String url) {
        final SchemaData schemaData = new SchemaData(url);

        if ("close".equals(schemaData.getAction())) {
            // wishSaved is set before dismiss() so that any dismiss listener that reads it, as
            // WishDismissListener does, sees the outcome.
            dialog.wishSaved = false;
            dialog.dismiss();
        } else if ("goods_zzim_ok".equals(schemaData.getAction())) {
            dialog.wishSaved = true;
            dialog.dismiss();
        }

        // Returns true for any URL that carries an action, whether or not it is one of the two
        // handled here.
        return schemaData.hasAction();
    }
}
