/*
 * Extends the support FragmentActivity so that content views, the loading overlay and back-press
 * handling go through a CcActivityUtils helper, and view lookups go through a CcViewFinder; both
 * are built in onCreate. Every setContentView overload installs the view the helper returns and
 * then removes the loading overlay. Fragments and dialogs are tagged with their simple class name,
 * found by it, and the fragment tree can be logged as JSON. Starting and finishing activities
 * applies animations from CcApplication unless setIgnoreTransition disables them. A Flurry session
 * runs from onStart to onStop when the application has an API key.
 */
package com.zendelio.module.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcDialog;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.app.CcViewFinder;
import com.zendelio.module.app.CcViewFinderImpl;
import com.zendelio.module.app.fragment.CcDialogFragmentImpl;
import com.zendelio.module.app.fragment.CcFragment;
import com.zendelio.module.data.obj.CcActivityTransition;
import com.zendelio.module.manager.CcJsonEditor;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.util.CcArrayUtils;
import com.zendelio.module.view.helper.CcLoading;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class CcFragmentActivity extends FragmentActivity implements
        CcViewFinderImpl,
        CcFragmentActivityImpl
{
    /**
     * Both helpers are null until onCreate, so any delegating method below throws
     * NullPointerException if a subclass calls it before super.onCreate.
     */
    CcViewFinder mViewFinder;
    CcActivityUtils mActivityUtils;
    /**
     * False by default, so configured transitions apply until setIgnoreTransition(true).
     */
    private boolean mIgnoreTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The finder comes first because the helper's constructor takes it.
        mViewFinder = new CcViewFinder(this);
        mActivityUtils = new CcActivityUtils(this, mViewFinder);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop ends the session under the same check, so the two calls pair up.
        if(CcApplication.getInstance().hasFlurryApiKey())
            FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(CcApplication.getInstance().hasFlurryApiKey())
            FlurryAgent.onEndSession(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The helper's getContentView supplies the view actually installed; removeLoading follows
        // installation in every overload.
        super.setContentView(mActivityUtils.getContentView(layoutResID));
        mActivityUtils.removeLoading();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(mActivityUtils.getContentView(view));
        mActivityUtils.removeLoading();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(mActivityUtils.getContentView(view), params);
        mActivityUtils.removeLoading();
    }

    @Override
    public void setContentView(CcActivityView activityView) {
        // initView must run before getView; the View overload then adds the helper wrapping and
        // loading removal.
        activityView.initView();
        setContentView(activityView.getView());
    }

    @Override
    @Deprecated
    public void setContentTitleView(CcActivityView titleView) {
        mActivityUtils.setContentTitleView(titleView);
    }

    /**
     * Empty hook; subclasses override it to react when a child CcFragment's view is created.
     */
    @Override
    public void onChildFragmentViewCreated(CcFragment fragment) {
    }

    /**
     * Uses container id 0 when none is given.
     */
    public void addFragment(Fragment fragment) {
        addFragment(0, fragment);
    }

    public void addFragment(int id, Fragment fragment) {
        addFragment(id, fragment, false);
    }

    public void addFragment(Fragment fragment, boolean executePendingTransactions) {
        addFragment(0, fragment, executePendingTransactions);
    }

    /**
     * Tags the fragment with its simple class name, which the lookups below compare against.
     * commit is asynchronous, so pass executePendingTransactions as true if the fragment must be
     * found or used immediately.
     */
    public void addFragment(int id, Fragment fragment, boolean executePendingTransactions) {
        getSupportFragmentManager().beginTransaction()
                .add(id, fragment, getFragmentName(fragment))
                .commit();
        if(executePendingTransactions)
            getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * A null fragment yields an empty name so equals never throws; without the package, classes
     * sharing a simple name are treated as the same.
     */
    String getFragmentName(Fragment fragment) {
        return (fragment != null) ? fragment.getClass().getSimpleName() : "";
    }

    /**
     * First match from getChildFragments, or null when nothing matched.
     */
    public CcFragment getChildFragment(Class clazz) {
        ArrayList list = getChildFragments(clazz);
        if(list.size() > 0)
            return (CcFragment)list.get(0);
        else
            return null;
    }

    /**
     * Looks only at fragments held directly by this activity's manager; deeper ones need
     * getNestedChildFragment.
     */
    public ArrayList getChildFragments(Class clazz) {
        ArrayList list = new ArrayList();
        for(Fragment fragment : CcArrayUtils.foreach(getSupportFragmentManager().getFragments())) {
            if(getFragmentName(fragment).equals(clazz.getSimpleName()))
                list.add((CcFragment)fragment);
        }
        return list;
    }

    /**
     * Depth-first: each fragment is compared before its own children are searched, and the first
     * hit in manager order wins. Fragments that are not CcFragment are never returned and never
     * descended into.
     */
    public CcFragment getNestedChildFragment(Class findClazz) {
        for(Fragment fragment : CcArrayUtils.foreach(getSupportFragmentManager().getFragments())) {
            String childFragmentName = getFragmentName(fragment);
            if(childFragmentName.equals(findClazz.getSimpleName()) && fragment instanceof CcFragment)
                return (CcFragment) fragment;

            // Only CcFragment exposes getNestedChildFragment, so the search cannot descend into
            // other fragments.
            if(!(fragment instanceof CcFragment))
                continue;

            CcFragment childFragment = ((CcFragment) fragment).getNestedChildFragment(findClazz);
            if(childFragment != null)
                return childFragment;
        }
        return null;
    }

    /**
     * The tree sits under the activity's simple class name; for example MainActivity holding a
     * childless HomeFragment logs {"MainActivity":{"HomeFragment":""}}.
     */
    public void printFragmentNode() {
        CcJsonSelector json = new CcJsonSelector("{}");
        json.getEditor().put(getClass().getSimpleName(), getChildFragmentNode());
        CcLog.printJson(json.toString());
    }

    /**
     * One level per manager, recursing through each CcFragment's own getChildFragmentNode;
     * non-CcFragment entries are omitted, and an empty child node is written as an empty string
     * instead of an object.
     */
    public CcJsonSelector getChildFragmentNode() {
        CcJsonSelector json = new CcJsonSelector("{}");
        CcJsonEditor editor = json.getEditor();
        for(Fragment fragment : CcArrayUtils.foreach(getSupportFragmentManager().getFragments())) {
            if(!(fragment instanceof CcFragment))
                continue;

            CcJsonSelector childJson = ((CcFragment) fragment).getChildFragmentNode();
            if(!childJson.isEmpty())
                editor.put(String.format("%s", getFragmentName(fragment)), childJson);
            else
                editor.put(String.format("%s", getFragmentName(fragment)), "");
        }
        return json;
    }

    /**
     * Tagged with its simple class name, matching how added fragments are named.
     */
    public void showDialog(DialogFragment dialogFragment) {
        dialogFragment.show(getSupportFragmentManager(), getFragmentName(dialogFragment));
    }

    /**
     * Empty hooks for subclasses; the base class ignores the builder and the CcDialog passed in.
     */
    public void onCreateDialog(CcDialogFragmentImpl ccDialogFragment, AlertDialog.Builder builder) {
    }

    public void onCreateDialog(CcDialogFragmentImpl ccDialogFragment, CcDialog ccCcDialog) {
    }

    @Override
    public void addBackListener(CcBackListener backListener) {
        mActivityUtils.addBackListener(backListener);
    }

    /**
     * Forwards an index together with the listener to the helper.
     */
    public void addBackListener(int index, CcBackListener backListener) {
        mActivityUtils.addBackListener(index, backListener);
    }

    @Override
    public void removeBackListener(CcBackListener backListener) {
        mActivityUtils.removeBackListener(backListener);
    }

    /**
     * Sets up the loading overlay from the helper's default, a drawable or a custom view;
     * setContentView later calls removeLoading.
     */
    protected void initLoading() {
        mActivityUtils.initLoading();
    }

    protected void initLoading(Drawable loadingResId) {
        mActivityUtils.initLoading(loadingResId);
    }

    protected void initLoading(View loadingView) {
        mActivityUtils.initLoading(loadingView);
    }

    @Override
    public CcLoading getLoading() {
        return mActivityUtils.getLoading();
    }

    @Override
    public void showLoading() {
        mActivityUtils.showLoading();
    }

    @Override
    public void showLoading(int alpha) {
        mActivityUtils.showLoading(alpha);
    }

    @Override
    public void hideLoading() {
        mActivityUtils.hideLoading();
    }

    @Override
    public void hideLoading(int animDuration) {
        mActivityUtils.hideLoading(animDuration);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when isInterruptedBackPressed is false;
        // CcConfirmBackListener, for instance, returns true on the first press.
        if(!mActivityUtils.isInterruptedBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Called on both focus gain and loss, because hasFocus is not examined.
        CcApplication.getInstance().setActivityFocusChanged(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition must come right after the start call to apply to it; a null
        // transition or the ignore flag keeps the system animation.
        super.startActivity(intent);

        CcActivityTransition transition = CcApplication.getInstance().getStartActivityTransition();
        if(transition != null && !mIgnoreTransition)
            overridePendingTransition(transition.enterAnim, transition.exitAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same start transition as startActivity.
        super.startActivityForResult(intent, requestCode);

        CcActivityTransition transition = CcApplication.getInstance().getStartActivityTransition();
        if(transition != null && !mIgnoreTransition)
            overridePendingTransition(transition.enterAnim, transition.exitAnim);
    }

    @Override
    public void finish() {
        super.finish();

        // Takes the finish transition, which CcApplication keeps apart from the start one.
        CcActivityTransition transition = CcApplication.getInstance().getFinishActivityTransition();
        if(transition != null && !mIgnoreTransition)
            overridePendingTransition(transition.enterAnim, transition.exitAnim);
    }

    /**
     * Applies to all later starts and finishes until reset.
     */
    public void setIgnoreTransition(boolean ignore) {
        mIgnoreTransition = ignore;
    }

    /**
     * These lookups all forward to mViewFinder and so require onCreate to have run.
     */
    @Override
    public View getView() {
        return mViewFinder.getView();
    }

    @Override
    public View id(int id) {
        return mViewFinder.id(id);
    }

    /**
     * Returns Object, so callers cast to the requested class themselves.
     */
    @Override
    public Object id(int id, Class viewClass) {
        return mViewFinder.id(id, viewClass);
    }

    @Override
    public TextView tvId(int resId) {
        return mViewFinder.tvId(resId);
    }

    @Override
    public EditText etId(int resId) {
        return mViewFinder.etId(resId);
    }

    @Override
    public ImageView ivId(int resId) {
        return mViewFinder.ivId(resId);
    }

    @Override
    public ImageButton ibId(int resId) {
        return mViewFinder.ibId(resId);
    }

    @Override
    public Button btId(int resId) {
        return mViewFinder.btId(resId);
    }

    @Override
    public ListView lvId(int resId) {
        return mViewFinder.lvId(resId);
    }

    @Override
    public GridView gvId(int resId) {
        return mViewFinder.gvId(resId);
    }

    @Override
    public RecyclerView rvId(int resId) {
        return mViewFinder.rvId(resId);
    }

    @Override
    public CheckBox cbId(int resId) {
        return mViewFinder.cbId(resId);
    }

    @Override
    public RadioButton rbId(int resId) {
        return mViewFinder.rbId(resId);
    }

    @Override
    public RadioGroup rgId(int resId) {
        return mViewFinder.rgId(resId);
    }

    @Override
    public Spinner spId(int resId) {
        return mViewFinder.spId(resId);
    }

    @Override
    public ProgressBar pbId(int resId) {
        return mViewFinder.pbId(resId);
    }

    @Override
    public WebView wvId(int resId) {
        return mViewFinder.wvId(resId);
    }

    @Override
    public ViewPager vpId(int resId) {
        return mViewFinder.vpId(resId);
    }

    @Override
    public ViewGroup vgId(int resId) {
        return mViewFinder.vgId(resId);
    }

    @Override
    public ScrollView svId(int resId) {
        return mViewFinder.svId(resId);
    }

    @Override
    public LinearLayout llId(int resId) {
        return mViewFinder.llId(resId);
    }

    @Override
    public FrameLayout flId(int resId) {
        return mViewFinder.flId(resId);
    }

    @Override
    public RelativeLayout rlId(int resId) {
        return mViewFinder.rlId(resId);
    }

    @Override
    public GridLayout glId(int resId) {
        return mViewFinder.glId(resId);
    }

    @Override
    public TableLayout tlId(int resId) {
        return mViewFinder.tlId(resId);
    }

    @Override
    public TableRow trId(int resId) {
        return mViewFinder.trId(resId);
    }
}
