/*
 * Click handler that dismisses its LoadingDialog, which also stops the loading animation through
 * LoadingDialog.dismiss.
 */
package com.quavalio.edgebook2.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private LoadingDialog owner;

    DismissClickListener(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
