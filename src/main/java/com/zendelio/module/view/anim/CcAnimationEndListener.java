package com.zendelio.module.view.anim;

import android.view.animation.Animation;

/**
 * An AnimationListener that needs only onAnimationEnd; the other two callbacks do nothing.
 */
public abstract class CcAnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
