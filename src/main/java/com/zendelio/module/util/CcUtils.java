/*
 * Gathers small helpers that use the application instance: short toasts, dp/px conversion by
 * screen density, showing or hiding a view, and appending timestamped lines to a log file in the
 * package directory.
 */
package com.zendelio.module.util;

import android.view.View;
import android.widget.Toast;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.manager.CcDateTime.Builder;

import java.io.File;

public class CcUtils {

    /**
     * 메시지 출력 (리소스by 메시지)
     */
    public static void toast(int resourceId) {
        Toast.makeText(CcApplication.getInstance(), resourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 메시지 출력(스트링 by 메시지)
     */
    public static void toast(String message) {
        Toast.makeText(CcApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(String message, Object... args) {
        toast(String.format(message, args));
    }

    /**
     * dp단위를 px 단위로 바꾸어주는 함수
     */
    public static int dp2px(float value) {
        final float scale = CcApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 then truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (value * scale + 0.5f);
    }

    /**
     * px단위를 dp 단위로 바꾸어주는 함수
     */
    public static int px2dp(float value) {
        final float scale = CcApplication.getInstance().getResources().getDisplayMetrics().density;
        // Same rounding: 5px at density 1.5 gives 3.33 + 0.5, truncated to 3dp.
        return (int) (value / scale + 0.5f);
    }


    public static int parseInt(String value) {
        return CcNumberUtils.parseInt(value);
    }

    public static void visible(View view, boolean visible) {
        // False uses GONE, so the view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 파일 로그기능
     *
     * @param message
     */
    public static void fileLog(String message) {
        fileLog(message, "log.txt");
    }

    /**
     * 파일 로그기능
     *
     * @param message
     */
    public static void fileLog(String message, String name) {
        String filePath = CcFileUtils.getPackageDirectory("log") + "/" + name;

        // A leading newline is added only when the file already exists, so the first entry starts
        // the file without a blank line; a failed write is only logged, not thrown.
        String preBr = new File(filePath).exists() ? "\n" : "";
        String dateTime = new Builder().toDateTime().getDateTime();

        boolean writeFile = CcFileUtils.writeFile(filePath, String.format("%s[%s] %s", preBr, dateTime, message), true);
        if (!writeFile) {
            CcLog.e("fileLog failed");
        }
    }

}
