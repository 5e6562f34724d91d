/*
 * Builds Android view animations through a fluent chain. Duration and interpolator calls set
 * defaults, and each effect method (fade, zoom, translate, resize, rotate) returns a helper whose
 * constructor builds one Animation stamped with those defaults. The helper's with() appends that
 * animation to mAnimationList and hands this builder back for the next effect. Its animation()
 * merges the list, plus any pending animation, into one AnimationSet. Defaults are read when each
 * helper is created, so duration and interpolator calls only affect effects created after them.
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
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class CcAnimation {

    /**
     * Raw list of the Animation objects committed through a helper's with(). It grows until
     * clearAnimationSet() empties it, which a helper's animation() does after building a non-empty
     * set.
     */
    private ArrayList mAnimationList = new ArrayList();
    /**
     * Default interpolator for new helpers. It stays null until one of the interpolator methods
     * runs, and while it is null the helpers leave each animation's interpolator untouched.
     */
    private Interpolator mInterpolator;

    /**
     * Default length in milliseconds for helpers created from now on. It starts equal to
     * DEFAULT_DURATION (300) but is a separate value, so changing one does not change the other.
     */
    private int mDuration = 300;
    
    /**
     * Direction codes shared by the translate and resize helpers; HORIZONTAL and VERTICAL are
     * matched only by the resize helpers.
     */
    public static final int TO_TOP = 1;
    public static final int TO_BOTTOM = 2;
    public static final int TO_LEFT = 3;
    public static final int TO_RIGHT = 4;
    public static final int TO_TOP_LEFT = 5;
    public static final int TO_TOP_RIGHT = 6;
    public static final int TO_BOTTOM_LEFT = 7;
    public static final int TO_BOTTOM_RIGHT = 8;
    public static final int HORIZONTAL = 9;
    public static final int VERTICAL = 10;

    /**
     * Pivot codes read by the rotate helper, which maps each to a pair of width and height
     * fractions, e.g. PIVOT_TOP_RIGHT to (1.0, 0.0).
     */
    public static final int PIVOT_CENTER = 0;
    public static final int PIVOT_TOP = 1;
    public static final int PIVOT_BOTTOM = 2;
    public static final int PIVOT_LEFT = 3;
    public static final int PIVOT_RIGHT = 4;
    public static final int PIVOT_TOP_LEFT = 5;
    public static final int PIVOT_TOP_RIGHT = 6;
    public static final int PIVOT_BOTTOM_LEFT = 7;
    public static final int PIVOT_BOTTOM_RIGHT = 8;

    public static final int DEFAULT_DURATION = 300;
    
    /**
     * Sets the default for effects created after this call. An effect already created keeps the
     * value it was given, and the helper's own duration() overrides it for one effect.
     */
    public CcAnimation duration(int duration) {
        mDuration = duration;
        return this;
    }
    
    int getDuration() {
        return mDuration;
    }

    /**
     * Each interpolator method replaces the default with a new instance; only one default is kept,
     * so the last call before creating an effect wins.
     */
    public CcAnimation accelerate() {
        mInterpolator = new AccelerateInterpolator();
        return this;
    }

    public CcAnimation decelerate() {
        mInterpolator = new DecelerateInterpolator();
        return this;
    }
    
    public CcAnimation accelerateDecelerate() {
        mInterpolator = new AccelerateDecelerateInterpolator();
        return this;
    }

    public CcAnimation anticipate() {
        mInterpolator = new AnticipateInterpolator();
        return this;
    }
    
    public CcAnimation overshoot() {
        mInterpolator = new OvershootInterpolator();
        return this;
    }
    
    public CcAnimation anticipateOvershoot() {
        mInterpolator = new AnticipateOvershootInterpolator();
        return this;
    }
    
    public CcAnimation bounce() {
        mInterpolator = new BounceInterpolator();
        return this;
    }

    public CcAnimation linear() {
        mInterpolator = new LinearInterpolator();
        return this;
    }

    Interpolator getInterpolator() {
        return mInterpolator;
    }
    
    /**
     * fadeIn and fadeOut are fade() with alpha running from 0 to 1 and from 1 to 0.
     */
    public CcAnimationHelper fadeIn() {
        return fade(0.0F, 1.0F);
    }

    public CcAnimationHelper fadeOut() {
        return fade(1.0F, 0.0F);
    }
    
    public CcAnimationHelper fade(float fromAlpha, float toAlpha) {
        return new CcFadeAnimation(this, fromAlpha, toAlpha);
    }
    
    /**
     * zoomIn grows from zero scale to full size around the view's center; zoomOut is the reverse.
     */
    public CcAnimationHelper zoomIn() {
        return zoom(0.0F, 1.0F);
    }
    
    public CcAnimationHelper zoomOut() {
        return zoom(1.0F, 0.0F);
    }
    
    public CcAnimationHelper zoom(float from, float to) {
        return new CcZoomAnimation(this, from, to);
    }
    
    /**
     * The shorter overloads fill in offset 1.0 and relative true, so translateIn(TO_TOP) starts
     * one full view height below and slides into place.
     */
    public CcAnimationHelper translateIn(int translate) {
        return translateIn(translate, 1.0F, true);
    }
    
    public CcAnimationHelper translateIn(int translate, float offset) {
        return translateIn(translate, offset, true);
    }

    public CcAnimationHelper translateIn(int translate, float offset, boolean relative) {
        return new CcTranslateInAnimation(this, translate, offset, relative);
    }

    /**
     * Same defaults as translateIn: offset 1.0, relative to the view, so the view leaves by its
     * full width or height.
     */
    public CcAnimationHelper translateOut(int translate) {
        return translateOut(translate, 1.0F, true);
    }
    
    public CcAnimationHelper translateOut(int translate, float offset) {
        return translateOut(translate, offset, true);
    }
    
    public CcAnimationHelper translateOut(int translate, float offset, boolean relative) {
        return new CcTranslateOutAnimation(this, translate, offset, relative);
    }

    /**
     * The shorter overloads fill in size 0.0 and relative true, so resizeIn(TO_LEFT) grows from
     * zero width to full width.
     */
    public CcAnimationHelper resizeIn(int direction) {
        return resizeIn(direction, 0.0F, true);
    }
    
    public CcAnimationHelper resizeIn(int direction, float size) {
        return resizeIn(direction, size, true);
    }
    
    public CcAnimationHelper resizeIn(int direction, float size, boolean relative) {
        return new CcResizeInAnimation(this, direction, size, relative);
    }

    /**
     * Same defaults as resizeIn: size 0.0, so the view shrinks to nothing along the chosen axis.
     */
    public CcAnimationHelper resizeOut(int direction) {
        return resizeOut(direction, 0.0F, true);
    }
    
    public CcAnimationHelper resizeOut(int direction, float size) {
        return resizeOut(direction, size, true);
    }
    
    public CcAnimationHelper resizeOut(int direction, float size, boolean relative) {
        return new CcResizeOutAnimation(this, direction, size, relative);
    }
    
    /**
     * The two-angle form rotates around PIVOT_CENTER, measured relative to the view itself.
     */
    public CcAnimationHelper rotate(int fromDegrees, int toDegrees) {
        return rotate(PIVOT_CENTER, fromDegrees, toDegrees, true);
    }
    
    public CcAnimationHelper rotate(int pivot, int fromDegrees, int toDegrees) {
        return rotate(pivot, fromDegrees, toDegrees, true);
    }
    
    public CcAnimationHelper rotate(int pivot, int fromDegrees, int toDegrees, boolean relative) {
        return new CcRotateAnimation(this, pivot, fromDegrees, toDegrees, relative);
    }
    
    /**
     * Called by a helper's with(). The animation is appended as given, so adding the same one
     * twice puts it in the list twice.
     */
    public void addAnimationSet(Animation animation) {
        mAnimationList.add(animation);
    }

    /**
     * Builds a fresh AnimationSet on every call and does not clear the list. The false argument
     * means children do not share the set's interpolator, so each keeps the one its helper gave
     * it. An empty list yields an empty set.
     */
    public AnimationSet getAnimationSet() {
        AnimationSet animationSet = new AnimationSet(false);
        if (mAnimationList.size() > 0) {
            Iterator iter = mAnimationList.iterator();
            while (iter.hasNext()) {
                animationSet.addAnimation((Animation) iter.next()); 
            }
        }
        return animationSet;
    }
    
    /**
     * Empties the committed list so the next chain starts over; a helper's animation() calls this
     * after building a non-empty set.
     */
    public void clearAnimationSet() {
        mAnimationList.clear();
    }
}
