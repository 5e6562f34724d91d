/*
 * Scrolls a page's ScrollView to its bottom; CcPopupLog posts it after appending text so the
 * newest entry shows.
 */
package com.zendelio.module.app;

import android.view.View;
import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable
{
    final ScrollView scrollView;
    final CcPopupLog popupLog;

    ScrollToBottomRunnable(CcPopupLog popupLog, ScrollView sv)
    {
        this.popupLog = popupLog;
        this.scrollView = sv;
    }

    public void run()
    {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
