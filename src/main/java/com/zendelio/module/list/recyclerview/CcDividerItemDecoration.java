/*
 * Draws divider strips between RecyclerView items and reserves room for them, for linear and grid
 * layouts in either orientation. getItemOffsets pads each item by the divider's intrinsic size and
 * onDraw paints into that padding, so both must agree on which sides get a strip. Every divider
 * comes from getDrawable(int), and a null result gives an item neither padding nor painting. The
 * header and footer flags decide whether strips go before the first row and after the last row.
 */
package com.zendelio.module.list.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendelio.module.util.CcUtils;

public class CcDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Off by default; when on, a strip is reserved and drawn before the first row, or before the
     * first column in a horizontal list.
     */
    boolean mHeaderEnabled;
    /**
     * On by default; when off, items that isLastRowSpan places in the last row skip their trailing
     * strip.
     */
    boolean mFooterEnabled = true;
    Drawable mDivider;

    /**
     * Builds a solid rectangle one dp thick in both directions, so horizontal and vertical strips
     * share that thickness.
     */
    public CcDividerItemDecoration(@ColorInt int color) {
        int thickness = CcUtils.dp2px(1.0F);

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(thickness);
        shapeDrawable.setIntrinsicHeight(thickness);
        shapeDrawable.getPaint().setColor(color);

        mDivider = shapeDrawable;
    }

    public CcDividerItemDecoration(Context context) {
        // Takes the theme's listDivider drawable; if the theme defines none, mDivider stays null
        // and no item is padded or drawn.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only LinearLayoutManager and its GridLayoutManager subclass are handled; with any other
        // layout manager nothing is painted and getItemOffsets leaves the offsets untouched.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                drawVerticalLayoutLine(c, parent, linearLayoutManager);
            } else {
                drawHorizontalLayoutLine(c, parent, linearLayoutManager);
            }
        }
    }

    void drawVerticalLayoutLine(Canvas c, RecyclerView parent, LinearLayoutManager layoutManager) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        // 아무 데이터가 없는??
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }

        for (int pos = firstPos; pos <= lastPos; pos++) {
            View child = layoutManager.findViewByPosition(pos);

            Drawable divider = getDrawable(parent, child);
            if (divider == null) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


            // A cell that ends at the last column needs no right strip, and its bottom strip need
            // not reach past its own right edge.
            boolean fullColspan = isLastColspan(layoutManager, pos);

            // divider 오른쪽 영역
            if (!fullColspan) {
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicHeight();

                divider.setBounds(left, child.getTop() - params.topMargin, right, child.getBottom() + params.bottomMargin);
                divider.draw(c);
            }


            // divider 아래쪽 영역
            if (mFooterEnabled || !isLastRowSpan(layoutManager, pos)) {
                // The strip fills the bottom offset just below the child's bottom margin, and is
                // skipped for the last row unless the footer is enabled.
                int left = child.getLeft() - params.leftMargin;

                // 가로로 Colspan 되어 있지 않은 Divider 는 오른쪽에 Divider 영역 만큼 채워줘야 함
                int right = child.getRight() + params.rightMargin + (fullColspan ? 0 : divider.getIntrinsicWidth());

                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(c);
            }

            // divider 위쪽 영역  고려
            if (mHeaderEnabled && isFirstRowSpan(layoutManager, pos)) {
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;

                // Placed in the top offset that getItemOffsets reserves for the header row, one
                // divider height above the child's top margin.
                int top = child.getTop() - params.topMargin - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        }
    }

    void drawHorizontalLayoutLine(Canvas c, RecyclerView parent, LinearLayoutManager layoutManager) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        // 아무 데이터가 없는??
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }

        for (int pos = firstPos; pos <= lastPos; pos++) {
            View child = layoutManager.findViewByPosition(pos);

            Drawable divider = getDrawable(parent, child);
            if (divider == null) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


            // In a horizontal grid spans run down a column, so this decides whether the cell
            // touches the column's bottom edge and needs no bottom strip.
            boolean fullColspan = isLastColspan(layoutManager, pos);

            // divider 아래쪽 영역
            if (!fullColspan) {
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;

                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + divider.getIntrinsicWidth());
                divider.draw(c);
            }


            // divider 오른쪽 영역
            if (mFooterEnabled || !isLastRowSpan(layoutManager, pos)) {
                int top = child.getTop() - params.topMargin;

                // 세로로 Colspan 되어 있지 않은 Divider 는 아래쪽 Divider 영역 만큼 채워줘야 함
                int bottom = child.getBottom() + params.bottomMargin + (fullColspan ? 0 : divider.getIntrinsicHeight());

                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, top, left + divider.getIntrinsicWidth(), bottom);
                divider.draw(c);
            }
            // divider 위쪽 영역  고려
            if (mHeaderEnabled && isFirstRowSpan(layoutManager, pos)) {
                // Placed in the left offset reserved for the header column, one divider width
                // before the child's left margin.
                int left = child.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
                int right = left + divider.getIntrinsicWidth();

                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * True when the item's spans end at the grid's last span, and always true for a plain linear
     * list, whose only column is the last. Example: with 3 spans, an item at span index 1 with
     * size 2 ends at 1 + 2 = 3 and returns true; one at index 0 with size 1 ends at 1 and returns
     * false.
     */
    boolean isLastColspan(LinearLayoutManager layoutManager, int pos) {
        boolean result = true;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup sizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int spanSize = sizeLookup.getSpanSize(pos);
            int lastColumn = sizeLookup.getSpanIndex(pos, spanCount) + spanSize;
            result = spanCount == lastColumn;
        }

        return result;
    }

    /**
     * In a grid this compares the item's span group with that of the last visible item, so it
     * means the last row on screen; in a plain list it means the last item of all. Example: with 2
     * spans of size 1, positions 0 to 4 fall in rows 0, 0, 1, 1, 2, so if 4 is the last visible
     * position only 4 returns true.
     */
    boolean isLastRowSpan(LinearLayoutManager layoutManager, int pos) {
        boolean result = true;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup sizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();

            int currentRow = sizeLookup.getSpanGroupIndex(pos, spanCount);
            int lastRow = sizeLookup.getSpanGroupIndex(lastVisibleItemPosition, spanCount);

            result = currentRow == lastRow;

        } else {
            result = pos == layoutManager.getItemCount() - 1;
        }

        return result;
    }

    /**
     * The grid branch matches the first visible row, while the plain-list branch matches only
     * position 0.
     */
    boolean isFirstRowSpan(LinearLayoutManager layoutManager, int pos) {
        boolean result = true;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup sizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

            int currentRow = sizeLookup.getSpanGroupIndex(pos, spanCount);
            int firstRow = sizeLookup.getSpanGroupIndex(firstVisibleItemPosition, spanCount);

            result = currentRow == firstRow;

        } else {
            result = pos == 0;
        }

        return result;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = getDrawable(parent, view);
        if (divider == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With the header on, the first row (first column when horizontal) also reserves the strip
        // that onDraw puts before it.
        int position = layoutManager.getPosition(view);
        boolean header = mHeaderEnabled && (layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanGroupIndex(position, ((GridLayoutManager) layoutManager).getSpanCount()) == 0
                : position == 0);
        boolean vertical = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
        int top = header && vertical ? divider.getIntrinsicHeight() : 0;
        int left = header && !vertical ? divider.getIntrinsicWidth() : 0;

        // Grids reserve a right and a bottom strip for every cell; with a 3 by 3 pixel divider a
        // cell outside the first row gets offsets (0, 0, 3, 3), and with the header on a first-row
        // cell of a vertical grid gets (0, 3, 3, 3).
        if (layoutManager instanceof GridLayoutManager) {
            outRect.set(left, top, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (vertical) {
                outRect.set(0, top, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(left, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Nullable
    Drawable getDrawable(RecyclerView parent, View view) {
        int position = parent.getLayoutManager().getPosition(view);
        return getDrawable(position);
    }

    @Nullable
    public Drawable getDrawable(int position) {
        return mDivider;
    }

    public void setDrawable(Drawable divider) {
        this.mDivider = divider;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.mHeaderEnabled = headerEnabled;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.mFooterEnabled = footerEnabled;
    }
}
