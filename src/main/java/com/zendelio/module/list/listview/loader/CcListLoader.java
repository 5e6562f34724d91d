/*
 * Loads a whole list with a single request and hands it to a CcListAdapter. request stores the
 * adapter and converter, shows the loading views and hides the empty view, and the listener then
 * routes the reply to onResponse or onError, which hide the loading views again. onResponse
 * converts the raw string and merges it into the adapter according to mResponseType, with listener
 * calls before and after that update.
 */
package com.zendelio.module.list.listview.loader;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcListAdapter;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

/**
 * 一次載入整個清單
 */
public class CcListLoader extends CcLoader
{
	public static final int RESPONSE_TYPE_OVERWRITE = 0;
	public static final int RESPONSE_TYPE_APPEND = 1;
	public static final int RESPONSE_TYPE_INSERT = 2;

	CcVolleyRequest mVolleyRequest;
	CcListAdapter mAdapter;
	CcLoaderConverter mConverter;

	/**
	 * Defaults to 0, RESPONSE_TYPE_OVERWRITE. Any value other than the three constants leaves the
	 * adapter's list unchanged, but the adapter is still notified.
	 */
	int mResponseType;

	public CcListLoader(CcVolleyRequest volleyRequest)
	{
		mVolleyRequest = volleyRequest;
	}

	/**
	 *
	 * @param type RESPONSE_TYPE_OVERWRITE: 清除旧的
	 *             RESPONSE_TYPE_APPEND: 新增插入到尾巴
	 *             RESPONSE_TYPE_INSERT: 新增插入到开头
	 */
	public void setResponseType(int type)
	{
		mResponseType = type;
	}

	@Override
	protected void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
	{

	}

	@Override
	protected void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
	{

	}

	/**
	 * adapter must not be null, since setEmptyView is called on it at once; converter is used
	 * without a null check when the response arrives.
	 */
	protected void request(String url, CcListAdapter adapter, CcLoaderConverter converter)
	{
		mAdapter = adapter;
		mAdapter.setEmptyView(mEmptyView);
		mConverter = converter;

		if (mLoadingView != null)
			mLoadingView.setVisibility(View.VISIBLE);

		if (mLoading != null)
			mLoading.show();

		if (mEmptyView != null)
			mEmptyView.setVisibility(View.GONE);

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

	void onResponse(String response) {
		if (mLoadingView != null)
			mLoadingView.setVisibility(View.GONE);

		if (mLoading != null)
			mLoading.hide();

		// Conversion happens before the listener is called, so onPreResponse receives the raw
		// string first and then this converted list.
		ArrayList list = mConverter.convert(response);

		if (mListener != null) {
			mListener.onPreResponse(response);
			mListener.onPreResponse(list);
		}

		if (mAdapter != null) {
			if (mResponseType == RESPONSE_TYPE_OVERWRITE) {
				mAdapter.setList(list);
			}
			else if (mResponseType == RESPONSE_TYPE_APPEND) {
				mAdapter.appendList(list);
			}
			else if (mResponseType == RESPONSE_TYPE_INSERT) {
				// Position 0 puts the new items ahead of the ones already shown.
				mAdapter.insertList(0, list);
			}
			mAdapter.notifyDataSetChanged();
		}

		if (mListener != null)
			mListener.onResponse(list);
	}

	void onError(VolleyError error) {
		if (mLoadingView != null)
			mLoadingView.setVisibility(View.GONE);

		if (mLoading != null)
			mLoading.hide();

		if (mListener != null)
			mListener.onError(error);
	}

	public void cancel() {
		mVolleyRequest.cancel();
	}

}
