/*
 * Follows the goods_wish pop-in: when the scale animation ends, the text turns white, and 2000 ms
 * later WishResetTask makes it transparent and fades the view out. The fields are package-visible
 * for that task.
 */
package com.quavalio.edgebook2.ui;

import android.os.Handler;
import android.view.animation.Animation;

import com.zendelio.module.app.activity.CcActivity;
import com.quavalio.edgebook2.R;

final class WishFadeListener implements Animation.AnimationListener {

    final WishAnimator owner;
    final CcActivity activity;

    WishFadeListener(final WishAnimator parent, final CcActivity activity) {
        this.owner = parent;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.tvId(R.id.goods_wish).setTextColor(activity.getResources().getColor(R.color.cc_white));
        // The Handler binds to the UI thread's looper, on which animation callbacks arrive.
        new Handler().postDelayed(new WishResetTask(this), 2000);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
