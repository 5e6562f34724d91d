/*
 * Builds an alert-style dialog whose optional layout parts start hidden and are revealed by
 * chained setters that return this. onCreateView hides the title, message area, description,
 * scroll area and button row. Each setter fills one part and makes it visible, finding it through
 * the typed lookups inherited from CcDialog. The body switches between the scroll area (message,
 * description, custom view) and the list, and whichever of setMessage, setDesc, setView or setList
 * ran last decides which one shows.
 */
package com.zendelio.module.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendelio.module.R;

public class CcAlertDialog extends CcDialog {
    public CcAlertDialog(Context context) { super(context); }
    public CcAlertDialog(Context context, boolean hasMinWidth) { super(context, hasMinWidth); }

    protected View onCreateView(Context context) { return onCreateView(context, R.layout.cc_alert_dialog); }
    /**
     * Inflating with a null parent drops the layout_* attributes on the layout's root. The list
     * and view_layout are left as the layout declares them. An id the layout lacks gives null,
     * which hideView ignores.
     */
    protected View onCreateView(Context context, int resourceLayoutId) {
        View v = LayoutInflater.from(context).inflate(resourceLayoutId, null, false);

        hideView(v.findViewById(R.id.title));
        hideView(v.findViewById(R.id.scroll));
        hideView(v.findViewById(R.id.msg_layout));
        hideView(v.findViewById(R.id.msg));
        hideView(v.findViewById(R.id.desc));
        hideView(v.findViewById(R.id.btn_layout));
        hideView(v.findViewById(R.id.positive));
        hideView(v.findViewById(R.id.negative));

        return v;
    }

    protected void showView(View v) { if(v!=null) v.setVisibility(View.VISIBLE); }
    protected void hideView(View v) { if(v!=null) v.setVisibility(View.GONE); }
    /**
     * Each method hides the other body, so setMessage after setList hides the list again, and
     * setList after setMessage hides the scroll area.
     */
    protected void showScrollView() { showView(getScrollView()); hideView(getListView()); }
    protected void showListView() { showView(getListView()); hideView(getScrollView()); }


    public TextView getTitleView() { return tvId(R.id.title); }
    public ScrollView getScrollView() { return svId(R.id.scroll); }
    public TextView getMessageView() { return tvId(R.id.msg); }
    public TextView getDescView() { return tvId(R.id.desc); }
    public ListView getListView() { return lvId(R.id.list); }
    public Button getLeftButton() { return btId(R.id.negative); }
    public Button getRightButton() { return btId(R.id.positive); }
    public FrameLayout getViewLayout() { return flId(R.id.view_layout); }


    /**
     * A String argument picks this overload, which fills the title view in the layout; a
     * CharSequence argument resolves to Dialog.setTitle instead. The layout must contain
     * R.id.title, because the view is used directly.
     */
    public CcAlertDialog setTitle(String title) { TextView v = getTitleView(); v.setText(title); v.setVisibility(View.VISIBLE); return this; }
    public CcAlertDialog setTitleResource(@StringRes int stringId) { setTitle(getString(stringId)); return this; }
    /**
     * Shows msg_layout as well as the text; setDesc does the same, so either one alone makes the
     * shared area visible.
     */
    public CcAlertDialog setMessage(String message) { TextView v = getMessageView(); v.setText(message); v.setVisibility(View.VISIBLE); id(R.id.msg_layout).setVisibility(View.VISIBLE); showScrollView(); return this; }
    public CcAlertDialog setMessageResource(@StringRes int stringId) { setMessage(getString(stringId)); return this; }
    public CcAlertDialog setDesc(String desc) { TextView v = getDescView(); v.setText(desc); v.setVisibility(View.VISIBLE); id(R.id.msg_layout).setVisibility(View.VISIBLE); showScrollView(); return this; }
    /**
     * Removes earlier children first, so only the latest view stays.
     */
    public CcAlertDialog setView(View view) { getViewLayout().removeAllViews(); getViewLayout().addView(view); showScrollView(); return this; }
    /**
     * listener must be non-null. Each row tap passes the row position as which (the third row
     * gives 2), and the dialog stays open unless the listener dismisses it.
     */
    public CcAlertDialog setList(String[] list, final DialogInterface.OnClickListener listener) {
        Context context = getContext().getApplicationContext();
        ListView listView = getListView();
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list){
            @Override @NonNull
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows take the application context's theme for simple_list_item_1, and then their
                // text is forced to black.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(Color.BLACK);
                return v;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                listener.onClick(CcAlertDialog.this, position);
            }
        });
        showListView();
        return this;
    }

    public CcAlertDialog setLeftButton(String label) { return setLeftButton(label, null); }
    /**
     * With a listener, a tap reports BUTTON_NEGATIVE and leaves dismissal to the listener; without
     * one, the tap only dismisses. Calling again replaces the label and the click handler, and it
     * also shows the button row that onCreateView hid.
     */
    public CcAlertDialog setLeftButton(String label, final DialogInterface.OnClickListener listener) {
        Button b = getLeftButton();
        b.setText(label);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onClick(CcAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                else dismiss();
            }
        });
        id(R.id.btn_layout).setVisibility(View.VISIBLE);
        return this;
    }
    public CcAlertDialog setLeftButton(@StringRes int labelId) { return setLeftButton(getString(labelId), null); }
    public CcAlertDialog setLeftButton(@StringRes int labelId, final DialogInterface.OnClickListener listener) { return setLeftButton(getString(labelId), listener); }
    public CcAlertDialog setRightButton(String label) { return setRightButton(label, null); }
    /**
     * Same as setLeftButton but for the positive button, reporting BUTTON_POSITIVE.
     */
    public CcAlertDialog setRightButton(String label, final DialogInterface.OnClickListener listener) {
        Button b = getRightButton();
        b.setText(label);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onClick(CcAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                else dismiss();
            }
        });
        id(R.id.btn_layout).setVisibility(View.VISIBLE);
        return this;
    }
    public CcAlertDialog setRightButton(@StringRes int labelId) { return setRightButton(getString(labelId), null); }
    public CcAlertDialog setRightButton(@StringRes int labelId, final DialogInterface.OnClickListener listener) { return setRightButton(getString(labelId), listener); }
}
