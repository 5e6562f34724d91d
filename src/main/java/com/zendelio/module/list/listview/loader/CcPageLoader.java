/*
 * Loads a list one page at a time as the user scrolls, appending each page to a CcPageAdapter.
 * request(url, adapter, converter) resets the completion flag, increments mRequestId and fetches
 * the first page. After that, scroll requests mLoadedPage + 1 when the last visible item comes
 * within mPageLoadScope items of the end. mIsLoading allows only one page to load at a time.
 * Replies carrying an older request id are dropped, so after a reset any answers for the previous
 * URL are ignored.
 */
package com.zendelio.module.list.listview.loader;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcPageAdapter;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

/**
 * 依捲動位置逐頁載入
 */
public class CcPageLoader extends CcLoader
{
	public static final String PAGE = "[{p}]";

	CcVolleyRequest mVolleyRequest;
	CcPageAdapter mAdapter;
	CcLoaderConverter mConverter;

	private String mPageName = "page";
	private String mUrl;
	private int mFirstPage = 1;
	private int mPageScale = 60;
	private int mLoadedPage;

	private int mFirstVisibleItem;
	private int mLastVisibleItem;
	private boolean mIsLoading;
	private boolean mIsLoadingComplete;
	private int mRequestId;
	// 载入的时机
	private int mPageLoadScope = 6;

	public CcPageLoader(CcVolleyRequest volleyRequest)
	{
		mVolleyRequest = volleyRequest;
	}

	public void setUrl(String url)
	{
		mUrl = url;
	}

	public void setFirstPage(int firstPage)
	{
		mFirstPage = firstPage;
	}

	public void setPageScale(int pageScale)
	{
		mPageScale = pageScale;
	}

	public void setPageLoadScope(int pageLoadScope) {
		mPageLoadScope = pageLoadScope;
	}

	public void setPageName(String pageName)
	{
		mPageName = pageName;
	}

	public int getPageScale()
	{
		return mPageScale;
	}

	public int getPage(int position)
	{
		return position / mPageScale + mFirstPage;
	}

	/**
	 * request(url, adapter, converter) must run first, since mAdapter is read here without a null
	 * check.
	 */
	public void scroll(int firstVisibleItem, int lastVisibleItem) {
		boolean isSameRange = mFirstVisibleItem == firstVisibleItem && mLastVisibleItem == lastVisibleItem;
		boolean isLastItem = lastVisibleItem == mAdapter.getCount()-1;
		// An unchanged range is ignored unless the last item is visible, so a repeated report at
		// the end of the list can still trigger a load.
		if (isSameRange && !isLastItem)
			return;

		// While a load is running or loading is complete, the stored range is not updated. The
		// next call therefore compares against the range stored before the load.
		if (mIsLoading || mIsLoadingComplete)
			return;

		boolean isScrollDown = mFirstVisibleItem < firstVisibleItem;

		if (isScrollDown || isLastItem) {
			// With 60 items and mPageLoadScope 6, a last visible item of 54 or more triggers the
			// next page.
			if (mAdapter.getCount() - mPageLoadScope <= lastVisibleItem)
				request(mLoadedPage + 1);
		}

		mFirstVisibleItem = firstVisibleItem;
		mLastVisibleItem = lastVisibleItem;
	}

	protected void request(String url, CcPageAdapter adapter, CcLoaderConverter converter) {
		mAdapter = adapter;
		mAdapter.setLoader(this);
		mAdapter.setEmptyView(mEmptyView);
		mConverter = converter;
		mUrl = url;
		mIsLoadingComplete = false;
		mRequestId++;
		request(mFirstPage);
	}

	public void request(final int page) {

		CcVolleyRequest volleyRequest = null;

		//add requester
		String url;
		if (mVolleyRequest instanceof CcVolleyPost) {
			volleyRequest = ((CcVolleyPost) mVolleyRequest).clone().put(mPageName, "" + page);
			url = mUrl;
		}
		else {
			volleyRequest = mVolleyRequest;
			if (isPageFormatUrl()) {
				url = getPageFormatUrl(page);
			}
			else {
				String sign = mUrl.contains("?") ? "&" : "?";
				url = mUrl + String.format("%s%s=%s", sign, mPageName, page);
			}
		}
		mIsLoading = true;
		final int requestId = mRequestId;
		volleyRequest.request(url, new CcVolleyRequestListener<String>() {

			@Override
			public void onResponse(String response) {
				// A reply to a request made before the latest reset is dropped here, leaving
				// mIsLoading as the newer request set it.
				if (requestId != mRequestId) return;
				CcPageLoader.this.onResponse(page, response);
			}

			@Override
			public void onError(VolleyError error) {
				if (requestId != mRequestId) return;
				CcPageLoader.this.onError(error);
			}

		});

		if (mLoadingView != null)
			mLoadingView.setVisibility(View.VISIBLE);

		if (mLoading != null)
			mLoading.show();

		if (mEmptyView != null)
			mEmptyView.setVisibility(View.GONE);
	}

	boolean isPageFormatUrl()
	{
		return mUrl.contains(PAGE);
	}

	String getPageFormatUrl(int page)
	{
		return mUrl.replace(PAGE, "" + page);
	}

	void onResponse(final int page, String response) {
		mIsLoading = false;

		if (mLoadingView != null)
			mLoadingView.setVisibility(View.GONE);

		if (mLoading != null)
			mLoading.hide();

		// Set from the reply rather than when the request is sent, so the next scroll asks for the
		// page after the one that arrived.
		mLoadedPage = page;

		ArrayList list = mConverter.convert(response);

		if (mListener != null) {
			mListener.onPreResponse(response);
			mListener.onPreResponse(list);
		}

		if (mAdapter != null) {
			mAdapter.appendList(list);
			mAdapter.notifyDataSetChanged();
			// An empty page stops paging until request(url, adapter, converter) resets mIsLoadingComplete.
			if (list.size() == 0) {
				mIsLoadingComplete = true;
			}
		}

		if (mListener != null)
			mListener.onResponse(list);
	}

	void onError(VolleyError error) {
		// mLoadedPage is left unchanged on error, so a later scroll requests the same page again.
		mIsLoading = false;

		if (mLoadingView != null)
			mLoadingView.setVisibility(View.GONE);

		if (mLoading != null)
			mLoading.hide();

		if (mListener != null)
			mListener.onError(error);
	}
	
	@Override
	protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {

	}

	@Override
	protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {

	}
	
}
