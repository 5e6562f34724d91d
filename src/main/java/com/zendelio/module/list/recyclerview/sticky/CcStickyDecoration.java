/*
 * Draws a header over each run of consecutive adapter items sharing a header id in a linear
 * RecyclerView. The header of the topmost run stays pinned at the top and shrinks toward a minimum
 * height as its run scrolls away, and the next header pushes it up. getItemOffsets reserves space
 * above each run's first item. onDrawOver draws the cached header views and records where each
 * landed, which getTouchItemPosition reads back. Header views are built once per header id and
 * kept until clearHeaderViewCache is called.
 */
package com.zendelio.module.list.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView Decoration
 */
public class CcStickyDecoration extends RecyclerView.ItemDecoration {

    /**
     * Called from onDrawOver only when a header's current height differs from its height before
     * that pass resized it.
     */
    public interface StickyChangeListener {
        void onStickyChanged(RecyclerView.ViewHolder holder, HeaderView headerView);
    }

    RecyclerView mRecyclerView;
    StickyChangeListener mStickyChangeListener;

    /**
     * Header views keyed by header id, filled by getHeaderView; resizeHeaderView expects the entry
     * to already exist.
     */
    LongSparseArray mHeaderViews = new LongSparseArray();
    /**
     * Screen rectangle of each header drawn in the last onDrawOver pass, keyed by the adapter
     * position that requested it.
     */
    SparseArray mHeaderRects = new SparseArray();
    /**
     * Smallest height a pinned header shrinks to; replaced by the theme's action bar size when it
     * resolves, by setMinHeight, or by the mMinHeightViewId view's height.
     */
    int mMinHeight = 120;
    /**
     * When non-zero, getHeaderView reads the min height from this view inside a newly built
     * header, then resets it to 0 once a non-zero height is found.
     */
    private int mMinHeightViewId;

    public CcStickyDecoration(RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;

        // The adapter and layout manager must be set on the RecyclerView before construction,
        // because later methods cast them to these types.
        if (!(getAdapter() instanceof CcStickyHeaderAdapter))
        {
            throw new IllegalStateException("require CcStickyHeaderAdapter");
        }

        if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager))
        {
            throw new IllegalStateException("require LinearLayoutManager");
        }

        TypedValue typedValue = new TypedValue();
        // actionBarSize is a dimension, converted to pixels with the display metrics; if it does
        // not resolve, the default of 120 stays.
        if (recyclerView.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
        {
            mMinHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, recyclerView.getContext().getResources().getDisplayMetrics());
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public CcStickyHeaderAdapter getStickyHeader() {
        return (CcStickyHeaderAdapter) getAdapter();
    }

    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setMinHeightViewId(int minHeightViewId) {
        mMinHeightViewId = minHeightViewId;
    }

    public int getMinHeight() {
        return mMinHeight;
    }

    public void clearHeaderViewCache() {
        mHeaderViews.clear();
    }

    /**
     * Drops only the cached header of this position's group, so the next getHeaderView call
     * rebuilds and rebinds it.
     */
    public void clearHeaderViewCache(int position) {
        long headerId = getStickyHeader().getHeaderId(position);
        mHeaderViews.remove(headerId);
    }

    public void setStickyChangeListener(StickyChangeListener stickyChangeListener) {
        mStickyChangeListener = stickyChangeListener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) return;

        // Only the first item of a group gets extra top space, equal to the header's full height
        // recorded when it was built.
        if (hasHeaderView(itemPosition)) {
            HeaderView headerView = getHeaderView(itemPosition);
            outRect.top += headerView.getHeight();
        }
    }


    /**
     * True for the first item of each run: position 0, or any position whose header id differs
     * from the previous position's.
     */
    boolean hasHeaderView(int position) {
        return position == 0 || getStickyHeader().getHeaderId(position) != getStickyHeader().getHeaderId(position-1);
    }

    HeaderView getHeaderView(int position) {
        long headerId = getStickyHeader().getHeaderId(position);

        // Cached by header id, so a holder is bound only once, with whichever position first asked
        // for that id.
        HeaderView headerView = (HeaderView) mHeaderViews.get(headerId);
        if (headerView == null) {
            RecyclerView.ViewHolder holder = getStickyHeader().onCreateHeaderViewHolder(mRecyclerView);
            getStickyHeader().onBindHeaderViewHolder(holder, position);
            View headerLayout = holder.itemView;

            // Measuring and laying out here gives the item view a size before HeaderView records
            // it as the full width and height.
            measureHeaderView(headerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            headerView = new HeaderView(holder);
            mHeaderViews.put(headerId, headerView);

            // remember min height view height
            if (mMinHeightViewId != 0)
            {
                View v = headerLayout.findViewById(mMinHeightViewId);
                if (v != null)
                {
                    // A height of 0 keeps the id set, so the next newly built header retries the
                    // lookup.
                    int h = v.getHeight();
                    if (h != 0)
                    {
                        mMinHeight = h;
                        mMinHeightViewId = 0;
                    }
                }
                else
                {
                    throw new IllegalStateException("minHeightViewId is not found");
                }
            }
        }

        return headerView;
    }

    /**
     * Measures the view as a child of the RecyclerView would be: exact on the cross axis,
     * unspecified on the scroll axis, minus padding. It is then laid out at 0,0, so getBottom
     * equals its height.
     */
    void measureHeaderView(View headerView, int width, int height) {
        int measureSpecWidth = 0;
        int measureSpecHeight = 0;
        if (getLayoutManager().getOrientation() == LinearLayoutManager.VERTICAL) {
            measureSpecWidth = View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY);
            measureSpecHeight = View.MeasureSpec.makeMeasureSpec(mRecyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
        } else {
            measureSpecWidth = View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            measureSpecHeight = View.MeasureSpec.makeMeasureSpec(mRecyclerView.getHeight(), View.MeasureSpec.EXACTLY);
        }
        int childWidth = ViewGroup.getChildMeasureSpec(measureSpecWidth, mRecyclerView.getPaddingLeft() + mRecyclerView.getPaddingRight(), width);
        int childHeight = ViewGroup.getChildMeasureSpec(measureSpecHeight, mRecyclerView.getPaddingTop() + mRecyclerView.getPaddingBottom(), height);

        headerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        headerView.measure(childWidth, childHeight);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        mHeaderRects.clear();

        final int childCount = parent.getChildCount();
        int top = 0;
        // Children are walked bottom to top, so top holds the position of the header drawn just
        // below. The topmost child (i == 0) always gets its group's header, even when it is not
        // the group's first item.
        for (int i = childCount-1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            final int itemPosition = parent.getChildAdapterPosition(child);
            if (itemPosition == RecyclerView.NO_POSITION) continue;

            if (i == 0 || hasHeaderView(itemPosition)) {
                HeaderView headerView = getHeaderView(itemPosition);

                // a lower header reaches into this one: draw it pushed up above the lower header
                if (headerView.getView().getBottom() >= top && top != 0) {
                    // The header's bottom is placed exactly at the lower header's top.
                    int bottom = top - headerView.getViewHeight();
                    canvas.save();
                    canvas.translate(0, bottom);
                    headerView.getView().draw(canvas);
                    canvas.restore();

                    addTouchableRect(itemPosition, 0, bottom, headerView.getWidth(), bottom + headerView.getViewHeight());


                } else {
                    // Where the header would sit directly above its item; for example, a full
                    // height of 200 and a child top of 150 give -50.
                    top = child.getTop() - headerView.getHeight();

                    int preHeight = headerView.getViewHeight();

                    // A positive top means the header still fits above its item, so it keeps its
                    // full height there.
                    if (top > 0) {
                        resizeHeaderView(itemPosition, 0);
                    } else {
                        // shrink the header while scrolling, but not below the min height
                        if (top + headerView.getHeight() > mMinHeight) {
                            // With height 200, min 120 and top -50, the header becomes 150 tall. A
                            // child top of 20 gives -180, and 20 is not above 120, so the height
                            // is clamped to 200 + (120 - 200) = 120.
                            resizeHeaderView(itemPosition, top);
                        } else {
                            resizeHeaderView(itemPosition, mMinHeight - headerView.getHeight());
                        }

                        // A shrunk header is always drawn pinned at the top edge.
                        top = 0;
                    }

                    if (mStickyChangeListener != null) {
                        if (preHeight != headerView.getViewHeight())
                            mStickyChangeListener.onStickyChanged(headerView.getViewHolder(), headerView);
                    }

                    canvas.save();
                    canvas.translate(0, top);
                    headerView.getView().draw(canvas);
                    canvas.restore();

                    addTouchableRect(itemPosition, 0, top, headerView.getWidth(), top + headerView.getViewHeight());
                }
            }
        }
    }

    void addTouchableRect(int itemPosition, int left, int top, int right, int bottom) {
        mHeaderRects.put(itemPosition, new Rect(left, top, right, bottom));
    }

    /**
     * Scans the rects from the last draw; SparseArray keeps keys ascending, so where rects overlap
     * the lowest position wins.
     */
    public int getTouchItemPosition(int x, int y) {
        int size = mHeaderRects.size();

        for (int i = 0; i < size; i++) {
            int key = mHeaderRects.keyAt(i);
            Rect rect = (Rect) mHeaderRects.get(key);
            if (rect.contains(x, y))
                return key;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * top is added to the full height: 0 restores it and a negative value shrinks it.
     */
    void resizeHeaderView(int position, int top) {
        long headerId = getStickyHeader().getHeaderId(position);
        HeaderView headerView = (HeaderView) mHeaderViews.get(headerId);

        measureHeaderView(headerView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, headerView.getHeight() + top);
    }

    /**
     * mWidth and mHeight keep the full size from the first layout; getViewWidth and getViewHeight
     * report the current, possibly shrunk, size.
     */
    public class HeaderView {

        private RecyclerView.ViewHolder mViewHolder;
        private int mWidth, mHeight;

        public HeaderView(RecyclerView.ViewHolder viewHolder) {
            mViewHolder = viewHolder;
            mWidth = viewHolder.itemView.getWidth();
            mHeight = viewHolder.itemView.getHeight();
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return mViewHolder;
        }

        public View getView() {
            return mViewHolder.itemView;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        /**
         * Reads the decoration's live mMinHeight, so it follows later changes.
         */
        public int getMinHeight() {
            return mMinHeight;
        }

        public int getViewWidth() { return mViewHolder.itemView.getWidth(); }

        public int getViewHeight() { return mViewHolder.itemView.getHeight(); }
    }
}
