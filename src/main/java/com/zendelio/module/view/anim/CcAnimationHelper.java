/*
 * Wraps one in-progress Animation for the fluent chain started by CcAnimation. Subclass
 * constructors build the animation and pass it to setAnimation, which stamps on the builder's
 * current duration and interpolator. The public modifiers then adjust that single animation and
 * return this. with() commits it to the builder's list and returns the builder for the next
 * effect, while animation() ends the chain by returning everything as one AnimationSet.
 */
package com.zendelio.module.view.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public abstract class CcAnimationHelper {
    /**
     * The builder this helper reports to; with() and animation() both read and change its list.
     */
    CcAnimation mCcAnimation;
    /**
     * The animation being configured. It is set in setAnimation and nulled by with() and
     * animation(), after which the modifiers below have nothing to act on.
     */
    Animation mCurrentAnimation;

    CcAnimationHelper(CcAnimation ccAnimation) {
        mCcAnimation = ccAnimation; 
    }

    /**
     * Each subclass constructor calls this with the animation it built. The builder's interpolator
     * is applied only when one was chosen, so a null default leaves the animation's own
     * interpolator untouched.
     */
    void setAnimation(Animation animation) {
        mCurrentAnimation = animation;
        mCurrentAnimation.setDuration(mCcAnimation.getDuration());
        if (mCcAnimation.getInterpolator() != null) {
            mCurrentAnimation.setInterpolator(mCcAnimation.getInterpolator());
        }
    }
    
    /**
     * Overrides the builder's default for this animation only, in milliseconds like the default of
     * 300.
     */
    public CcAnimationHelper duration(int duration) {
        mCurrentAnimation.setDuration(duration);
        return this;
    }
    
    /**
     * Delays this animation's start by the given milliseconds, which lets effects in one set be
     * staggered.
     */
    public CcAnimationHelper startOffset(int startOffset) {
        mCurrentAnimation.setStartOffset(startOffset);
        return this;
    }

    /**
     * The repeat count is the number of extra runs after the first, so 2 plays three times;
     * repeatInfinite uses Animation.INFINITE instead.
     */
    public CcAnimationHelper repeatCount(int repeatCount) {
        mCurrentAnimation.setRepeatCount(repeatCount);
        return this;
    }

    public CcAnimationHelper repeatInfinite() {
        mCurrentAnimation.setRepeatCount(Animation.INFINITE);
        return this;
    }
    
    public CcAnimationHelper fillAfter() {
        mCurrentAnimation.setFillAfter(true);
        return this;
    }

    /**
     * These interpolator methods replace whatever setAnimation took from the builder, for this
     * animation only.
     */
    public CcAnimationHelper accelerate() {
        mCurrentAnimation.setInterpolator(new AccelerateInterpolator());
        return this;
    }

    public CcAnimationHelper decelerate() {
        mCurrentAnimation.setInterpolator(new DecelerateInterpolator());
        return this;
    }
    
    public CcAnimationHelper accelerateDecelerate() {
        mCurrentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return this;
    }

    public CcAnimationHelper anticipate() {
        mCurrentAnimation.setInterpolator(new AnticipateInterpolator());
        return this;
    }
    
    public CcAnimationHelper overshoot() {
        mCurrentAnimation.setInterpolator(new OvershootInterpolator());
        return this;
    }
    
    public CcAnimationHelper anticipateOvershoot() {
        mCurrentAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        return this;
    }
    
    public CcAnimationHelper bounce() {
        mCurrentAnimation.setInterpolator(new BounceInterpolator());
        return this;
    }
    
    public CcAnimationHelper linear() {
        mCurrentAnimation.setInterpolator(new LinearInterpolator());
        return this;
    }
    
    public CcAnimationHelper listener(Animation.AnimationListener listener) {
        mCurrentAnimation.setAnimationListener(listener);
        return this;
    }

    /**
     * Commits the current animation to the builder's list and nulls it here, so this helper should
     * not be modified afterwards; chain the next effect from the returned builder.
     */
    public CcAnimation with() {
        mCcAnimation.addAnimationSet(mCurrentAnimation);
        mCurrentAnimation = null;
        
        return mCcAnimation;
    }
    
    /**
     * Ends the chain by putting the committed animations, plus any animation not yet committed,
     * into one set. Example: fadeIn().with().zoomIn().animation() gives a set holding the fade and
     * the zoom, and the builder's list is cleared for reuse.
     */
    public Animation animation() {
        Animation animation = mCcAnimation.getAnimationSet();
        
        if (mCurrentAnimation != null) {
            ((AnimationSet) animation).addAnimation(mCurrentAnimation);
        }
        
        // Only a non-empty result clears the builder. When nothing was added, null is returned,
        // e.g. on a second animation() call on the same helper.
        if (((AnimationSet) animation).getAnimations().size() > 0) {
            mCurrentAnimation = null;
            mCcAnimation.clearAnimationSet();   
        } else {
            animation = mCurrentAnimation = null;
        }
        
        return animation;
    }
}
