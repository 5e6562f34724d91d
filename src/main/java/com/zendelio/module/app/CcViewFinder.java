/*
 * Wraps a root view and finds descendants by resource id, returning each one cast to a widget
 * class. The root is fixed at construction: an activity's content view, its whole decor view, or a
 * view the caller supplies. Every typed getter goes through id(resId) and returns null both when
 * nothing matches and when the match is of another class. Callers therefore check for null instead
 * of catching ClassCastException.
 */
package com.zendelio.module.app;

import android.app.Activity;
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

import com.zendelio.module.util.CcReflectionUtils;

/**
 * View를 찾는 클래스
 *
 */
@SuppressWarnings("UnusedDeclaration")
public class CcViewFinder
{
    /**
     * Every lookup searches this view and its subtree.
     */
    private View mView;

    /**
     * Activity 또는 View 내부의 View를 찾을 수 있도록 한다.
     *
     * @param activity 대상이 되는 Activity
     */
    public CcViewFinder(Activity activity)
    {
        // Defaults to the content view.
        this(activity, true);
    }

    /**
     * @param activity 대상이 되는 Activity
     * @param isUseContentView false일 경우 Decor 전체를 기준으로 View를 찾는다.
     */
    public CcViewFinder(Activity activity, boolean isUseContentView)
    {
        // android.R.id.content holds the layout set with setContentView. The decor view also
        // includes the window decoration around it, such as the action bar.
        mView = isUseContentView ? activity.findViewById(android.R.id.content) : activity.getWindow().getDecorView();
    }

    /**
     * 인자로 넘겨진 View 기반으로 View를 찾을 수 있도록 한다.
     *
     * @param view 대상이 되는 View
     */
    public CcViewFinder(View view)
    {
        mView = view;
    }

    /**
     * finder를 초기화할 때에 사용된 View를 반환한다.
     *
     * @return View
     */
    public View getView()
    {
        return mView;
    }

    /**
     * Returns null when no view in the subtree has this id.
     */
    public View id(int resId)
    {
        return mView.findViewById(resId);
    }

    /**
     * Returns the view when CcReflectionUtils.instanceOf accepts it for type, otherwise null. The
     * result is an Object, so the caller casts it.
     */
    public Object id(int resId, Class type)
    {
        View view = id(resId);
        return !CcReflectionUtils.instanceOf(id(resId), type) ? null : view;
    }

    /**
     * instanceof accepts subclasses, so this also returns EditText, Button, CheckBox and
     * RadioButton views.
     */
    public TextView tvId(int resId)
    {
        View view = id(resId);
        return view instanceof TextView ? (TextView) view : null;
    }

    public EditText etId(int resId)
    {
        View view = id(resId);
        return view instanceof EditText ? (EditText) view : null;
    }

    public ImageView ivId(int resId)
    {
        View view = id(resId);
        return view instanceof ImageView ? (ImageView) view : null;
    }

    /**
     * ImageButton extends ImageView, so ivId returns image buttons as well.
     */
    public ImageButton ibId(int resId)
    {
        View view = id(resId);
        return view instanceof ImageButton ? (ImageButton) view : null;
    }

    /**
     * CheckBox and RadioButton extend Button, so they also match here.
     */
    public Button btId(int resId)
    {
        View view = id(resId);
        return view instanceof Button ? (Button) view : null;
    }

    public ListView lvId(int resId)
    {
        View view = id(resId);
        return view instanceof ListView ? (ListView) view : null;
    }

    public GridView gvId(int resId)
    {
        View view = id(resId);
        return view instanceof GridView ? (GridView) view : null;
    }

    public RecyclerView rvId(int resId)
    {
        View view = id(resId);
        return view instanceof RecyclerView ? (RecyclerView) view : null;
    }

    public CheckBox cbId(int resId)
    {
        View view = id(resId);
        return view instanceof CheckBox ? (CheckBox) view : null;
    }

    public RadioButton rbId(int resId)
    {
        View view = id(resId);
        return view instanceof RadioButton ? (RadioButton) view : null;
    }

    public RadioGroup rgId(int resId)
    {
        View view = id(resId);
        return view instanceof RadioGroup ? (RadioGroup) view : null;
    }

    public Spinner spId(int resId)
    {
        View view = id(resId);
        return view instanceof Spinner ? (Spinner) view : null;
    }

    public ProgressBar pbId(int resId)
    {
        View view = id(resId);
        return view instanceof ProgressBar ? (ProgressBar) view : null;
    }

    public WebView wvId(int resId)
    {
        View view = id(resId);
        return view instanceof WebView ? (WebView) view : null;
    }

    public ViewPager vpId(int resId)
    {
        View view = id(resId);
        return view instanceof ViewPager ? (ViewPager) view : null;
    }

    /**
     * Every layout, list and pager class is a ViewGroup, so this matches any container.
     */
    public ViewGroup vgId(int resId)
    {
        View view = id(resId);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    public ScrollView svId(int resId)
    {
        View view = id(resId);
        return view instanceof ScrollView ? (ScrollView) view : null;
    }

    /**
     * RadioGroup, TableLayout and TableRow extend LinearLayout and match here too.
     */
    public LinearLayout llId(int resId)
    {
        View view = id(resId);
        return view instanceof LinearLayout ? (LinearLayout) view : null;
    }

    /**
     * ScrollView extends FrameLayout, so scroll views also match here.
     */
    public FrameLayout flId(int resId)
    {
        View view = id(resId);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }

    public RelativeLayout rlId(int resId)
    {
        View view = id(resId);
        return view instanceof RelativeLayout ? (RelativeLayout) view : null;
    }

    public GridLayout glId(int resId)
    {
        View view = id(resId);
        return view instanceof GridLayout ? (GridLayout) view : null;
    }

    public TableLayout tlId(int resId)
    {
        View view = id(resId);
        return view instanceof TableLayout ? (TableLayout) view : null;
    }

    public TableRow trId(int resId)
    {
        View view = id(resId);
        return view instanceof TableRow ? (TableRow) view : null;
    }

}
