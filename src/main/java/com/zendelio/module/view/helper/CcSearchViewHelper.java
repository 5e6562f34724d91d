/*
 * Adds search behavior to an EditText. Every text change updates the clear button's visibility
 * and, when instant search is on, restarts a countdown that sends the text to the listener. An
 * Enter key release or a tap on the search button calls search, which sends the text and then may
 * clear the field and hide the keyboard. The setters return this so they can be chained, and they
 * can be called in any order after construction.
 */
package com.zendelio.module.view.helper;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zendelio.module.util.CcAppUtils;

public class CcSearchViewHelper {
	Handler mHandler = new Handler();
	EditText mSearchView;
	private View mSearchBtn;
	private View mClearBtn;
	private SearchClickListener mSearchClickListener;
	/**
	 * A negative value turns instant search off, and any value of 0 or more turns it on with that
	 * delay in milliseconds.
	 */
	long mInstantSearchMillis = -1;
	private boolean mIsClearOnSearch;
	private boolean mIsHideKeyOnSearch = true;
	public CcSearchViewHelper(EditText searchBox) {
		mSearchView = searchBox;
		mSearchView.addTextChangedListener(new TextWatcher() {
			Runnable mInstantSearchRunnable = new Runnable() {
				@Override
				public void run() {
					instantSearch();
				}
			};
			@Override
			public void afterTextChanged(Editable editable) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearButtonVisible();
				if (mInstantSearchMillis >= 0) {
					// Cancelling the pending run before reposting restarts the countdown. With
					// 1000 ms, edits at 0 and 400 ms give a single search at 1400 ms.
					mHandler.removeCallbacks(mInstantSearchRunnable);
					mHandler.postDelayed(mInstantSearchRunnable, mInstantSearchMillis);
				}
			}
		});
		mSearchView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only the key release is matched, so one press gives one search.
				if (keyCode == KeyEvent.KEYCODE_ENTER &&
					event.getAction() == KeyEvent.ACTION_UP) {
					search();
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});
	}
	public CcSearchViewHelper setSearchButton(View searchButton) {
		mSearchBtn = searchButton;
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				search();
			}
		});
		return this;
	}
	public CcSearchViewHelper setClearButton(View clearButton) {
		mClearBtn = clearButton;
		mClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting empty text fires the text watcher, which hides the clear button and,
				// with instant search on, schedules a search with an empty query.
				mSearchView.setText("");
			}
		});
		// Sets the starting visibility to match the current text.
		setClearButtonVisible();
		return this;
	}
	public CcSearchViewHelper setDigitOnly() {
		mSearchView.setKeyListener(DigitsKeyListener.getInstance());
		return this;
	}
	public CcSearchViewHelper setInstantSearch() {
		return setInstantSearch(1000);
	}
	public CcSearchViewHelper setInstantSearch(int millis) {
		mInstantSearchMillis = millis;
		return this;
	}
	public CcSearchViewHelper setClearOnSearch(boolean clear) {
		mIsClearOnSearch = clear;
		return this;
	}
	public CcSearchViewHelper setHideKeyOnSearch(boolean hide) {
		mIsHideKeyOnSearch = hide;
		return this;
	}
	public void setText(String text) {
		mSearchView.setText(text);
	}
	public String getText() {
		return mSearchView.getText().toString();
	}
	public void search() {
		if (mSearchClickListener != null) {
			// The listener gets the text before any clearing, so it receives the query as typed.
			mSearchClickListener.onSearch(getText());
		}
		if (mIsClearOnSearch) {
			// Clearing fires the text watcher, so with instant search on, a search with an empty
			// query follows after the delay.
			mSearchView.setText("");
		}
		if (mIsHideKeyOnSearch) {
			CcAppUtils.hideKeyboard(mSearchView);
		}
	}
	/**
	 * Instant search only notifies the listener. It never clears the field or hides the keyboard.
	 */
	final void instantSearch() {
		if (mSearchClickListener != null) {
			mSearchClickListener.onSearch(getText());
		}
	}
	final void setClearButtonVisible() {
		if (mClearBtn != null) {
			// INVISIBLE hides the button but keeps its layout space, so nearby views do not shift
			// as text appears and disappears.
			mClearBtn.setVisibility(getText().equals("") ? View.INVISIBLE : View.VISIBLE);
		}
	}
	public void setSearchClickListener(SearchClickListener listener) {
		mSearchClickListener = listener;
	}
	public static interface SearchClickListener {
		public void onSearch(String query);
	}
}
