package com.zendelio.module.view.helper;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * All values are screen coordinates from getLocationOnScreen. Widths and heights are 0 until the
 * view is laid out.
 */
public class CcViewLocation {
	@NonNull
	int[] getLocation(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}
	public int getLeft(View view) {
		return getLocation(view)[0];
	}
	public int getRight(View view) {
		return getLeft(view) + view.getWidth();
	}
	public int getTop(View view) {
		return getLocation(view)[1];
	}
	public int getBottom(View view) {
		return getTop(view) + view.getHeight();
	}
	public int getCenterX(View view) {
		// Integer division rounds down, so left 10 with width 5 gives 12.
		return getLeft(view) + view.getWidth() / 2;
    }
	public int getCenterY(View view) {
		return getTop(view) + view.getHeight() / 2;
    }
	@NonNull
	public int[] getCenter(View view) {
		int[] location = getLocation(view);
		// getLocation returns a new array each time, so adding to it in place touches nothing
		// shared.
		location[0] += view.getWidth() / 2;
		location[1] += view.getHeight() / 2;
		return location;
    }
	/**
     * Return left distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return left distance in pixel
     */
	public int alignLeft(View view, View anchor) {
		return getLeft(view) - getLeft(anchor);
	}
	/**
     * Return right distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return right distance in pixel
     */
	public int alignRight(View view, View anchor) {
		return getRight(view) - getRight(anchor);
	}
	/**
     * Return top distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return top distance in pixel
     */
	public int alignTop(View view, View anchor) {
		return getTop(view) - getTop(anchor);
	}
	/**
     * Return bottom distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return bottom distance in pixel
     */
	public int alignBottom(View view, View anchor) {
		return getBottom(view) - getBottom(anchor);
	}
	/**
     * Return left distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return left distance in pixel
     */
	public int toLeft(View view, View anchor) {
		// Gives the view's left minus the anchor's left, minus the anchor's width. For example,
		// view left 300 and anchor left 100, width 50 give 150.
		return alignLeft(view, anchor) - anchor.getWidth();
	}
	/**
     * Return right distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return right distance in pixel
     */
	public int toRight(View view, View anchor) {
		// Gives the view's right minus the anchor's right, plus the anchor's width. For example,
		// view right 100 and anchor right 300, width 50 give -150.
		return alignRight(view, anchor) + anchor.getWidth();
	}
	/**
     * Return top distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return top distance in pixel
     */
	public int toTop(View view, View anchor) {
		return alignTop(view, anchor) - anchor.getHeight();
	}
	/**
     * Return bottom distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return bottom distance in pixel
     */
	public int toBottom(View view, View anchor) {
		return alignBottom(view, anchor) + anchor.getHeight();
	}
	/**
     * Return center distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return center(x,y) distance in pixel
     */
	@NonNull
	public int[] center(View view, View anchor) {
		int[] a = getCenter(view);
		int[] b = getCenter(anchor);
		// The view's own array is reused to hold the result.
		a[0] -= b[0];
		a[1] -= b[1];
		return a;
    }
	/**
     * Return center x distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return center x distance in pixel
     */
	public int centerX(View view, View anchor) {
		return getCenterX(view) - getCenterX(anchor);
    }
	/**
     * Return center y distance between view and anchor
     *
     * @param view The view
     * @param anchor converted view
     * @return center y distance in pixel
     */
	public int centerY(View view, View anchor) {
		return getCenterY(view) - getCenterY(anchor);
    }
	public boolean contains(View view, View anchor) {
		return contains(view, anchor, false);
	}
	public boolean containsX(View view, View anchor) {
		return containsX(view, anchor, false);
	}
	public boolean containsY(View view, View anchor) {
		return containsY(view, anchor, false);
	}
	public boolean contains(View view, View anchor, boolean exclusive) {
		return (containsX(view, anchor, exclusive) && containsY(view, anchor, exclusive));
	}
	/**
	 * When exclusive, the view's horizontal span must cover the anchor's whole span. Otherwise it
	 * must cover at least one anchor edge, and touching edges count. For example, view 20..30
	 * inside anchor 0..100 covers neither edge and gives false.
	 */
	public boolean containsX(View view, View anchor, boolean exclusive) {
        int l1 = getLeft(view), r1 = getRight(view);
        int l2 = getLeft(anchor), r2 = getRight(anchor);
        boolean contains;
        if (exclusive) {
            contains = (l1 <= l2 && r1 >= r2);
        }
        else {
            contains = ((l1 <= l2 && r1 >= l2) || (l1 <= r2 && r1 >= r2));
        }
        return contains;
    }
	/**
	 * The same rules as containsX, applied vertically with top and bottom.
	 */
	public boolean containsY(View view, View anchor, boolean exclusive) {
        int t1 = getTop(view), b1 = getBottom(view);
        int t2 = getTop(anchor), b2 = getBottom(anchor);
        boolean contains;
        if (exclusive) {
            contains = (t1 <= t2 && b1 >= b2);
        }
        else {
            contains = ((t1 <= t2 && b1 >= t2) || (t1 <= b2 && b1 >= b2));
        }
        return contains;
    }
}
