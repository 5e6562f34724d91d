/*
 * Caches the views of one inflated row by int resource id, so each view is searched for through
 * the base class once and then reused. Its id() override fills a SparseArray on first lookup.
 * Every typed accessor is overridden to cast the result of that id() rather than call the base
 * class's finder directly, which would bypass the cache.
 */
package com.zendelio.module.list.recyclerview.adapter.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zendelio.module.app.CcLog;

public class CcStoredIdViewHolder extends CcViewHolder {
    /**
     * Maps resource id to the found view; an entry holding null is treated the same as a missing
     * one.
     */
    SparseArray<View> mViewArray;

    /**
     * The array starts empty; views are found lazily on first request, not in the constructor.
     */
    public CcStoredIdViewHolder(int resId, ViewGroup parent) {
        super(resId, parent);

        mViewArray = new SparseArray<View>();
    }

    /**
     * Returns the cached view, or looks it up once through super.id and stores it. A failed lookup
     * stores null, so the search repeats and logs again on every call for that id.
     */
    @Override
    public View id(int id) {
        View v = mViewArray.get(id);
        if (v == null) {
            v = super.id(id);
            mViewArray.put(id, v);
        }

        if (v == null) {
            CcLog.d("bind view not found");
        }

        return v;
    }

    /**
     * Each typed accessor casts the cached view; asking for the wrong type, such as tvId on an
     * ImageView, throws ClassCastException, and an unknown id yields null.
     */
    @Override
    public TextView tvId(int id) {
        return (TextView) id(id);
    }
    @Override
    public EditText etId(int id) {
        return (EditText) id(id);
    }
    @Override
    public ImageView ivId(int id) {
        return (ImageView) id(id);
    }
    @Override
    public ImageButton ibId(int id) {
        return (ImageButton) id(id);
    }
    @Override
    public Button btId(int id) {
        return (Button) id(id);
    }
    @Override
    public ListView lvId(int id) {
        return (ListView) id(id);
    }
    @Override
    public GridView gvId(int id) {
        return (GridView) id(id);
    }
    @Override
    public RecyclerView rvId(int id) {
        return (RecyclerView) id(id);
    }
    @Override
    public CheckBox cbId(int id) {
        return (CheckBox) id(id);
    }
    @Override
    public RadioButton rbId(int id) {
        return (RadioButton) id(id);
    }
    @Override
    public RadioGroup rgId(int id) {
        return (RadioGroup) id(id);
    }
    @Override
    public Spinner spId(int id) {
        return (Spinner) id(id);
    }
    @Override
    public ProgressBar pbId(int id) {
        return (ProgressBar) id(id);
    }
    @Override
    public WebView wvId(int id) {
        return (WebView) id(id);
    }
    @Override
    public ViewPager vpId(int id) {
        return (ViewPager) id(id);
    }
    @Override
    public ViewGroup vgId(int id) {
        return (ViewGroup) id(id);
    }
    @Override
    public ScrollView svId(int id) {
        return (ScrollView) id(id);
    }
    @Override
    public LinearLayout llId(int id) {
        return (LinearLayout) id(id);
    }
    @Override
    public FrameLayout flId(int id) {
        return (FrameLayout) id(id);
    }
    @Override
    public RelativeLayout rlId(int id) {
        return (RelativeLayout) id(id);
    }
    @Override
    public GridLayout glId(int id) {
        return (GridLayout) id(id);
    }
    @Override
    public TableLayout tlId(int id) {
        return (TableLayout) id(id);
    }
    @Override
    public TableRow trId(int id) {
        return (TableRow) id(id);
    }
}
