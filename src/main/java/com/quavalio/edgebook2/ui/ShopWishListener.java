/*
 * When its animation ends, waits 2000 ms and then runs ShopWishTask to fade out the shop-wish
 * text. The fields are package-visible so the task can reach them.
 */
package com.quavalio.edgebook2.ui;

import android.os.Handler;
import android.view.animation.Animation;

import com.zendelio.module.app.activity.CcActivity;

final class ShopWishListener implements Animation.AnimationListener {

    final WishAnimator owner;
    final CcActivity activity;

    ShopWishListener(final WishAnimator owner, final CcActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // new Handler() binds to the calling thread's looper, and animation callbacks arrive on
        // the UI thread, so the task runs there.
        new Handler().postDelayed(new ShopWishTask(this), 2000);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
