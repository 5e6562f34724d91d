/*
 * Close button of TipDialog. TipDialog.onCreate attaches it, and a click dismisses that dialog.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final TipDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }
}
