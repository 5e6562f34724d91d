/*
 * Holds one id's page: its text view wrapped in its own ScrollView, plus the color for the next
 * entry, which starts at black.
 */
package com.zendelio.module.app;

import android.graphics.Color;
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressWarnings("NullableProblems")
class PopupLogInfo
{
    final CcPopupLog popupLog;
    public TextView textView;
    public ScrollView scrollView;
    public String id;
    public int textColor;

    public PopupLogInfo(CcPopupLog popupLog, String id, TextView textView)
    {
        this.popupLog = popupLog;
        this.id = id;
        this.textView = textView;
        scrollView = new ScrollView(popupLog.mContext);
        scrollView.addView(textView);
        textColor = Color.BLACK;
    }

    /**
     * Called after each entry. It cycles through three fixed colors starting from black, so
     * neighboring entries alternate.
     */
    public void changeTextColor()
    {
        if (textColor == Color.BLACK) {
            textColor = 0xFF000077;
        } else if (textColor == 0xFF000077) {
            textColor = 0xFF007700;
        } else if (textColor == 0xFF007700) {
            textColor = Color.BLACK;
        }
    }
}
