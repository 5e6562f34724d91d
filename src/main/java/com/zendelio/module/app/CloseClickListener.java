/*
 * Handles taps on the close button: it removes the page shown at the pager's current position, and
 * CcPopupLog.remove closes the window if that was the last page. Taps do nothing when no pages
 * exist.
 */
package com.zendelio.module.app;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final CcPopupLog popupLog;

    CloseClickListener(CcPopupLog popupLog)
    {
        this.popupLog = popupLog;
    }

    public void onClick(View view)
    {
        if (popupLog.mPopupLogList.size() > 0) {
            String id = ((PopupLogInfo)popupLog.mPopupLogList.get(popupLog.mPager.getCurrentItem())).id;
            popupLog.remove(id);
            popupLog.mAdapter.notifyDataSetChanged();
        }
    }
}
