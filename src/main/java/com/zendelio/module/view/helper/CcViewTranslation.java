/*
 * Moves a view by changing its translation so it lines up with, sits beside or centers on a
 * reference view, without touching layout. Each positioning call asks the shared CcViewLocation
 * for an offset between the two views, adds the caller's extra offset, and adds that sum onto the
 * view's existing translation through a compat helper. The two-view overloads pass an extra offset
 * of zero. The baseline variants pass half the moved view's own width or height, so they read its
 * laid-out size, which is zero before layout.
 */
package com.zendelio.module.view.helper;

import android.view.View;

import com.belriza.compat.ViewTranslationCompat;

public class CcViewTranslation {
    /**
     * Supplies every base offset; the methods below only add the caller's extra shift to what it
     * returns and apply it on one axis.
     */
    CcViewLocation mLocation = new CcViewLocation();

    public void alignLeft(View standView, View projView) {
        alignLeft(standView, projView, 0);
    }

    public void alignRight(View standView, View projView) {
        alignRight(standView, projView, 0);
    }

    public void alignTop(View standView, View projView) {
        alignTop(standView, projView, 0);
    }

    public void alignBottom(View standView, View projView) {
        alignBottom(standView, projView, 0);
    }

    public void toLeft(View standView, View projView) {
        toLeft(standView, projView, 0);
    }

    public void toRight(View standView, View projView) {
        toRight(standView, projView, 0);
    }

    public void toTop(View standView, View projView) {
        toTop(standView, projView, 0);
    }

    public void toBottom(View standView, View projView) {
        toBottom(standView, projView, 0);
    }

    public void center(View standView, View projView) {
        center(standView, projView, 0, 0);
    }

    public void centerX(View standView, View projView) {
        centerX(standView, projView, 0);
    }

    public void centerY(View standView, View projView) {
        centerY(standView, projView, 0);
    }

    public void baselineAlignLeft(View standView, View projView) {
        // Integer division truncates toward zero: a width of 101 gives 101 / -2 = -50, a shift of
        // half the width to the left, and widths of 0 or 1 give no shift.
        alignLeft(standView, projView, projView.getWidth() / -2);
    }

    public void baselineAlignRight(View standView, View projView) {
        // Same halving as the left variant but positive, so a width of 101 adds 50 pixels to the
        // right-alignment offset.
        alignRight(standView, projView, projView.getWidth() / 2);
    }

    public void baselineAlignTop(View standView, View projView) {
        alignTop(standView, projView, projView.getHeight() / -2);
    }

    public void baselineAlignBottom(View standView, View projView) {
        alignBottom(standView, projView, projView.getHeight() / 2);
    }

    public void alignLeft(View standView, View projView, int xOpt) {
        translationX(projView, mLocation.alignLeft(standView, projView) + xOpt);
    }

    public void alignRight(View standView, View projView, int xOpt) {
        translationX(projView, mLocation.alignRight(standView, projView) + xOpt);
    }

    public void alignTop(View standView, View projView, int yOpt) {
        translationY(projView, mLocation.alignTop(standView, projView) + yOpt);
    }

    public void alignBottom(View standView, View projView, int yOpt) {
        translationY(projView, mLocation.alignBottom(standView, projView) + yOpt);
    }

    public void toLeft(View standView, View projView, int xOpt) {
        translationX(projView, mLocation.toLeft(standView, projView) + xOpt);
    }

    public void toRight(View standView, View projView, int xOpt) {
        translationX(projView, mLocation.toRight(standView, projView) + xOpt);
    }

    public void toTop(View standView, View projView, int yOpt) {
        translationY(projView, mLocation.toTop(standView, projView) + yOpt);
    }

    public void toBottom(View standView, View projView, int yOpt) {
        translationY(projView, mLocation.toBottom(standView, projView) + yOpt);
    }

    public void center(View standView, View projView, int xOpt, int yOpt) {
        // Index 0 holds the horizontal offset and index 1 the vertical one, each applied on its
        // own axis with its own extra shift.
        int[] center = mLocation.center(standView, projView);
        translationX(projView, center[0] + xOpt);
        translationY(projView, center[1] + yOpt);
    }

    public void centerX(View standView, View projView, int xOpt) {
        translationX(projView, mLocation.centerX(standView, projView) + xOpt);
    }

    public void centerY(View standView, View projView, int yOpt) {
        translationY(projView, mLocation.centerY(standView, projView) + yOpt);
    }


    // Shifts the view relative to its current translation
    void translationX(View view, int x) {
        ViewTranslationCompat.setTranslationX(view, ViewTranslationCompat.getTranslationX(view) + x);
    }

    /**
     * The result depends on the view's current translation, not only on the offset: a view already
     * shifted by 10 and given an offset of 5 ends at 15, and any fractional part of the existing
     * float translation is kept.
     */
    void translationY(View view, int y) {
        ViewTranslationCompat.setTranslationY(view, ViewTranslationCompat.getTranslationY(view) + y);
    }
}
