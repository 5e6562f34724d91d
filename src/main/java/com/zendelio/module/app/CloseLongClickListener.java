/*
 * Handles long presses on the close button: if any pages exist, removeAll clears them and closes
 * the window. It returns false, so the press is reported as not consumed.
 */
package com.zendelio.module.app;

import android.view.View;

class CloseLongClickListener implements View.OnLongClickListener
{
    final CcPopupLog popupLog;

    CloseLongClickListener(CcPopupLog popupLog)
    {
        this.popupLog = popupLog;
    }

    public boolean onLongClick(View view)
    {
        if (popupLog.mPopupLogList.size() > 0) {
            popupLog.removeAll();
        }
        return false;
    }
}
