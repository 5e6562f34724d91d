/*
 * Static helpers for Android views: they find views by id or by walking a ViewGroup tree, switch
 * visibility and click listeners in bulk, and read and write layout params. They also wrap a view
 * in a new parent, gray out a view, report a view's size after layout, and link a master checkbox
 * to a group of dependent ones. The id-array overloads of showViews, hideViews and clickViews
 * first call ids, so an id that matches no view is skipped. Layout writers take the view's current
 * params or fresh ones, change fields, then call setLayoutParams so the view applies the change.
 * The checkbox helpers share listener objects between source and targets, detaching them while
 * setting checked state so that one change does not echo back.
 */
package com.zendelio.module.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendelio.module.app.CcDataListener;
import com.zendelio.module.app.CcDataReaction;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcViewFinderImpl;
import com.zendelio.module.data.obj.CcRawData;

import java.util.ArrayList;
import java.util.List;

public class CcViewUtils {

    /**
     * Aliases of the ViewGroup.LayoutParams size constants; WRAP_CONTENT is the default size
     * whenever a helper below must create params for a view that has none.
     */
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the view's layout space, unlike invisible below, which keeps the space but
     * draws nothing.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    // /////////////////////////////////////////////////
    // Id and view
    // /////////////////////////////////////////////////

    public static ArrayList ids(View parent, int[] ids) {
        // Returns a raw list of the views found under parent, in the order of the ids array; an id
        // that finds no view is dropped rather than leaving a null, so the result can be shorter
        // than ids.
        ArrayList<View> foundViews = new ArrayList<View>();
        for (int id : ids) {
            View view = parent.findViewById(id);
            if (view != null) {
                foundViews.add(view);
            }
        }
        return foundViews;
    }

    /**
     * Same lookup, rooted at the view returned by the finder's getView().
     */
    public static ArrayList ids(CcViewFinderImpl finderImpl, int[] ids) {
        return ids(finderImpl.getView(), ids);
    }

    public static void findRecursiveChildViews(View parent, CcDataReaction<View, Boolean> reaction) {
        findRecursiveChildViews(parent, reaction, false);
    }

    /**
     * Depth-first walk over the descendants of parent, not parent itself: each child is passed to
     * reaction.onData, and a true result keeps the walk out of that child's subtree while its
     * siblings are still visited. reverse visits children last to first at each level; a parent
     * that is not a ViewGroup produces no calls.
     */
    public static void findRecursiveChildViews(View parent, CcDataReaction<View, Boolean> reaction, boolean reverse) {
        if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup)parent;
            int count = parentViewGroup.getChildCount();
            if (reverse) {
                for (int i = count - 1; i >= 0; --i) {
                    View view = parentViewGroup.getChildAt(i);
                    if (!reaction.onData(view)) {
                        findRecursiveChildViews(view, reaction, reverse);
                    }
                }
            }
            else {
                for (int i = 0; i < count; ++i) {
                    View view = parentViewGroup.getChildAt(i);
                    if (!reaction.onData(view)) {
                        // The two-argument overload recurses with reverse false, which matches
                        // this branch.
                        findRecursiveChildViews(view, reaction);
                    }
                }
            }
        }
    }

    @NonNull
    public static ArrayList getRecursiveChildViews(View parent) {
        return getRecursiveChildViews(parent, false);
    }

    @NonNull
    public static ArrayList getRecursiveChildViews(View parent, boolean reverse) {
        // Builds a pre-order list in which each child is followed directly by all its descendants,
        // parent itself excluded. E.g. a group with children A (holding A1) and B gives [A, A1,
        // B], or with reverse [B, A, A1]; a non-ViewGroup gives an empty list.
        ArrayList views = new ArrayList();
        if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup)parent;
            int count = parentViewGroup.getChildCount();
            if (reverse) {
                for (int i = count - 1; i >= 0; --i) {
                    View view = parentViewGroup.getChildAt(i);
                    // The subtree is gathered first but appended after the child, so the child
                    // still comes before its descendants.
                    ArrayList recursiveChildViews = getRecursiveChildViews(view, reverse);
                    views.add(view);
                    views.addAll(recursiveChildViews);
                }
            }
            else {
                for (int i = 0; i < count; ++i) {
                    View view = parentViewGroup.getChildAt(i);
                    ArrayList recursiveChildViews = getRecursiveChildViews(view, reverse);
                    views.add(view);
                    views.addAll(recursiveChildViews);
                }
            }
        }
        return views;
    }

    @NonNull
    public static ArrayList getChildViews(View parent) {
        return getChildViews(parent, false);
    }

    @NonNull
    public static ArrayList getChildViews(View parent, boolean reverse) {
        // Direct children only, no recursion; empty list when parent is not a ViewGroup.
        ArrayList views = new ArrayList();
        if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup)parent;
            int count = parentViewGroup.getChildCount();
            if (reverse) {
                for (int i = count - 1; i >= 0; --i) {
                    views.add(parentViewGroup.getChildAt(i));
                }
            }
            else {
                for (int i = 0; i < count; ++i) {
                    views.add(parentViewGroup.getChildAt(i));
                }
            }
        }
        return views;
    }

    @NonNull
    public static ArrayList getChildViews(View parent, @IdRes int id) {
        // Only direct children whose id equals id, in child order; every child sharing that id is
        // kept, unlike findViewById, which returns one match and also searches deeper.
        ArrayList views = new ArrayList();
        if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup)parent;
            int count = parentViewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                if (parentViewGroup.getChildAt(i).getId() == id) {
                    views.add(parentViewGroup.getChildAt(i));
                }
            }
        }
        return views;
    }

    // /////////////////////////////////////////////////
    // Visibility
    // /////////////////////////////////////////////////

    public static void showViews(View[] views) {
        for (View view : CcArrayUtils.foreach(views, new View[0])) {
            show(view);
        }
    }

    public static void showViews(ViewGroup parentView, int[] ids) {
        // Views come from ids, so missing ids are skipped; the cast restores the element type lost
        // by the raw list that ids returns.
        for (View view : (List<View>) CcArrayUtils.foreach(ids(parentView, ids))) {
            show(view);
        }
    }

    public static void showViews(CcViewFinderImpl finderView, int[] ids) {
        for (View view : (List<View>) CcArrayUtils.foreach(ids(finderView, ids))) {
            show(view);
        }
    }

    public static void hideViews(View[] views) {
        for (View view : CcArrayUtils.foreach(views, new View[0])) {
            hide(view);
        }
    }

    public static void hideViews(ViewGroup parentView, int[] ids) {
        for (View view : (List<View>) CcArrayUtils.foreach(ids(parentView, ids))) {
            hide(view);
        }
    }

    public static void hideViews(CcViewFinderImpl finderView, int[] ids) {
        for (View view : (List<View>) CcArrayUtils.foreach(ids(finderView, ids))) {
            hide(view);
        }
    }

    // /////////////////////////////////////////////////
    // Click
    // /////////////////////////////////////////////////

    public static void clickViews(View[] views, View.OnClickListener onClickListener) {
        // Every view gets the same listener instance, so the listener has to tell views apart
        // itself, e.g. by the clicked view's id.
        for (View view : CcArrayUtils.foreach(views, new View[0])) {
            view.setOnClickListener(onClickListener);
        }
    }

    public static void clickViews(ViewGroup parentView, int[] ids, View.OnClickListener onClickListener) {
        for (View view : (List<View>) CcArrayUtils.foreach(ids(parentView, ids))) {
            view.setOnClickListener(onClickListener);
        }
    }

    public static void clickViews(CcViewFinderImpl finderView, int[] ids, View.OnClickListener onClickListener) {
        for (View view : (List<View>) CcArrayUtils.foreach(ids(finderView, ids))) {
            view.setOnClickListener(onClickListener);
        }
    }

    // /////////////////////////////////////////////////
    // Set Layout
    // /////////////////////////////////////////////////

    public static View inflate(Context context, @LayoutRes int layoutRes) {
        return inflate(context, layoutRes, null);
    }

    public static View inflate(Context context, @LayoutRes int layoutRes, ViewGroup root) {
        // attachToRoot is false so inflate returns the inflated view rather than root, while a
        // non-null root still turns the layout's own layout_ attributes into params of root's
        // type; the view is then added to root here. With a null root those attributes are not
        // applied and nothing is attached.
        View view = LayoutInflater.from(context).inflate(layoutRes, root, false);
        if (root != null) {
            root.addView(view);
        }
        return view;
    }

    public static void size(View view, int width, int height) {
        // Existing params are reused so their subclass and other fields such as margins or weight
        // survive; only a view without params gets plain ViewGroup.LayoutParams. setLayoutParams
        // is called in both cases, since editing the fields alone does not request a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        else {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void width(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
        }
        else {
            // With no params, the height falls back to WRAP_CONTENT.
            layoutParams = new ViewGroup.LayoutParams(width, WRAP_CONTENT);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void height(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
        }
        else {
            layoutParams = new ViewGroup.LayoutParams(WRAP_CONTENT, height);
        }
        view.setLayoutParams(layoutParams);
    }

    public static int width(View view) {
        // Returns the requested width from the params, not the measured one, so it can be
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2); 0 when the view has no params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            return layoutParams.width;
        }
        return 0;
    }

    public static int height(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            return layoutParams.height;
        }
        return 0;
    }

    public static void weight(View view, float weight) {
        // Precondition: any existing params must be LinearLayout.LayoutParams, or the cast throws
        // ClassCastException; a view with no params gets new WRAP_CONTENT params carrying the
        // weight.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.weight = weight;
        }
        else {
            layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, weight);
        }
        view.setLayoutParams(layoutParams);
    }

    public static void weight(View view, float weight, boolean horizontal) {
        // Example: horizontal true with weight 1 gives width 0 and weight 1, so in a horizontal
        // LinearLayout the view takes its share of leftover width instead of its own measured
        // width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.weight = weight;
        }
        else {
            layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, weight);
        }
        // The weighted dimension is zeroed so that the weight decides its size
        if (horizontal) {
            layoutParams.width = 0;
        }
        else {
            layoutParams.height = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void gravity(View view, int gravity) {
        // Only LinearLayout and FrameLayout params carry a gravity field here; any other params,
        // or none at all, end in IllegalStateException before setLayoutParams is reached.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)layoutParams).gravity = gravity;
        }
        else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams)layoutParams).gravity = gravity;
        }
        else {
            throw new IllegalStateException("Gravity failed");
        }
        view.setLayoutParams(layoutParams);
    }

    public static void margin(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // If the view's params are not MarginLayoutParams, fresh WRAP_CONTENT MarginLayoutParams
        // are used, so setLayoutParams below also replaces the earlier width and height.
        ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(view);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    public static void marginLeft(View view, int leftMargin) {
        ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(view);
        layoutParams.leftMargin = leftMargin;
        view.setLayoutParams(layoutParams);
    }

    public static void marginTop(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(view);
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    public static void marginRight(View view, int rightMargin) {
        ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(view);
        layoutParams.rightMargin = rightMargin;
        view.setLayoutParams(layoutParams);
    }

    public static void marginBottom(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(view);
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    public static int marginLeft(View view) {
        // For a view without MarginLayoutParams this reads a newly made object, so the result is 0
        // and nothing is attached to the view.
        return getMarginLayoutParams(view).leftMargin;
    }

    public static int marginTop(View view) {
        return getMarginLayoutParams(view).topMargin;
    }

    public static int marginRight(View view) {
        return getMarginLayoutParams(view).rightMargin;
    }

    public static int marginBottom(View view) {
        return getMarginLayoutParams(view).bottomMargin;
    }

    public static void padding(View view, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        // Padding goes straight to the view; unlike margins it needs no layout params.
        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public static ViewGroup.LayoutParams getLayoutParams(View view) {
        return getLayoutParams(view, WRAP_CONTENT, WRAP_CONTENT);
    }

    public static ViewGroup.LayoutParams getLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams getLayoutParams(View view, int defaultWidth, int defaultHeight) {
        // Returns the view's own params when set; otherwise new params of the given defaults,
        // which are not attached to the view.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return (params == null) ? getLayoutParams(defaultWidth, defaultHeight) : params;
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        return getMarginLayoutParams(view, WRAP_CONTENT, WRAP_CONTENT);
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view, int defaultWidth, int defaultHeight) {
        // Falls back to new MarginLayoutParams both for null and for non-margin params such as
        // plain ViewGroup.LayoutParams; the fallback is not attached, so it takes effect only once
        // passed to setLayoutParams.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return (params == null || !(params instanceof ViewGroup.MarginLayoutParams)) ? getMarginLayoutParams(defaultWidth, defaultHeight) : (ViewGroup.MarginLayoutParams)params;
    }

    public static int getChildIndex(ViewGroup parent, View view) {
        // Compares by reference, so only this exact instance counts; returns -1 when view is not a
        // direct child.
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (parent.getChildAt(i) == view) {
                return i;
            }
        }
        return -1;
    }

    // /////////////////////////////////////////////////
    // Custom layout
    // /////////////////////////////////////////////////

    void removeViewFromParent(View v) {
        // Instance method that detaches v from its parent when that parent is a ViewGroup; a null
        // v, a view with no parent or a non-ViewGroup parent leave everything unchanged.
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(v);
        }
    }

    public static void changeParentView(View childView, View newParentView) {
        // Parent view exist
        ViewGroup p = ((ViewGroup)childView.getParent());
        // getParent is cast to ViewGroup and a view with no parent throws CcException;
        // newParentView must not have a parent yet, since addView throws for a child that already
        // has one.
        if (p == null) {
            throw new CcException("view doesn't have parent");
        }
        else {
            // Swaps childView for newParentView in the same slot: e.g. a child at index 2 is
            // removed and newParentView is added at 2, so siblings keep their order. childView is
            // left detached; the insertParentView methods add it to newParentView afterwards.
            int n = p.getChildCount();

            LOOP_CHILD:
            for (int i = 0; i < n; ++i) {
                View childAt = p.getChildAt(i);
                if (childAt == childView) {
                    // The params are read before removeView so the same object can be handed to
                    // newParentView in the child's place.
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    p.removeView(childView);
                    p.addView(newParentView, i, layoutParams);
                    break LOOP_CHILD;
                }
            }
        }
    }

    public static void insertParentView(View childView, ViewGroup newParentView) {
        // Wraps childView: newParentView first takes the child's place, then the now parentless
        // child is added as newParentView's last child.
        changeParentView(childView, newParentView);
        newParentView.addView(childView);
    }

    public static void insertParentView(View childView, ViewGroup newParentView, int i) {
        // Same wrapping, with the child placed at index i inside newParentView.
        changeParentView(childView, newParentView);
        newParentView.addView(childView, i);
    }

    public static void insertParentView(View childView, ViewGroup newParentView, int i, int j) {
        // i and j go to addView(View, int, int), which takes them as the child's width and height,
        // not as indexes.
        changeParentView(childView, newParentView);
        newParentView.addView(childView, i, j);
    }

    public static void insertParentView(View childView, ViewGroup newParentView, ViewGroup.LayoutParams params) {
        changeParentView(childView, newParentView);
        newParentView.addView(childView, params);
    }

    public static void insertParentView(View childView, ViewGroup newParentView, int i, ViewGroup.LayoutParams params) {
        changeParentView(childView, newParentView);
        newParentView.addView(childView, i, params);
    }

    // /////////////////////////////////////////////////
    // Set styles
    // /////////////////////////////////////////////////

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void grayScale(View view, boolean flag) {
        // Below Honeycomb, layer types do not exist, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (flag) {
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 maps every color to its gray level; the filter works through the
                // paint of a hardware layer, so the whole view, children included, is drawn gray.
                colorMatrix.setSaturation(0);
                Paint paint = new Paint();
                ColorMatrixColorFilter colorDrawable = new ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(colorDrawable);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            else {
                // Dropping the layer also drops its paint and thus the gray filter.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    public static void setGlobalLayoutListener(final View view, final CcDataListener<CcRawData.CcRawSize> listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on the next global layout, when sizes are known, and passes this listener
                // to CcCompatUtils.removeOnGlobalLayoutListener before reporting the size.
                CcCompatUtils.removeOnGlobalLayoutListener(view, this);
                // getWidth and getHeight are the laid-out sizes in pixels, unlike width(View)
                // above, which returns the requested params.
                listener.onData(new CcRawData.CcRawSize(view.getWidth(), view.getHeight()));
            }
        });
    }

    public static void setDependentCheckbox(final CheckBox source, CheckBox... targets) {
        // With no extra listener, source and targets only keep each other in sync.
        setDependentCheckbox(source, null, targets);
    }

    public static void setDependentCheckbox(final CheckBox source, final CompoundButton.OnCheckedChangeListener sourceListener, final CheckBox... targets) {
        // Makes source a master box: checking or unchecking it sets every target, and changing any
        // target sets source to checked only when all targets are checked. Example with three
        // targets, two checked: checking the third sets source to true, and unchecking any one
        // then sets it to false.
        final CompoundButton.OnCheckedChangeListener targetListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Targets are all checked?
                boolean allChecked = true;
                for (CheckBox target : targets) {
                    if (!target.isChecked()) {
                        allChecked = false;
                        break;
                    }
                }

                // source's listener is detached during setChecked, or it would fire and push
                // allChecked onto every target, so unchecking one target would uncheck all of
                // them; a new source listener wrapping this target listener is installed
                // afterwards.
                source.setOnCheckedChangeListener(null);
                source.setChecked(allChecked);
                source.setOnCheckedChangeListener(getSourceDependentListener(this, sourceListener, targets));

                // sourceListener is also told of target changes, receiving the target button and
                // its new state, not the source.
                if (sourceListener != null) {
                    sourceListener.onCheckedChanged(compoundButton, b);
                }
            }
        };

        // Source gets a listener that writes its state to the targets; each target gets the shared
        // targetListener.
        source.setOnCheckedChangeListener(getSourceDependentListener(targetListener, sourceListener, targets));

        for (CheckBox target : targets) {
            target.setOnCheckedChangeListener(targetListener);
        }
    }

    /**
     * Builds the source-side listener: targetChangeListener is reattached to each target after its
     * setChecked, and userListener, when not null, then receives the source's change.
     */
    static CompoundButton.OnCheckedChangeListener getSourceDependentListener(final CompoundButton.OnCheckedChangeListener targetChangeListener, final CompoundButton.OnCheckedChangeListener userListener, final CheckBox... targets) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Targets follow the source without triggering their own listener
                for (CheckBox target : targets) {
                    // Detaching stops each setChecked from running targetChangeListener, which
                    // would otherwise recompute and rewrite source once per target.
                    target.setOnCheckedChangeListener(null);
                    target.setChecked(b);
                    target.setOnCheckedChangeListener(targetChangeListener);
                }

                if (userListener != null) {
                    userListener.onCheckedChanged(compoundButton, b);
                }
            }
        };
    }
}
