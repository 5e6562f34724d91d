/*
 * Second half of a checkbox blink: when the shrink animation ends, the box zooms back from 0.8 to
 * full size over 300 ms, unless it was checked in the meantime.
 */
package com.quavalio.edgebook2.ui;

import android.view.animation.Animation;
import android.widget.CheckBox;

import com.zendelio.module.view.anim.CcAnimation;
import com.zendelio.module.view.anim.CcAnimationHelper;

final class BlinkEndListener implements Animation.AnimationListener {

    private WishAnimator owner;
    private CheckBox cb;

    BlinkEndListener(WishAnimator owner, CheckBox cb) {
        this.owner = owner;
        this.cb = cb;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Reverses the 1 to 0.8 zoom that WishBlinkTask starts, so an unchecked box ends up at its
        // normal scale.
        CcAnimationHelper animation1 = new CcAnimation().duration(300).zoom(0.8f, 1f);
        final Animation anim1 = animation1.animation();
        anim1.setAnimationListener(new NoOpAnimationListener(owner));
        // A box that was checked during the shrink does not get the grow-back animation.
        if (!cb.isChecked()) {
            cb.startAnimation(anim1);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
