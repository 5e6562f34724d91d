/*
 * Loads a list in numbered pages of fixed size and can keep several page requests in flight at
 * once, keyed by page number. request(url) resets the adapter's page info, cancels pending
 * requests and asks for the first page. onScrolled then maps visible positions to pages. It
 * requests the current page, requests a neighbouring page near a page edge, and cancels the
 * neighbour behind when scrolling away from it. Each response is stored in the adapter under its
 * page number. The page number goes into a cloned POST body, replaces the [{p}] token in the URL,
 * or is appended as a query parameter. An empty page with no known total stops scroll-driven
 * loading until the next request(url).
 */
package com.zendelio.module.list.recyclerview.loader;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.android.volley.VolleyError;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcPageGroupAdapter;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

public class CcPageGroupLoader extends CcLoader {
    /**
     * In the URL this token is replaced by the page number, for example "list/[{p}]" becomes
     * "list/3".
     */
    public static final String PAGE = "[{p}]";
    /**
     * When the total is unknown, pages keep being requested until one comes back empty.
     */
    public static final int EMPTY_COUNT = -1;
    private boolean mIsLoadingComplete;

    CcPageGroupAdapter mAdapter;
    CcLoaderConverter mConverter;
    CcVolleyRequest mVolleyRequest;
    /**
     * Maps a page number to its in-flight request; while a page has an entry, another request for
     * that page is skipped.
     */
    private SparseArray mVolleyRequestList;

    private String mUrl; // 요청 URL 혹은 URL 형식
    private String mPageName = "page"; // 페이지 파라미터명
    private int mFirstPage = 1; // 시작 페이지
    private int mPageScale = 60; // 한 페이지당 아이템 개수
    private int mPageLoadScope = 6; // 이전/다음 페이지 로드 스코프
    private int mTotalCount = EMPTY_COUNT; // 전체 아이템 개수

    public CcPageGroupLoader(CcPageGroupAdapter adapter, CcVolleyRequest request) {
        mAdapter = adapter;
        mVolleyRequest = request;
        mVolleyRequestList = new SparseArray();
    }

    @Deprecated
    public CcPageGroupLoader(CcVolleyRequest volleyRequest) {
        mVolleyRequest = volleyRequest;
        mVolleyRequestList = new SparseArray();
    }

    public void setConverter(CcLoaderConverter converter) {
        mConverter = converter;
    }

    /**
     * 요청할 URL 지정
     * @param url
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 시작 페이지 설정
     * @param firstPage
     */
    public void setFirstPage(int firstPage) {
        mFirstPage = firstPage;
    }

    /**
     * 페이지 당 아이템 개수 설정
     * @param pageScale
     */
    public void setPageScale(int pageScale) {
        mPageScale = pageScale;
    }

    /**
     * 페이지 로드 스코프 설정
     * @param pageLoadScope
     */
    public void setPageLoadScope(int pageLoadScope) {
        mPageLoadScope = pageLoadScope;
    }

    /**
     * 요청 페이지 파라미터 명 설정
     * @param pageName
     */
    public void setPageName(String pageName) {
        mPageName = pageName;
    }


    /**
     * 전체 아이템 개수 지정
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getPageScale() {
        return mPageScale;
    }

    /**
     * 리스트 포지션의 페이지 번호 계산
     * @param position
     * @return
     */
    public int getPage(int position) {
        // With a first page of 1 and 60 items per page, position 125 gives 1 + 2 = page 3.
        return mFirstPage + position / mPageScale;
    }

    /**
     * 리스트 포지션의 인덱스 번호 계산
     * 한 페이지 당 아이템 개수로 나눈 나머지
     * @param position
     * @return
     */
    public int getIndex(int position) {
        // Position 125 with 60 items per page gives index 5 within its page.
        return position % mPageScale;
    }

    /**
     * 페이지의 리스트 포지션 계산
     * @param page
     * @return
     */
    public int getPosition(int page) {
        // The inverse of getPage: page 3 with first page 1 and 60 items per page starts at
        // position 120.
        return (page - mFirstPage) * mPageScale;
    }

    @Override
    protected void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (mIsBatchImageLoad && mAdapter != null) {
            mAdapter.volleyImg().enable(scrollState != RecyclerView.SCROLL_STATE_SETTLING);

            // Same idle-refresh check as the other loaders; the saved fields are updated only when
            // a refresh happens.
            boolean isChanged = mFirstVisibleItem != mSavedFirstVisibleItem || mLastVisibleItem != mSavedVisibleItemCount;
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && isChanged) {
                mAdapter.notifyDataSetChanged();

                mSavedFirstVisibleItem = mFirstVisibleItem;
                mSavedVisibleItemCount = mLastVisibleItem;
            }
        }
    }

    @Override
    protected void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();

        if (!(lm instanceof LinearLayoutManager)) {
            throw new CcException("LayoutManager undefined");
        }

        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int firstVisibleItem = llm.findFirstVisibleItemPosition();
        int lastVisibleItem = llm.findLastVisibleItemPosition();

        // Set once an empty page arrives with no known total; from then on scrolling sends no
        // further requests, but the visible positions are still saved.
        if (mIsLoadingComplete) {
            mFirstVisibleItem = firstVisibleItem;
            mLastVisibleItem = lastVisibleItem;
            return;
        }

        SparseArray pageList = mAdapter.getPageList();
        int currentPage = getPage(firstVisibleItem);
        int prevPage = currentPage - 1;
        int nextPage = currentPage + 1;

        // 현재 페이지 없는 경우 응답 요청
        if (pageList.get(currentPage) == null) {
            request(currentPage);
        }

        // The positions compared here were stored at the end of the previous onScrolled call.
        boolean isScrolledUp = firstVisibleItem < mFirstVisibleItem;
        boolean isScrolledDown = lastVisibleItem > mLastVisibleItem;
        // For page 3 (first page 1, 60 per page, scope 6) the page starts at 120, so the view is
        // near its start while the first visible position is below 126.
        boolean isNearStart = firstVisibleItem < (currentPage - mFirstPage) * mPageScale + (mPageLoadScope);
        // For the same page the threshold is 3 × 60 − 6 = 174, so the last visible position must
        // be 174 or more.
        boolean isNearEnd = lastVisibleItem >= (1 + currentPage - mFirstPage) * mPageScale - mPageLoadScope;
        boolean isEnd = lastVisibleItem == mAdapter.getItemCount() - 1;

        if (isScrolledUp) {
            if (isNearStart && pageList.get(prevPage) == null) {
                // 역방향 스크롤(윗방향), 이전 페이지 없는 경우 응답 요청
                request(prevPage);
            }
            else if (isNearEnd) {
                // 역방향 스크롤(윗방향), 다음 페이지 불필요한 경우 요청 취소
                cancel(nextPage);
            }
        }
        else if (isScrolledDown) {
            if (isNearEnd && pageList.get(nextPage) == null) {
                // 정방향 스크롤(아래방향), 다음 페이지 없는 경우 응답 요청
                request(nextPage);
            }
            else if (isNearStart) {
                // 정방향 스크롤(아래방향), 이전 페이지 불필요한 경우 요청 취소
                cancel(prevPage);
            }
        }

        if (isEnd) {
            // 리스트 끝에 도달 시 다음 페이지 응답 요청
            int lastPage = getPage(lastVisibleItem);
            nextPage = lastPage + 1;
            // The last visible item can sit on a later page than the first visible one, so the end
            // check uses its own page bounds.
            boolean isNearLastEnd = lastVisibleItem >= (1 + lastPage - mFirstPage) * mPageScale - mPageLoadScope;

            if (isNearLastEnd && pageList.get(nextPage) == null) {
                request(nextPage);
            }
        }

        mFirstVisibleItem = firstVisibleItem;
        mLastVisibleItem = lastVisibleItem;
    }

    public void request(String url) {
        if (mIsClearAdapterOnRequest) {
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        }

        // The adapter gets the first page, page size and total before any data for the new URL
        // arrives.
        mAdapter.setPageInfo(mFirstPage, mPageScale, mTotalCount);
        mUrl = url;
        // Clearing the in-flight table first means request(mFirstPage) cannot be skipped as
        // already pending.
        cancelAll();
        // This re-enables scroll-driven loading that an earlier empty page turned off.
        mIsLoadingComplete = false;
        request(mFirstPage);
    }

    @Deprecated
    protected void request(String url, CcPageGroupAdapter adapter, CcLoaderConverter converter) {
        mUrl = url;
        mAdapter = adapter;
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setPageInfo(mFirstPage, mPageScale, mTotalCount);
        mConverter = converter;
        cancelAll();
        mIsLoadingComplete = false;
        request(mFirstPage);
    }

    void request(final int page) {
        CcVolleyRequest volleyRequest = (CcVolleyRequest)mVolleyRequestList.get(page);

        if (volleyRequest != null) {
            // 이미 요청 중
            return;
        }

        // With a total of 130 items, 60 per page and first page 1, getPage(129) is 3, so page 4
        // and later are refused.
        if (mTotalCount != EMPTY_COUNT && page > getPage(mTotalCount - 1)) {
            // 전체 아이템 개수가 존재하는 경우 요청 제한
            return;
        }

        if (page < mFirstPage) {
            // 시작 페이지보다 작을 경우 요청 제한
            return;
        }

        String url;

        if (mVolleyRequest instanceof CcVolleyPost) {
            // Each page gets its own clone so its page parameter stays separate; GET requests
            // share mVolleyRequest.
            volleyRequest = ((CcVolleyPost)mVolleyRequest).clone()
                    .put(mPageName, page + "");
            url = mUrl;
        }
        else if (isPageFormatUrl()) {
            volleyRequest = mVolleyRequest;
            url = getPageFormatUrl(page);
        }
        else {
            volleyRequest = mVolleyRequest;
            // "list" becomes "list?page=3", while "list?sort=a" becomes "list?sort=a&page=3".
            url = mUrl + String.format("%s%s=%s", mUrl.contains("?") ? "&" : "?", mPageName, page);
        }

        setLoadingVisible(true);
        mAdapter.setEmptyViewVisible(false);

        // The entry is registered before sending, so scroll events that come before the reply do
        // not request the same page again.
        mVolleyRequestList.put(page, volleyRequest);
        volleyRequest.request(url, new CcVolleyRequestListener<String>() {
            @Override
            public void onResponse(String response) {
                // The entry is removed before handling, so the size check in onResponse/onError
                // counts only the other pages still pending.
                removeRequestList(page);
                CcPageGroupLoader.this.onResponse(page, response);
            }

            @Override
            public void onError(VolleyError error) {
                removeRequestList(page);
                CcPageGroupLoader.this.onError(error);
            }
        });
    }

    boolean isPageFormatUrl() {
        // mUrl must be set before any page request, because it is read directly here.
        return mUrl.contains(PAGE);
    }

    String getPageFormatUrl(int page) {
        return mUrl.replace(PAGE, page + "");
    }

    void onResponse(int page, String response) {
        // The loading view stays visible while other page requests are still outstanding.
        if (mVolleyRequestList.size() == 0) {
            setLoadingVisible(false);
        }

        if (mConverter == null) {
            throw new CcException("Converter is null");
        }

        ArrayList list = mConverter.convert(response);

        if (mListener != null) {
            mListener.onPreResponse(response);
            mListener.onPreResponse(list);
        }

        if (mAdapter != null) {
            // The list is stored under its page number, so pages that arrive out of order still
            // land in the right place.
            mAdapter.putList(page, list);
            mAdapter.notifyDataSetChanged();

            // With a known total, the limit in request(int) ends paging instead of this flag.
            if (list.size() == 0 && mTotalCount == EMPTY_COUNT) {
                mIsLoadingComplete = true;
            }
        }

        if (mListener != null) {
            mListener.onResponse(list);
        }
    }

    void onError(VolleyError error) {
        if (mVolleyRequestList.size() == 0) {
            setLoadingVisible(false);
        }

        if (mListener != null) {
            mListener.onError(error);
        }
    }

    public void cancel(int page) {
        // indexOfKey returns a negative value when that page has no pending request, which makes
        // the call a no-op.
        int index = mVolleyRequestList.indexOfKey(page);

        if (index >= 0) {
            CcVolleyRequest request = (CcVolleyRequest)mVolleyRequestList.valueAt(index);

            if (request != null) {
                CcLog.i("cancel() " + page);
                request.cancel();
            }

            removeRequestList(page);
        }
    }

    public void cancelAll() {
        CcLog.i("cancelAll()");
        int size = mVolleyRequestList.size();

        // 취소 시 항목이 제거되므로 뒤에서부터 순회
        for (int i = size - 1; i >= 0; i--) {
            cancel(mVolleyRequestList.keyAt(i));
        }
    }

    /**
     * 아이템 요청 리스트 테이블 제거
     * @param key
     */
    void removeRequestList(int key) {
        // Absent keys are ignored, so both the response callbacks and cancel can call this for the
        // same page.
        int index = mVolleyRequestList.indexOfKey(key);

        if (index >= 0) {
            CcLog.i("removeRequestList()");
            mVolleyRequestList.remove(key);
        }
    }
}
