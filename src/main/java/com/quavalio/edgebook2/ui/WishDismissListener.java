/*
 * When the wish popup closes, plays the wish animation if the popup recorded a saved wish, and
 * otherwise unchecks the wish button so the button matches the outcome.
 */
package com.quavalio.edgebook2.ui;

import android.content.DialogInterface;

import com.quavalio.edgebook2.R;

final class WishDismissListener implements DialogInterface.OnDismissListener {

    private final WebViewActivity activity;

    WishDismissListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Reads the flag that PopupUrlListener set just before dismissing; it stays false unless
        // "goods_zzim_ok" was received.
        if (activity.dialog.wishSaved) {
            WishAnimator wishAnimator = new WishAnimator();
            wishAnimator.showWishAnimation(activity);
        } else {
            activity.cbId(R.id.goods_wish_btn).setChecked(false);
        }
    }
}
