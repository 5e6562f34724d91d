package com.zendelio.module.app.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcViewFinder;
import com.zendelio.module.view.helper.CcLoading;

import java.util.ArrayList;

/**
 * The work shared by the base activities. Each content view is wrapped in a vertical layout with a
 * title holder above it; the loading view is laid over the whole window content, and back presses
 * go to the registered listeners first.
 */
public class CcActivityUtils {

    Activity mActivity;
    /**
     * Rooted at the window's content frame (android.R.id.content).
     */
    CcViewFinder mViewFinder;
    ArrayList<CcBackListener> mBackListeners = new ArrayList<CcBackListener>();
    CcLoading mLoading;
    FrameLayout mTitleLayout;
    CcActivityView mTitleView;

    public CcActivityUtils(Activity activity, CcViewFinder viewFinder) {
        mActivity = activity;
        mViewFinder = viewFinder;
    }

    public View getContentView(int layoutResID) {
        // Inflated against the content frame only for its layout params; not attached.
        View view = LayoutInflater.from(mActivity).inflate(layoutResID, (ViewGroup) mViewFinder.getView(), false);
        return getContentView(view);
    }

    /**
     * Returns a new wrapper: the title holder (showing the title view set so far, if any) above
     * the content, which takes the rest of the height.
     */
    public View getContentView(View view) {
        LinearLayout wrapper = new LinearLayout(mActivity);
        wrapper.setOrientation(LinearLayout.VERTICAL);

        mTitleLayout = new FrameLayout(mActivity);
        wrapper.addView(mTitleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTitleView();

        FrameLayout content = new FrameLayout(mActivity);
        content.addView(view);
        wrapper.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return wrapper;
    }

    /**
     * Setting a content view clears the window's content frame, loading view included, so the
     * loading helper is dropped and initLoading can add a new one.
     */
    public void removeLoading() {
        if (mLoading != null && mLoading.getView().getParent() != null) {
            ((ViewGroup) mLoading.getView().getParent()).removeView(mLoading.getView());
        }
        mLoading = null;
    }

    /**
     * Null removes the title. Works before and after the content view is set.
     */
    public void setContentTitleView(CcActivityView titleView) {
        mTitleView = titleView;
        if (titleView != null) {
            titleView.initView();
        }
        if (mTitleLayout != null) {
            setTitleView();
        }
    }

    void setTitleView() {
        mTitleLayout.removeAllViews();
        if (mTitleView != null) {
            View view = mTitleView.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mTitleLayout.addView(view);
        }
    }

    public void addBackListener(CcBackListener backListener) {
        mBackListeners.add(backListener);
    }

    public void addBackListener(int index, CcBackListener backListener) {
        mBackListeners.add(index, backListener);
    }

    public void removeBackListener(CcBackListener backListener) {
        mBackListeners.remove(backListener);
    }

    /**
     * Asks the listeners in order; the first that returns true consumes the press and the rest are
     * not asked.
     */
    public boolean isInterruptedBackPressed() {
        for (CcBackListener listener : mBackListeners) {
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void initLoading() {
        initLoading((View) null);
    }

    public void initLoading(Drawable loadingDrawable) {
        initLoading(getImageLoadingView(loadingDrawable));
    }

    /**
     * A second call is a no-op while a loading view exists. Without a view, the application's
     * loading drawable is used, else a plain ProgressBar. The view is centred over the content.
     */
    public void initLoading(View loadingView) {
        if (mLoading != null) {
            return;
        }

        CcApplication ccapplication = CcApplication.getInstance();
        if (loadingView == null) {
            if (ccapplication.getLoadingDrawable() != null) {
                loadingView = getImageLoadingView(ccapplication.getLoadingDrawable());
            } else {
                loadingView = getProgressLoadingView();
            }
        }

        ((ViewGroup) mViewFinder.getView()).addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading = new CcLoading(loadingView);
    }

    View getProgressLoadingView() {
        ProgressBar progress = new ProgressBar(mActivity);
        progress.setVisibility(View.GONE);
        return progress;
    }

    View getImageLoadingView(Drawable loadingDrawable) {
        ImageView image = new ImageView(mActivity);
        image.setImageDrawable(loadingDrawable);
        image.setVisibility(View.GONE);
        if (loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).start();
        }
        return image;
    }

    public CcLoading getLoading() {
        return mLoading;
    }

    /**
     * show/hide need initLoading first, as in CcFragment.
     */
    public void showLoading() {
        checkLoading();
        mLoading.show();
    }

    public void showLoading(int order) {
        checkLoading();
        mLoading.show(order);
    }

    public void hideLoading() {
        checkLoading();
        mLoading.hide();
    }

    public void hideLoading(int order) {
        checkLoading();
        mLoading.hide(order);
    }

    void checkLoading() {
        if (mLoading == null) {
            throw new IllegalStateException("initLoading() not called.");
        }
    }
}
