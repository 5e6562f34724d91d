/*
 * Back-press listener that, through a toast, asks for a second press within three seconds before
 * letting the back action through.
 */
package com.zendelio.module.app.activity;

import com.zendelio.module.R;
import com.zendelio.module.util.CcUtils;

public class CcConfirmBackListener implements CcBackListener {
    final int CONFIRM_FINISH_TIME = 3000;
    private long mBackPressedTime;

    @Override
    public boolean onBackPressed() {
        boolean isInterrupt;
        long currentTime = System.currentTimeMillis();
        long timeDiff = (currentTime - mBackPressedTime);

        // Zero means no earlier press; a press 3001 ms after the last restarts the window and
        // returns true to interrupt.
        if(mBackPressedTime == 0 || timeDiff > CONFIRM_FINISH_TIME) {
            mBackPressedTime = currentTime;
            CcUtils.toast(R.string.cc_confirm_finish_msg);
            isInterrupt = true;
        } else {
            isInterrupt = false;
        }

        return isInterrupt;
    }
}
