/*
 * Info button: each click shows a new TipDialog with the default camera tip image.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    @Override
    public final void onClick(View view) {
        new TipDialog(activity).show();
    }

    InfoClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }
}
