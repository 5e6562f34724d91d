/*
 * Base dialog that builds its whole content view in the constructor, so callers can find and set
 * up child views before show(); onCreate then installs that same view. The root is wrapped in a
 * CcViewFinder, and every id lookup below delegates to it.
 */
package com.zendelio.module.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

import com.zendelio.module.app.CcViewFinder;
import com.zendelio.module.app.CcViewFinderImpl;

public abstract class CcDialog extends Dialog implements CcViewFinderImpl{
    /**
     * Created once by onCreateView and shared by onCreate and the view finder.
     */
    View mContentView;
    CcViewFinder mViewFinder;

    public CcDialog(Context context) { this(context, true); }
    public CcDialog(Context context, boolean hasMinWidth) {
        // hasMinWidth picks the Holo no-action-bar dialog theme with or without its MinWidth
        // variant; the one-argument constructor passes true.
        super(context, (hasMinWidth ? android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth : android.R.style.Theme_Holo_Dialog_NoActionBar));
        // Called from this constructor, so a subclass override runs before that subclass's own
        // field initializers and must not depend on them. mViewFinder is still null at that point,
        // so id lookups cannot be used inside onCreateView.
        mContentView = onCreateView(context);
        mViewFinder = new CcViewFinder(mContentView);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
    }

    /**
     * Resolves against getContext(), which Dialog returns as its themed wrapper of the constructor
     * context.
     */
    protected String getString(int resId) { return getContext().getResources().getString(resId); }

    /**
     * Must return the full root view; it is requested once per dialog and never rebuilt.
     */
    protected abstract View onCreateView(Context context);

    public View getView() { return mViewFinder.getView(); }

    /**
     * Lookups search the content root; each typed variant below returns the finder's result for
     * that widget type.
     */
    public View id(int viewId) { return mViewFinder.id(viewId); }
    public Object id(int viewId, Class viewClass) { return mViewFinder.id(viewId, viewClass); }

    public TextView tvId(int viewId) { return mViewFinder.tvId(viewId); }
    public EditText etId(int viewId) { return mViewFinder.etId(viewId); }
    public ImageView ivId(int viewId) { return mViewFinder.ivId(viewId); }
    public ImageButton ibId(int viewId) { return mViewFinder.ibId(viewId); }
    public Button btId(int viewId) { return mViewFinder.btId(viewId); }
    public ListView lvId(int viewId) { return mViewFinder.lvId(viewId); }
    public GridView gvId(int viewId) { return mViewFinder.gvId(viewId); }
    public RecyclerView rvId(int viewId) { return mViewFinder.rvId(viewId); }
    public CheckBox cbId(int viewId) { return mViewFinder.cbId(viewId);}
    public RadioButton rbId(int viewId) { return mViewFinder.rbId(viewId); }
    public RadioGroup rgId(int viewId) { return mViewFinder.rgId(viewId); }
    public Spinner spId(int viewId) { return mViewFinder.spId(viewId); }
    public ProgressBar pbId(int viewId) { return mViewFinder.pbId(viewId); }
    public WebView wvId(int viewId) { return mViewFinder.wvId(viewId); }
    public ViewPager vpId(int viewId) { return mViewFinder.vpId(viewId); }
    public ViewGroup vgId(int viewId) { return mViewFinder.vgId(viewId); }
    public ScrollView svId(int viewId) { return mViewFinder.svId(viewId); }
    public LinearLayout llId(int viewId) { return mViewFinder.llId(viewId); }
    public FrameLayout flId(int viewId) { return mViewFinder.flId(viewId); }
    public RelativeLayout rlId(int viewId) { return mViewFinder.rlId(viewId); }
    public GridLayout glId(int viewId) { return mViewFinder.glId(viewId); }
    public TableLayout tlId(int viewId) { return mViewFinder.tlId(viewId); }
    public TableRow trId(int viewId) { return mViewFinder.trId(viewId); }
}
