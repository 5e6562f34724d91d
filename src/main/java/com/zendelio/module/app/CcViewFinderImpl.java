/*
 * Declares the same lookups that CcViewFinder offers publicly: the root view, an untyped and a
 * class-checked lookup by id, and one typed getter per widget class. Code written against this
 * interface can swap finders without changing call sites.
 */
package com.zendelio.module.app;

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

/**
 * View를 찾는 클래스
 */
@SuppressWarnings("UnusedDeclaration")
public interface CcViewFinderImpl
{
    /**
     * finder를 초기화할 때에 사용된 View를 반환한다.
     *
     * @return View
     */
    public View getView();
    /**
     * Returns whatever view has the id, with no type check.
     */
    public View id(int resId);
    /**
     * Returns Object, so callers cast the result themselves.
     */
    public Object id(int resId, Class type);
    /**
     * In CcViewFinder each typed getter returns null both when the id is absent and when the view
     * has another class, and subclasses match their parent's getter.
     */
    public TextView tvId(int resId);
    public EditText etId(int resId);
    public ImageView ivId(int resId);
    public ImageButton ibId(int resId);
    public Button btId(int resId);
    public ListView lvId(int resId);
    public GridView gvId(int resId);
    public RecyclerView rvId(int resId);
    public CheckBox cbId(int resId);
    public RadioButton rbId(int resId);
    public RadioGroup rgId(int resId);
    public Spinner spId(int resId);
    public ProgressBar pbId(int resId);
    public WebView wvId(int resId);
    public ViewPager vpId(int resId);
    public ViewGroup vgId(int resId);
    public ScrollView svId(int resId);
    public LinearLayout llId(int resId);
    public FrameLayout flId(int resId);
    public RelativeLayout rlId(int resId);
    public GridLayout glId(int resId);
    public TableLayout tlId(int resId);
    public TableRow trId(int resId);
}
