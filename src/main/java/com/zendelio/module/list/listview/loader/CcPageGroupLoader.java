/*
 * Loads a paged list in which several pages may be pending at once, keyed by page number in
 * mVolleyRequestList. request(url, adapter, converter) gives the adapter the page settings,
 * cancels whatever is pending and fetches the first page, and request(page) fetches further pages.
 * Each reply removes its page from the pending map before onResponse stores the list under that
 * page with putList. As a result, the loading views are hidden after a response only when no other
 * page is pending. getPage, getIndex and getPosition convert between item positions and pages
 * using mFirstPage and mPageScale.
 */
package com.zendelio.module.list.listview.loader;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcPageGroupAdapter;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

/**
 * 可指定 総資料數, 每頁資料數
 */
public class CcPageGroupLoader extends CcLoader
{
	public static final int EMPTY_COUNT = -1;
	public static final String PAGE = "[{p}]";

	CcVolleyRequest mVolleyRequest;
	CcPageGroupAdapter mAdapter;
	CcLoaderConverter mConverter;

	private SparseArray mVolleyRequestList;
	private String mPageName = "page";
	private String mUrl;
	private int mFirstPage = 1;
	private int mPageScale = 60;

	/**
	 * EMPTY_COUNT means the total is unknown: the page bound in request(page) is then skipped, and
	 * an empty page marks loading complete.
	 */
	private int mTotalCount = EMPTY_COUNT;
	private boolean mIsLoadingComplete;

	public CcPageGroupLoader(CcVolleyRequest volleyRequest)
	{
		mVolleyRequest = volleyRequest;
		mVolleyRequestList = new SparseArray();
	}

	public void setUrl(String url)
	{
		mUrl = url;
	}

	public void setFirstPage(int firstPage)
	{
		mFirstPage = firstPage;
	}

	public void setPageName(String pageName)
	{
		mPageName = pageName;
	}

	public void setPageScale(int pageScale)
	{
		mPageScale = pageScale;
	}

	public int getPageScale()
	{
		return mPageScale;
	}

	/**
	 * Integer division: with mPageScale 60 and mFirstPage 1, position 130 gives 130 / 60 + 1 =
	 * page 3.
	 */
	public int getPage(int position)
	{
		return position / mPageScale + mFirstPage;
	}

	public void setTotalCount(int totalCount)
	{
		mTotalCount = totalCount;
	}

	/**
	 * Offset inside its page: position 130 with mPageScale 60 gives index 10.
	 */
	public int getIndex(int position)
	{
		return position % mPageScale;
	}

	/**
	 * Gives the position of a page's first item: page 3 with mFirstPage 1 and mPageScale 60 gives
	 * (3 - 1) * 60 = 120.
	 */
	public int getPosition(int page)
	{
		int pos = page - mFirstPage;
		return pos * mPageScale;
	}

	public boolean isLoadingComplete()
	{
		return mIsLoadingComplete;
	}

	@Override
	protected void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{

	}

	@Override
	protected void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{

	}

	protected void request(String url, CcPageGroupAdapter adapter, CcLoaderConverter converter)
	{
		mAdapter = adapter;
		mAdapter.setLoader(this);
		// The adapter receives mFirstPage, mPageScale and mTotalCount as they are at this point.
		mAdapter.setPageInfo(mFirstPage, mPageScale, mTotalCount);
		mAdapter.setEmptyView(mEmptyView);
		mConverter = converter;
		mUrl = url;
		// Pages still pending for an earlier URL are cancelled before the first page of the new
		// one is requested.
		cancelAll();
		mIsLoadingComplete = false;
		request(mFirstPage);
	}

	public void request(final int page)
	{
		if (mVolleyRequestList.get(page) != null)
			return;

		// With a known total, pages past the one holding the last item are skipped. For example,
		// 130 items at 60 per page with first page 1 gives getPage(129) = 3, so a request for page
		// 4 returns here.
		if (mTotalCount != EMPTY_COUNT)
			if (page > getPage(mTotalCount - 1))
				return;

		if (page < mFirstPage)
			return;

		CcVolleyRequest volleyRequest = null;

		//add requester
		String url;
		if (mVolleyRequest instanceof CcVolleyPost) {
			// POST requests are cloned with the page added as a parameter, so each pending page
			// has its own request object. For other requests, every pending page maps to the same
			// shared mVolleyRequest.
			volleyRequest = ((CcVolleyPost) mVolleyRequest).clone().put(mPageName, "" + page);
			url = mUrl;
		}
		else {
			volleyRequest = mVolleyRequest;
			if (isPageFormatUrl()) {
				url = getPageFormatUrl(page);
			}
			else {
				// Without the [{p}] placeholder the page is appended as a query parameter, e.g.
				// "list?id=5" becomes "list?id=5&page=2" with the default page name.
				String sign = mUrl.contains("?") ? "&" : "?";
				url = mUrl + String.format("%s%s=%s", sign, mPageName, page);
			}
		}
		mVolleyRequestList.put(page, volleyRequest);
		volleyRequest.request(url, new CcVolleyRequestListener<String>() {

			@Override
			public void onResponse(String response) {
				removeRequestList(page);
				CcPageGroupLoader.this.onResponse(page, response);
			}

			@Override
			public void onError(VolleyError error) {
				removeRequestList(page);
				CcPageGroupLoader.this.onError(error);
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
		// The callbacks remove this page from the map before calling here, so size 0 means no
		// other page is still pending.
		if (mVolleyRequestList.size() == 0) {
			if (mLoadingView != null)
				mLoadingView.setVisibility(View.GONE);

			if (mLoading != null)
				mLoading.hide();
		}

		ArrayList list = mConverter.convert(response);

		if (mListener != null) {
			mListener.onPreResponse(response);
			mListener.onPreResponse(list);
		}

		if (mAdapter != null) {
			mAdapter.putList(page, list);
			mAdapter.notifyDataSetChanged();
			// An empty page marks loading complete only when the total is unknown.
			if (list.size() == 0 && mTotalCount == EMPTY_COUNT) {
				mIsLoadingComplete = true;
			}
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

	public void cancel(int page) {
		int index = mVolleyRequestList.indexOfKey(page);
		if (index < 0)
			return;

		CcVolleyRequest request = (CcVolleyRequest)mVolleyRequestList.valueAt(index);
		if (request != null) {
			CcLog.i("cancel() " + page);
			request.cancel();
		}

		removeRequestList(page);
	}

	public void cancelAll() {
		CcLog.i("cancelAll()");
		int size = mVolleyRequestList.size();
		// backwards, since cancel() removes the entry
		for (int i=size-1; i>=0; --i) {
			int page = mVolleyRequestList.keyAt(i);
			cancel(page);
		}
	}

	void removeRequestList(int page) {
		if (mVolleyRequestList.indexOfKey(page) >= 0) {
			CcLog.i("removeRequestList()");
			mVolleyRequestList.remove(page);
		}
	}

}
