/*
 * Keeps one lazily created overlay window that shows text messages grouped by id, one ViewPager
 * page per id. The first add builds the window (initWindow, then initView), and each add appends a
 * colored entry to that id's page, scrolls it down and refreshes the pager and title. set, remove
 * and removeAll replace or drop pages, and dropping the last page tears the window down through
 * destroyPopup, so the next add rebuilds it. The listener, adapter and page classes in this
 * package keep a back-reference to this instance and read or write its package-private fields
 * directly. Output is gated by mIsEnabled, which starts from CcAppUtils.isDebug() and changes
 * through setEnabled.
 */
package com.zendelio.module.app;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.util.CcAppUtils;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("NullableProblems")
public class CcPopupLog
{
    /**
     * Shared instance, created on the first getInstance call and never replaced afterwards.
     */
    static CcPopupLog mPopupLog;
    PopupLogAdapter mAdapter;
    /**
     * Created once per instance and attached to views in initView; each holds a back-reference to
     * this object.
     */
    View.OnTouchListener mPopupWindowDragListener = new DragTouchListener(this);
    View.OnClickListener mPopupCloseListener = new CloseClickListener(this);
    View.OnLongClickListener mAllPopupCloseListener = new CloseLongClickListener(this);
    ViewPager.OnPageChangeListener mPopupChangeListener = new PageChangeListener(this);

    /**
     * Display states: STATE_MAX gives the pager 80% of screen height, STATE_HALF gives it 20%, and
     * STATE_MIN hides the pager and close button and shows only the unread count. mState starts at
     * 0, which is STATE_MAX, and single taps on the title cycle MAX, HALF, MIN, then MAX again.
     */
    final static int STATE_MAX = 0;
    final static int STATE_HALF = 1;
    final static int STATE_MIN = 3;

    /**
     * Counts adds to the page at the pager's current position. It is reset to 0 on minimizing and
     * by removeAll, and appears in the title only in STATE_MIN.
     */
    int mUnreadCount;


    Context mContext;
    /**
     * Holds PopupLogInfo entries, at most one per id, in insertion order; a page's pager index
     * equals its list index.
     */
    ArrayList mPopupLogList;
    LinearLayout mPopupWindow;
    WindowManager mWindowManager;
    /**
     * x and y are the window's offset from the top-left corner, rewritten by DragTouchListener
     * while dragging.
     */
    WindowManager.LayoutParams mWindowParams;
    TextView mTitleView;
    View mCloseView;
    ViewPager mPager;
    int mState;
    private boolean mIsEnabled;


    /**
     * Private, so instances come only from getInstance.
     */
    private CcPopupLog(Context context)
    {
        mContext = context;
        mPopupLogList = new ArrayList();
        mIsEnabled = CcAppUtils.isDebug();
    }

    /**
     * Passes the SYSTEM_ALERT_WINDOW permission to CcAppUtils.validatePermission on every call,
     * then creates the instance on first use with CcApplication.getInstance() as its context.
     */
    @SuppressWarnings("ConstantConditions")
    public static CcPopupLog getInstance()
    {
        CcAppUtils.validatePermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
        if (null == mPopupLog) {
            mPopupLog = new CcPopupLog(CcApplication.getInstance());
        }
        return mPopupLog;
    }

    /**
     * The overlay wraps its content, uses TYPE_PHONE, and is not focusable, so key input stays
     * with the window below it.
     */
    void initWindow()
    {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mWindowParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        );

        // With TOP|LEFT gravity, x and y count from the screen's top-left corner. The window
        // starts 20 pixels in from each edge.
        mWindowParams.gravity = Gravity.TOP|Gravity.LEFT;
        mWindowParams.x = 20;
        mWindowParams.y = 20;
    }

    /**
     * Must run after initWindow, because foldViewPager and addView both use mWindowManager. A tap
     * on the close button removes the current page, a long press removes all pages, and the title
     * acts as the drag handle.
     */
    void initView()
    {
        mPopupWindow = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cc_popup_log_window, null);
        mCloseView = mPopupWindow.findViewById(R.id.close);
        mCloseView.setOnClickListener(mPopupCloseListener);
        mCloseView.setOnLongClickListener(mAllPopupCloseListener);
        mTitleView = (TextView) mPopupWindow.findViewById(R.id.title);
        mTitleView.setOnTouchListener(mPopupWindowDragListener);
        mAdapter = new PopupLogAdapter(this);
        mPager = (ViewPager) mPopupWindow.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(mPopupChangeListener);
        // Sized before addView so the window first appears in its full layout.
        foldViewPager(false);
        mWindowManager.addView(mPopupWindow, mWindowParams);
    }

    /**
     * On a 1080x1920 display the pager becomes 972 pixels wide, and 1536 high unfolded or 384 high
     * folded.
     */
    void foldViewPager(boolean hide)
    {
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams lp = mPager.getLayoutParams();
        lp.width = (int) ((float)dm.widthPixels * 0.9f);
        lp.height = (int) ((float)dm.heightPixels * (hide ? 0.2f : 0.8f));
        mPager.setLayoutParams(lp);
    }

    /**
     * Shows "id (current/total)"; for example, the third of five pages with id "net" gives "net
     * (3/5)", and an empty list gives " (0/0)". Skipped while minimized, so the unread count stays
     * in the title.
     */
    void refreshTitleView()
    {
        if (null == mTitleView || null == mPager || null == mAdapter) return;
        if (mState == STATE_MIN) return;
        mTitleView.setText(String.format(
            "%s (%d/%d)",
            0 != mPopupLogList.size() ? ((PopupLogInfo)mPopupLogList.get(mPager.getCurrentItem())).id : "",
            0 != mAdapter.getCount() ? mPager.getCurrentItem() + 1 : 0,
            mAdapter.getCount()
        ));
    }

    /**
     * Stores the given value as the count rather than adding to it, and shows it as the whole
     * title, but only in STATE_MIN.
     */
    void addUnreadCount(int unreadCount)
    {
        if (mState != STATE_MIN) return;
        mUnreadCount = unreadCount;
        mTitleView.setText("" + unreadCount);
    }

    /**
     * Called with false on touch down and true on touch up by DragTouchListener, so the current
     * page's text is not focusable mid-drag. The size check covers an empty list, where position 0
     * has no entry.
     */
    final void setContentsViewFocusable(boolean isFocusable)
    {
        if (null == mPopupLogList || null == mPager) return;
        if (mPopupLogList.size() <= mPager.getCurrentItem()) return;
        TextView tv = ((PopupLogInfo) mPopupLogList.get(mPager.getCurrentItem())).textView;
        tv.setFocusable(isFocusable);
        tv.setFocusableInTouchMode(isFocusable);
    }

    /**
     * TextView.setTextIsSelectable exists only from Honeycomb on, so older releases skip it.
     */
    private void setTextIsSelectable(TextView textView, boolean isSelectable)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
        textView.setTextIsSelectable(isSelectable);
    }

    /**
     * Appends the message with no title line.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void add(String id, String message)
    {
        add(id, null, message);
    }

    /**
     * 임의의 메시지를 출력한다.
     *
     * @param id 메시지 구분자
     * @param title 제목
     * @param message 메시지 내용
     */
    public void add(String id, String title, String message)
    {
        // 출력이 비활성화된 경우 종료
        if (!mIsEnabled) return;

        // 초기화
        if (null == mWindowManager) {
            // Runs on the first add and again after destroyPopup has cleared mWindowManager.
            initWindow();
            initView();
        }

        // id의 팝업이 없으면 추가, 존재하면 연장
        TextView textView;
        // A new id gets a new page at the end of the list, in black; an existing id gets its entry
        // appended after a blank line.
        PopupLogInfo info = getPopupInfo(id);
        if (null == info) {
            textView = new TextView(mContext);
            textView.setPadding(5, 5, 5, 5);
            textView.setTextColor(Color.BLACK);
            info = new PopupLogInfo(this, id, textView);
            mPopupLogList.add(info);
        } else {
            textView = info.textView;
            textView.append("\n\n");
        }

        setTextIsSelectable(textView, false);

        // 제목이 있을 경우 추가
        if (null != title) {
            // A title "req" becomes the bold line "- req", drawn in the same color as the message
            // that follows it.
            SpannableString ss = new SpannableString("- " + title + "\n");
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(info.textColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(ss);
        }

        // 내용 추가
        SpannableString ss = new SpannableString(message);
        // Each entry uses the page's current color, and changeTextColor then advances it, so
        // consecutive entries on a page differ in color.
        ss.setSpan(new ForegroundColorSpan(info.textColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss);

        setTextIsSelectable(textView, true);

        // 마지막줄로 스크롤
        info.changeTextColor();
        // Posted rather than run at once so the scroll happens after the appended text has been
        // laid out.
        final ScrollView sv = info.scrollView;
        sv.post(new ScrollToBottomRunnable(this, sv));
        // The adapter's override also refreshes the title.
        mAdapter.notifyDataSetChanged();

        // 갱신된 팝업이 현재 표시된 페이지의 팝업이면 미열람 갯수 증가
        if (((PopupLogInfo)mPopupLogList.get(mPager.getCurrentItem())).id.equals(id)) {
            mUnreadCount++;
            addUnreadCount(mUnreadCount);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void set(String id, String message)
    {
        set(id, null, message);
    }

    /**
     * 해당 ID의 메시지모드창을 내용을 변경한다
     *
     * @param id 변경할 메시지 구분자
     * @param title 변경할 메시지의 제목
     * @param message 메시지 내용
     */
    @SuppressWarnings("UnusedDeclaration")
    public void set(String id, String title, String message)
    {
        // Because the page is removed and re-added, it moves to the end of the list and its color
        // restarts at black. If it was the only page, the window is destroyed and rebuilt.
        remove(id);
        add(id, title, message);
    }

    /**
     * id로 기록된 메시지를 삭제한다.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void remove(String id)
    {
        // Does nothing before the window exists.
        if (null == mPopupWindow) return;

        for (Iterator<PopupLogInfo> iterator = mPopupLogList.iterator(); iterator.hasNext(); ) {
            PopupLogInfo info = iterator.next();
            if (info.id.equals(id)) {
                // If the removed page is the one shown, the count shown while minimized drops to
                // 0.
                if (((PopupLogInfo)mPopupLogList.get(mPager.getCurrentItem())).id.equals(id)) {
                    addUnreadCount(0);
                }
                iterator.remove();
            }
        }

        mAdapter.notifyDataSetChanged();

        // Removing the last page closes the window through removeAll.
        if (0 == mPopupLogList.size()) {
            removeAll();
        }
    }

    /**
     * 모든 메시지를 삭제한다.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void removeAll()
    {
        if (null == mPopupWindow) return;

        mPopupLogList.clear();
        mAdapter.notifyDataSetChanged();
        // Matches the full-size layout that initView builds when the window next appears.
        mState = STATE_MAX;
        mUnreadCount = 0;

        destroyPopup();
    }

    /**
     * 팝업 창을 제거한다.
     */
    public void destroyPopup()
    {
        // The fields are nulled only after removeView succeeds. If removeView throws
        // IllegalArgumentException, the exception is logged and both references stay set, so add
        // reuses them instead of rebuilding.
        if (null == mWindowManager || null == mPopupWindow) return;

        try {
            mWindowManager.removeView(mPopupWindow);
            mWindowManager = null;
            mPopupWindow = null;
        } catch (IllegalArgumentException e) {
            CcLog.printStackTrace(e);
        }
    }

    /**
     * Linear search that returns the first entry whose id equals the argument, or null if none
     * does.
     */
    private PopupLogInfo getPopupInfo(String id)
    {
        for (Object aMPopupLogList : mPopupLogList) {
            PopupLogInfo info = (PopupLogInfo) aMPopupLogList;
            if (info.id.equals(id)) return info;
        }
        return null;
    }

    /**
     * 디버그 메시지 출력 여부 설정
     *
     * @param enabled true일 경우 메시지 출력
     */
    public void setEnabled(boolean enabled)
    {
        // Disabling also clears all pages and closes the window. Enabling opens nothing until the
        // next add.
        mIsEnabled = enabled;
        if (!enabled) removeAll();
    }



}
