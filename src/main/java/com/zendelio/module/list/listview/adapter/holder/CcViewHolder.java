/*
 * Inflates a layout once at construction and exposes its views through typed lookups. Each lookup
 * delegates to a CcViewFinder built on the inflated root. Subclasses such as CcBindViewHolder
 * override these lookups to add caching, while still reaching the finder through this class.
 */
package com.zendelio.module.list.listview.adapter.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcViewFinder;

public abstract class CcViewHolder {
    /**
     * Built once in the constructor and never replaced, so every accessor searches the same
     * inflated tree.
     */
    CcViewFinder mViewFinder;

    /**
     * Inflates with the application context and a null parent, so the root is attached nowhere and
     * its layout_ attributes get no parent LayoutParams until it is added to a parent. This relies
     * on CcApplication.getInstance() returning a usable context when the holder is built.
     */
    public CcViewHolder(int layoutResource) {
        LayoutInflater layoutInflater = LayoutInflater.from(CcApplication.getInstance());
        View view = layoutInflater.inflate(layoutResource, null);

        mViewFinder = new CcViewFinder (view);
    }

    public View getView() {
        return mViewFinder.getView();
    }

    /**
     * Returns whatever the finder gives for the id; CcBindViewHolder overrides this and the typed
     * accessors to go through its cache.
     */
    public View id(int id) {
        return mViewFinder.id(id);
    }

    public TextView tvId(int id) {
        return mViewFinder.tvId(id);
    }

    public EditText etId(int id) {
        return mViewFinder.etId(id);
    }

    public ImageView ivId(int id) {
        return mViewFinder.ivId(id);
    }

    public ImageButton ibId(int id) {
        return mViewFinder.ibId(id);
    }

    public Button btId(int id) {
        return mViewFinder.btId(id);
    }

    public ListView lvId(int id) {
        return mViewFinder.lvId(id);
    }

    public GridView gvId(int id) {
        return mViewFinder.gvId(id);
    }

    /**
     * rvId is the only typed accessor that CcBindViewHolder does not override, so on a bind holder
     * it reaches the finder directly, without the cache.
     */
    public RecyclerView rvId(int id) { return mViewFinder.rvId(id); }

    public CheckBox cbId(int id) {
        return mViewFinder.cbId(id);
    }

    public RadioButton rbId(int id) {
        return mViewFinder.rbId(id);
    }

    public RadioGroup rgId(int id) {
        return mViewFinder.rgId(id);
    }

    public Spinner spId(int id) {
        return mViewFinder.spId(id);
    }

    public ProgressBar pbId(int id) {
        return mViewFinder.pbId(id);
    }

    public WebView wvId(int id) {
        return mViewFinder.wvId(id);
    }

    public ViewPager vpId(int id) {
        return mViewFinder.vpId(id);
    }

    public ViewGroup vgId(int id) {
        return mViewFinder.vgId(id);
    }

    public ScrollView svId(int id) {
        return mViewFinder.svId(id);
    }

    public LinearLayout llId(int id) {
        return mViewFinder.llId(id);
    }

    public FrameLayout flId(int id) {
        return mViewFinder.flId(id);
    }

    public RelativeLayout rlId(int id) {
        return mViewFinder.rlId(id);
    }

    public GridLayout glId(int id) {
        return mViewFinder.glId(id);
    }

    public TableLayout tlId(int id) {
        return mViewFinder.tlId(id);
    }

    public TableRow trId(int id) {
        return mViewFinder.trId(id);
    }
}
