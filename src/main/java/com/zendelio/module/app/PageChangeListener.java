/*
 * Reacts only when a new page is selected, refreshing the popup title with that page's id and
 * position. The scroll callbacks do nothing.
 */
package com.zendelio.module.app;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final CcPopupLog popupLog;

    PageChangeListener(CcPopupLog popupLog)
    {
        this.popupLog = popupLog;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        popupLog.refreshTitleView();
    }

    public void onPageScrollStateChanged(int state)
    {
    }
}
