/*
 * Fills a CcPageAdapter from an asynchronous SQLite read and converts the result cursor into a
 * list with the set converter. request runs the query, and onResponse then overwrites, appends or
 * inserts the list as chosen by mAddType. Unlike CcPageLoader, scrolling here fetches nothing
 * more. It only records the visible positions, which onScrollStateChanged uses to refresh the
 * adapter once the list stops during batch image loading.
 */
package com.zendelio.module.list.recyclerview.loader;

import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zendelio.module.app.CcException;
import com.zendelio.module.data.sqlite.CcSqliteData;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.converter.CcCursorConverter;
import com.zendelio.module.data.sqlite.loader.CcSqlLoader;
import com.zendelio.module.data.sqlite.query.CcQueryRead;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;

import java.util.ArrayList;

public class CcSqlPageLoader extends CcSqlLoader {

	public static final int ADD_TYPE_OVERWRITE = 0;
	public static final int ADD_TYPE_APPEND = 1;
	public static final int ADD_TYPE_INSERT = 2;

	/**
	 * Defaults to 0, ADD_TYPE_OVERWRITE; any other value outside the three constants leaves the
	 * adapter's list unchanged but still notifies it.
	 */
	int mAddType;

	CcPageAdapter mAdapter;
	CcCursorConverter mConverter;

	public CcSqlPageLoader(CcPageAdapter adapter) {
		mAdapter = adapter;
	}

	public void setConverter(CcCursorConverter converter) {
		mConverter = converter;
	}

	public void setAddType(int addType) {
		mAddType = addType;
	}

	@Override
	protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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

	/**
	 * Only records positions for onScrollStateChanged; non-linear layout managers throw.
	 */
	@Override
	protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (!(layoutManager instanceof LinearLayoutManager)) throw new CcException("LayoutManager undefined");

		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
		mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
		mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
	}

	public void request(CcQueryRead queryRead) {
		if (mIsClearAdapterOnRequest) {
			mAdapter.clearList();
			mAdapter.notifyDataSetChanged();
		}

		// The loading indicator stays shown until onResponse runs.
		setLoadingVisible(true);
		mAdapter.setEmptyViewVisible(false);
		queryRead.commitAsync(new CcSqliteListener<CcSqliteData>() {
			@Override
			public void onResponse(CcSqliteData data) {
				CcSqlPageLoader.this.onResponse(data);
			}
		});
	}

	void onResponse(CcSqliteData data) {
		setLoadingVisible(false);
		if (mConverter == null) throw new CcException("Converter is null");
		Cursor cursor = data.getCursor();
		ArrayList list = mConverter.convert(cursor);
		// The listener gets the raw cursor before the adapter changes, and the converted list
		// after.
		if (mListener != null) mListener.onPreResponse(cursor);
		if (mAdapter != null) {
			// INSERT puts the new rows at position 0, ahead of the current list.
			if (mAddType == ADD_TYPE_OVERWRITE) mAdapter.setList(list);
			else if (mAddType == ADD_TYPE_APPEND) mAdapter.appendList(list);
			else if (mAddType == ADD_TYPE_INSERT) mAdapter.insertList(0, list);
			mAdapter.notifyDataSetChanged();
		}
		if (mListener != null) mListener.onResponse(list);
	}

}
