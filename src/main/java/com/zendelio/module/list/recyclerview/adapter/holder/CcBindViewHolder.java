/*
 * Binds the views of one inflated row to string values fetched per position and key, caching every
 * view it finds under a string key. A bind call turns the key into a resource id by name unless
 * one is given, finds the view through the base class, then sets text, starts an image request
 * through the adapter's volleyImg(), or loads a bitmap into the background. The inherited int
 * accessors are overridden to share the same cache, keyed by the id in decimal.
 */
package com.zendelio.module.list.recyclerview.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zendelio.module.app.CcLog;
import com.zendelio.module.list.recyclerview.adapter.CcAdapter;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcCompatUtils;
import com.zendelio.module.util.CcImageUtils;

import java.util.HashMap;

@Deprecated
/*
    사용하지 마세요.

    You shall not use this.
 */
public class CcBindViewHolder extends CcViewHolder {
    /**
     * Supplies each row's values: for a position and view key it returns the text to show, or the
     * string passed to the image loader for image and background binds.
     */
    public interface CcHolderItem {
        String getValue(int position, String id);
    }

    /**
     * Used only for its volleyImg() loader in image and background binds.
     */
    CcAdapter mAdapter;

    /**
     * Name-based binds use the resource name as key and int accessors use the decimal id, so one
     * view can be cached under two keys.
     */
    HashMap<String, View> mViewHolder;

    /**
     * View mapped to a token for its latest background request, so an earlier response is dropped.
     */
    HashMap<View, Object> mBackgroundRequests;

    CcHolderItem mHolderItem;

    public CcBindViewHolder(CcAdapter adapter, int resId, ViewGroup parent, CcHolderItem holderItem) {
        super(resId, parent);
        mAdapter = adapter;
        mHolderItem = holderItem;

        mViewHolder = new HashMap<>();
        mBackgroundRequests = new HashMap<>();
    }

    /**
     * Returns the cached view, or finds it by resId and caches it. A miss stores null, and get
     * also returns null for it, so the search and the log repeat on the next call. It calls
     * super.id because this class's id() routes back here.
     */
    private View getView(String id, int resId) {
        View v = mViewHolder.get(id);
        if (v == null) {
            v = super.id(resId);
            mViewHolder.put(id, v);
        }

        if (v == null) {
            CcLog.d("bind view not found");
        }

        return v;
    }

    /**
     * Looks up an id resource by name in the app package; getIdentifier returns 0 when no such
     * name exists.
     */
    private int getViewId(String id) {
        Context context = CcApplication.getInstance();
        int viewId = context.getResources().getIdentifier(id,
                "id", context.getPackageName());
        return viewId;
    }

    public void bind(int position, String id) {
        bind(position, id, getViewId(id));
    }

    /**
     * TextView is checked before ImageView, so Button, EditText and CheckBox get text, ImageButton
     * gets an image, and any other view, such as a layout, gets a background. A view that is not
     * found is skipped.
     */
    public void bind(int position, String id, int resId) {
        View v = getView(id, resId);
        if (v != null && v instanceof TextView) {
            bindText(position, id, (TextView) v);
        } else if (v != null && v instanceof ImageView){
            bindImage(position, id, (ImageView) v);
        } else if (v != null){
            bindBackground(position, id, v);
        }
    }

    public void bindText(int position, String id) {
        bindText(position, id, getViewId(id));
    }

    public void bindText(int position, String id, int resId) {
        View v = getView(id, resId);
        if (v != null && v instanceof TextView) {
            bindText(position, id, (TextView)v);
        }
    }

    /**
     * The value is set as returned, so the row shows exactly what the item gives for this position
     * and key.
     */
    void bindText(int position, String id, TextView view) {
        String viewText = mHolderItem.getValue(position, id);
        view.setText(viewText);
    }

    public void bindImage(int position, String id) {
        bindImage(position, id, getViewId(id));
    }

    public void bindImage(int position, String id, int resId) {
        View v = getView(id, resId);
        if (v != null && v instanceof ImageView) {
            bindImage(position, id, (ImageView)v);
        }
    }

    /**
     * The view is handed to the loader with the value, and the loader then sets the image itself.
     */
    void bindImage(int position, String id, ImageView view) {
        String viewText = mHolderItem.getValue(position, id);
        mAdapter.volleyImg().request(viewText, view);
    }

    public void bindBackground(int position, String id) {
        bindBackground(position, id, getViewId(id));
    }

    public void bindBackground(int position, String id, int resId) {
        View v = getView(id, resId);
        if (v != null) {
            bindBackground(position, id, v);
        }
    }

    /**
     * Clearing first keeps a recycled row from showing the previous row's image while this one
     * loads. The new token replaces any older one for this view, so a late response for an earlier
     * bind fails the identity check and is dropped.
     */
    void bindBackground(int position, String id, final View view) {
        CcCompatUtils.setBackground(view, null);
        final Object requestToken = new Object();
        mBackgroundRequests.put(view, requestToken);

        String viewText = mHolderItem.getValue(position, id);
        mAdapter.volleyImg().request(viewText,
                new CcVolleyRequestListener<Bitmap>() {
                    // Runs once the image arrives and sets it on the view captured at bind time,
                    // unless the view has been bound again since.
                    @Override
                    public void onResponse(Bitmap response) {
                        if (mBackgroundRequests.get(view) != requestToken) {
                            return;
                        }
                        CcCompatUtils.setBackground(view,
                                CcImageUtils.bitmapToDrawable(response));
                    }
                });
    }

    /**
     * Routes base-class id lookups through the string cache so the typed accessors below reuse
     * found views; each cast throws ClassCastException if the view is another type.
     */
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
    public RecyclerView rvId(int id) {
        return (RecyclerView) id(id);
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
}
