package com.zendelio.module.app.activity;

import android.content.Context;

import com.zendelio.module.view.helper.CcLoading;

/**
 * What the library's base activities offer to the fragments and helpers they host: content views
 * through CcActivityView, back listeners and the loading overlay.
 */
public interface CcActivityImpl {
    public Context getContext();

    public void setContentView(CcActivityView activityView);

    public void setContentTitleView(CcActivityView titleView);

    public void addBackListener(CcBackListener backListener);

    public void removeBackListener(CcBackListener backListener);

    public CcLoading getLoading();

    public void showLoading();

    public void showLoading(int alpha);

    public void hideLoading();

    public void hideLoading(int animDuration);
}
