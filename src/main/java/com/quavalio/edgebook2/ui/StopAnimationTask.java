/*
 * Stops the intro frame animation, then opens the web view only while IntroActivity is still the
 * foreground activity.
 */
package com.quavalio.edgebook2.ui;

import android.graphics.drawable.AnimationDrawable;

import com.zendelio.module.util.CcAppUtils;

final class StopAnimationTask implements Runnable {

    private IntroActivity activity;
    private AnimationDrawable drawable;

    StopAnimationTask(IntroActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.stop();

        // If the intro screen is no longer in front, the animation still stops but openWebView is
        // skipped.
        if (CcAppUtils.isForegroundActivity(IntroActivity.class)) {
            activity.openWebView();
        }
    }
}
