package com.zendelio.module.app.activity;

import android.view.View;

/**
 * View half of the MVC activities. The activity calls initView before getView, and passes every
 * populated model to populateView.
 */
public abstract class CcActivityView {

    public abstract void initView();

    public abstract View getView();

    /**
     * A view shown above the content. Null, the default, shows none.
     */
    public CcActivityView getContentTitleView() {
        return null;
    }

    public abstract void populateView(CcActivityModel model);

    public void populateView(CcActivityModel model, int resultCode) {
    }
}
