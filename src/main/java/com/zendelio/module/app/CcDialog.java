/*
 * Builds a bordered, dimmed popup dialog whose title, message, description, custom view, list and
 * two buttons are configured through chainable setters. Each setter either stores its value in a
 * field, when called before onCreate, or writes it straight into the inflated views afterwards,
 * and mIsOnCreated picks the branch. onCreate inflates the layout, hides every optional section,
 * sets mIsOnCreated and then calls each setter again with its stored value, so only the parts that
 * were given appear. Text styling comes from TextInfo records applied by initTextView, and every
 * view lookup goes through the CcViewFinder built in onCreate.
 */
package com.zendelio.module.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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

import com.zendelio.module.R;
import com.zendelio.module.util.CcColorUtils;
import com.zendelio.module.util.CcCompatUtils;
import com.zendelio.module.util.CcDrawableUtils;
import com.zendelio.module.util.CcImageUtils;
import com.zendelio.module.util.CcUtils;
import com.zendelio.module.util.CcViewUtils;
import com.zendelio.module.view.drawable.CcBorderDrawable;

public class CcDialog extends Dialog implements CcViewFinderImpl {

    /**
     * Drives the border, the title band, the list divider and selector, and the positive button
     * color; lists and buttons read it at the moment they are built.
     */
    int mPrimaryColor = Color.RED;

    /**
     * 0 means no resource background.
     */
    int mBackgroundResId;
    int mBackgroundColor;
    int mBackgroundBorderColor;
    /**
     * Border width in px; onCreate also uses it as the root padding so the content sits inside the
     * border.
     */
    int mBackgroundBorderWidth;

    /**
     * False until onCreate; while false the setters only store values, afterwards they change
     * views directly and no longer store them, except setList.
     */
    boolean mIsOnCreated;
    /**
     * Null until onCreate, so the finder methods below throw NullPointerException if called before
     * the dialog is created.
     */
    CcViewFinder mViewFinder;

    String mTitle;
    String mMessage;
    String mDesc;
    View mView;
    FrameLayout.LayoutParams mLayoutParams;
    String mPositive;
    View.OnClickListener mPositiveClickListener;
    String mNegative;
    View.OnClickListener mNegativeClickListener;
    /**
     * Stays 0 unless setList sets it, and setAdapter also passes it to setSelection, so an adapter
     * list on its own selects position 0.
     */
    int mListSelectedPosition;
    String[] mListArray;
    OnListClickListener mListClickListener;
    BaseAdapter mListAdapter;
    AdapterView.OnItemClickListener mItemClickListener;

    TextInfo mTitleInfo = new TextInfo();
    TextInfo mMessageInfo = new TextInfo();
    TextInfo mDescInfo = new TextInfo();
    TextInfo mListInfo = new TextInfo();
    TextInfo mPositiveInfo = new TextInfo();
    TextInfo mNegativeInfo = new TextInfo();
    /**
     * Replaces each list row's TextInfo color; init builds it from black and white with
     * getPressedColor.
     */
    ColorStateList mListTextColor;

    boolean mUseListDivider;
    boolean mUseListItemSelected;
    boolean mUseListSelector;

    /**
     * init runs here, before any setter, so setters called after construction override its
     * defaults; an overriding init in a subclass runs before that subclass's own field
     * initializers.
     */
    public CcDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes with defaults plus FLAG_DIM_BEHIND
        // at a dim amount of 0.8.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
        // Transparent window background, so only the border drawable on the root layout is visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.cc_dialog_fragment_view);
        setCanceledOnTouchOutside(false);
        mViewFinder = new CcViewFinder(findViewById(R.id.layout));

        // Must be set before the replay below so each setter takes its view branch instead of
        // storing the value again.
        mIsOnCreated = true;

        // Uses the width stored at this moment; a later setBackground with another width doesn't
        // change this padding.
        id(R.id.layout).setPadding(
            mBackgroundBorderWidth,
            mBackgroundBorderWidth,
            mBackgroundBorderWidth,
            mBackgroundBorderWidth);
        // Hides every optional section; the replayed setters make visible only those that received
        // non-null values.
        id(R.id.msg_layout).setVisibility(View.GONE);
        id(R.id.title).setVisibility(View.GONE);
        id(R.id.msg).setVisibility(View.GONE);
        id(R.id.desc).setVisibility(View.GONE);
        id(R.id.btn_layout).setVisibility(View.GONE);
        id(R.id.positive).setVisibility(View.GONE);
        id(R.id.negative).setVisibility(View.GONE);

        // The border drawable applied next replaces a resource background whenever the stored
        // border color is non-zero, as the default from init is.
        setBackground(mBackgroundResId);
        setBackground(mBackgroundBorderColor, mBackgroundBorderWidth, mBackgroundColor);
        setTitle(mTitle);
        setMessage(mMessage);
        setDesc(mDesc);
        // setView, setList and setAdapter each clear view_layout before adding their view, so when
        // several were given the last wins: an adapter replaces a list, and a list replaces a
        // custom view.
        setView(mView, mLayoutParams);
        setList(mListArray, mListSelectedPosition, mListClickListener);
        setAdapter(mListAdapter, mItemClickListener);
        setPositiveButton(mPositive, mPositiveClickListener);
        setNegativeButton(mNegative, mNegativeClickListener);
    }

    /**
     * Defaults: white fill, a 2dp border in mPrimaryColor, and centered bold list rows with 10dp
     * padding on every side.
     */
    protected void init() {
        mBackgroundColor = Color.WHITE;
        mBackgroundBorderColor = mPrimaryColor;
        mBackgroundBorderWidth = CcUtils.dp2px(2f);

        int p = CcUtils.dp2px(10f);

        mListInfo.gravity = Gravity.CENTER;
        mListInfo.isBold = true;
        mListInfo.padding = new int[] { p, p, p, p };
        mListTextColor = CcColorUtils.getPressedColor(Color.BLACK, Color.WHITE);

        mUseListItemSelected = true;  // list item 의 selected 처리를 bold 로 표시
        mUseListDivider = true;
        mUseListSelector = true;  // list item 의 selector 사용
    }

    /**
     * A -1 in a TextInfo int means keep the TextView's current value; since opaque white is also
     * -1 as an int, a color or bgColor of Color.WHITE is skipped the same way.
     */
    protected void initTextView(TextView textView, TextInfo info) {
        if (info.color != -1) {
            textView.setTextColor(info.color);
        }
        if (info.size != -1) {
            // Size is taken in px, not sp, so callers must convert themselves.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.size);
        }
        if (info.bgColor != -1) {
            textView.setBackgroundColor(info.bgColor);
        }
        if (info.gravity != -1) {
            textView.setGravity(info.gravity);
        }
        // Only turns bold on; false leaves the existing typeface as it is.
        if (info.isBold) {
            textView.setTypeface(null, Typeface.BOLD);
        }
        // padding needs four entries in setPadding order (left, top, right, bottom), and margin is
        // passed in the same index order.
        if (info.padding != null) {
            textView.setPadding(
                info.padding[0],
                info.padding[1],
                info.padding[2],
                info.padding[3]);
        }
        if (info.margin != null) {
            CcViewUtils.margin(textView,
                info.margin[0],
                info.margin[1],
                info.margin[2],
                info.margin[3]);
        }
    }

    /**
     * Updates stored values only; after onCreate it doesn't repaint the border or title already
     * shown. Because it sets mTitleInfo.bgColor, a title shown afterwards gets a background band
     * in this color.
     */
    public CcDialog setPrimaryColor(int color) {
        mPrimaryColor = color;
        mBackgroundBorderColor = color;
        mTitleInfo.bgColor = color;
        return this;
    }

    /**
     * A resId of 0 is ignored in both states.
     */
    public CcDialog setBackground(int resId) {
        if (resId != 0) {
            if (mIsOnCreated) {
                getView().setBackgroundResource(resId);
            } else {
                mBackgroundResId = resId;
            }
        }
        return this;
    }
    /**
     * A borderColor of 0 ignores the whole call, including width and fill.
     */
    public CcDialog setBackground(int borderColor, int borderWidth, int color) {
        if (borderColor != 0) {
            if (mIsOnCreated) {
                CcCompatUtils.setBackground(getView(), new CcBorderDrawable(borderColor, borderWidth, color));
            } else {
                mBackgroundColor = color;
                mBackgroundBorderColor = borderColor;
                mBackgroundBorderWidth = borderWidth;
            }
        }
        return this;
    }

    /**
     * null is ignored, but an empty string still makes the title section visible.
     */
    public CcDialog setTitle(String title) {
        if (title != null) {
            if (mIsOnCreated) {
                TextView textView = tvId(R.id.title);
                textView.setText(title);
                initTextView(textView, mTitleInfo);
                id(R.id.title).setVisibility(View.VISIBLE);
            } else {
                mTitle = title;
            }
        }
        return this;
    }

    public CcDialog setMessage(String msg) {
        if (msg != null) {
            if (mIsOnCreated) {
                TextView textView = tvId(R.id.msg);
                textView.setText(msg);
                initTextView(textView, mMessageInfo);
                // msg_layout holds both msg and desc, so it becomes visible when either one is
                // given.
                id(R.id.msg_layout).setVisibility(View.VISIBLE);
                id(R.id.msg).setVisibility(View.VISIBLE);
            } else {
                mMessage = msg;
            }
        }
        return this;
    }

    public CcDialog setDesc(String desc) {
        if (desc != null) {
            if (mIsOnCreated) {
                TextView textView = tvId(R.id.desc);
                textView.setText(desc);
                initTextView(textView, mDescInfo);
                id(R.id.msg_layout).setVisibility(View.VISIBLE);
                id(R.id.desc).setVisibility(View.VISIBLE);
            } else {
                mDesc = desc;
            }
        }
        return this;
    }

    public CcDialog setView(View view) {
        return setView(view, null);
    }
    /**
     * layoutParams are applied to the view_layout container, not to the added view.
     */
    public CcDialog setView(View view, FrameLayout.LayoutParams layoutParams) {
        if (view != null) {
            if (mIsOnCreated) {
                ViewGroup viewgroup = vgId(R.id.view_layout);
                viewgroup.removeAllViews();
                viewgroup.addView(view);
                if (layoutParams != null) {
                    viewgroup.setLayoutParams(layoutParams);
                }
            } else {
                mView = view;
                mLayoutParams = layoutParams;
            }
        }
        return this;
    }

    public CcDialog setPositiveButton(String positive) {
        return setPositiveButton(positive, null);
    }
    public CcDialog setPositiveButton(String positive, View.OnClickListener listener) {
        if (positive != null) {
            if (mIsOnCreated) {
                TextView textView = tvId(R.id.positive);
                textView.setText(positive);
                textView.setVisibility(View.VISIBLE);
                // Without a listener the button only dismisses; with one, the dialog stays open
                // unless that listener dismisses it.
                textView.setOnClickListener(listener != null ? listener : mDismissListener);
                // initTextView runs after this, so a bgColor in mPositiveInfo replaces the button
                // drawable.
                CcCompatUtils.setBackground(textView, CcDrawableUtils.getButtonDrawable(mPrimaryColor));
                initTextView(textView, mPositiveInfo);
                id(R.id.btn_layout).setVisibility(View.VISIBLE);
            } else {
                mPositive = positive;
                mPositiveClickListener = listener;
            }
        }
        return this;
    }
    public CcDialog setNegativeButton(String negative) {
        return setNegativeButton(negative, null);
    }
    public CcDialog setNegativeButton(String negative, View.OnClickListener listener) {
        if (negative != null) {
            if (mIsOnCreated) {
                TextView textView = tvId(R.id.negative);
                textView.setText(negative);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(listener != null ? listener : mDismissListener);
                // The negative button always uses a fixed gray instead of mPrimaryColor.
                CcCompatUtils.setBackground(textView, CcDrawableUtils.getButtonDrawable(Color.parseColor("#BBBBBB")));
                initTextView(textView, mNegativeInfo);
                id(R.id.btn_layout).setVisibility(View.VISIBLE);
            } else {
                mNegative = negative;
                mNegativeClickListener = listener;
            }
        }
        return this;
    }

    public CcDialog setList(int resId, OnListClickListener listener) {
        return setList(resId, -1, listener);
    }
    /**
     * Loads the string array resource and takes the same path as an explicit array.
     */
    public CcDialog setList(int resId, int selectedPosition, OnListClickListener listener) {
        return setList(getContext().getResources().getStringArray(resId), selectedPosition, listener);
    }
    public CcDialog setList(String[] array, OnListClickListener listener) {
        return setList(array, -1, listener);
    }
    /**
     * A selectedPosition of -1, used by the shorter overloads, marks no row.
     */
    public CcDialog setList(String[] array, int selectedPosition, OnListClickListener listener) {
        if (array != null) {
            if (mIsOnCreated) {
                // Stored even after creation because the adapter's getView reads these fields on
                // every bind.
                mListArray = array;
                mListSelectedPosition = selectedPosition;
                // The application context is used for the ListView and its adapter.
                Context context = getContext().getApplicationContext();
                ListView listView = new ListView(context);
                listView.setAdapter(new ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_1,
                    mListArray
                ) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Out-of-range positions mark nothing: with three items and
                        // selectedPosition 5, every row is drawn normal.
                        boolean selected = (mListSelectedPosition >= 0 && mListSelectedPosition < mListArray.length && mListSelectedPosition == position);
                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        initTextView(textView, mListInfo);
                        if (mUseListItemSelected) {
                            // Setting NORMAL on unselected rows resets recycled views that were
                            // bold, and it overrides mListInfo.isBold.
                            textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
                        }
                        if (mListTextColor != null) {
                            // Runs after initTextView, so this color list wins over any
                            // mListInfo.color.
                            textView.setTextColor(mListTextColor);
                        }
                        return textView;
                    }
                });
                if (mUseListDivider) {
                    listView.setDivider(new ColorDrawable(mPrimaryColor));
                    // Divider height is 1 px.
                    listView.setDividerHeight(1);
                }
                if (mUseListSelector) {
                    listView.setSelector(CcDrawableUtils.getPressedDrawable(null, CcImageUtils.drawableToBitmap(new ColorDrawable(mPrimaryColor))));
                }
                listView.setSelection(mListSelectedPosition);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Without a listener a tap dismisses; with one, the dialog stays open and
                        // only the position is reported.
                        if (listener != null) {
                            listener.onClick(position);
                        } else {
                            dismiss();
                        }
                    }
                });
                setView(listView);
            } else {
                mListArray = array;
                mListSelectedPosition = selectedPosition;
                mListClickListener = listener;
            }
        }
        return this;
    }

    public interface OnListClickListener {
        public void onClick(int position);
    }

    /**
     * Unlike setList, rows get no TextInfo or selected styling, and a null listener leaves taps
     * doing nothing instead of dismissing.
     */
    public CcDialog setAdapter(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        if (adapter != null) {
            if (mIsOnCreated) {
                Context context = getContext().getApplicationContext();
                ListView listView = new ListView(context);
                listView.setAdapter(adapter);
                if (mUseListDivider) {
                    listView.setDivider(new ColorDrawable(mPrimaryColor));
                    listView.setDividerHeight(1);
                }
                if (mUseListSelector) {
                    listView.setSelector(CcDrawableUtils.getPressedDrawable(null, CcImageUtils.drawableToBitmap(new ColorDrawable(mPrimaryColor))));
                }
                listView.setSelection(mListSelectedPosition);
                listView.setOnItemClickListener(listener);
                setView(listView);
            } else {
                mListAdapter = adapter;
                mItemClickListener = listener;
            }
        }
        return this;
    }

    /**
     * Default click action for buttons given no listener.
     */
    View.OnClickListener mDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Styling record for one text area; -1 marks an int as unset and null marks padding or margin
     * as unset.
     */
    class TextInfo {

        public int size;
        public int color;
        public int bgColor;
        public int gravity;
        public boolean isBold;
        public int[] padding;
        public int[] margin;
        public String text;

        TextInfo() {
            size = -1;
            color = -1;
            bgColor = -1;
            gravity = -1;
        }
    }

    ///// Finder /////

    @Override
    public View getView() { return mViewFinder.getView(); }

    /**
     * Each finder method forwards to mViewFinder, which onCreate builds around R.id.layout.
     */
    @Override
    public View id(int resId) { return mViewFinder.id(resId); }

    @Override
    public Object id(int resId, Class clazz) { return mViewFinder.id(resId, clazz); }

    @Override
    public TextView tvId(int resId) { return mViewFinder.tvId(resId); }

    @Override
    public EditText etId(int resId) { return mViewFinder.etId(resId); }

    @Override
    public ImageView ivId(int resId) { return mViewFinder.ivId(resId); }

    @Override
    public ImageButton ibId(int resId) { return mViewFinder.ibId(resId); }

    @Override
    public Button btId(int resId) { return mViewFinder.btId(resId); }

    @Override
    public ListView lvId(int resId) { return mViewFinder.lvId(resId); }

    @Override
    public GridView gvId(int resId) { return mViewFinder.gvId(resId); }

    @Override
    public RecyclerView rvId(int resId) { return mViewFinder.rvId(resId); }

    @Override
    public CheckBox cbId(int resId) { return mViewFinder.cbId(resId); }

    @Override
    public RadioButton rbId(int resId) { return mViewFinder.rbId(resId); }

    @Override
    public RadioGroup rgId(int resId) { return mViewFinder.rgId(resId); }

    @Override
    public Spinner spId(int resId) { return mViewFinder.spId(resId); }

    @Override
    public ProgressBar pbId(int resId) { return mViewFinder.pbId(resId); }

    @Override
    public WebView wvId(int resId) { return mViewFinder.wvId(resId); }

    @Override
    public ViewPager vpId(int resId) { return mViewFinder.vpId(resId); }

    @Override
    public ViewGroup vgId(int resId) { return mViewFinder.vgId(resId); }

    @Override
    public ScrollView svId(int resId) { return mViewFinder.svId(resId); }

    @Override
    public LinearLayout llId(int resId) { return mViewFinder.llId(resId); }

    @Override
    public FrameLayout flId(int resId) { return mViewFinder.flId(resId); }

    @Override
    public RelativeLayout rlId(int resId) { return mViewFinder.rlId(resId); }

    @Override
    public GridLayout glId(int resId) { return mViewFinder.glId(resId); }

    @Override
    public TableLayout tlId(int resId) { return mViewFinder.tlId(resId); }

    @Override
    public TableRow trId(int resId) { return mViewFinder.trId(resId); }
}
