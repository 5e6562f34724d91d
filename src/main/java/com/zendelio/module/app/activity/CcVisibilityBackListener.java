/*
 * Back handler that hides a view, given directly or through its CcVisibility wrapper. It returns
 * true only when it actually hid something visible, and false otherwise.
 */
package com.zendelio.module.app.activity;

import android.view.View;

import com.zendelio.module.view.helper.CcVisibility;

public class CcVisibilityBackListener implements CcBackListener {

    CcVisibility mVisibility;

    public CcVisibilityBackListener(View view) {
        this(new CcVisibility(view));
    }

    public CcVisibilityBackListener(CcVisibility vis) {
        mVisibility = vis;
    }

    @Override
    public boolean onBackPressed() {
        if (mVisibility.isVisible()) {
            mVisibility.hide();
            return true;
        }

        return false;
    }
}
