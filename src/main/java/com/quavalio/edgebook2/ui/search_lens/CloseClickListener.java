/*
 * Handles the close button by finishing SearchLensActivity, whose onDestroy then removes any
 * attached camera fragment.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final SearchLensActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    CloseClickListener(SearchLensActivity activity) {
        this.activity = activity;
    }
}
