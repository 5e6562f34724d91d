package com.zendelio.module.list.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendelio.module.R;
import com.zendelio.module.view.helper.CcLoading;

/**
 * {@code CcPageLoader, CcPageGroupLoader}에서 쓰이는 공통 함수와 변수를 지니는 추상 클래스.
 */
public abstract class CcLoader {
	/**
	 * 로딩 여부를 표시할 {@code 뷰}
	 */
	protected View mLoadingView;
	/**
	 * 로딩 여부를 표시할 {@code CcLoading}
	 */
	protected CcLoading mLoading;
	/**
	 *  비어있는 화면의 뷰
	 */
	@Deprecated
	protected View mEmptyView;
	
	/**
	 * 로딩 여부를 표시할 뷰 설정
	 */
	public void setLoadingView(View loadingView) {
		mLoadingView = loadingView;
	}
	
	/**
	 * 로딩 여부를 표시할 {@code CcLoading} 설정
	 */
	public void setLoading(CcLoading loading) {
		mLoading = loading;
	}

	/**
	 * Either indicator may be null. Each one that is set is toggled on its own, so both can be
	 * used together.
	 */
	public void setLoadingVisible(boolean show) {
		if(mLoadingView != null)
			mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
		if(mLoading != null)
			if(show)
				mLoading.show();
			else
				mLoading.hide();
	}
	
	/**
	 * 스크롤을 이동한 리스트의 아이템 뷰에 대해, 어느 순간(화면에 보이거나, 스크롤이 멈추거나)에 이미지를 가져오도록 명령한다.
	 * 주의: 이미지의 로딩을 직접 제어하게 되는 것으로, 즉각적이지 못할 수 있다.
	 * @param batch true는 스크롤이 멈추면 이미지를 가져온다.
	 */
	public void setBatchImageLoadOnIdle(boolean batch) {
		mIsBatchImageLoad = batch;
	}
	protected boolean mIsBatchImageLoad;

	/**
	 * 새로운 페이지에 요청을 하면 기존의 페이지를 버릴것인지의 여부.
	 * 기본은 true.
	 */
	protected boolean mIsClearAdapterOnRequest = true;
	public void setClearAdapterOnRequest(boolean clear) {
		mIsClearAdapterOnRequest = clear;
	}

	/**
	 * 끝까지 리스트를 스크롤 했을 경우, 로딩이 성공하거나 실패했을 경우의 리스너
	 */
	protected CcLoaderListener mListener;
	public void setListener(CcLoaderListener listener) {
		mListener = listener;
	}

	/**
	 * {@code RecyclerView}의 {@code OnScrollListener}를 중복등록 되지 않게 등록해주는 메소드
	 * @param recyclerView 리스너를 등록할 {@code RecyclerView}
	 */
	public void setRecyclerView(RecyclerView recyclerView) {
		// The listener registered last is kept in the view tag cc_scroll_listener. Removing it
		// first keeps repeated calls, even from another loader, from stacking listeners.
		RecyclerView.OnScrollListener lastListener = (RecyclerView.OnScrollListener)recyclerView.getTag(R.id.cc_scroll_listener);
		if(lastListener != null)
			recyclerView.removeOnScrollListener(lastListener);
		// The tag is updated before adding, so the next call finds and removes this listener.
		recyclerView.setTag(R.id.cc_scroll_listener, mScrollListener);
		recyclerView.addOnScrollListener(mScrollListener);
	}

	/**
	 * 끝까지 리스트를 스크롤 했을 경우에 확인하기위해 등록한 {@code OnScrollListener}를 반환한다.
	 * @return 등록된 {@code OnScrollListener}
	 */
	public RecyclerView.OnScrollListener getScrollListener() {
		return mScrollListener;
	}

	/**
	 * 처음으로 로딩될 index를 저장한다.
	 */
	protected int mFirstVisibleItem;
	/**
	 * 마지막으로 로딩될 index를 저장한다.
	 */
	protected int mLastVisibleItem;
	/**
	 * 마지막으로 로딩된 정보를 기록하기 위해 저장된 처음으로 로딩될 index
	 */
	protected int mSavedFirstVisibleItem = -1;
	/**
	 * 마지막으로 로딩된 정보를 기록하기 위해 저장된 보여지는 아이템의 개수
	 */
	protected int mSavedVisibleItemCount = -1;

	/**
	 * 끝까지 리스트를 스크롤 했을경우에 처리하기 위해 등록된 리스너
	 */
	protected RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		// Both callbacks go to this loader's abstract methods, so subclasses handle scrolling
		// without registering their own listener.
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			CcLoader.this.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			CcLoader.this.onScrolled(recyclerView, dx, dy);
		}
	};

	/**
	 * Receives every state change of each RecyclerView passed to setRecyclerView().
	 */
	abstract protected void onScrollStateChanged(RecyclerView recyclerView, int newState);

	abstract protected void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
