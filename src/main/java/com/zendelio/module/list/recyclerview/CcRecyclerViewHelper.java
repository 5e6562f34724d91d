/*
 * Scrolls a RecyclerView with animation to an adapter position, using a LinearSmoothScroller whose
 * vertical snap puts the target item's top at the list's top edge.
 */
package com.zendelio.module.list.recyclerview;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class CcRecyclerViewHelper {

	public static void smoothScrollToPosition(RecyclerView recyclerView, int targetPosition) {
		RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			protected final int getVerticalSnapPreference() {
				return SNAP_TO_START;
			}
		};
		scroller.setTargetPosition(targetPosition);
		recyclerView.getLayoutManager().startSmoothScroll(scroller);
	}
}
