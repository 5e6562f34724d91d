/*
 * Launch screen that either plays a timed intro animation or goes straight to the web view. If a
 * WebViewActivity is already the base of an app task, the screen is hidden and a sub-view
 * WebViewActivity opens at once. Otherwise the animation plays and StopAnimationTask is posted
 * after delayMillis. Without a network connection only a connection-failure dialog is shown, and
 * Crashlytics setup and push registration are skipped. openWebView passes this activity's extras,
 * such as a push URL, to the web view and then finishes the intro.
 */
package com.quavalio.edgebook2.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zendelio.module.app.activity.CcActivity;
import com.zendelio.module.gcm3.CcGcmManager;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcNetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.quavalio.edgebook2.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * 최초 접속 화면
 */
public class IntroActivity extends CcActivity {

  /**
   * Delay before StopAnimationTask runs. It is set to 0 when a web view task already exists, and
   * that 0 also selects the immediate-open path in onCreate.
   */
  private int delayMillis = 1700;

  public static void start(Context context, Bundle bundle) {
    Intent intent = new Intent(context, IntroActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.intro_activity);

    boolean hasOpenedWebview = hasOpenedWebview();
    if (hasOpenedWebview) {
      getView().setVisibility(View.GONE);
      delayMillis = 0;
    }

    FacebookSdk.sdkInitialize(getApplicationContext());
    AppEventsLogger.activateApp(this);
    AppLinkData.fetchDeferredAppLinkData(this, new DeferredAppLinkHandler(this));

    tvId(R.id.version).setText(CcAppUtils.getVersion());

    if (!CcNetworkUtils.isAvailable()) {
      showDialog();
    } else {
      Fabric.with(this, new Crashlytics());
      CcGcmManager.reg();
      if (delayMillis == 0) {
        // This extra makes WebViewActivity skip its clear-top flags and act as a sub view stacked
        // above the existing one.
        getIntent().putExtra(WebViewActivity.EXTRA_IS_SUB_VIEW, true);
        openWebView();
      } else {
        ivId(R.id.intro_ani).setBackgroundResource(R.drawable.intro_animation);

        AnimationDrawable introAnimation = (AnimationDrawable) ivId(R.id.intro_ani).getBackground();
        introAnimation.start();
        new Handler().postDelayed(new StopAnimationTask(this, introAnimation), delayMillis);
      }
    }
  }

  private void showDialog() {
    (new AlertDialog.Builder(this))
        .setTitle(R.string.failed_connection)
        .setMessage(R.string.failed_connection_msg)
        .setPositiveButton("닫기", new FinishOnClickListener(this))
        .show();
  }

  final void openWebView() {
    WebViewActivity.start(this, getIntent().getExtras());
    // Finishing keeps the intro screen out of the back stack.
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private boolean hasOpenedWebview() {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ComponentName> running = new ArrayList<>();
    // From Android M the app's own tasks are read; older versions inspect up to 10 running tasks.
    // Only each task's base activity is compared, by class name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
      for (ActivityManager.AppTask task : tasks) {
        ComponentName comp = task.getTaskInfo().baseActivity;
        running.add(comp);
      }
    } else {
      @SuppressWarnings("deprecation") List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
      for (ActivityManager.RunningTaskInfo task : tasks) {
        ComponentName comp = task.baseActivity;
        running.add(comp);
      }
    }
    boolean hasWebviewRunning = false;
    for (ComponentName c : running) {
      if (c.getClassName().equals(WebViewActivity.class.getName())) {
        hasWebviewRunning = true;
        break;
      }
    }
    return hasWebviewRunning;
  }

}
