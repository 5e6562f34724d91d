/*
 * Reads screen and view geometry for layout code. The status bar height comes from the system
 * dimen resource. Title and top bar heights come from the top of the window's content view, so
 * they need that view laid out. Display size comes from the default display, and a view's position
 * comes from summing offsets up its parent chain. Sizes return as CcRawSize and positions as
 * CcRawValue.
 */
package com.zendelio.module.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.data.obj.CcRawData.CcRawSize;
import com.zendelio.module.data.obj.CcRawData.CcRawValue;

public class CcScreenUtils {

    /**
     * 상태 창 높이(시스템에서 필요한 값)
     * Statusbar가 없으면 0을 리턴함.
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;

        Resources resources = CcApplication.getInstance().getResources();
        // Looks up the platform "status_bar_height" dimen by name; an id of 0 means none exists
        // and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 타이틀 높이
     * 커스텀 타이틀의 높이가 필요할 때 사용
     */
    public static int getTitleBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        View view = window.findViewById(Window.ID_ANDROID_CONTENT);

        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // The content view's top covers status bar plus title bar, so subtracting the status bar
        // leaves the title bar; before layout getTop is 0.
        return view.getTop() - getStatusBarHeight();
    }

    /**
     * 상단바 높이 (View 레벨에서 필요할때 사용)
     * 상태 창 + 타이틀 높이 값이 같이 리턴됨.
     */
    public static int getTopBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        View view = window.findViewById(Window.ID_ANDROID_CONTENT);

        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        return view.getTop();
    }

    /**
     * display size.
     * @return size
     */
    public static CcRawSize getDisplaySize() {
        Display display = ((WindowManager)CcApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width, height;

        // API 13 and up fill a Point through getSize; older versions use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);

            width = point.x;
            height = point.y;
        }
        else {
            width = display.getWidth();
            height = display.getHeight();
        }

        return new CcRawSize(width, height);
    }

    /**
     * view x, y, w, h
     * @return raw
     */
    public static CcRawValue getViewRaw(View view) {
        return getViewRaw(view, null);
    }

    /**
     * view x, y, w, h
     * @param stopView 스탑 뷰
     * @return raw value
     */
    public static CcRawValue getViewRaw(View view, @Nullable View stopView) {
        int x = 0, y = 0;
        int width = view.getWidth();
        // Size is read before the loop because view is reassigned to each ancestor.
        int height = view.getHeight();

        // Adds each view's left and top, walking up until reaching stopView, so the result is
        // relative to stopView; null runs to the root, whose parent is not a View. E.g. left 10
        // inside a parent at left 20 under stopView gives x 30.
        do {
            x += view.getLeft();
            y += view.getTop();

            View parentView = null;
            ViewParent viewParent = view.getParent();
            if ((viewParent != null) && (viewParent instanceof View)) {
                parentView = (View)viewParent;
            }

            view = parentView;

        } while (stopView != view);

        return new CcRawValue(x, y, width, height);
    }

    /**
     * view measure size
     * @param view view
     * @return size
     */
    public static CcRawSize getMeasureViewSize(View view) {
        CcRawSize displaySize = getDisplaySize();
        // The display width and height are passed straight in as measure specs, and the measured
        // size is read back afterwards.
        view.measure(displaySize.width, displaySize.height);

        return new CcRawSize(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
    
}
