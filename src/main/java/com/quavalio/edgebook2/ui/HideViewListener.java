/*
 * Animation listener that sets its view to GONE when the animation ends, so a fade-out also
 * removes the view from the layout. The owner argument is accepted but not stored.
 */
package com.quavalio.edgebook2.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideViewListener implements Animation.AnimationListener {

    private View view;

    @SuppressWarnings("UnusedParameters")
    HideViewListener(final WishAnimator owner, final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE frees the view's layout space, and fadeOutView's isShown check then skips this view
        // on later calls.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
