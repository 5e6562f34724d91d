/*
 * On click, fades out the first-wish view, then removes the animation layout's click listener and
 * makes the layout unclickable.
 */
package com.quavalio.edgebook2.ui;

import android.view.View;

import com.zendelio.module.app.activity.CcActivity;
import com.quavalio.edgebook2.R;

final class FirstWishClickListener implements View.OnClickListener {

    private WishAnimator owner;
    private CcActivity activity;

    FirstWishClickListener(final WishAnimator parent, final CcActivity activity) {
        this.owner = parent;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        owner.fadeOutView(activity.id(R.id.first_wish));
        // A null listener does not reset clickability in Android, so setClickable(false) is needed
        // to stop the layout from taking further taps.
        activity.id(R.id.animation_layout).setOnClickListener(null);
        activity.id(R.id.animation_layout).setClickable(false);
    }
}
