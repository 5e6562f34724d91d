/*
 * Animation listener whose three callbacks do nothing, for use where a listener must be set but no
 * follow-up is needed. The WishAnimator argument is ignored.
 */
package com.quavalio.edgebook2.ui;

import android.view.animation.Animation;

final class NoOpAnimationListener implements Animation.AnimationListener {

    @SuppressWarnings("UnusedParameters")
    NoOpAnimationListener(WishAnimator owner) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
