/*
 * Builds a TranslateAnimation that slides the view away from its laid-out position toward the
 * named direction. It starts at zero displacement and ends offset away. It mirrors the
 * translate-in helper with the offset moved to the end coordinates; units follow relative, and
 * unmatched codes such as HORIZONTAL set no animation.
 */
package com.zendelio.module.view.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class CcTranslateOutAnimation extends CcAnimationHelper {
    final CcAnimation owner;

    public CcTranslateOutAnimation(CcAnimation owner, int translate, float offset, boolean relative) {
        super(owner);

        this.owner = owner;

        int animationType = relative ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;

        // Negative Y is upward, so TO_TOP ends at -offset and TO_BOTTOM at +offset. With the
        // default offset 1 relative, the view moves by exactly its own height.
        if (translate == CcAnimation.TO_TOP) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, -offset));

        } else if (translate == CcAnimation.TO_BOTTOM) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, 0.0F,
                    animationType, offset));

        } else if (translate == CcAnimation.TO_LEFT) {
            // TO_LEFT ends at X -offset and TO_RIGHT at +offset.
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, -offset,
                    animationType, 0.0F,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_RIGHT) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, offset,
                    animationType, 0.0F,
                    animationType, 0.0F));

        } else if (translate == CcAnimation.TO_TOP_LEFT) {
            // Corners move on both axes at once, e.g. TO_TOP_LEFT ends at (-offset, -offset).
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, -offset,
                    animationType, 0.0F,
                    animationType, -offset));

        } else if (translate == CcAnimation.TO_TOP_RIGHT) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, offset,
                    animationType, 0.0F,
                    animationType, -offset));

        } else if (translate == CcAnimation.TO_BOTTOM_LEFT) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, -offset,
                    animationType, 0.0F,
                    animationType, offset));

        } else if (translate == CcAnimation.TO_BOTTOM_RIGHT) {
            setAnimation(new TranslateAnimation(animationType, 0.0F,
                    animationType, offset,
                    animationType, 0.0F,
                    animationType, offset));
        }
    }
}
