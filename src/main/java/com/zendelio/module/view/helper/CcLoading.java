/*
 * Keeps a view visible while at least one caller id has asked for it. show registers an id and
 * makes the view visible, and hide drops that id and hides the view once no ids remain.
 */
package com.zendelio.module.view.helper;

import android.view.View;

import java.util.ArrayList;

public class CcLoading {
	View mView;
	/**
	 * Holds the boxed int ids. Each id is stored at most once, so showing the same id twice needs
	 * only one hide.
	 */
	ArrayList mIds = new ArrayList();
	public CcLoading(View view) {
		mView = view;
	}
	public View getView() {
		return mView;
	}
	/**
	 * The calls without an id all share the id -1.
	 */
	public void show() {
		show(-1);
	}
	public void show(int order) {
		if (!mIds.contains(order)) {
			mIds.add(order);
			mView.setVisibility(View.VISIBLE);
		}
	}
	public void hide() {
		hide(-1);
	}
	public void hide(int order) {
		if (mIds.contains(order)) {
			// The cast makes remove match by value rather than treat the int as an index.
			mIds.remove((Object)order);
			// hidden only once every shown id has been released
			if (mIds.size() == 0) {
				mView.setVisibility(View.GONE);
			}
		}
	}
	public boolean isVisible() {
		return (mView.getVisibility() == View.VISIBLE);
	}
}
