/*
 * Fetches one complete list from a URL and shows it in a RecyclerView adapter. request(url) can
 * clear the adapter, shows the loading view, hides the empty view and sends the request. The
 * callback hands the body to onResponse, which turns it into an ArrayList with the converter,
 * replaces the adapter's list and notifies the listener; onError only hides loading and notifies.
 * The scroll callbacks record the visible range and pause adapter image loading while a fling
 * settles.
 */
package com.zendelio.module.list.recyclerview.loader;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zendelio.module.app.CcException;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcListAdapter;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

public class CcListLoader extends CcLoader {
    /**
     * Must be set before a response arrives, or onResponse throws a CcException.
     */
    CcLoaderConverter mConverter;
    CcListAdapter mAdapter;
    CcVolleyRequest mVolleyRequest;

    @Deprecated
    public CcListLoader(CcVolleyRequest volleyRequest) {
        mVolleyRequest = volleyRequest;
    }

    public CcListLoader(CcListAdapter adapter, CcVolleyRequest request) {
        mAdapter = adapter;
        mVolleyRequest = request;
    }

    public void setConverter(CcLoaderConverter converter) {
        mConverter = converter;
    }

    @Override
    protected void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (mIsBatchImageLoad && mAdapter != null) {
            // Image loading is off only in SCROLL_STATE_SETTLING (a fling) and back on for
            // dragging and idle.
            mAdapter.volleyImg().enable(scrollState != RecyclerView.SCROLL_STATE_SETTLING);

            // The current range is compared with the range saved at the last idle refresh;
            // mSavedVisibleItemCount holds the last visible position, not a count.
            boolean isChanged = mFirstVisibleItem != mSavedFirstVisibleItem || mLastVisibleItem != mSavedVisibleItemCount;
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && isChanged) {
                // Rebinding once scrolling stops at a new range loads the images that were skipped
                // during the fling.
                mAdapter.notifyDataSetChanged();

                mSavedFirstVisibleItem = mFirstVisibleItem;
                mSavedVisibleItemCount = mLastVisibleItem;
            }
        }
    }

    @Override
    protected void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();

        // A null layout manager fails this check too, so every non-linear layout stops with an
        // exception.
        if (!(lm instanceof LinearLayoutManager)) {
            throw new CcException("LayoutManager undefined");
        }

        LinearLayoutManager llm = (LinearLayoutManager) lm;
        mFirstVisibleItem = llm.findFirstVisibleItemPosition();
        mLastVisibleItem = llm.findLastVisibleItemPosition();
    }

    /**
     * mAdapter is dereferenced unconditionally here, so the adapter must be supplied before
     * calling this.
     */
    public void request(String url) {
        if (mIsClearAdapterOnRequest) {
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        }

        setLoadingVisible(true);
        mAdapter.setEmptyViewVisible(false);

        mVolleyRequest.request(url, new CcVolleyRequestListener<String>() {
            @Override
            public void onResponse(String response) {
                CcListLoader.this.onResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                CcListLoader.this.onError(error);
            }
        });
    }

    @Deprecated
    protected void request(String url, CcListAdapter adapter, CcLoaderConverter converter) {
        mAdapter = adapter;
        mAdapter.setEmptyView(mEmptyView);
        mConverter = converter;
        request(url);
    }

    void onResponse(String response) {
        setLoadingVisible(false);

        // Loading is already hidden at this point, so a missing converter leaves no spinner behind
        // when it throws.
        if (mConverter == null) {
            throw new CcException("Converter is null");
        }

        ArrayList list = mConverter.convert(response);

        if (mListener != null) {
            // The listener sees the raw body and then the converted list before the adapter
            // changes; onResponse comes after the adapter already shows the list.
            mListener.onPreResponse(response);
            mListener.onPreResponse(list);
        }

        if (mAdapter != null) {
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }

        if (mListener != null) {
            mListener.onResponse(list);
        }
    }

    void onError(VolleyError error) {
        setLoadingVisible(false);

        if (mListener != null) {
            mListener.onError(error);
        }
    }

    public void cancel() {
        mVolleyRequest.cancel();
    }
}
