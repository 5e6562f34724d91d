package com.zendelio.module.list.listview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.zendelio.module.R;
import com.zendelio.module.app.CcException;
import com.zendelio.module.list.listview.adapter.holder.CcViewHolder;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyImage;

/**
 * 각각의 리스트 어댑터의 공통적인 정보만을 가진 클래스.<br>
 * 이 클래스의 직접적인 사용은 권장하지 않음.<br>
 * 내부적으로 원하지 않는 추가 오브젝트를 생성할 수 있음.<br>
 */
public abstract class CcAdapter extends BaseAdapter {
	/**
	 * 리스트 아이템이 없을때 보여지는 화면의 뷰를 설정한다.
	 * 리스트 아이템이 없으면 이 설정된 뷰는 보여지고, 아이템이 있으면 감추어지게 된다.
	 * @param view 표시할 뷰
	 */
	public void setEmptyView(View view) {
		mEmptyView = view;
	}
	View mEmptyView;

	public CcAdapter() {
		// Every notifyDataSetChanged() reaches onItemChanged(), so subclasses update the empty
		// view in one place.
		this.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				onItemChanged();
			}
		});
	}
	
	/**
	 * 범위를 벗어난 아이템을 요청할 때 반환할 객체를 설정한다.<br>
	 */
	public void setNullObject(Object obj) {
		mNullObject = obj;
	}
	Object mNullObject;
	
	/**
	 * 생성된 이미지 로더를 얻는다.<br>
	 * 내부적으로 생성되기 때문에, 이 메소드를 사용하지 않으면 그 어느곳에서도 사용되지 않는다.<br>
	 * 이 이미지 로더는 NetworkImageView를 사용하지 않는, 수동적으로 이미지를 로딩할때 사용할 수 있다.<br>
	 */
	public CcVolleyImage getImageLoader() {
		// Created lazily. Batch loading in onScrollStateChanged() acts only after this has been
		// called.
		if ( mVolleyImage == null )
			mVolleyImage = CcVolley.img();
		return mVolleyImage;
	}
	CcVolleyImage mVolleyImage;
	
	/**
	 * 내부적으로 사용된다.<br>
	 * view가 null이면 새 뷰홀더를 생성하고, 아니면 view에 저장된 뷰홀더를 반환한다.<br>
	 * @return 뷰홀더 객체
	 */
	public CcViewHolder getViewHolder(View view) {
		CcViewHolder viewHolder = null;
		if ( view == null ) {
			viewHolder = onCreateViewHolder();
			if ( viewHolder == null )
				throw new CcException("onCreateViewHolder() is null");
			// The holder is stored on its view, so a recycled convertView gives back the same
			// holder. A view made elsewhere yields null.
			viewHolder.getView().setTag(R.id.cc_holder, viewHolder);
		}
		else {
			viewHolder = (CcViewHolder) view.getTag(R.id.cc_holder);
		}
		return viewHolder;
	}

	/**
	 * 어댑터는 ListView를 등록함으로 notifyItemChanged() 명령어 지원할 수 있다.
	 * @param absListView 메소드로써 설정할 ListView
	 */
	public void setItemChangedListView(AbsListView absListView) {
		mAbsListView = absListView;
	}
	AbsListView mAbsListView;

	/**
	 * 지정한 position의 아이템 뷰만 갱신한다.<br>
	 * setItemChangedListView() 메소드로 ListView를 등록해야 이 메소드를 정상적으로 실행할 수 있다.<br>
	 * @param position {@code notifyItemRangeChanged(position, 1)} 호출
	 */
	public void notifyItemChanged(int position) {
		notifyItemRangeChanged(position, 1);
	}

	/**
	 * 영역 지정 아이템 중 화면에 보이는 아이템 뷰만 갱신하고 onItemChanged()를 호출한다.<br>
	 * 갱신할 아이템의 수가 화면의 자식 뷰 수보다 많으면 notifyDataSetChanged()를 호출한다.<br>
	 * setItemChangedListView() 메소드로 ListView를 등록해야 이 메소드를 정상적으로 실행할 수 있다.<br>
	 * @param positionStart 갱신할 영역의 시작 리스트 아이템 position
	 * @param itemCount 총 갱신할 리스트 아이템의 수
	 */
	public void notifyItemRangeChanged(int positionStart, int itemCount) {
		if (mAbsListView == null)
			throw new CcException("setItemChangedListView() not called");
		// If more items changed than there are child views on screen, a full refresh replaces
		// per-row rebinding.
		if (mAbsListView.getChildCount() < itemCount) {
			notifyDataSetChanged();
		} else {
			int firstVisible = mAbsListView.getFirstVisiblePosition();
			// Clamps to the visible window. E.g. visible 10 to 20, start 5, count 8 rebinds
			// positions 10 to 12.
			int start = Math.max(firstVisible, positionStart);
			int end = Math.min(mAbsListView.getLastVisiblePosition(), positionStart + itemCount - 1);
			// The returned view is discarded. A row only changes if getView() rebinds the child it
			// is given.
			for (int i = start; i <= end; i++) {
				// 자식 뷰의 인덱스는 첫번째로 보이는 아이템 기준이다
				getView(i, mAbsListView.getChildAt(i - firstVisible), mAbsListView);
			}
			// Called directly because this path sends no data set notification.
			onItemChanged();
		}
	}
	
	/**
	 * 스크롤을 이동한 리스트의 아이템 뷰에 대해, 어느 순간(화면에 보이거나, 스크롤이 멈추거나)에 이미지를 가져오도록 명령한다.
	 * 주의: 이미지의 로딩을 직접 제어하게 되는 것으로, 즉각적이지 못할 수 있다.
	 * @param batch true는 스크롤이 멈추면 이미지를 가져온다.
	 */
	public void setBatchImageLoadOnIdle(boolean batch) {
		mIsBatchImageLoad = batch;
	}
	boolean mIsBatchImageLoad = false;
	
	/**
	 * 스크롤 이벤트를 반환한다.
	 * @return 스크롤 이벤트 리스너
	 */
	public OnScrollListener getScrollListener() {
		// A new listener object is returned on every call, and all of them feed the same adapter
		// state.
		return new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				CcAdapter.this.onScrollStateChanged(scrollState);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				CcAdapter.this.onScroll(firstVisibleItem, visibleItemCount);
			}
		};
	}

	protected void onScrollStateChanged(int scrollState) {
		if ( mIsBatchImageLoad && mVolleyImage != null ) {
			// Image loading pauses during a fling and resumes on touch scroll or idle.
			mVolleyImage.enable(scrollState != OnScrollListener.SCROLL_STATE_FLING);
			// On idle, the list refreshes once per new visible window so images skipped while
			// paused are requested. Stopping again at the same first item and count does not
			// refresh.
			if ( scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
					(mFirstVisibleItem != mSavedFirstVisibleItem || mVisibleItemCount != mSavedVisibleItemCount) ) {
				notifyDataSetChanged();
				mSavedFirstVisibleItem = mFirstVisibleItem;
				mSavedVisibleItemCount = mVisibleItemCount;
			}
		}
	}
	/**
	 * -1 never equals a real position, so the first idle stop always refreshes.
	 */
	int mSavedFirstVisibleItem = -1;
	int mSavedVisibleItemCount = -1;

	int mFirstVisibleItem;
	int mVisibleItemCount;
	protected void onScroll(int firstVisibleItem, int visibleItemCount) {
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
	}

	/**
	 * 뷰를 생성한다.<br>
	 * 내부적으로 사용된다.<br>
	 * 이 클래스를 확장하여 직접 구현하도록 하자.
	 */
	public abstract CcViewHolder onCreateViewHolder();

	/**
	 * 모든 아이템의 변경사항을 처리할때 호출되는 메소드<br>
	 * 이 클래스를 확장하여 직접 구현하도록 하자.<br>
	 * <em>주의: 어댑터의 notifyDataSetChanged() 또는 notifyItemRangeChanged() 메소드가 호출되면 호출된다.</em>
	 */
	protected void onItemChanged() {
	};

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}
}
