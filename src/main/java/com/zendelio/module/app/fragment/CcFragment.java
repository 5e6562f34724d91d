/*
 * Base fragment that builds its layout through a view finder, can wrap that layout with a centered
 * loading indicator, and offers helpers for child fragments, activity transitions and typed view
 * lookup. The framework's onCreateView stores the inflater and container, then calls the abstract
 * onCreateView, where a subclass calls setContentView and optionally initLoading. The view
 * finder's root becomes the fragment's view, and initLoading swaps that root for a frame holding
 * the content and the indicator. Child fragments are added with their simple class name as tag and
 * found again by comparing simple class names, either one level down or recursively through nested
 * CcFragment children and parents.
 */
package com.zendelio.module.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.zendelio.module.app.CcDialog;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.app.CcViewFinder;
import com.zendelio.module.app.CcViewFinderImpl;
import com.zendelio.module.app.activity.CcFragmentActivityImpl;
import com.zendelio.module.data.obj.CcActivityTransition;
import com.zendelio.module.manager.CcJsonEditor;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.util.CcArrayUtils;
import com.zendelio.module.util.CcUtils;
import com.zendelio.module.util.CcViewUtils;
import com.zendelio.module.view.helper.CcLoading;

import java.util.ArrayList;

public abstract class CcFragment extends Fragment implements CcViewFinderImpl, CcFragmentImpl {

    /**
     * When true, startActivity and startActivityForResult skip the application-wide start
     * transition; it stays false until setIgnoreTransition changes it.
     */
    private boolean mIgnoreTransition;

    /**
     * Root of the fragment's view hierarchy and the target of every typed lookup; null until
     * setContentView runs, and replaced by the wrapping frame in initLoading.
     */
    CcViewFinder mViewFinder;
    /**
     * Set only by initLoading and reset to null by setContentView, so the show and hide methods
     * throw until initLoading has run after the last setContentView.
     */
    CcLoading mLoading;

    /**
     * Kept from the framework call so setContentView(int) can inflate with the correct parent
     * layout params without attaching.
     */
    ViewGroup mContainer;
    LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values must be stored before the subclass hook runs, because setContentView(int)
        // inside that hook reads them.
        mLayoutInflater = inflater;
        mContainer = container;

        onCreateView(container, savedInstanceState);

        // A subclass that never calls setContentView yields a fragment with no view.
        return (mViewFinder != null) ? mViewFinder.getView() : null;
    }

    public abstract void onCreateView(ViewGroup container, Bundle savedInstanceState);

    public void setContentView(int layout) {
        // Inflating with attachToRoot false returns the layout root itself, unattached, which is
        // what initLoading later requires.
        setContentView(mLayoutInflater.inflate(layout, mContainer, false));
    }

    public void setContentView(View view) {
        mViewFinder = new CcViewFinder(view);
        // A new content view drops any earlier loading wrapper, so initLoading must be called
        // again after this.
        mLoading = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The nearest CcFragment parent is told first; the activity is told only when there is
        // none, so each created view is reported to exactly one owner.
        CcFragment ccfragment = getParentFragment(CcFragment.class);
        if(ccfragment instanceof CcFragment){
            ccfragment.onChildFragmentViewCreated(this);
        }
        else{
            CcFragmentActivityImpl ccfragmentactivity = getParentActivity(CcFragmentActivityImpl.class);
            if(ccfragmentactivity instanceof CcFragmentActivityImpl){
                ccfragmentactivity.onChildFragmentViewCreated(this);
            }
        }
    }

    protected void initLoading() {
        // Passing null lets initLoading(View) pick the application default indicator.
        initLoading((View)null);
    }

    protected void initLoading(Drawable loadingDrawable) {
        // A null drawable still produces a non-null, empty ImageView here, so the application
        // default is not used in that case.
        initLoading(getImageLoadingView(loadingDrawable));
    }

    /**
     * Must run inside the subclass's onCreateView, after setContentView and before the view is
     * returned; a second call after success returns without change, and calling it before
     * setContentView fails on the null view finder.
     */
    protected void initLoading(View loadingView) {
        if(mLoading != null){
            return;
        }
        // Once the framework has attached the returned view, it can no longer be moved into the
        // wrapping frame, so this is rejected.
        if(mViewFinder.getView().getParent() != null){
            throw new IllegalStateException("onCreateView() has already been called.");
        }

        CcApplication ccapplication = CcApplication.getInstance();
        // Default choice: the application's loading drawable when it has one, otherwise a plain
        // progress spinner.
        if(loadingView == null){
            if(ccapplication.getLoadingDrawable() != null){
                loadingView = getImageLoadingView(ccapplication.getLoadingDrawable());
            }
            else{
                loadingView = getProgressLoadingView();
            }
        }

        // wrap the content view in a frame with the loading view centered on top
        FrameLayout anchorframe = new FrameLayout(CcApplication.getInstance());
        CcViewUtils.size(anchorframe, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Order matters: the loading view is added second so FrameLayout draws it above the
        // content.
        anchorframe.addView(mViewFinder.getView());
        anchorframe.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Replacing the finder makes onCreateView and getView return the frame, and lookups still
        // find content views inside it.
        mViewFinder = new CcViewFinder(anchorframe);

        mLoading = new CcLoading(loadingView);
    }

    View getProgressLoadingView() {
        // The spinner is 30dp square regardless of the variable's name.
        int px50dp = CcUtils.dp2px(30.0f);
        ProgressBar progress = new ProgressBar(CcApplication.getInstance());
        progress.setLayoutParams(new ViewGroup.LayoutParams(px50dp, px50dp));
        // Created hidden; CcLoading is responsible for making it visible.
        progress.setVisibility(View.GONE);
        return progress;
    }

    View getImageLoadingView(Drawable loadingDrawable) {
        ImageView image = new ImageView(CcApplication.getInstance());
        image.setImageDrawable(loadingDrawable);
        image.setVisibility(View.GONE);
        // The animation is started now, while the view is still hidden, so frames are already
        // running whenever the indicator is shown.
        if(loadingDrawable instanceof AnimationDrawable){
            AnimationDrawable loading = (AnimationDrawable) loadingDrawable;
            loading.start();
        }
        return image;
    }

    public CcLoading getLoading() {
        return mLoading;
    }

    /**
     * Each of these four methods throws instead of doing nothing, so a missing initLoading is
     * caught at the first call.
     */
    public void showLoading() {
        if(mLoading == null){
            throw new IllegalStateException("initLoading() not called.");
        }
        mLoading.show();
    }

    public void showLoading(int delaymillis) {
        if(mLoading == null){
            throw new IllegalStateException("initLoading() not called.");
        }
        // The delay value is handed unchanged to CcLoading.
        mLoading.show(delaymillis);
    }

    public void hideLoading() {
        if(mLoading == null){
            throw new IllegalStateException("initLoading() not called.");
        }
        mLoading.hide();
    }

    public void hideLoading(int delaymillis) {
        if(mLoading == null){
            throw new IllegalStateException("initLoading() not called.");
        }
        mLoading.hide(delaymillis);
    }

    @Nullable
    public CcLoading getActivityLoading() {
        // Returns null when the host is not a CcFragmentActivityImpl, including when getActivity()
        // is null because instanceof is false for null.
        return getActivity() instanceof CcFragmentActivityImpl ? getParentActivity(CcFragmentActivityImpl.class).getLoading() : null;
    }

    public void showActivityLoading() {
        // The instanceof guard is needed because getParentActivity casts without checking.
        if(getActivity() instanceof CcFragmentActivityImpl){
            getParentActivity(CcFragmentActivityImpl.class).showLoading();
        }
    }

    public void showActivityLoading(int delaymillis) {
        if(getActivity() instanceof CcFragmentActivityImpl){
            getParentActivity(CcFragmentActivityImpl.class).showLoading(delaymillis);
        }
    }

    public void hideActivityLoading() {
        if(getActivity() instanceof CcFragmentActivityImpl){
            getParentActivity(CcFragmentActivityImpl.class).hideLoading();
        }
    }

    public void hideActivityLoading(int delaymillis) {
        if(getActivity() instanceof CcFragmentActivityImpl){
            getParentActivity(CcFragmentActivityImpl.class).hideLoading(delaymillis);
        }
    }

    /**
     * Empty hook; a CcFragment parent receives this from each child in that child's onViewCreated,
     * so subclasses override it to react to children.
     */
    public void onChildFragmentViewCreated(CcFragment child) {
    }

    @Override
    public void startActivity(Intent intent) {
        // The transition is applied right after the start call, which is when
        // overridePendingTransition affects the new activity.
        super.startActivity(intent);
        CcActivityTransition transition = CcApplication.getInstance().getStartActivityTransition();
        if(transition != null && mIgnoreTransition == false){
            getActivity().overridePendingTransition(transition.enterAnim, transition.exitAnim);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        CcActivityTransition transition = CcApplication.getInstance().getStartActivityTransition();
        if(transition != null && mIgnoreTransition == false){
            getActivity().overridePendingTransition(transition.enterAnim, transition.exitAnim);
        }
    }

    public void setIgnoreTransition(boolean ignore) {
        mIgnoreTransition = ignore;
    }

    public void addFragment(Fragment child) {
        // Container id 0 adds the child to the child fragment manager without placing it in any
        // view.
        addFragment(0, child);
    }

    public void addFragment(int containerViewId, Fragment child) {
        addFragment(containerViewId, child, false);
    }

    public void addFragment(Fragment child, boolean immediately) {
        addFragment(0, child, immediately);
    }

    public void addFragment(int containerViewId, Fragment child, boolean immediately) {
        // The simple class name used as tag is what the lookup methods compare against, though
        // they compare the class name rather than the tag.
        getChildFragmentManager().beginTransaction().add(containerViewId, child, getFragmentName(child)).commit();
        // commit only schedules the transaction; flushing it here makes the child findable by the
        // lookup methods as soon as this returns.
        if(immediately){
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * The class argument is not consulted; the hosting activity is cast directly.
     */
    public CcFragmentActivityImpl getParentActivity(Class<? extends CcFragmentActivityImpl> activityclazz) {
        return (CcFragmentActivityImpl) getActivity();
    }

    /**
     * The class argument is not used. Returns null at top level or when the parent is not a
     * CcFragment.
     */
    public CcFragment getParentFragment(Class<? extends CcFragment> fragmentclazz) {
        return getParentFragment() instanceof CcFragment ? (CcFragment) getParentFragment() : null;
    }

    /**
     * Only the simple name is used, so two classes in different packages with the same simple name
     * are treated as equal, and a subclass does not match its parent class.
     */
    String getFragmentName(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public CcFragment getChildFragment(Class<? extends CcFragment> fragmentclazz) {
        ArrayList<CcFragment> fragments = getChildFragments(fragmentclazz);
        // Returns the first match in the child manager's list order, or null when nothing matches.
        return (fragments.size() > 0) ? fragments.get(0) : null;
    }

    public ArrayList<CcFragment> getChildFragments(Class<? extends CcFragment> fragmentclazz) {
        ArrayList<CcFragment> fragments = new ArrayList<CcFragment>();
        for(Fragment fragment : CcArrayUtils.foreach(getChildFragmentManager().getFragments())){
            // Matching is by exact simple name, not by instanceof.
            if(getFragmentName(fragment).equals(fragmentclazz.getSimpleName())){
                fragments.add((CcFragment) fragment);
            }
        }
        return fragments;
    }

    public CcFragment getSiblingFragment(Class<? extends CcFragment> fragmentclazz) {
        ArrayList<CcFragment> fragments = getSiblingFragments(fragmentclazz);
        return (fragments.size() > 0) ? fragments.get(0) : null;
    }

    public ArrayList<CcFragment> getSiblingFragments(Class<? extends CcFragment> fragmentclazz) {
        ArrayList<CcFragment> fragments = new ArrayList<CcFragment>();
        // Siblings are the fragments of this fragment's own manager, so the list can include this
        // fragment itself when its class matches.
        for(Fragment fragment : CcArrayUtils.foreach(getFragmentManager().getFragments())){
            if(getFragmentName(fragment).equals(fragmentclazz.getSimpleName())){
                fragments.add((CcFragment) fragment);
            }
        }
        return fragments;
    }

    /**
     * Depth-first, pre-order search: each child is tested, and a non-matching CcFragment child is
     * searched fully before the next sibling. For children B (holding C) and D, a search for C
     * checks B, descends into B and returns C without reaching D.
     */
    public CcFragment getNestedChildFragment(Class<? extends CcFragment> fragmentclazz) {
        CcFragment result = null;
        for(Fragment fragment : CcArrayUtils.foreach(getChildFragmentManager().getFragments())){
            if(getFragmentName(fragment).equals(fragmentclazz.getSimpleName()) && fragment instanceof CcFragment){
                result = (CcFragment) fragment;
                break;
            }
            else if(fragment instanceof CcFragment){
                // Only CcFragment children can be searched further, because the recursion uses
                // this class's method.
                CcFragment result_ = ((CcFragment)fragment).getNestedChildFragment(fragmentclazz);
                if(result_ != null){
                    result = result_;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor whose simple name matches, or
     * null after reaching the top or a parent that is not a CcFragment.
     */
    public CcFragment getNestedParentFragment(Class<? extends CcFragment> fragmentclazz) {
        CcFragment result = null;
        Fragment parentfragment = getParentFragment();
        // The null check comes first because a top-level fragment has no parent to name.
        if(parentfragment != null && getFragmentName(parentfragment).equals(fragmentclazz.getSimpleName())){
            result = (CcFragment) parentfragment;
        }
        else if(parentfragment instanceof CcFragment){
            CcFragment result_ = ((CcFragment)parentfragment).getNestedParentFragment(fragmentclazz);
            if(result_ != null){
                result = result_;
            }
        }
        return result;
    }

    public void printFragmentNode() {
        // The logged JSON has this fragment's simple name as the only top-level key, mapped to the
        // tree built by getChildFragmentNode.
        CcJsonSelector root = new CcJsonSelector("{}");
        root.getEditor().put(getClass().getSimpleName(), getChildFragmentNode());
        CcLog.printJson(root.toString());
    }

    public CcJsonSelector getChildFragmentNode() {
        CcJsonSelector selector = new CcJsonSelector("{}");

        CcJsonEditor editor = selector.getEditor();
        // Only CcFragment children appear; other fragments in the child manager are skipped, and
        // their descendants are not visited.
        for(Fragment fragment : CcArrayUtils.foreach(getChildFragmentManager().getFragments())){
            if(fragment instanceof CcFragment){
                CcFragment ccfragment = (CcFragment) fragment;
                CcJsonSelector childselector = ccfragment.getChildFragmentNode();
                // A child with its own CcFragment children maps to a nested object, while a leaf
                // maps to an empty string, for example {"Main":{"List":"","Tabs":{"Page":""}}}.
                if(!childselector.isEmpty()){
                    editor.put(String.format("%s", getFragmentName(fragment)), childselector);
                }
                else{
                    editor.put(String.format("%s", getFragmentName(fragment)), "");
                }
            }
        }

        return selector;
    }

    public void showDialog(DialogFragment ccdialog) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment, tagged
        // with its simple class name.
        ccdialog.show(getChildFragmentManager(), getFragmentName(ccdialog));
    }

    /**
     * Empty default hooks that subclasses override to configure dialogs.
     */
    public void onCreateDialog(CcDialogFragmentImpl ccdialogfragment, AlertDialog.Builder builder) {
    }

    public void onCreateDialog(CcDialogFragmentImpl ccdialogfragment, CcDialog dialog) {
    }

    /**
     * Logs a warning instead of throwing, so every typed lookup below returns null when
     * setContentView was never called.
     */
    private boolean isNullView() {
        boolean isnull = mViewFinder == null;
        if(isnull){
            CcLog.printCodeLine(CcLog.Type.W, "setContentView() method does not call");
        }
        return isnull;
    }

    @Override
    public View getView() {
        // Overrides Fragment.getView so callers get the finder's root, which is the loading frame
        // once initLoading has run.
        return (mViewFinder != null) ? mViewFinder.getView() : null;
    }

    @Override
    public View id(int viewid) {
        // Every lookup method from here on follows the same pattern: delegate to the view finder
        // when a content view exists, otherwise return null after the warning.
        return isNullView() == false ? mViewFinder.id(viewid) : null;
    }

    @Override
    public Object id(int viewid, Class viewclass) {
        // The class argument is passed straight through to the view finder.
        return isNullView() == false ? mViewFinder.id(viewid, viewclass) : null;
    }

    @Override
    public TextView tvId(int viewid) {
        return isNullView() == false ? mViewFinder.tvId(viewid) : null;
    }

    @Override
    public EditText etId(int viewid) {
        return isNullView() == false ? mViewFinder.etId(viewid) : null;
    }

    @Override
    public ImageView ivId(int viewid) {
        return isNullView() == false ? mViewFinder.ivId(viewid) : null;
    }

    @Override
    public ImageButton ibId(int viewid) {
        return isNullView() == false ? mViewFinder.ibId(viewid) : null;
    }

    @Override
    public Button btId(int viewid) {
        return isNullView() == false ? mViewFinder.btId(viewid) : null;
    }

    @Override
    public ListView lvId(int viewid) {
        return isNullView() == false ? mViewFinder.lvId(viewid) : null;
    }

    @Override
    public GridView gvId(int viewid) {
        return isNullView() == false ? mViewFinder.gvId(viewid) : null;
    }

    @Override
    public RecyclerView rvId(int viewid) {
        return isNullView() == false ? mViewFinder.rvId(viewid) : null;
    }

    @Override
    public CheckBox cbId(int viewid) {
        return isNullView() == false ? mViewFinder.cbId(viewid) : null;
    }

    @Override
    public RadioButton rbId(int viewid) {
        return isNullView() == false ? mViewFinder.rbId(viewid) : null;
    }

    @Override
    public RadioGroup rgId(int viewid) {
        return isNullView() == false ? mViewFinder.rgId(viewid) : null;
    }

    @Override
    public Spinner spId(int viewid) {
        return isNullView() == false ? mViewFinder.spId(viewid) : null;
    }

    @Override
    public ProgressBar pbId(int viewid) {
        return isNullView() == false ? mViewFinder.pbId(viewid) : null;
    }

    @Override
    public WebView wvId(int viewid) {
        return isNullView() == false ? mViewFinder.wvId(viewid) : null;
    }

    @Override
    public ViewPager vpId(int viewid) {
        return isNullView() == false ? mViewFinder.vpId(viewid) : null;
    }

    @Override
    public ViewGroup vgId(int viewid) {
        return isNullView() == false ? mViewFinder.vgId(viewid) : null;
    }

    @Override
    public ScrollView svId(int viewid) {
        return isNullView() == false ? mViewFinder.svId(viewid) : null;
    }

    @Override
    public LinearLayout llId(int viewid) {
        return isNullView() == false ? mViewFinder.llId(viewid) : null;
    }

    @Override
    public FrameLayout flId(int viewid) {
        return isNullView() == false ? mViewFinder.flId(viewid) : null;
    }

    @Override
    public RelativeLayout rlId(int viewid) {
        return isNullView() == false ? mViewFinder.rlId(viewid) : null;
    }

    @Override
    public GridLayout glId(int viewid) {
        return isNullView() == false ? mViewFinder.glId(viewid) : null;
    }

    @Override
    public TableLayout tlId(int viewid) {
        return isNullView() == false ? mViewFinder.tlId(viewid) : null;
    }

    @Override
    public TableRow trId(int viewid) {
        return isNullView() == false ? mViewFinder.trId(viewid) : null;
    }
}
