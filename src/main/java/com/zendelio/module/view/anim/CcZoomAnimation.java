/*
 * Builds a ScaleAnimation that scales both axes from `from` to `to` around the view's own center,
 * with no relative option. For example, zoomIn passes 0 to 1, so the view grows out of its
 * midpoint.
 */
package com.zendelio.module.view.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class CcZoomAnimation extends CcAnimationHelper {
    final CcAnimation owner;
    
    public CcZoomAnimation(CcAnimation owner, float from, float to) {
        super(owner);
        
        this.owner = owner;
        
        setAnimation(new ScaleAnimation(from, to, 
                from, to, 
                Animation.RELATIVE_TO_SELF, 0.5F, 
                Animation.RELATIVE_TO_SELF, 0.5F));
    }
}
