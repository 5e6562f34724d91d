/*
 * Draws a colored highlight behind the item view a finger is pressing in the RecyclerView this
 * decoration is added to. The first onDraw wires the decoration to that RecyclerView. From then
 * on, an item touch listener passes each intercepted MotionEvent to applyPressState, which sets or
 * clears the pressed position and view through setItemPressed. That call invalidates the list, so
 * onDraw paints the drawable over the pressed child's bounds. A child attach listener looks up the
 * view for the pressed adapter position again, and a touch on a visible clickable view inside an
 * item starts no press.
 */
package com.zendelio.module.list.recyclerview;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CcSelectorItemDecoration extends RecyclerView.ItemDecoration {
	
	//============================================================================================================
	// constant
	//============================================================================================================
	static final int NO_POSITION = -1;

	//============================================================================================================
	// variable - system
	//============================================================================================================
	Drawable mDrawable;
	RecyclerView mRecyclerView;
	/**
	 * Adapter position of the pressed item, or NO_POSITION when nothing is pressed;
	 * refreshItemPressed uses it to find the view again.
	 */
	private int mPressDownPosition = NO_POSITION;
	/**
	 * Screen Y of the ACTION_DOWN that started the press; MOVE events measure their vertical
	 * distance from it.
	 */
	private float mPressDownY;
	/**
	 * Set in initRecyclerView; until then it is zero.
	 */
	private int mTouchSlop;
	
	/**
	 * Child view that onDraw highlights; null means nothing is drawn.
	 */
	View mPressedView;


	//============================================================================================================
	// super
	//============================================================================================================
	public CcSelectorItemDecoration() {
		// A fixed ARGB color int is the default highlight.
		this(0x13000000);
	}


	public CcSelectorItemDecoration(@ColorInt int backgroundColor) {
		mDrawable = new ColorDrawable(backgroundColor);
	}
	

	//============================================================================================================
	// implement
	//============================================================================================================
	@Override
	public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
		// The decoration learns its RecyclerView only here, so touch tracking starts after the
		// first draw pass.
		if (mRecyclerView == null)
			initRecyclerView(recyclerView);

		if (mPressedView == null)
			return;

		final int childCount = recyclerView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = recyclerView.getChildAt(i);

			// Only the child that is the same object as mPressedView is painted; if that view is
			// no longer among the children, nothing is drawn.
			if (mPressedView != child)
				continue;

			mDrawable.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			mDrawable.draw(c);
			
			break;
		}
	}


	//============================================================================================================
	// method
	//============================================================================================================
	void initRecyclerView(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;

		mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				applyPressState(e);
				// Returning false only observes the gesture: the RecyclerView does not take the
				// events, so item views still get their own touches.
				return false;
			}
		});

		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				refreshItemPressed();
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {

			}
		});

		mTouchSlop = ViewConfiguration.get(mRecyclerView.getContext()).getScaledTouchSlop();
	}


	//============================================================================================================
	// method
	//============================================================================================================
	void applyPressState(MotionEvent event) {
		int action = event.getAction();
		int pos = getTouchItemPosition(event);

		// Events with no item position under them change nothing, except UP or CANCEL.
		if (pos < 0 && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
			return;

		if (action == MotionEvent.ACTION_DOWN) {
			// A touch that stops a fling while the list is SETTLING does not start a press.
			boolean scrolling = mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
			if (isClickableTouchPosition(event) && !scrolling) {
				mPressDownY = event.getRawY();
				setItemPressed(pos, getTouchItemView(event));
			}

		} else if (action == MotionEvent.ACTION_MOVE) {
			int moveY = (int) Math.abs(mPressDownY - event.getRawY());
			// Example: with a slop of 24 px, a press at raw Y 500 moved to 530 gives 30 > 24 and
			// clears the press, and so does sliding onto another item; with no press, any item
			// position differs from NO_POSITION, so each move just clears again.
			boolean moved = mPressDownPosition != pos || moveY > mTouchSlop;
			if (moved)
				setItemPressed(NO_POSITION, null);

		} else {
			// Any other action ends the press, including UP and CANCEL, which reach here even with
			// no item under the finger.
			setItemPressed(NO_POSITION, null);
		}
	}


	void setItemPressed(int position, View view) {
		mPressDownPosition = position;
		mPressedView = view;

		// Invalidating triggers a new onDraw, so the highlight appears or disappears at once.
		mRecyclerView.invalidate();
	}


	/**
	 * Runs on each child attach; while a press is active, it scans the attached children for the
	 * one whose adapter position equals mPressDownPosition and makes it the drawn view, so the
	 * highlight follows the item after views are rebound; if no child matches, the old view stays.
	 */
	void refreshItemPressed() {
		if (mPressDownPosition == NO_POSITION)
			return;

		RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
		int childCount = layoutManager.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = layoutManager.getChildAt(i);
			RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(child);
			if (viewHolder == null)
				continue;

			if (viewHolder.getAdapterPosition() == mPressDownPosition) {
				setItemPressed(mPressDownPosition, child);
				break;
			}
		}
	}


	/**
	 * Coordinates are relative to the RecyclerView because the events come from its touch
	 * listener; the result is null when no child is under the point.
	 */
	View getTouchItemView(MotionEvent event) {
		return mRecyclerView.findChildViewUnder(event.getX(), event.getY());
	}


	/**
	 * Negative when no child is under the touch or the child has no adapter position.
	 */
	int getTouchItemPosition(MotionEvent event) {
		View v = getTouchItemView(event);
		return mRecyclerView.getChildAdapterPosition(v);
	}


	//============================================================================================================
	// method
	//============================================================================================================
	/**
	 * 터치된 항목이 클릭 가능한 위치에 있는지 확인한다. <br>
	 * 아이템의 자식 View 중에서 clickable 상태에 있는 View가 onTouch 이벤트를 먹었는지 구분한다. <br>
	 * ItemDecoration에서는 아이템에 포함된 View의 터치 이벤트를 수신할 수 없으므로 <br>
	 * true 값을 받아온 경우에는 터치 된 것으로 땡깡 부린다.
	 */
	boolean isClickableTouchPosition(MotionEvent event) {
		View view = getTouchItemView(event);
		// Raw screen coordinates are used because isTouched compares them against
		// getLocationOnScreen.
		int touchX = (int) event.getRawX();
		int touchY = (int) event.getRawY();
		boolean hasViewClicked = hasTouchedChildView(view, touchX, touchY);
		return !hasViewClicked;
	}


	/**
	 * container에 존재하는 자식 뷰 중에서 clickable 상태에 있는 View가 (touchX, touchY) 위치를 터치했는지 반환한다.
	 */
	boolean hasTouchedChildView(View container, int touchX, int touchY) {
		// A null or non-group view has no children to hit, so the result is false; the container
		// itself is never tested.
		if (container instanceof ViewGroup == false)
			return false;

		boolean touched = false;
		ViewGroup containerGroup = (ViewGroup) container;
		int childCount = containerGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = containerGroup.getChildAt(i);
			// Depth-first: a child counts if it is clickable, shown and contains the point, or if
			// any of its own descendants does.
			if ((childView.isClickable() && childView.isShown() && isTouched(childView, touchX, touchY)) || hasTouchedChildView(childView, touchX, touchY)) {
				touched = true;
				break;
			}
		}

		return touched;
	}


	boolean isTouched(View view, int touchX, int touchY) {
		int[] pos = new int[2];
		view.getLocationOnScreen(pos);

		int startX = pos[0];
		int endX = startX + view.getWidth();

		int startY = pos[1];
		int endY = startY + view.getHeight();

		// Bounds are inclusive on both ends: a view at screen (100, 200) sized 50 by 40 is hit for
		// X 100 to 150 and Y 200 to 240.
		boolean hit = startX <= touchX && touchX <= endX && startY <= touchY && touchY <= endY;

		return hit;
	}
}
