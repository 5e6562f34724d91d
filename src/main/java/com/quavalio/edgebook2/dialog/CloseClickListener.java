/*
 * Click handler that dismisses the LoginDialog passed to its constructor, used for the dialog's
 * close button.
 */
package com.quavalio.edgebook2.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{

    private LoginDialog dialog;

    CloseClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
