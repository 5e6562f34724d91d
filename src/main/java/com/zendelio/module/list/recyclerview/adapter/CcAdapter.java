/*
 * Base RecyclerView adapter that shows an optional empty view while it has no items and hands out
 * a lazily created image loader. While attached to a RecyclerView, it observes its own data set
 * through mObserver, which folds every change notification into onItemChanged. That hook calls
 * populateEmptyView, which compares getItemCount against zero. The empty view therefore changes
 * only on notifications made while attached, not when setEmptyView is called.
 */
package com.zendelio.module.list.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyImage;

public abstract class CcAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	//============================================================================================================
	// variable - system
	//============================================================================================================
	CcVolleyImage mVolleyImage;
	View mEmptyView;
	/**
	 * Value that getItem in CcListAdapter returns for positions outside the list; null until
	 * setNullObject is called.
	 */
	Object mNullObject;


	//============================================================================================================
	// super
	//============================================================================================================
	/** 데이터의 추가, 삭제, 변경이 발생했을 때 호출되는 사용자 콜백 메서드 */
	protected void onItemChanged() {
		// Overrides must call super, or the empty view stops tracking the item count.
		populateEmptyView();
	}


	//============================================================================================================
	// implement
	//============================================================================================================
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registration pairs with the unregister in onDetachedFromRecyclerView, so notifications
		// made while detached do not reach onItemChanged.
		registerAdapterDataObserver(mObserver);
	}


	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		unregisterAdapterDataObserver(mObserver);
	}


	//============================================================================================================
	// method
	//============================================================================================================
	public void setNullObject(Object nullObject) {
		mNullObject = nullObject;
	}


	@Deprecated
	public CcVolleyImage getImageLoader() {
		return volleyImg();
	}


	public CcVolleyImage volleyImg() {
		// Created on first use and reused on every later call.
		if (mVolleyImage == null)
			mVolleyImage = CcVolley.img();

		return mVolleyImage;
	}


	public void volleyImg(String url, ImageView imageView) {
		volleyImg().request(url, imageView);
	}


	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
	}


	public void setEmptyViewVisible(boolean visible) {
		if (mEmptyView != null)
			mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	void populateEmptyView() {
		setEmptyViewVisible(getItemCount() == 0);
	}


	//============================================================================================================
	// method
	//============================================================================================================
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Full parent width and content height, for subclasses that build item views.
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}


	//============================================================================================================
	// observer
	//============================================================================================================
	/** 데이터셋의 변화 감지 리스너 */
	RecyclerView.AdapterDataObserver mObserver = new CcAdapterDataObserver() {
		@Override
		public void onItemChanged() {
			// Forwards to the adapter's own hook, so a subclass override runs for every kind of
			// change.
			CcAdapter.this.onItemChanged();
		}
	};
}
