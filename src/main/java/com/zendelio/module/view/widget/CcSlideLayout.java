/*
 * Hosts a single child that the user drags along one axis, between an expanded position and a
 * collapsed one. Normal layout puts the child at the expanded position, and the collapsed position
 * is pushed off by the child's own size plus its margin. ViewDragHelper does the dragging:
 * onInterceptTouchEvent and onTouchEvent feed it events, and its callback clamps the child to the
 * axis chosen by mDirection. On release the child settles toward the state picked by fling speed
 * or the halfway point. An animated change is committed when the helper goes idle, an immediate
 * one at once, and both then report through CcSlideListener.onSlide. A global layout listener
 * keeps a list of scrollable descendants, so dispatchTouchEvent can pass a gesture from a list
 * that has reached its edge over to the drag.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zendelio.module.R;
import com.zendelio.module.app.CcDataReaction;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.app.CcLog.Type;
import com.zendelio.module.util.CcViewUtils;

import java.util.ArrayList;

public class CcSlideLayout extends FrameLayout {

    /**
     * Receives the final state after each committed change, and during drags the child's position
     * with how far it is expanded, as a percentage on each axis.
     */
    public interface CcSlideListener {
        void onSlide(boolean isExpanded);
        void onSlideChange(View view, int left, int top, int dx, int dy, float xfraction, float yfraction);
    }

    public static final int EXPANDED_TO_TOP = 0;
    public static final int EXPANDED_TO_BOTTOM = 1;
    public static final int EXPANDED_TO_LEFT = 2;
    public static final int EXPANDED_TO_RIGHT = 3;

    /**
     * Scrollable descendants, rebuilt on every global layout and read on the first move past touch
     * slop to decide whether the drag should take over from a list.
     */
    ArrayList mScrollableViews = new ArrayList();

    ViewDragHelper mViewDragHelper;

    int mDirection = EXPANDED_TO_TOP;
    /**
     * Committed state, read by isExpanded and the toggles; the cc_expanded attribute may preset
     * it, and it is applied on the first layout with a nonzero size.
     */
    boolean mIsExpanded;
    /**
     * Target of an animation in progress; it is copied into mIsExpanded when the helper reaches
     * STATE_IDLE.
     */
    boolean mIsExpand;
    /**
     * Set when smoothSlideViewTo starts a settle and cleared when the helper goes idle, so only
     * that idle commits state and calls the listener.
     */
    boolean mIsAnimating;

    private boolean mIsDragEnabled = true;

    /**
     * Set once the first layout with nonzero width and height has applied mIsExpanded.
     */
    private boolean mIsInitExpanded;

    /**
     * Per-gesture flag, so the scrollable-list check in dispatchTouchEvent runs only when movement
     * first exceeds touch slop; cleared on up or cancel.
     */
    private boolean mIsIntercepted;
    /**
     * Coordinate of the last down on the drag axis: y for vertical directions, x for horizontal
     * ones.
     */
    private float mDownPosition;

    CcSlideListener mSlideListener;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public CcSlideLayout(Context context) {
        this(context, null);
    }

    public CcSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CcSlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 读取布局属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CcSlideLayout);
        if (a.hasValue(R.styleable.CcSlideLayout_cc_expanded))
            mIsExpanded = a.getBoolean(R.styleable.CcSlideLayout_cc_expanded, false);
        if (a.hasValue(R.styleable.CcSlideLayout_cc_direction))
            mDirection = a.getInt(R.styleable.CcSlideLayout_cc_direction, EXPANDED_TO_TOP);
        a.recycle();

        initViewTreeObserver();
        initViewDragHelper();
    }

    protected void initViewTreeObserver() {
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                mScrollableViews.clear();
                // Each pass clears and refills the list, so views added, removed or replaced since
                // the last layout are picked up.
                CcViewUtils.findRecursiveChildViews(CcSlideLayout.this, new CcDataReaction<View, Boolean>() {
                    @Override public Boolean onData(View view) {
                        if (CcSlideLayoutHelper.isScrollable(view)) {
                            mScrollableViews.add(view);
                            return true;
                        }
                        return false;
                    }
                }, true);
            }
        };
        this.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mGlobalLayoutListener != null) {
            // Removing first keeps a single registration, even though the constructor has already
            // added this listener.
            getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override protected void onDetachedFromWindow() {
        if (mGlobalLayoutListener != null)
            getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Expanded position of the child on each axis: parent padding plus the child's own margin, the
     * spot where normal layout puts it.
     */
    int getChildTopBound(View child) {
        return getPaddingTop() + CcViewUtils.marginTop(child);
    }

    int getChildLeftBound(View child) {
        return getPaddingLeft() + CcViewUtils.marginLeft(child);
    }

    /**
     * For EXPANDED_TO_BOTTOM with padding 0, margin 0 and height 300 this gives -300, so the child
     * can be dragged between -300 and 0; for EXPANDED_TO_TOP the range is 0 to 300.
     */
    int getSlideTopBound(View child) {
        // 主视图Top=
        // 总偏移 + 边距 + [是否从底部移出(Top设置为-H)]
        return getPaddingTop() + CcViewUtils.marginTop(child)
                + (mDirection == EXPANDED_TO_BOTTOM ? -child.getHeight() : 0);
    }

    /**
     * Horizontal counterpart: for EXPANDED_TO_RIGHT the range starts one child width left of the
     * expanded left.
     */
    int getSlideLeftBound(View child) {
        return getPaddingLeft() + CcViewUtils.marginLeft(child)
                + (mDirection == EXPANDED_TO_RIGHT ? -child.getWidth() : 0);
    }

    void initViewDragHelper() {
        mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            /**
             * 确定是否可以拖拽child视图
             * 如果不可以, 不能通过Scroller类使其自动滚动
             * 但是可以通过视图偏移类来偏移
             */
            @Override public boolean tryCaptureView(View child, int pointerId) {
                CcLog.d("tryCaptureView "+child);
                // Any direct child can be captured, and the layout holds at most one.
                return true;
            }

            /**
             * 拖拽指定view已启动, 并且被捕获了
             * 该方法会在第一次onTouchEvent()调用并将子视图从静止状态拖拽开始
             */
            @Override public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                CcLog.d("onViewCaptured "+capturedChild);
            }

            @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                CcLog.d("onViewReleased "+yvel+" / "+releasedChild.getTop()+" / "+getHeight());

                // Positive velocity means moving down or right, which for the start directions
                // (top, left) is toward the collapsed side; a fast fling that way collapses and
                // the other way expands, and end directions are the reverse.
                boolean isStart = isStartDirection();
                float velocity = isVerticalDirection()?yvel:xvel;
                if (velocity > 1500f) {
                    setExpanded(isStart ? false : true);
                }
                else if (velocity < -1500f){
                    setExpanded(isStart ? true : false);
                }
                else {
                    // 未达到甩动速度时按是否超过一半决定展开或收起
                    int viewPos = isVerticalDirection()?releasedChild.getTop():releasedChild.getLeft();
                    int sliderPos = isVerticalDirection()?(getSlideTopBound(releasedChild) + releasedChild.getHeight() / 2):
                            (getSlideLeftBound(releasedChild) + releasedChild.getWidth() / 2);
                    // With EXPANDED_TO_TOP, padding and margin 0 and height 400, sliderPos is 200,
                    // so a slow release at top 250 collapses and one at 150 expands; end
                    // directions flip the comparison because their collapsed side has the lower
                    // coordinate.
                    boolean ret = isStart?(viewPos >= sliderPos?false:true):(viewPos <= sliderPos?false:true);
                    setExpanded(ret);
                }
            }

            /**
             * 处理竖直滑动的回调方法
             * child为当前滑动的View
             * top表示要滑动的y坐标, dy表示y坐标变化了多少
             */
            @Override public int clampViewPositionVertical(View child, int top, int dy) {
                // On the axis not being dragged, the child is pinned to its laid-out position.
                if (!isVerticalDirection()) return getChildTopBound(child);

                final int topBound = getSlideTopBound(child);
                final int bottomBound = topBound + child.getHeight();
                // Keeps the child within a span one child height long, starting at the slide bound
                // and covering the expanded and collapsed sides.
                int clamp = Math.min(Math.max(top, topBound), bottomBound);
                CcLog.d("clampViewPositionVertical "+child+" / "+top+" / "+clamp+" / "+dy);
                return clamp;
            }
            /**
             * 处理横向滑动的回调方法，源码注释说明看上面
             */
            @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (!isHorizontalDirection()) return getChildLeftBound(child);

                final int leftBound = getSlideLeftBound(child);
                final int rightBound = leftBound + child.getWidth();
                int clamp = Math.min(Math.max(left, leftBound), rightBound);
                CcLog.d("clampViewPositionHorizontal "+child+" / "+left+" / "+clamp+" / "+dx);
                return clamp;
            }

            /**
             * 当拖拽状态改变, 比如idle，dragging时调用
             * 状态值是STATE_IDLE,STATE_DRAGGING和STATE_SETTLING(自动滚动时)的其中之一
             */
            @Override public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                CcLog.d("onViewDragStateChanged "+state);
                // Idle reached after a drag with no settle started changes nothing, because
                // mIsAnimating is only set by animateExpand.
                if (state == ViewDragHelper.STATE_IDLE && mIsAnimating) {
                    // 动画结束后更新展开状态
                    mIsExpanded = mIsExpand;
                    mIsAnimating = false;
                    finishSlide();
                }
            }

            /**
             * 当位置改变的时候调用
             * 常用与滑动时更改scale等
             */
            @Override public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);

                // 调用监听器
                if (mSlideListener != null) {
                    final int slideTop = getSlideTopBound(changedView);
                    final int slideLeft = getSlideLeftBound(changedView);
                    // Each fraction is a percentage of the child's size measured from the slide
                    // bound; start directions are inverted so 100 means expanded in every
                    // direction. Example: EXPANDED_TO_TOP, height 400, top 100 gives 25, reported
                    // as 75.
                    float yfraction = (top - slideTop) * 1f / changedView.getHeight() * 100f;
                    float xfraction = (left - slideLeft) * 1f / changedView.getWidth() * 100f;

                    if (mDirection == EXPANDED_TO_TOP) yfraction = 100f - yfraction;
                    if (mDirection == EXPANDED_TO_LEFT) xfraction = 100f - xfraction;

                    mSlideListener.onSlideChange(changedView, left, top, dx, dy, xfraction, yfraction);
                }
            }
        });
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // With dragging off, all three touch methods behave as in a plain FrameLayout.
        if (!mIsDragEnabled) return super.dispatchTouchEvent(event);

        float x = event.getX();
        float y = event.getY();

        switch(MotionEventCompat.getActionMasked(event)) {
        case MotionEvent.ACTION_DOWN:
            mDownPosition = isVerticalDirection()?y:x;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            mDownPosition = 0;
            mIsIntercepted = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // deltaPos is down minus current, so it is negative when the finger moves down or
            // right; that sign means collapse for start directions, and a positive one does for
            // end directions.
            float deltaPos = mDownPosition - (isVerticalDirection()?y:x);
            if (!mIsIntercepted && Math.abs(deltaPos) >= mViewDragHelper.getTouchSlop()) {
                mIsIntercepted = true;

                for (Object obj : mScrollableViews) {
                    View view = (View)obj;
                    if (view == null) continue;

                    boolean isSelected = CcSlideLayoutHelper.isViewUnder(CcSlideLayout.this, view, (int) x, (int) y);
                    boolean isCollapsable = CcSlideLayoutHelper.isCollapsable(view, mDirection);
                    boolean isCollapsableDirection = (isStartDirection() && deltaPos < 0)
                            || (isEndDirection() && deltaPos > 0);

                    // A list under the finger that sits at its edge in the collapse direction
                    // gives up the gesture: its children get a cancel, and the helper starts as if
                    // the finger had just gone down here. The same event, now a down, then
                    // continues to super.dispatchTouchEvent below.
                    if (isSelected && isCollapsable && isCollapsableDirection) {
                        CcLog.i(this, "action cancel & down");

                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();

                        event.setAction(MotionEvent.ACTION_DOWN);
                        mViewDragHelper.processTouchEvent(event);
                    }
                }
            }
            break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * (1) 主动调用shouldInterceptTouchEvent进行监测它的返回值，看是否拦截了.
     * (2) 如果拦截了 onTouchEvent就会处理,开始不断更新ClapturedView的位置    否则不处理
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mIsDragEnabled)
            return super.onInterceptTouchEvent(event);
        return mViewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!mIsDragEnabled)
            return super.onTouchEvent(event);

        mViewDragHelper.processTouchEvent(event);
        // Keeps receiving the gesture only while the helper holds a captured child.
        return mViewDragHelper.getCapturedView() != null;
    }

    /**
     * 该方法用于配置Settle方式后, 实现Scroller的效果
     */
    @Override public void computeScroll() {
        // continueSettling advances the settle one step; invalidating again keeps computeScroll
        // called each frame until it returns false.
        if (mViewDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(CcSlideLayout.this);
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    boolean isVerticalDirection() {
        return mDirection == EXPANDED_TO_TOP || mDirection == EXPANDED_TO_BOTTOM;
    }

    boolean isHorizontalDirection() {
        return mDirection == EXPANDED_TO_LEFT || mDirection == EXPANDED_TO_RIGHT;
    }

    boolean isStartDirection() {
        return mDirection == EXPANDED_TO_TOP || mDirection == EXPANDED_TO_LEFT;
    }

    boolean isEndDirection() {
        return mDirection == EXPANDED_TO_BOTTOM || mDirection == EXPANDED_TO_RIGHT;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void toggleExpanded() {
        setExpanded(!mIsExpanded);
    }

    public void toggleExpanded(boolean animate) {
        setExpanded(!mIsExpanded, animate);
    }

    public void setExpanded(boolean isExpand) {
        // Before the first layout there is no position to animate from, so the change is applied
        // at once.
        setExpanded(isExpand, ViewCompat.isLaidOut(this));
    }

    public void setExpanded(boolean isExpand, boolean animate) {
        if (animate)
            animateExpand(isExpand);
        else
            immediateExpand(isExpand);
    }

    void animateExpand(boolean isExpand) {
        View view = getChildView();
        if (view == null) return;

        int left = 0;
        int top = 0;
        // Collapsed target example: EXPANDED_TO_BOTTOM, padding 0, top margin 8, height 300 gives
        // 8 - 308 = -300, leaving the child's bottom at the padding edge.
        if (isVerticalDirection()) {
            left = getChildLeftBound(view);
            top = getChildTopBound(view);

            // 收起时移出边界
            if (mDirection==EXPANDED_TO_BOTTOM && !isExpand)
                top -= view.getHeight() + CcViewUtils.marginTop(view);
            else if (mDirection==EXPANDED_TO_TOP && !isExpand)
                top += view.getHeight() + CcViewUtils.marginBottom(view);
        }
        else if (isHorizontalDirection()) {
            top = getChildTopBound(view);
            left = getChildLeftBound(view);

            if (mDirection==EXPANDED_TO_RIGHT && !isExpand)
                left -= view.getWidth() + CcViewUtils.marginLeft(view);
            else if (mDirection==EXPANDED_TO_LEFT && !isExpand)
                left += view.getWidth() + CcViewUtils.marginRight(view);
        }
        
        // smoothSlideViewTo returns false when the child is already at the target; the state is
        // then committed here instead of on idle.
        if(mViewDragHelper.smoothSlideViewTo(view, left, top)) {
            CcLog.format(Type.I, "setExpanded() animate position %d, %d ", left, top);

            mIsExpand = isExpand;
            mIsAnimating = true;
            ViewCompat.postInvalidateOnAnimation(CcSlideLayout.this);
        }
        else {
            mIsExpand = isExpand;
            mIsExpanded = isExpand;
        }
    }

    /**
     * Moves the child at once to the same target as animateExpand, using the child's measured
     * size. Example: EXPANDED_TO_TOP, padding 0, height 400 and bottom margin 8 give a collapsed
     * top of 408.
     */
    void immediateExpand(boolean isExpand) {
        View view = getChildView();
        // With no child there is nothing to move, and the state is left unchanged.
        if (view == null) return;

        if (isVerticalDirection()) {
            int size = view.getMeasuredHeight();
            int target = getChildTopBound(view) + (isExpand ? 0 : ((mDirection== EXPANDED_TO_TOP)
                    ? size + CcViewUtils.marginBottom(view) : -(size + CcViewUtils.marginTop(view))));
            // offsetTopAndBottom moves by a delta, so it is passed the distance from the current
            // top; the next line also snaps the other axis back to its bound.
            int offset = target - view.getTop();

            view.offsetTopAndBottom(offset);
            view.offsetLeftAndRight(getChildLeftBound(view) - view.getLeft());
            CcLog.format(Type.I, "setExpanded() offset top %d ", offset);
        }
        else if (isHorizontalDirection()) {
            int size = view.getMeasuredWidth();
            int target = getChildLeftBound(view) + (isExpand ? 0 : ((mDirection== EXPANDED_TO_LEFT)
                    ? size + CcViewUtils.marginRight(view) : -(size + CcViewUtils.marginLeft(view))));
            int offset = target - view.getLeft();

            view.offsetLeftAndRight(offset);
            view.offsetTopAndBottom(getChildTopBound(view) - view.getTop());
            CcLog.format(Type.I, "setExpanded() offset left %d", offset);
        }

        ViewCompat.postInvalidateOnAnimation(CcSlideLayout.this);
        // Unlike animateExpand, this commits the state and calls the listener right away.
        mIsExpanded = isExpand;
        finishSlide();
    }

    void finishSlide() {
        if(mSlideListener != null)  mSlideListener.onSlide(mIsExpanded);
    }

    public void setDragEnabled(boolean enabled) {
        mIsDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mIsDragEnabled;
    }

    /**
     * 主动添加view.这个方法可以在编辑器可视化执行,也可以在代码执行,
     * 我们需要确保这个布局只能有一个子view,因为它本身就是为滑动那一个view准备的
     * 
     */
    @Override public void addView(View child, int index, ViewGroup.LayoutParams params){
        // ViewGroup's other addView overloads route here, so every way of adding a second child
        // throws.
        if(getChildCount() > 0) 
            throw new CcException("CcSlidingLayout can host only one direct child");
  
        super.addView(child, index, params);
    }

    View getChildView() {
        return getChildAt(0);
    }

    /**
     * Applies the stored state without animation, using the child's measured size.
     */
    void initExpanded() {
        immediateExpand(mIsExpanded);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 示例模式无法初始化
        if (isInEditMode()) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        // (1)初始化展开
        if (!mIsInitExpanded && getWidth() != 0 && getHeight() != 0) {
            initExpanded();
            mIsInitExpanded = true;
        }

        // (2)onLayout后子视图位置会回归到0，因此需要弥补
        if (mIsExpanded && mViewDragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
            super.onLayout(changed, l, t, r, b);
        }
        else {
            View topView = getChildView();
            if (topView == null) {
                super.onLayout(changed, l, t, r, b);
                return;
            }

            // 缓存
            final int oTop = topView.getTop() - getChildTopBound(topView);
            final int oLeft = topView.getLeft() - getChildLeftBound(topView);

            super.onLayout(changed, l, t, r, b);

            // 恢复偏移
            topView.offsetTopAndBottom(oTop);
            topView.offsetLeftAndRight(oLeft);
        }
    }

    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the stored state after the size may have changed.
        initExpanded();
    }

    public void setSlideListener(CcSlideListener slideListener) {
        mSlideListener = slideListener;
    }
}
