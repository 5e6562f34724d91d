/*
 * Binds per-row string values from a CcHolderItem into views of an inflated layout, choosing text,
 * image or background binding from each view's runtime type. Views are found by resource id or by
 * a name resolved to an id at run time. Every lookup, including the typed accessors overridden
 * from CcViewHolder, goes through one cache keyed by string. Background binds load a bitmap
 * through the adapter's image loader and tag each view with a fresh token, so only the newest
 * request for that view may set its background.
 */
package com.zendelio.module.list.listview.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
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
import com.zendelio.module.app.CcLog;
import com.zendelio.module.list.listview.adapter.CcAdapter;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcCompatUtils;
import com.zendelio.module.util.CcImageUtils;

import java.util.HashMap;

@Deprecated
public class CcBindViewHolder extends CcViewHolder {
    CcAdapter mAdapter;
    CcHolderItem mHolderItem;
    /**
     * Maps a key string to the view found for it: item names for the bind methods, and the decimal
     * id for id(). A null result is stored too, but get returns null either way, so the lookup is
     * simply retried on the next call.
     */
    HashMap mViewHolder;
    /**
     * Holds the latest token issued per view by bindBackground; a response whose token no longer
     * matches has been superseded and is dropped.
     */
    private final HashMap<View, Object> mBackgroundRequests = new HashMap<View, Object>();

    public CcBindViewHolder(CcAdapter adapter, int layoutResource, final CcHolderItem holderItem) {
        super(layoutResource);
        mAdapter = adapter;
        mHolderItem = holderItem;
        mViewHolder = new HashMap();
    }

    /**
     * Checks the cache first and only asks the base class's finder on a miss. super.id is needed
     * because this class's own id() routes back into getView and would recurse forever.
     */
    private View getView(String viewName, int viewId) {
        View view = (View) mViewHolder.get(viewName);
        if (view == null) {
            view = super.id(viewId);
            mViewHolder.put(viewName, view);
        }
        if (view == null) {
            CcLog.d("bind view not found");
        }
        return view;
    }

    /**
     * Resolves the name as an id resource in the application's package, so binding "title" needs a
     * view declared with @+id/title. getIdentifier returns 0 when no such id exists, and that 0 is
     * then passed on to the lookup.
     */
    private int getViewId(String viewName) {
        Context pContext = CcApplication.getInstance();
        return pContext.getResources().getIdentifier(viewName, "id", pContext.getPackageName());
    }

    public void bind(int position, String itemName) {
        bind(position, itemName, getViewId(itemName));
    }

    /**
     * The order of the instanceof checks matters. Button, EditText and CheckBox are TextView
     * subclasses and get text, ImageButton is an ImageView and gets an image, and any other view
     * gets a background. A missing view is skipped, apart from the log in getView.
     */
    public void bind(int position, String itemName, int viewId) {
        View view = getView(itemName, viewId);

        if (view != null && view instanceof TextView) {
            bindText(position, itemName, (TextView) view);
        } else if (view != null && view instanceof ImageView) {
            bindImage(position, itemName, (ImageView) view);
        } else if (view != null) {
            bindBackground(position, itemName, view);
        }
    }

    public void bindText(int position, String itemName) {
        bindText(position, itemName, getViewId(itemName));
    }

    public void bindText(int position, String itemName, int viewId) {
        View view = getView(itemName, viewId);

        if (view != null && view instanceof TextView) {
            bindText(position, itemName, (TextView) view);
        }
    }

    void bindText(int position, String itemName, TextView textView) {
        String value = mHolderItem.getValue(position, itemName);
        textView.setText(value);
    }

    public void bindImage(int position, String itemName) {
        bindImage(position, itemName, getViewId(itemName));
    }

    public void bindImage(int position, String itemName, int viewId) {
        View view = getView(itemName, viewId);

        if (view != null && view instanceof ImageView) {
            bindImage(position, itemName, (ImageView) view);
        }
    }

    /**
     * Hands the item's value string and the target view to the adapter's image loader, which
     * performs the load.
     */
    void bindImage(int position, String itemName, ImageView imageView) {
        String value = mHolderItem.getValue(position, itemName);
        mAdapter.getImageLoader().request(value, imageView);
    }

    public void bindBackground(int position, String itemName) {
        bindBackground(position, itemName, getViewId(itemName));
    }

    public void bindBackground(int position, String itemName, int viewId) {
        View view = getView(itemName, viewId);

        if (view != null) {
            bindBackground(position, itemName, view);
        }
    }

    /**
     * Clears the old background first, so a reused view shows nothing until the new bitmap
     * arrives. Example: binding view V to value A and then to B stores token tA, then tB. If A's
     * response arrives last, the map holds tB, not tA, so that response returns without drawing.
     */
    void bindBackground(int position, String itemName, final View view) {
        CcCompatUtils.setBackground(view, null);

        String value = mHolderItem.getValue(position, itemName);
        final Object token = new Object();
        mBackgroundRequests.put(view, token);
        mAdapter.getImageLoader().request(value, new CcVolleyRequestListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (mBackgroundRequests.get(view) != token) {
                    return;
                }
                CcCompatUtils.setBackground(view, CcImageUtils.bitmapToDrawable(response));
            }
        });
    }

    @Override
    public View id(int id) {
        return getView("" + id, id);
    }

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

    /**
     * Supplies the string for a row position and item name. bindText shows it as is, and bindImage
     * and bindBackground pass it to the image loader.
     */
    public interface CcHolderItem {
        String getValue(int position, String itemName);
    }
}
