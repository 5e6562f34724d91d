package com.zendelio.module.list.recyclerview.loader;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.list.helper.CcLoader;
import com.zendelio.module.list.helper.converter.CcLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.net.volley.CcVolleyRequest;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

import java.util.ArrayList;

/**
 * 이전, 다음 페이지 링크 제공형 로더.
 */
public abstract class CcPageLinkLoader extends CcLoader {
    /**
     * Supplies the previous and next links from each response. Returning null ends loading in that
     * direction, since request(boolean) sends nothing for a null URL.
     */
    public interface CcPageLinkData {
        @Nullable
        public String getPrevPageUrl(String response, ArrayList list);
        @Nullable
        public String getNextPageUrl(String response, ArrayList list);
    }

    CcPageAdapter mAdapter;
    CcLoaderConverter mConverter;
    CcVolleyRequest mVolleyRequest;
    CcPageLinkData mPageLinkData;
    RecyclerView mRecyclerView;

    private int mPageLoadScope = 6; // 이전/다음 페이지 로드 스코프
    private boolean mIsLoading;
    private int mRequestGeneration; // 요청 체인 구분용

    private String mPrevPageUrl;
    private String mNextPageUrl;
    private boolean mIsPrevLoaded; // 최초 한번 다음 페이지 요청 이후 최신 로드여부 판단 후 이전 페이지 링크 저장
    private boolean mIsPrevLoadingComplete;
    private boolean mIsNextLoadingComplete;

    private int mFirstChildAdapterPosition; // 페이징 로드된 다음 첫 번째 아이템 위치. OffsetPosition 관련.

    public CcPageLinkLoader(CcPageAdapter adapter, CcVolleyRequest request) {
        mAdapter = adapter;
        mVolleyRequest = request;
    }

    public void setConverter(CcLoaderConverter converter) {
        mConverter = converter;
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * 페이지 로드 스코프 설정
     * @param pageLoadScope
     */
    public void setPageLoadScope(int pageLoadScope) {
        mPageLoadScope = pageLoadScope;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        mPrevPageUrl = prevPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        mNextPageUrl = nextPageUrl;
    }

    public void setFirstChildAdapterPosition(int firstChildPos) {
        mFirstChildAdapterPosition = firstChildPos;
    }

    @Override
    protected void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (mIsBatchImageLoad && mAdapter != null) {
            mAdapter.volleyImg().enable(scrollState != RecyclerView.SCROLL_STATE_SETTLING);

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
        // Only one page request runs at a time; scroll events are ignored until onResponse or
        // onError clears the flag.
        if (mIsLoading) {
            return;
        }

        RecyclerView.LayoutManager lm = view.getLayoutManager();

        if (!(lm instanceof LinearLayoutManager)) {
            throw new CcException("LayoutManager undefined");
        }

        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int firstVisibleItem = llm.findFirstVisibleItemPosition();
        int lastVisibleItem = llm.findLastVisibleItemPosition();

        boolean isScrolledUp = firstVisibleItem < mFirstVisibleItem;
        boolean isScrolledDown = lastVisibleItem > mLastVisibleItem;
        // These windows are measured against the whole adapter: with scope 6 and 100 items, near
        // start means first visible below 6 and near end means last visible at 94 or more.
        boolean isNearStart = firstVisibleItem < mPageLoadScope;
        boolean isNearEnd = lastVisibleItem >= mAdapter.getItemCount() - mPageLoadScope;
        boolean isEnd = lastVisibleItem == mAdapter.getItemCount() - 1;

        // 상향 스크롤 및 상단에 위치한 경우 요청
        if (isScrolledUp && isNearStart && !mIsPrevLoadingComplete) {
            request(false);
        }

        // 하향 스크롤 및 하단에 위치한 경우 요청
        else if ((isScrolledDown && isNearEnd) || isEnd) {
            if (!mIsNextLoadingComplete) {
                request(true);
            }
        }

        mFirstVisibleItem = firstVisibleItem;
        mLastVisibleItem = lastVisibleItem;
    }

    /**
     * 다음 페이지 링크 url이 response에 포함될 경우 첫 페이지 요청 시 prevPageLink는 생략 될 수 있음
     *
     * @param nextPageUrl
     * @param pageLinkData
     */
    public void request(String nextPageUrl, CcPageLinkData pageLinkData) {
        if (mIsClearAdapterOnRequest) {
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        }

        // Resetting these flags starts a new chain; the previous link is learned from the first
        // response.
        mIsPrevLoaded = false;
        mIsPrevLoadingComplete = false;
        mIsNextLoadingComplete = false;
        mPrevPageUrl = null;
        mNextPageUrl = nextPageUrl;
        mPageLinkData = pageLinkData;
        mRequestGeneration++;
        // The old chain's response is now dropped, so it can no longer clear these.
        mIsLoading = false;
        setLoadingVisible(false);

        request(true);
    }

    void request(final boolean isNext) {
        String url;

        if (isNext) {
            url = mNextPageUrl;
        }
        else {
            url = mPrevPageUrl;
        }

        // A null link sends nothing and leaves mIsLoading false, so later scrolls are not blocked.
        if (url != null) {
            mIsLoading = true;
            final int generation = mRequestGeneration;
            setLoadingVisible(true);
            mAdapter.setEmptyViewVisible(false);

            mVolleyRequest.request(url, new CcVolleyRequestListener<String>() {
                @Override
                public void onResponse(String response) {
                    if (generation != mRequestGeneration) {
                        return;
                    }
                    CcPageLinkLoader.this.onResponse(response, isNext);
                }

                @Override
                public void onError(VolleyError error) {
                    if (generation != mRequestGeneration) {
                        return;
                    }
                    CcPageLinkLoader.this.onError(error);
                }
            });
        }
    }

    void onResponse(String response, boolean isNext) {
        mIsLoading = false;
        // Cleared before the converter check so a missing converter neither blocks later requests
        // nor leaves the indicator showing.
        setLoadingVisible(false);

        if (mConverter == null) {
            throw new CcException("Converter is null");
        }

        ArrayList list = mConverter.convert(response);

        if (mListener != null) {
            mListener.onPreResponse(response);
            mListener.onPreResponse(list);
        }

        // An empty page stops further requests in that direction only; the other direction keeps
        // loading.
        if (list.size() == 0) {
            if (isNext) {
                mIsNextLoadingComplete = true;
            }
            else {
                mIsPrevLoadingComplete = true;
            }
        }
        else if (mAdapter != null) {
            if (isNext) {
                mAdapter.appendList(list);
                mAdapter.notifyDataSetChanged();
            }
            else if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager)mRecyclerView.getLayoutManager();

                // The anchor is taken before the insert, while positions still refer to the old
                // list.
                int[] firstChildAdapterPositionOffset = getFirstChildAdapterPositionOffset(llm);

                mAdapter.insertList(0, list);
                mAdapter.notifyDataSetChanged();

                if (firstChildAdapterPositionOffset != null) {
                    // Shifting by the inserted count keeps the same item at the same pixel offset.
                    // For example, anchor position 10 with top -40 and 20 inserted items scrolls
                    // to position 30 with offset -40.
                    llm.scrollToPositionWithOffset(firstChildAdapterPositionOffset[0] + list.size(), firstChildAdapterPositionOffset[1]);
                }
            }
            else {
                mAdapter.insertList(0, list);
                mAdapter.notifyDataSetChanged();
                CcLog.w(this, "Loader does not have LinearLayoutManager");
            }
        }

        if (mListener != null) {
            mListener.onResponse(list);
        }

        // mPageLinkData must have been set through request(String, CcPageLinkData) before any
        // response arrives.
        if (isNext) {
            mNextPageUrl = mPageLinkData.getNextPageUrl(response, list);
        }
        else {
            mPrevPageUrl = mPageLinkData.getPrevPageUrl(response, list);
        }

        // Runs once, after the first answered request: the previous link is read from that
        // response and requested at once, so content before the starting page loads without an
        // upward scroll.
        if (!mIsPrevLoaded) {
            // 최초 응답 후 이전 페이지 링크 저장 및 요청
            mIsPrevLoaded = true;
            mPrevPageUrl = mPageLinkData.getPrevPageUrl(response, list);
            request(false);
        }
    }

    /**
     * Links and completion flags stay unchanged, so the same URL is tried again on the next
     * qualifying scroll.
     */
    void onError(VolleyError error) {
        mIsLoading = false;
        setLoadingVisible(false);

        if (mListener != null) {
            mListener.onError(error);
        }
    }

    /**
     * 데이터 삽입 후 현재 뷰에 위치해 있던 첫 번째 아이템 위치로 스크롤 맞춤(offsetPosition 패치)
     * public void scrollToPositionWithOffset (int position, int offset)
     * Scroll to the specified adapter position with the given offset from resolved layout start.
     *
     * Parameters
     * position int: Index (starting at 0) of the reference item.
     * offset int: The distance (in pixels) between the start edge of the item view and start edge of the RecyclerView.
     *             offset은 중첩 스크롤을 위해 현재 위치해 있던 첫 번째 아이템의 offset 값을 사용한다. top 값과 동일.
     * @param lm
     * @return int[0]: position, int[1]: offset
     */
    public int[] getFirstChildAdapterPositionOffset(LinearLayoutManager lm) {
        // Returns the first visible position at or past mFirstChildAdapterPosition together with
        // its top edge. Returns null when there is none, including an empty list where both
        // positions are NO_POSITION.
        int findFirstVisibleItemPosition = lm.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = lm.findLastVisibleItemPosition();

        View v;
        int[] posOffset = null;

        for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
            if (i >= mFirstChildAdapterPosition) {
                posOffset = new int[2];
                posOffset[0] = i; // position
                v = lm.findViewByPosition(i);
                posOffset[1] = v.getTop(); // offset
                break;
            }
        }

        return posOffset;
    }
}
