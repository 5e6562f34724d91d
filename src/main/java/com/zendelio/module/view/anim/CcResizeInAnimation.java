/*
 * Builds a ScaleAnimation that grows the view from offset to full size along one or both axes. The
 * pivot sits at the edge or corner opposite the named direction, so the view appears to extend
 * toward that direction. Pivots are fractions of the view when relative is true and of the parent
 * otherwise, and setAnimation applies the builder's defaults.
 */
package com.zendelio.module.view.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class CcResizeInAnimation extends CcAnimationHelper {
    final CcAnimation owner;

    public CcResizeInAnimation(CcAnimation owner, int direction, float offset, boolean relative) {
        super(owner);

        this.owner = owner;
        
        // Used for both pivot coordinates, where 0.0 is the left or top edge and 1.0 the right or
        // bottom edge.
        int animationType = relative ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;

        // TO_TOP scales height only, from offset to 1, with the pivot at the bottom center (0.5,
        // 1.0). The top edge moves upward while the bottom stays put; TO_BOTTOM pins the top edge
        // instead.
        if (direction == CcAnimation.TO_TOP) {
            setAnimation(new ScaleAnimation(1.0F, 1.0F, 
                    offset, 1.0F, 
                    animationType, 0.5F, 
                    animationType, 1.0F));
            
        } else if (direction == CcAnimation.TO_BOTTOM) {
            setAnimation(new ScaleAnimation(1.0F, 1.0F, 
                    offset, 1.0F, 
                    animationType, 0.5F, 
                    animationType, 0.0F));
            
        } else if (direction == CcAnimation.TO_LEFT) {
            // TO_LEFT and TO_RIGHT scale width only, pinning the right edge (x 1.0) or the left
            // edge (x 0.0).
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    1.0F, 1.0F, 
                    animationType, 1.0F, 
                    animationType, 0.5F));
            
        } else if (direction == CcAnimation.TO_RIGHT) {
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    1.0F, 1.0F, 
                    animationType, 0.0F, 
                    animationType, 0.5F));
            
        } else if (direction == CcAnimation.TO_TOP_LEFT) {
            // Corner directions scale both axes and pin the opposite corner, e.g. TO_TOP_LEFT
            // pivots at (1.0, 1.0), the bottom-right corner.
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    offset, 1.0F, 
                    animationType, 1.0F, 
                    animationType, 1.0F));
            
        } else if (direction == CcAnimation.TO_TOP_RIGHT) {
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    offset, 1.0F, 
                    animationType, 0.0F, 
                    animationType, 1.0F));
            
        } else if (direction == CcAnimation.TO_BOTTOM_LEFT) {
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    offset, 1.0F, 
                    animationType, 1.0F, 
                    animationType, 0.0F));
            
        } else if (direction == CcAnimation.TO_BOTTOM_RIGHT) {
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    offset, 1.0F, 
                    animationType, 0.0F, 
                    animationType, 0.0F));
            
        } else if (direction == CcAnimation.HORIZONTAL) {
            // HORIZONTAL changes only the Y scale and VERTICAL only the X scale, both pivoting on
            // the center (0.5, 0.5). A direction matching none of these branches leaves no
            // animation set.
            setAnimation(new ScaleAnimation(1.0F, 1.0F, 
                    offset, 1.0F, 
                    animationType, 0.5F, 
                    animationType, 0.5F));
            
        } else if (direction == CcAnimation.VERTICAL) {
            setAnimation(new ScaleAnimation(offset, 1.0F, 
                    1.0F, 1.0F, 
                    animationType, 0.5F, 
                    animationType, 0.5F));
        }
    }
}
