/*
 * Builds a RotateAnimation from fromDegrees to toDegrees around a pivot chosen by one of
 * CcAnimation's PIVOT codes. Each code becomes an x and y fraction between 0.0 and 1.0, measured
 * against the view when relative is true and against the parent otherwise. setAnimation then
 * applies the builder's duration and interpolator.
 */
package com.zendelio.module.view.anim;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class CcRotateAnimation extends CcAnimationHelper {
    final CcAnimation owner;

    public CcRotateAnimation(CcAnimation owner, int pivot, int fromDegrees, int toDegrees, boolean relative) {
        super(owner);
        
        this.owner = owner;
        
        // With RELATIVE_TO_PARENT, the pivot (0.5, 0.5) is the center of the parent, not of the
        // view.
        int animationType = relative ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
        
        // PIVOT_CENTER is the value the two-angle rotate() passes, so rotate(0, 360) spins one
        // full turn around (0.5, 0.5).
        if (pivot == CcAnimation.PIVOT_CENTER) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 0.5F, 
                    animationType, 0.5F));

        } else if (pivot == CcAnimation.PIVOT_TOP) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 0.5F, 
                    animationType, 0.0F));

        } else if (pivot == CcAnimation.PIVOT_BOTTOM) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 0.5F, 
                    animationType, 1.0F));

        } else if (pivot == CcAnimation.PIVOT_LEFT) {
            // Edge pivots use the middle of that edge: PIVOT_LEFT is (0.0, 0.5) and PIVOT_RIGHT is
            // (1.0, 0.5).
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 0.0F, 
                    animationType, 0.5F));

        } else if (pivot == CcAnimation.PIVOT_RIGHT) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 1.0F, 
                    animationType, 0.5F));

        } else if (pivot == CcAnimation.PIVOT_TOP_LEFT) {
            // Corner pivots set both fractions to 0 or 1. A pivot code outside these branches
            // leaves no animation set.
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 0.0F, 
                    animationType, 0.0F));

        } else if (pivot == CcAnimation.PIVOT_TOP_RIGHT) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 1.0F, 
                    animationType, 0.0F));

        } else if (pivot == CcAnimation.PIVOT_BOTTOM_LEFT) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 0.0F, 
                    animationType, 1.0F));

        } else if (pivot == CcAnimation.PIVOT_BOTTOM_RIGHT) {
            setAnimation(new RotateAnimation(fromDegrees, toDegrees, 
                    animationType, 1.0F, 
                    animationType, 1.0F));
        }
    }
}
