/*
 * Static checks used by CcSlideLayout's touch dispatch. They decide which descendants count as
 * scrollable, whether such a view has reached the edge toward which the layout collapses, and
 * whether a touch point falls on a view. Edge checks cover ListView and RecyclerView with a
 * LinearLayoutManager. A list whose scrolling axis is crosswise to the drag always yields, and any
 * other view reports false.
 */
package com.zendelio.module.view.widget;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zendelio.module.app.CcLog;

public class CcSlideLayoutHelper {

    public static boolean isScrollable(View child) {
        // ScrollView and NestedScrollView are listed here, but isCollapsable has no branch for
        // them, so they log an error and never pass a gesture on.
        return child instanceof ScrollView || child instanceof NestedScrollView || 
                child instanceof ListView || child instanceof RecyclerView;
    }

    public static boolean isCollapsable(View collapsableView, int direction) {
        boolean isCollapsable = false;
        if (collapsableView instanceof ListView)
            isCollapsable = isCollapsable((ListView)collapsableView, direction);
        else if (collapsableView instanceof RecyclerView)
            isCollapsable = isCollapsable((RecyclerView)collapsableView, direction);
        else
            CcLog.e("CcSlidingLayoutHelper", collapsableView+" collapsable failed");
        return isCollapsable;
    }

    static boolean isCollapsable(ListView listView, int direction) {
        final int start = 0;

        // (1)向上收起时
        // (a)第一个可见条目的下标需要为0
        // (b)第一个条目的顶部位置必须为0
        if (direction == CcSlideLayout.EXPANDED_TO_TOP) {
            // getChildAt(0) is the first child on screen, not adapter position 0, and its top must
            // be exactly 0, so list padding or a partial scroll stops the list from yielding.
            return !(listView.getFirstVisiblePosition() > start || (listView.getChildCount() > 0 && listView.getChildAt(start).getTop() != 0));
        }

        // (2)向下收起时
        // (a)最后一个条目的下标需要为最后一位
        // (b)最后一个条目的底部位置必须为bottom
        else if (direction == CcSlideLayout.EXPANDED_TO_BOTTOM) {
            ListAdapter adapter = listView.getAdapter();
            if(adapter == null) return false;

            int end = adapter.getCount() - 1;
            // The last adapter position must be visible, and the last child's bottom must equal
            // the list's height.
            return listView.getLastVisiblePosition() == end
                    && (listView.getChildCount() == 0 || listView.getChildAt(listView.getChildCount() - 1).getBottom() == listView.getHeight());
        }

        // (3)左右方向时总是可以收起
        else if (direction == CcSlideLayout.EXPANDED_TO_LEFT
                || direction == CcSlideLayout.EXPANDED_TO_RIGHT) {
            // A ListView scrolls vertically, so a horizontal drag never competes with it.
            return true;
        }

        return false;
    }

    static boolean isCollapsable(RecyclerView listView, int direction) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter==null || !(listView.getLayoutManager() instanceof LinearLayoutManager))
            return false;

        LinearLayoutManager layoutManager = (LinearLayoutManager)(listView.getLayoutManager());
        int orientation = layoutManager.getOrientation();
        // An empty adapter gives -1, which the end-edge branches check for; the start-edge
        // branches fail because findFirstVisibleItemPosition then returns
        // RecyclerView.NO_POSITION.
        int last = adapter.getItemCount() - 1;

        // Lists scrolling across the drag axis cannot conflict with it, so they always yield.
        if (orientation == LinearLayoutManager.VERTICAL &&
                (direction == CcSlideLayout.EXPANDED_TO_LEFT || direction == CcSlideLayout.EXPANDED_TO_RIGHT)) {
            return true;
        }
        else if (orientation == LinearLayoutManager.HORIZONTAL &&
                (direction == CcSlideLayout.EXPANDED_TO_TOP || direction == CcSlideLayout.EXPANDED_TO_BOTTOM)) {
            return true;
        }
        // 向上移出时
        else if (direction == CcSlideLayout.EXPANDED_TO_TOP
                && layoutManager.findFirstVisibleItemPosition() == 0) {
            int top = layoutManager.getPaddingTop();
            View view = layoutManager.findViewByPosition(0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();

            // Subtracting the margin from the decorated edge gives the item's outer edge. Example:
            // paddingTop 10 with the first item's outer top at 10 yields; after a 5-pixel scroll
            // its top is 5 and it does not.
            return layoutManager.getDecoratedTop(view) - params.topMargin >= top;
        }
        // 向下移出时
        else if (direction == CcSlideLayout.EXPANDED_TO_BOTTOM
                && last >= 0 && layoutManager.findLastVisibleItemPosition() == last) {
            int bottom = layoutManager.getHeight() - layoutManager.getPaddingBottom();
            View view = layoutManager.findViewByPosition(last);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();

            // Mirrors the top check: the last item's outer bottom must lie at or inside the bottom
            // padding edge.
            return layoutManager.getDecoratedBottom(view) - params.bottomMargin <= bottom;
        }
        // 向左移出时
        else if (direction == CcSlideLayout.EXPANDED_TO_LEFT
                && layoutManager.findFirstVisibleItemPosition() == 0) {
            int left = layoutManager.getPaddingLeft();
            View view = layoutManager.findViewByPosition(0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();

            return layoutManager.getDecoratedLeft(view) - params.leftMargin >= left;
        }
        // 向右移出时
        else if (direction == CcSlideLayout.EXPANDED_TO_RIGHT
                && last >= 0 && layoutManager.findLastVisibleItemPosition() == last) {
            int right = layoutManager.getWidth() - layoutManager.getPaddingRight();
            View view = layoutManager.findViewByPosition(last);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();

            return layoutManager.getDecoratedRight(view) - params.rightMargin <= right;
        }

        return false;
    }

    public static boolean isViewUnder(CcSlideLayout target, View view, int x, int y) {
        if (!isViewUnder(view, x, y))
            return false;

        View parent;
        // Walks up toward the layout; below a ViewPager, the view directly under the pager must
        // lie in its visible scroll window, so lists on off-screen pages are ignored. Example:
        // width 1080 and scrollX 1080 show 1080 to 2160, so a page at 0 to 1080 returns false.
        while((parent = (ViewGroup)view.getParent()) != null) {
            if (parent instanceof ViewPager) {
                ViewPager viewPager = (ViewPager)parent;
                int left = viewPager.getScrollX();
                int right = left + viewPager.getWidth();
                return left <= view.getLeft() && right >= view.getRight();
            }
            else if (parent == target) {
                break;
            }
            else {
                view = parent;
            }
        }

        // Reached on hitting the layout or running out of parents.
        return true;
    }

    public static boolean isViewUnder(View view, int x, int y) {
        // Left and top are inclusive and right and bottom exclusive, so a point on the right edge
        // misses; null gives false.
        return view!=null && x>=view.getLeft() && x<view.getRight() && y>=view.getTop() && y<view.getBottom();
    }
}
