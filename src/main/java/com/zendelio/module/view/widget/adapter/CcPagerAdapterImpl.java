package com.zendelio.module.view.widget.adapter;

/**
 * What CcRotationViewPager needs from its adapter: the number of data items, apart from the
 * page count, and the rotation switch.
 */
public interface CcPagerAdapterImpl {
    int getItemCount();

    void setPageRotation(boolean isPageRotation);

    void notifyDataSetChanged();
}
