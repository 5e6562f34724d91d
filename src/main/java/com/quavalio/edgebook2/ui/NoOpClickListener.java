/*
 * Stateless click listener that ignores clicks; its private constructor leaves the static instance
 * as the only one.
 */
package com.quavalio.edgebook2.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    static final View.OnClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(final View v) {
    }
}
