/*
 * Delayed step that fades out the shop_wish text view through the listener's WishAnimator, which
 * skips the view if it is not shown.
 */
package com.quavalio.edgebook2.ui;

import com.zendelio.module.manager.task.CcTask;
import com.quavalio.edgebook2.R;

final class ShopWishTask extends CcTask {

    private ShopWishListener parent;

    ShopWishTask(final ShopWishListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.fadeOutView(parent.activity.tvId(R.id.shop_wish));
    }
}
