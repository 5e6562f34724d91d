/*
 * Collects dialog settings in the fragment's arguments Bundle and turns them into a platform
 * AlertDialog when the fragment manager requests the dialog. Setters only write to the Bundle,
 * which onCreateDialog reads. They therefore take effect only if called before the dialog is
 * created, and the values stay with the arguments when the fragment is re-created. After applying
 * the values that are present, onCreateDialog lets the hosting CcFragment, or else the activity,
 * adjust the builder before create().
 */
package com.zendelio.module.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendelio.module.app.activity.CcAppCompatActivity;
import com.zendelio.module.app.activity.CcFragmentActivity;
import com.zendelio.module.util.CcUtils;
import com.zendelio.module.util.CcViewUtils;

public class CcAlertDialogFragment extends DialogFragment implements CcDialogFragmentImpl {
    public static final String EXTRA_INT_REQUEST_CODE = "EXTRA_INT_REQUEST_CODE";
    public static final String EXTRA_STRING_TITLE = "EXTRA_STRING_TITLE";
    public static final String EXTRA_STRING_MESSAGE = "EXTRA_STRING_MESSAGE";
    public static final String EXTRA_STRING_CLOSE = "EXTRA_STRING_CLOSE";
    public static final String EXTRA_STRING_LOADING = "EXTRA_STRING_LOADING";

    public static CcAlertDialogFragment newInstance() { return new CcAlertDialogFragment(); }
    /**
     * Without a stored code, getRequestCode returns 0.
     */
    public static CcAlertDialogFragment newInstance(int requestCode) { CcAlertDialogFragment f = new CcAlertDialogFragment(); f.getBundleInstance().putInt(EXTRA_INT_REQUEST_CODE, requestCode); return f; }

    /**
     * Creates the Bundle on first write, so all setters share one Bundle.
     */
    protected Bundle getBundleInstance() { if(getArguments() == null) setArguments(new Bundle()); return getArguments(); }
    protected CcAlertDialogFragment setArgument(String key, String value) { getBundleInstance().putString(key, value); return this; }
    protected CcAlertDialogFragment setArgument(String key, int value) { getBundleInstance().putInt(key, value); return this; }
    protected CcAlertDialogFragment setArgument(String key, boolean value) { getBundleInstance().putBoolean(key, value); return this; }
    /**
     * Copies every entry of value into the arguments, overwriting equal keys; key is not used.
     */
    protected CcAlertDialogFragment setArgument(String key, Bundle value) { getBundleInstance().putAll(value); return this; }


    public CcAlertDialogFragment setTitle(String title) { setArgument(EXTRA_STRING_TITLE, title); return this; }
    public CcAlertDialogFragment setMessage(String message) { setArgument(EXTRA_STRING_MESSAGE, message); return this; }
    public CcAlertDialogFragment setCloseButton(String close) { setArgument(EXTRA_STRING_CLOSE, close); return this; }
    public CcAlertDialogFragment setLoadingView(String loading) { setArgument(EXTRA_STRING_LOADING, loading); return this; }

    /**
     * Returns 0 both when there are no arguments and when no code was stored, so a stored 0 reads
     * the same as none.
     */
    public int getRequestCode() { return getArguments() != null ? getArguments().getInt(EXTRA_INT_REQUEST_CODE) : 0; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A missing key reads as null, and only non-null values are applied.
        if(getArguments() != null) {
            String title = getArguments().getString(EXTRA_STRING_TITLE);
            String message = getArguments().getString(EXTRA_STRING_MESSAGE);
            String close = getArguments().getString(EXTRA_STRING_CLOSE);
            String loading = getArguments().getString(EXTRA_STRING_LOADING);
            if (title != null) builder.setTitle(title);
            if (message != null) builder.setMessage(message);
            // With a null listener the button still closes the dialog, since AlertDialog buttons
            // dismiss after a click.
            if (close != null) builder.setNegativeButton(close, null);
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
                builder.setView(ll);
            }
        }

        // At most one hook runs. A CcFragment parent wins; otherwise the activity is tried as
        // CcFragmentActivity, then as CcAppCompatActivity, and with neither the builder stays as
        // is. Hooks see the builder after the arguments are applied, so they can override them.
        CcFragment parentFragment = getParentFragment(CcFragment.class);
        if(parentFragment instanceof CcFragment) parentFragment.onCreateDialog(this, builder);
        else { FragmentActivity parentActivity = getParentActivity(CcFragmentActivity.class); if(parentActivity instanceof CcFragmentActivity) ((CcFragmentActivity)parentActivity).onCreateDialog(this, builder); else if(parentActivity instanceof CcAppCompatActivity) ((CcAppCompatActivity)parentActivity).onCreateDialog(this, builder); }

        return builder.create();
    }

    // override if needed
    public FragmentActivity getParentActivity(Class activityClass) { return getActivity(); }
    /**
     * Both methods ignore their class argument: the activity is always getActivity(), and the
     * parent counts only when it is a CcFragment, else null.
     */
    public CcFragment getParentFragment(Class fragmentClass) { return getParentFragment() instanceof CcFragment ? (CcFragment)getParentFragment() : null; }
}
