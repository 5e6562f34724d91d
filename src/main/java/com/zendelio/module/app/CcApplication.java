/*
 * Keeps a process-wide reference to the running application, set in onCreate, and starts Flurry
 * analytics when a subclass supplies a non-empty key. It also follows activity window focus so
 * that a subclass can react when the user returns to the same activity after a set time away.
 * Subclasses supply the key and may override the transition, loading drawable and timeout hooks.
 */
package com.zendelio.module.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zendelio.module.data.obj.CcActivityTransition;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcStringUtils;
import com.flurry.android.FlurryAgent;

/**
 * 1. Flurry를 초기화 한다.
 */
public abstract class CcApplication extends Application {
    /**
     * Assigned only in onCreate, so getInstance throws until then.
     */
    private static CcApplication mApplication;

    public static CcApplication getInstance() {
        if (mApplication == null) {
            throw new CcException("CcApplication does not onCreate");
        }

        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;

        // Flurry logging follows the debug flag even when no key is set, so this line runs before
        // the key check.
        FlurryAgent.setLogEnabled(CcAppUtils.isDebug());
        if (hasFlurryApiKey()) {
            FlurryAgent.init(this, getFlurryApiKey());
            FlurryAgent.setCaptureUncaughtExceptions(true);
            CcLog.i("FlurryAgent.init()");
        }
    }

    public abstract String getFlurryApiKey();

    public boolean hasFlurryApiKey() {
        return !CcStringUtils.isEmpty(getFlurryApiKey());
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from an application context rather than an Activity needs the
        // new-task flag on Android, so every start adds it.
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public CcActivityTransition getStartActivityTransition() {
        return null;
    }

    public CcActivityTransition getFinishActivityTransition() {
        return null;
    }

    public Drawable getLoadingDrawable() {
        return null;
    }

    private String mTopActivityName;
    private long mTopActivityPauseTime;
    /**
     * Zero, the default, turns off the focus tracking in setActivityFocusChanged.
     */
    private long mBackgroundTimeout;

    protected void setBackgroundTimeout(long millis) {
        mBackgroundTimeout = millis;
    }

    /**
     * Meant to be called on each focus change of each activity. Example: with a timeout of 60000,
     * top activity A loses focus at t=0 and regains it at t=90000; 90000 > 60000, so
     * onBackgroundTimeout runs. A different activity gaining focus just becomes the new top with
     * no check.
     */
    public void setActivityFocusChanged(Activity activity) {
        if (mBackgroundTimeout != 0) {
            boolean focus = activity.hasWindowFocus();
            if (focus) {
                if (mTopActivityName != null && mTopActivityName.equals(activity.getComponentName().toString())) {
                    // 원래 있던 Activity에 들어옴
                    long pauseedTime = System.currentTimeMillis() - mTopActivityPauseTime;
                    if (pauseedTime > mBackgroundTimeout) {
                        onBackgroundTimeout();
                    }
                }
                mTopActivityName = activity.getComponentName().toString();
            } else {
                // Only the top activity losing focus records the time; another activity losing
                // focus leaves the time unchanged.
                if (mTopActivityName != null && mTopActivityName.equals(activity.getComponentName().toString())) {
                    mTopActivityPauseTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Empty hook that subclasses override to react to a timeout.
     */
    protected void onBackgroundTimeout() { }
}
