/*
 * Pages come straight from the popup's entry list: page i is entry i's own ScrollView, added to
 * and removed from the pager rather than rebuilt.
 */
package com.zendelio.module.app;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;

class PopupLogAdapter extends PagerAdapter
{
    final CcPopupLog popupLog;

    PopupLogAdapter(CcPopupLog popupLog)
    {
        this.popupLog = popupLog;
    }

    public Object instantiateItem(View container, int position)
    {
        ScrollView sv = ((PopupLogInfo)popupLog.mPopupLogList.get(position)).scrollView;
        ((ViewPager) container).addView(sv);
        return sv;
    }

    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    /**
     * Returns a view's current list index, so pages that shifted after a removal keep their views.
     * Views no longer in the list get POSITION_NONE, so the pager drops them.
     */
    public int getItemPosition(Object object)
    {
        int position = POSITION_NONE;
        View view = (View)object;

        for (int i = 0, size = popupLog.mPopupLogList.size(); i < size; ++i) {
            if (((PopupLogInfo)popupLog.mPopupLogList.get(i)).scrollView == view) {
                position = i;
                break;
            }
        }

        return position;
    }

    public int getCount()
    {
        return popupLog.mPopupLogList.size();
    }

    /**
     * Every data change also refreshes the title text.
     */
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        popupLog.refreshTitleView();
    }
}
