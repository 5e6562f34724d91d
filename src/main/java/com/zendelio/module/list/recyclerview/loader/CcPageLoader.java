/*
 * Loads a paged list from a Volley request into a CcPageAdapter and asks for the next page as the
 * user scrolls near the end. request(String) resets the state and fetches the first page. After
 * that, onScrolled calls request(int) with mLoadedPage + 1, and each response is converted by the
 * converter and appended to the adapter. mIsLoading blocks new requests while one is in flight,
 * mIsLoadingComplete stops paging after an empty page, and mRequestId lets callbacks drop
 * responses that belong to an earlier URL.
 */
package com.zendelio.module.list.recyclerview.loader;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zendelio.module.app.CcException;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

public class CcPageLoader extends CcLoader {

	/**
	 * When the URL contains this placeholder, it is replaced by the page number instead of a query
	 * parameter being added.
	 */
	public static final String PAGE = "[{p}]";

	private boolean mIsLoading; // 작업중
	private boolean mIsLoadingComplete; // 더 불러올게 없을시 로딩을 완전히 중지한다.
	/**
	 * Only onResponse updates this, so the page asked for next is always mLoadedPage + 1.
	 */
	private int mLoadedPage; // 마지막 로딩 페이지
	private String mUrl; // 요청 url
	/**
	 * Bumped by every URL request; each callback compares it with the value captured when its page
	 * was sent.
	 */
	private int mRequestId; // 현재 url 요청 번호

	private String mPageName = "page"; // 페이지 변수명
	private int mFirstPage = 1; // 1 or 0
	private int mPageScale = 60; // 60 per Page
	private int mPageLoadScope = 6; // Page loading 을 실행할 남은 개수 값

	CcVolleyRequest mVolleyRequest;
	CcPageAdapter mAdapter;
	CcLoaderConverter mConverter;

	public CcPageLoader(CcPageAdapter adapter, CcVolleyRequest volleyRequest) {
		mAdapter = adapter;
		mVolleyRequest = volleyRequest;
	}

	@Deprecated
	public CcPageLoader(CcVolleyRequest volleyRequest) {
		mVolleyRequest = volleyRequest;
	}

	public void setConverter(CcLoaderConverter converter) {
		mConverter = converter;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setFirstPage(int firstPage) {
		mFirstPage = firstPage;
	}

	public void setPageScale(int pageScale) {
		mPageScale = pageScale;
	}

	public void setPageLoadScope(int pageScope) {
		mPageLoadScope = pageScope;
	}

	public void setPageName(String pageName) {
		mPageName = pageName;
	}

	public int getPageScale() {
		return mPageScale;
	}

	/**
	 * Maps a row to its page with integer division, e.g. row 130 at 60 per page with first page 1
	 * gives 130 / 60 + 1 = 3.
	 */
	public int getPage(int rowIndex) {
		return rowIndex / mPageScale + mFirstPage;
	}

	@Override
	protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Image loading is off while the list settles after a fling; on reaching idle, the adapter
		// is refreshed only if the visible range moved since the last refresh.
		if (mIsBatchImageLoad && mAdapter != null) {
			mAdapter.volleyImg().enable(newState != RecyclerView.SCROLL_STATE_SETTLING);

			boolean visibleItemChanged = (mFirstVisibleItem != mSavedFirstVisibleItem || mLastVisibleItem != mSavedVisibleItemCount);
			if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemChanged) {
				mAdapter.notifyDataSetChanged();
				mSavedFirstVisibleItem = mFirstVisibleItem;
				mSavedVisibleItemCount = mLastVisibleItem;
			}
		}
	}

	@Override
	protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Skips scrolling while a page is in flight, so the same page is not requested twice.
		if (mIsLoading) return;

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// The positions below come from LinearLayoutManager, so any other layout manager throws.
		if (!(layoutManager instanceof LinearLayoutManager)) throw new CcException("LayoutManager undefined");

		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
		final int FIRST_ITEM = linearLayoutManager.findFirstVisibleItemPosition();
		final int LAST_ITEM = linearLayoutManager.findLastVisibleItemPosition();
		// After an empty page nothing is requested until a new URL, but positions are still saved.
		if (mIsLoadingComplete) {
			mFirstVisibleItem = FIRST_ITEM;
			mLastVisibleItem = LAST_ITEM;
			return;
		}
		// A page is requested when scrolling down brings the last visible row within
		// mPageLoadScope of the end, or whenever the very last row is visible; e.g. 60 rows and
		// scope 6 trigger from row 54 on.
		final boolean IS_SCROLL_DOWN = LAST_ITEM > mLastVisibleItem;
		final boolean IS_LAST_PAGE = LAST_ITEM >= mAdapter.getItemCount() - mPageLoadScope;
		final boolean IS_LAST_ITEM = LAST_ITEM == mAdapter.getItemCount() - 1;
		if (IS_SCROLL_DOWN && IS_LAST_PAGE || IS_LAST_ITEM) request(mLoadedPage + 1);

		mFirstVisibleItem = FIRST_ITEM;
		mLastVisibleItem = LAST_ITEM;
	}

	/**
	 * Starts a fresh listing: it optionally clears the adapter and clears the end flag. Bumping
	 * mRequestId makes late responses for the old URL be ignored.
	 */
	public void request(String url) {
		if (mIsClearAdapterOnRequest) {
			mAdapter.clearList();
			mAdapter.notifyDataSetChanged();
		}

		mUrl = url;
		mIsLoadingComplete = false;
		mRequestId++;
		request(mFirstPage);
	}

	/**
	 * This older entry point also swaps in the adapter and converter, and never clears the
	 * existing list.
	 */
	@Deprecated
	protected void request(String url, CcPageAdapter adapter, CcLoaderConverter converter) {
		mUrl = url;
		mAdapter = adapter;
		mAdapter.setEmptyView(mEmptyView);
		mConverter = converter;
		mIsLoadingComplete = false;
		mRequestId++;

		request(mFirstPage);
	}

	/**
	 * The page number goes into a POST parameter, into the placeholder, or onto the query string,
	 * e.g. list?sort=a with page 2 becomes list?sort=a&page=2.
	 */
	void request(final int page) {
		String url;
		CcVolleyRequest volleyRequest;

		if (mVolleyRequest instanceof CcVolleyPost) {
			volleyRequest = ((CcVolleyPost) (mVolleyRequest)).clone().put(mPageName, page + "");
			url = mUrl;
		}
		else if (isPageFormatUrl()) {
			volleyRequest = mVolleyRequest;
			url = getPageFormatUrl(page);
		}
		else {
			volleyRequest = mVolleyRequest;
			url = mUrl + String.format("%s%s=%s", mUrl.contains("?") ? "&" : "?", mPageName, page);
		}

		mIsLoading = true;
		setLoadingVisible(true);
		mAdapter.setEmptyViewVisible(false);
		// Captured so both callbacks can tell whether request(String) has been called since this
		// page was sent.
		final int requestId = mRequestId;
		volleyRequest.request(url, new CcVolleyRequestListener<String>() {
			@Override
			public void onResponse(String response) {
				if (requestId != mRequestId) return;
				CcPageLoader.this.onResponse(page, response);
			}

			@Override
			public void onError(VolleyError e) {
				if (requestId != mRequestId) return;
				CcPageLoader.this.onError(e);
			}
		});
	}

	boolean isPageFormatUrl() {
		return mUrl.contains(PAGE);
	}

	String getPageFormatUrl(int page) {
		return mUrl.replace(PAGE, page + "");
	}

	/**
	 * The listener sees the raw response and the converted list before the adapter is updated, and
	 * the list again after.
	 */
	void onResponse(int page, String response) {
		mIsLoading = false;
		setLoadingVisible(false);
		mLoadedPage = page;
		if (mConverter == null) throw new CcException("Converter is null");
		ArrayList list = mConverter.convert(response);
		if (mListener != null) {
			mListener.onPreResponse(response);
			mListener.onPreResponse(list);
		}
		if (mAdapter != null) {
			mAdapter.appendList(list);
			mAdapter.notifyDataSetChanged();
			// An empty page marks the end of the data. Requesting a new URL clears the flag.
			if (list.size() == 0) mIsLoadingComplete = true;
		}
		if (mListener != null) mListener.onResponse(list);
	}

	/**
	 * Clearing mIsLoading lets the next scroll retry, and because mLoadedPage is unchanged the
	 * same page is asked for again.
	 */
	void onError(VolleyError e) {
		mIsLoading = false;
		setLoadingVisible(false);
		if (mListener != null) mListener.onError(e);
	}

}
