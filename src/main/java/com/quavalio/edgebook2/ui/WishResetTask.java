/*
 * Last step of the wish animation: makes the goods_wish text transparent, then fades the view out,
 * after which HideViewListener sets it to GONE.
 */
package com.quavalio.edgebook2.ui;

import com.zendelio.module.manager.task.CcTask;
import com.quavalio.edgebook2.R;

final class WishResetTask extends CcTask {

    private WishFadeListener parent;

    WishResetTask(final WishFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.tvId(R.id.goods_wish).setTextColor(parent.activity.getResources().getColor(R.color.cc_transparent));
        parent.owner.fadeOutView(parent.activity.tvId(R.id.goods_wish));
    }
}
