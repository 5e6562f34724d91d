/*
 * Builds a TranslateAnimation that slides the view into its laid-out position. It starts offset
 * away on the side opposite the named direction, travels toward that direction and ends at zero
 * displacement. The offset is a fraction of the view's size when relative is true and of the
 * parent's size otherwise. Any code without a branch here, including HORIZONTAL and VERTICAL, sets
 * no animation.
 */
package com.zendelio.module.view.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class CcTranslateInAnimation extends CcAnimationHelper {
    final CcAnimation owner;
    
    public CcTranslateInAnimation(CcAnimation owner, int translate, float offset, boolean relative) {
        super(owner);

        this.owner = owner;
        
        // Applied to all four coordinates, so start and end are measured in the same units.
        int animationType = relative ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
        
        // TO_TOP starts offset below (fromY = +offset) and rises to 0, which with offset 1
        // relative is one full view height. TO_BOTTOM starts above, at -offset.
        if (translate == CcAnimation.TO_TOP) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, offset,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_BOTTOM) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, -offset,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_LEFT) {
            // TO_LEFT starts offset to the right and TO_RIGHT offset to the left, moving on the X
            // axis only.
            setAnimation(new TranslateAnimation(animationType, offset,
                    animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_RIGHT) {
            setAnimation(new TranslateAnimation(animationType, -offset,
                    animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_TOP_LEFT) {
            // Corners combine both signs, e.g. TO_TOP_RIGHT starts at (-offset, +offset), below
            // and to the left of the end point.
            setAnimation(new TranslateAnimation(animationType, offset,
                    animationType, 0.0F,
                    animationType, offset,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_TOP_RIGHT) {
            setAnimation(new TranslateAnimation(animationType, -offset,
                    animationType, 0.0F,
                    animationType, offset,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_BOTTOM_LEFT) {
            setAnimation(new TranslateAnimation(animationType, offset,
                    animationType, 0.0F,
                    animationType, -offset,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_BOTTOM_RIGHT) {
            setAnimation(new TranslateAnimation(animationType, -offset,
                    animationType, 0.0F,
                    animationType, -offset,
                    animationType, 0.0F));
        }
    }
}
