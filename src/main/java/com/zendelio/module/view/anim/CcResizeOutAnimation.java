/*
 * Builds a ScaleAnimation that shrinks the view from full size to offset along one or both axes.
 * The pivot is pinned at the edge or corner named by the direction, so the view collapses toward
 * it. It mirrors the resize-in helper: each direction uses the same axes, but the scale runs from
 * 1 to offset and the pivot moves to the opposite side.
 */
package com.zendelio.module.view.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class CcResizeOutAnimation extends CcAnimationHelper {
    final CcAnimation owner;
    
    public CcResizeOutAnimation(CcAnimation owner, int direction, float offset, boolean relative) {
        super(owner);

        this.owner = owner;
        
        // Relative pivots are fractions of the view's own size; otherwise they are fractions of
        // the parent's size.
        int animationType = relative ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;

        // TO_TOP scales height from 1 to offset around (0.5, 0.0), keeping the top edge fixed, so
        // with the default offset 0 the view flattens into its top edge. TO_BOTTOM pins the bottom
        // edge (y 1.0).
        if (direction == CcAnimation.TO_TOP) {
            setAnimation(new ScaleAnimation(1.0F, 1.0F, 
                    1.0F, offset, 
                    animationType, 0.5F, 
                    animationType, 0.0F));
            
        } else if (direction == CcAnimation.TO_BOTTOM) {
            setAnimation(new ScaleAnimation(1.0F, 1.0F, 
                    1.0F, offset, 
                    animationType, 0.5F, 
                    animationType, 1.0F));
            
        } else if (direction == CcAnimation.TO_LEFT) {
            // TO_LEFT pins the left edge (x 0.0) and TO_RIGHT the right edge (x 1.0), scaling
            // width only.
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, 1.0F, 
                    animationType, 0.0F, 
                    animationType, 0.5F));
            
        } else if (direction == CcAnimation.TO_RIGHT) {
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, 1.0F, 
                    animationType, 1.0F, 
                    animationType, 0.5F));
            
        } else if (direction == CcAnimation.TO_TOP_LEFT) {
            // Corners shrink both axes toward the named corner, e.g. TO_BOTTOM_RIGHT pivots at
            // (1.0, 1.0).
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, offset, 
                    animationType, 0.0F, 
                    animationType, 0.0F));
            
        } else if (direction == CcAnimation.TO_TOP_RIGHT) {
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, offset, 
                    animationType, 1.0F, 
                    animationType, 0.0F));
            
        } else if (direction == CcAnimation.TO_BOTTOM_LEFT) {
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, offset, 
                    animationType, 0.0F, 
                    animationType, 1.0F));
            
        } else if (direction == CcAnimation.TO_BOTTOM_RIGHT) {
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, offset, 
                    animationType, 1.0F, 
                    animationType, 1.0F));
            
        } else if (direction == CcAnimation.HORIZONTAL) {
            // HORIZONTAL changes only the Y scale and VERTICAL only the X scale, both about the
            // center. Any other direction value sets no animation.
            setAnimation(new ScaleAnimation(1.0F, 1.0F, 
                    1.0F, offset, 
                    animationType, 0.5F, 
                    animationType, 0.5F));
            
        } else if (direction == CcAnimation.VERTICAL) {
            setAnimation(new ScaleAnimation(1.0F, offset, 
                    1.0F, 1.0F, 
                    animationType, 0.5F, 
                    animationType, 0.5F));
        }
    }
}
