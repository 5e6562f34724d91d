/*
 * Abstract base for list loaders that drive a RecyclerView. It keeps an optional loading View and
 * an optional CcLoading helper, which setLoadingVisible switches together, plus a listener that
 * receives results. Its one scroll listener forwards both RecyclerView callbacks to the abstract
 * onScrollStateChanged and onScrolled, so a subclass only reacts to scrolling after the caller
 * attaches getScrollListener() to the view. The protected visible-item fields and flags are state
 * for those subclass callbacks to read and update.
 */
package com.zendelio.module.data.sqlite.loader;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendelio.module.view.helper.CcLoading;

public abstract class CcSqlLoader {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    protected CcSqlLoaderListener mListener;
    protected View mLoadingView;
    @Deprecated
    protected View mEmptyView;
    protected CcLoading mLoading;
    protected boolean mIsBatchImageLoad;
    /**
     * Created once per loader, so getScrollListener returns the same instance each time and a
     * caller can later remove exactly the listener it added.
     */
    protected RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The CcSqlLoader.this qualifier is needed because inside the anonymous class the bare
            // name resolves to this listener's own method, which would call itself forever.
            CcSqlLoader.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            CcSqlLoader.this.onScrolled(recyclerView, dx, dy);
        }
    };

    // ====================================================================================================
    //      Variable(s) for Subclass
    // ====================================================================================================
    protected int mFirstVisibleItem;
    protected int mLastVisibleItem;
    /**
     * Both saved values start at -1 and stay there until a subclass records a position.
     */
    protected int mSavedFirstVisibleItem = -1;
    protected int mSavedVisibleItemCount = -1;
    /**
     * Defaults to true and is changed only through setClearAdapterOnRequest.
     */
    protected boolean mIsClearAdapterOnRequest = true;

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================

    // ----------------------------------------------------------------------------------------------------
    //      Method(s) for Setter
    // ----------------------------------------------------------------------------------------------------
    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setLoading(CcLoading loading) {
        mLoading = loading;
    }

    /**
     * Either target may be null, and each one that is set gets updated, so a caller can use the
     * View, the CcLoading helper or both.
     */
    public void setLoadingVisible(boolean visible) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (mLoading != null) {
            if (visible) {
                mLoading.show();
            } else {
                mLoading.hide();
            }
        }
    }

    public void setBatchImageLoadOnIdle(boolean enable) {
        mIsBatchImageLoad = enable;
    }

    public void setClearAdapterOnRequest(boolean clearAdapterOnRequest) {
        mIsClearAdapterOnRequest = clearAdapterOnRequest;
    }

    public void setListener(CcSqlLoaderListener listener) {
        mListener = listener;
    }

    // ----------------------------------------------------------------------------------------------------
    //      Method(s) for Getter
    // ----------------------------------------------------------------------------------------------------
    public RecyclerView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    // ----------------------------------------------------------------------------------------------------
    //      Method(s) for RecyclerView.OnScrollListener
    // ----------------------------------------------------------------------------------------------------
    protected abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    protected abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
