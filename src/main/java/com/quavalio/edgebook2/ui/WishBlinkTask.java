/*
 * Runs one blink of the unchecked checkboxes and then reschedules itself. Each unchecked box with
 * a TransitionDrawable background flashes that background and shrinks to 0.8 over 300 ms, and
 * BlinkEndListener then grows it back. Through blinkCheckBoxes, the next run follows 5000 ms later
 * for as long as the first box stays attached.
 */
package com.quavalio.edgebook2.ui;

import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.CheckBox;

import com.zendelio.module.view.anim.CcAnimation;
import com.zendelio.module.view.anim.CcAnimationHelper;

final class WishBlinkTask implements Runnable {

    private WishAnimator owner;
    private CheckBox[] cbs;

    WishBlinkTask(final WishAnimator parent, final CheckBox[] cbs) {
        this.owner = parent;
        this.cbs = cbs;
    }

    @Override
    public void run() {
        for (final CheckBox cb : cbs) {
            if (!cb.isChecked()) {
                // Boxes whose background is not a TransitionDrawable get neither the colour flash
                // nor the zoom.
                if (cb.getBackground() instanceof TransitionDrawable) {
                    final TransitionDrawable transition = (TransitionDrawable) cb.getBackground();
                    transition.startTransition(300);
                    transition.reverseTransition(600);

                    // The shrink runs from scale 1 to 0.8, and BlinkEndListener reverses it from
                    // 0.8 to 1.
                    CcAnimationHelper animation = new CcAnimation().duration(300).zoom(1f, 0.8f);
                    final Animation anim = animation.animation();
                    anim.setAnimationListener(new BlinkEndListener(owner, cb));
                    if (!cb.isChecked()) {
                        cb.startAnimation(anim);
                    }
                }
            }
        }

        // Reposting schedules the next blink 5 s later, so the pulse repeats until the screen is
        // destroyed and its boxes leave the window.
        if (ViewCompat.isAttachedToWindow(cbs[0])) {
            owner.blinkCheckBoxes(cbs);
        }

    }
}
