/*
 * Page adapter that passes each scroll's visible index range to its CcPageLoader.
 */
package com.zendelio.module.list.listview.adapter;

import com.zendelio.module.list.listview.loader.CcPageLoader;

/**
 * 페이지 단위로 데이터를 가져오는 형태로 동작하는 어댑터 클래스<br>
 * 
 */
public abstract class CcPageAdapter<T> extends CcListAdapter<T> {
	
	public void setLoader(CcPageLoader loader) {
		mLoader = loader;
	}
	CcPageLoader mLoader;
	
	@Override
	protected void onScroll(int firstVisibleItem, int visibleItemCount) {
		// Call setLoader before any scroll event. For example, first 10 with count 5 passes 10 to
		// 14.
		mLoader.scroll(firstVisibleItem, firstVisibleItem+visibleItemCount-1);
		super.onScroll(firstVisibleItem, visibleItemCount);
	}
}
