/*
 * Dialog button handler that finishes the IntroActivity whichever button was pressed and whichever
 * dialog fired it.
 */
package com.quavalio.edgebook2.ui;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    private IntroActivity activity;

    FinishOnClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
