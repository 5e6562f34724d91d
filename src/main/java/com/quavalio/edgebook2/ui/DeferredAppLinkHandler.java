/*
 * Receives Facebook deferred app-link data and, when a target URI is present, stores it as the
 * data of IntroActivity's current intent.
 */
package com.quavalio.edgebook2.ui;

import com.facebook.applinks.AppLinkData;

final class DeferredAppLinkHandler implements AppLinkData.CompletionHandler {

    private IntroActivity activity;

    DeferredAppLinkHandler(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // Null data or a null target URI leaves the intent untouched.
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            activity.getIntent().setData(appLinkData.getTargetUri());
        }
    }
}
