/*
 * Builds an AlphaAnimation from fromAlpha to toAlpha and registers it through setAnimation, which
 * applies the builder's duration and interpolator.
 */
package com.zendelio.module.view.anim;

import android.view.animation.AlphaAnimation;

class CcFadeAnimation extends CcAnimationHelper {
    final CcAnimation owner;

    public CcFadeAnimation(CcAnimation owner, float fromAlpha, float toAlpha) {
        super(owner);
        
        this.owner = owner;
        
        setAnimation(new AlphaAnimation(fromAlpha, toAlpha));
    }
}
