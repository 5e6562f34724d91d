/*
 * Collects settings in the fragment's arguments Bundle and applies them to a CcDialog when the
 * fragment manager requests the dialog. Beyond what CcAlertDialogFragment offers, it adds a
 * description, a primary color and a background. Setters only write to the Bundle; onCreateDialog
 * reads it back, applies each value that is set, and then passes the dialog to the hosting
 * CcFragment or activity hook before returning it.
 */
package com.zendelio.module.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendelio.module.app.CcDialog;
import com.zendelio.module.app.activity.CcAppCompatActivity;
import com.zendelio.module.app.activity.CcFragmentActivity;
import com.zendelio.module.util.CcUtils;
import com.zendelio.module.util.CcViewUtils;

public class CcDialogFragment extends DialogFragment implements CcDialogFragmentImpl {
    /**
     * Fields shared with CcAlertDialogFragment use the same key strings.
     */
    public static final String EXTRA_INT_REQUEST_CODE = "EXTRA_INT_REQUEST_CODE";
    public static final String EXTRA_STRING_TITLE = "EXTRA_STRING_TITLE";
    public static final String EXTRA_STRING_MESSAGE = "EXTRA_STRING_MESSAGE";
    public static final String EXTRA_STRING_DESC = "EXTRA_STRING_DESC";
    public static final String EXTRA_STRING_CLOSE = "EXTRA_STRING_CLOSE";
    public static final String EXTRA_STRING_LOADING = "EXTRA_STRING_LOADING";
    public static final String EXTRA_INT_PRIMARY_COLOR = "EXTRA_INT_PRIMARY_COLOR";
    public static final String EXTRA_INT_BACKGROUND_RES_ID = "EXTRA_INT_BACKGROUND_RES_ID";
    public static final String EXTRA_INT_BACKGROUND_COLOR = "EXTRA_INT_BACKGROUND_COLOR";
    public static final String EXTRA_INT_BACKGROUND_BORDER_WIDTH = "EXTRA_INT_BACKGROUND_BORDER_WIDTH";
    public static final String EXTRA_INT_BACKGROUND_BORDER_COLOR = "EXTRA_INT_BACKGROUND_BORDER_COLOR";

    public static CcDialogFragment newInstance() { return new CcDialogFragment(); }
    /**
     * Without a stored code, getRequestCode returns 0.
     */
    public static CcDialogFragment newInstance(int requestCode) { CcDialogFragment f = new CcDialogFragment(); f.getBundleInstance().putInt(EXTRA_INT_REQUEST_CODE, requestCode); return f; }

    /**
     * Created on first write; values land here and are read only in onCreateDialog, so set them
     * before the dialog is created.
     */
    protected Bundle getBundleInstance() { if(getArguments() == null) setArguments(new Bundle()); return getArguments(); }
    protected CcDialogFragment setArgument(String key, String value) { getBundleInstance().putString(key, value); return this; }
    protected CcDialogFragment setArgument(String key, int value) { getBundleInstance().putInt(key, value); return this; }
    protected CcDialogFragment setArgument(String key, boolean value) { getBundleInstance().putBoolean(key, value); return this; }
    /**
     * Merges every entry of value into the arguments; key is not used.
     */
    protected CcDialogFragment setArgument(String key, Bundle value) { getBundleInstance().putAll(value); return this; }

    public CcDialogFragment setTitle(String title) { setArgument(EXTRA_STRING_TITLE, title); return this; }
    public CcDialogFragment setMessage(String message) { setArgument(EXTRA_STRING_MESSAGE, message); return this; }
    public CcDialogFragment setDesc(String desc) { setArgument(EXTRA_STRING_DESC, desc); return this; }
    public CcDialogFragment setCloseButton(String close) { setArgument(EXTRA_STRING_CLOSE, close); return this; }
    public CcDialogFragment setLoadingView(String loading) { setArgument(EXTRA_STRING_LOADING, loading); return this; }
    /**
     * Ints are stored as given, and onCreateDialog treats 0 as unset, so a fully transparent color
     * (0) is never applied.
     */
    public CcDialogFragment setPrimaryColor(int primaryColor) { setArgument(EXTRA_INT_PRIMARY_COLOR, primaryColor); return this; }
    /**
     * A resource background is applied before any fill color from setBackgroundColor, so the fill
     * color's call runs later when both are set.
     */
    public CcDialogFragment setBackground(int backgroundResId) { setArgument(EXTRA_INT_BACKGROUND_RES_ID, backgroundResId); return this; }
    /**
     * Parameters run border color, border width, fill color, in the order of the dialog call in
     * onCreateDialog.
     */
    public CcDialogFragment setBackgroundColor(int backgroundBorderColor, int backgroundBorderWidth, int backgroundColor) { setArgument(EXTRA_INT_BACKGROUND_COLOR, backgroundColor); setArgument(EXTRA_INT_BACKGROUND_BORDER_COLOR, backgroundBorderColor); setArgument(EXTRA_INT_BACKGROUND_BORDER_WIDTH, backgroundBorderWidth); return this; }

    /**
     * Returns 0 both when there are no arguments and when no code was stored.
     */
    public int getRequestCode() { return getArguments() != null ? getArguments().getInt(EXTRA_INT_REQUEST_CODE) : 0; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built afresh on each call, so after re-creation every setting is reapplied from the
        // arguments.
        CcDialog dialog = new CcDialog(getActivity());
        if(getArguments() != null) {
            String title = getArguments().getString(EXTRA_STRING_TITLE);
            String message = getArguments().getString(EXTRA_STRING_MESSAGE);
            String desc = getArguments().getString(EXTRA_STRING_DESC);
            String close = getArguments().getString(EXTRA_STRING_CLOSE);
            String loading = getArguments().getString(EXTRA_STRING_LOADING);
            // getInt yields 0 for missing keys, which the checks below read as not set.
            int primaryColor = getArguments().getInt(EXTRA_INT_PRIMARY_COLOR);
            int backgroundResId = getArguments().getInt(EXTRA_INT_BACKGROUND_RES_ID);
            int backgroundColor = getArguments().getInt(EXTRA_INT_BACKGROUND_COLOR);
            int backgroundBorderWidth = getArguments().getInt(EXTRA_INT_BACKGROUND_BORDER_WIDTH);
            int backgroundBorderColor = getArguments().getInt(EXTRA_INT_BACKGROUND_BORDER_COLOR);

            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            if (desc != null) dialog.setDesc(desc);
            if (close != null) dialog.setNegativeButton(close, null);
            // Loading text becomes the custom view: a centered horizontal row holding a 30 dp
            // square spinner and the text, padded 5 dp on the left. The row is at least 100 dp
            // tall and given MATCH_PARENT width.
            if (loading != null) {
                FragmentActivity activity = getActivity();
                ProgressBar pb = new ProgressBar(activity);
                TextView tv = new TextView(activity);
                tv.setPadding(CcUtils.dp2px(5.0f), 0, 0, 0);
                tv.setText(loading);
                tv.setTextAppearance(activity, android.R.style.TextAppearance_Theme_Dialog);
                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                ll.setMinimumHeight(CcUtils.dp2px(100.0f));
                ll.addView(pb);
                ll.addView(tv);
                int size = CcUtils.dp2px(30.0f);
                CcViewUtils.size(pb, size, size);
                CcViewUtils.width(ll, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setView(ll);
            }
            if(primaryColor != 0) dialog.setPrimaryColor(primaryColor);
            if(backgroundResId != 0) dialog.setBackground(backgroundResId);
            // A fill color also sends the border color to setPrimaryColor after the step above.
            // For example, setPrimaryColor(red) with setBackgroundColor(blue, 2, white) passes red
            // first and then blue, so blue comes last.
            if(backgroundColor != 0) { dialog.setBackground(backgroundBorderColor, backgroundBorderWidth, backgroundColor); dialog.setPrimaryColor(backgroundBorderColor); }
        }

        // At most one hook runs: a CcFragment parent first, otherwise the activity as
        // CcFragmentActivity, then as CcAppCompatActivity. The hook gets the dialog after all
        // arguments are applied and can still change it.
        CcFragment parentFragment = getParentFragment(CcFragment.class);
        if(parentFragment instanceof CcFragment) parentFragment.onCreateDialog(this, dialog);
        else { FragmentActivity parentActivity = getParentActivity(CcFragmentActivity.class); if(parentActivity instanceof CcFragmentActivity) ((CcFragmentActivity)parentActivity).onCreateDialog(this, dialog); else if(parentActivity instanceof CcAppCompatActivity) ((CcAppCompatActivity)parentActivity).onCreateDialog(this, dialog); }

        return dialog;
    }

    // override if needed
    public FragmentActivity getParentActivity(Class activityClass) { return getActivity(); }
    /**
     * Both methods ignore their class argument, returning getActivity(), and the parent only when
     * it is a CcFragment, else null.
     */
    public CcFragment getParentFragment(Class fragmentClass) { return getParentFragment() instanceof CcFragment ? (CcFragment)getParentFragment() : null; }
}
