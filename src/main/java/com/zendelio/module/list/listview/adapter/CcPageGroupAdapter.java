package com.zendelio.module.list.listview.adapter;

import android.util.SparseArray;
import android.view.View;

import com.zendelio.module.list.listview.loader.CcPageGroupLoader;

import java.util.ArrayList;

/**
 * 어댑터 클래스<br>
 * 고정 크기의 페이지 단위로 데이터를 가져오는 형태로 동작하는 어댑터 클래스<br>
 * 페이지 단위의 데이터가 도착하는 시간이 산재할때 사용할 수 있다...<br>
 * 전제조건: 모든 페이지마다 pageScale만큼 아이템이 있다.<br>
 * 
 * 이 어댑터는 호출하지 않는 새로운 페이지를 임의로 요청할 수 있게 되어 있다.<br>
 * setLoader() 메소드로 정상적으로 CcPageGroupLoader를 등록한 후,
 * requestPage() 메소드를 이용하면 해당 범위의 데이터를 요청할 수 있다.<br>
 */
public abstract class CcPageGroupAdapter<T> extends CcAdapter {
	
	public void setLoader(CcPageGroupLoader loader) {
		mLoader = loader;
	}
	CcPageGroupLoader mLoader;

	/**
	 * 로딩될 페이지에 대한 초기 정보를 설정한다.
	 * @param firstPage 첫 페이지 번호
	 * @param pageScale 페이지당 아이템 개수
	 * @param totalCount 리스트의 총 아이템의 개수
	 */
	public void setPageInfo(int firstPage, int pageScale, int totalCount) {
		// A totalCount of -1 makes getCount() use the number of loaded items instead.
		mFirstPage = firstPage;
		mPageScale = pageScale;
		mTotalCount = totalCount;
	}
	private int mFirstPage = 1;
	private int mPageScale = 60;
	private int mTotalCount = 0;
	private int mCount = 0;
	
	/**
	 * 페이지 로딩을 미리 지정된 수만큼 전후로 하는 스코프 포인트를 설정한다.<br>
	 * 보이는 아이템이 페이지 경계로부터 지정된 아이템 수 이내에 들어오면 인접 페이지를 미리 요청한다.<br>
	 * @param pageScope 스코프 포인트
	 */
	public void setPageLoadScope(int pageScope) {
		mPageLoadScope = pageScope;
	}
	private int mPageLoadScope = 6;
	
	/**
	 * 불러오거나 불러온 페이지의 목록을 직접 얻는다.<br>
	 * 이 메소드를 사용할때, 가급적 변경하는 객체는 새로 생성하여 변경시키도록 하자..<br>
	 */
	public SparseArray getPageList() {
		return mPageList;
	}
	SparseArray mPageList = new SparseArray(); // <ArrayList> : <Page, List>

	/**
	 * 전체 페이지의 리스트 전체를 치환한다.<br>
	 * @param pageList 적용할 페이지 리스트
	 */
	public void setPageList(SparseArray pageList) {
		mPageList = pageList;
	}
	
	/**
	 * 해당 페이지를 작성한다.
	 * @param page 페이지 위치
	 * @param list 페이지 데이터
	 */
	public void putList(int page, ArrayList list) {
		// Replacing a page subtracts the old page size first, so mCount stays the sum of stored
		// page sizes.
		if ( list != null ) {
			ArrayList bList = (ArrayList) mPageList.get(page);
			if ( bList != null && bList.size() > 0 )
				mCount -= bList.size();
			mPageList.put(page, list);
			mCount += list.size();
		}
	}

	/**
	 * 리스트의 아이템을 모두 지우고 로더를 해제한다.<br>
	 * 이 메소드를 호출하면 어댑터가 자동으로 변경사항을 반영해주지 않는다.<br>
	 * 호출코드 이전 혹은 이후에 notifyDataSetChanged() 메소드를 추가로 호출해야 한다.<br>
	 */
	public void clearList() {
		// The loader is released as well, so requestPage() does nothing until setLoader() is
		// called again.
		mCount = 0;
		mPageList.clear();
		mLoader= null;
	}
	
	@Override
	public int getCount() {
		return mTotalCount != -1 ? mTotalCount : mCount;
	}
	
	private int getPage(int position) {
		// E.g. scale 60 with first page 1: position 130 is page 3, index 10.
		return position / mPageScale + mFirstPage;
	}
	
	private int getIndex(int position) {
		return position % mPageScale;
	}

	@Override
	public Object getItem(int position) {
		int page = getPage(position);
		int index = getIndex(position);
		ArrayList list = (ArrayList) mPageList.get(page);
		// A position whose page has not arrived, or that lies past a short page, returns the null
		// object.
		if ( list != null && index >= 0 && index < list.size() )
			return list.get(index);
		return mNullObject;
	}

	/**
	 * 지정한 리스트 아이템 범위가 표시될 수 있도록 페이지를 요청한다.<br>
	 * 이 메소드는 스크롤 시 내부적으로도 호출된다.<br>
	 * @param firstIndex 보여지는 첫번째 아이템 position
	 * @param lastIndex 보여지는 마지막 아이템 position
	 */
	public void requestPage(int firstIndex, int lastIndex) {
		// Still holds the previous scroll here, because onScroll() updates these fields only after
		// this call.
		boolean sameFirst = mFirstVisibleItem == firstIndex;
		boolean sameVisibleRange = sameFirst && mFirstVisibleItem + mVisibleItemCount - 1 == lastIndex;
		boolean listLast = lastIndex == getCount() - 1;
		// 스크롤이 변화되었거나, 마지막 항목인 경우에만 요청을 처리한다. (끝까지 갔으나 안 읽혀질 수 있으므로 마지막 케이스 추가)
		if ( ! sameVisibleRange || listLast ) {
			if ( mLoader != null ) {
				if ( !mLoader.isLoadingComplete() ) {
					int page = getPage(firstIndex);
					// The page holding the first visible item is requested only if it is not
					// stored yet.
					if( mPageList.get(page) == null ) {
						mLoader.request(page);
					}
					boolean visibleDown = mFirstVisibleItem < firstIndex;
					boolean visibleUp = mFirstVisibleItem > firstIndex;
					if ( visibleDown ) {
						// Scrolling down prefetches the next page once the last visible item is
						// within mPageLoadScope of the page end. With scale 60 and scope 6, page 1
						// triggers at 54.
						if ( mPageList.get(page + 1) == null && mPageScale * (page - mFirstPage + 1) - mPageLoadScope <= lastIndex ) {
							mLoader.request(page + 1);
						}
						else if ( mPageScale * (page - mFirstPage) + mPageLoadScope >= firstIndex ) {
							// Otherwise the previous page is cancelled while the first visible
							// item is within scope of this page's start.
							mLoader.cancel(page - 1);
						}
					}
					else if ( visibleUp ) {
						// Scrolling up mirrors this: the previous page is prefetched when the
						// first visible item is within scope of the page start.
						if ( mPageList.get(page - 1) == null && mPageScale * (page - mFirstPage) + mPageLoadScope >= firstIndex  ) {
							mLoader.request(page - 1);
						}
						else if ( mPageScale * (page - mFirstPage + 1) - mPageLoadScope <= lastIndex ) {
							mLoader.cancel(page + 1);
						}
					}
					else if ( listLast ) {
						// 마지막 아이템이 보이는 페이지의 다음 페이지 요청
						page = getPage(lastIndex);
						// The scroll is unchanged but the last item is shown, so the next page is
						// judged from the last item's page.
						if ( mPageList.get(page + 1) == null && mPageScale * (page - mFirstPage + 1) - mPageLoadScope <= lastIndex ) {
							mLoader.request(page + 1);
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onScroll(int firstVisibleItem, int visibleItemCount) {
		// Must run before super.onScroll() so requestPage() compares against the previous visible
		// range.
		requestPage(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
		super.onScroll(firstVisibleItem, visibleItemCount);
	}

	@Override
	protected void onItemChanged() {
		if ( mEmptyView != null )
			mEmptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
