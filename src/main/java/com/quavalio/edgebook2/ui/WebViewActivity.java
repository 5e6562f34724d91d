/*
 * Hosts the shop's web pages in a CcWebView and links stacked instances through CcObserverManager.
 * An instance without EXTRA_IS_SUB_VIEW is the main view and registers under OBSERVER_MAIN. A sub
 * view registers under OBSERVER_SUB, and only while it is resumed. Sub views send javascript:
 * strings to the main view through notifyObservers, and its update method loads them, so wish
 * toggles and back navigation in a sub view run scripts in the main page. Sub views are started
 * for result with code 10001 and return RESULT_OK so that each parent reloads. The title bar is
 * drawn from SchemaData merged by bindSchemaData.
 */
package com.quavalio.edgebook2.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.activity.CcActivity;
import com.zendelio.module.app.activity.CcConfirmBackListener;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.gcm3.CcGcmManager;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.manager.CcObservable;
import com.zendelio.module.manager.CcObserver;
import com.zendelio.module.manager.CcObserverManager;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcUtils;
import com.zendelio.module.view.anim.CcAnimation;
import com.zendelio.module.view.widget.webview.CcWebView;
import com.quavalio.edgebook2.ImageHelper;
import com.quavalio.edgebook2.InstallReceiver;
import com.quavalio.edgebook2.R;
import com.quavalio.edgebook2.SchemaData;
import com.quavalio.edgebook2.SchemaRouter;
import com.quavalio.edgebook2.dialog.LoginDialog;
import com.quavalio.edgebook2.ui.search_lens.SearchLensActivity;

import java.util.LinkedList;
import java.util.List;

public class WebViewActivity extends CcActivity implements CcObserver {

  /**
   * Popup dialog created in onCreate and passed to SchemaRouter's setDialog on every resume, so
   * the dialog that is set belongs to the most recently resumed instance.
   */
  WebPopupDialog dialog;
  /**
   * Title bar data: the first SchemaData bound is kept, and each later one is merged into it.
   */
  SchemaData schemaData;
  CcWebView webView;
  /**
   * Neither field is set in this file. update runs a script URL at once only when pageReady is
   * true; otherwise it stores the URL in pendingUrl, replacing any earlier pending one.
   */
  boolean pageReady;
  String pendingUrl;

  /**
   * Receives either a URL or a control key from the observer channel. A sub view handles
   * KEY_CLOSE, KEY_CLOSE_RELOAD, KEY_GOODS_ZZIM_OK and schema URLs. The main view reloads on
   * KEY_CLOSE_RELOAD and loads anything else, including javascript: strings sent by sub views.
   */
  @Override
  public void update(CcObservable observable, Object o) {
    String url = (String) o;

    ActivityManager am = (ActivityManager) CcApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
    ComponentName componentInfo = taskInfo.get(0).topActivity;
    equals(componentInfo);
    if (getIntent().hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW)) {
      if (url.equals("KEY_CLOSE")) {
        finish();
      } else if (url.equals("KEY_CLOSE_RELOAD")) {
        // RESULT_OK makes the parent's onActivityResult reload its page.
        setResult(RESULT_OK);
        finish();
        return;
      } else if (url.equals("KEY_GOODS_ZZIM_OK")) {
        WishAnimator animator = new WishAnimator();
        animator.showWishAnimation(this);
        return;
      } else {
        SchemaData data = new SchemaData(url);
        if (data.hasAction()) {
          if(data.hasScript()) {
            if (pageReady) {
              runScripts(url);
            } else {
              pendingUrl = url;
            }
          }
          // These checks are independent, so one schema URL can both queue scripts and trigger a
          // popup or a goods_view binding.
          if(data.getAction().equals("popup")) {
            SchemaRouter.getInstance().handleSchema(this, url);
          }
          if (data.getAction().equals("goods_view")) {
            // The listeners are detached first because bindSchemaData calls setChecked, which
            // would otherwise fire the old wish listeners and send toggle scripts. bindSchemaData
            // installs new listeners when the title bar is visible.
            cbId(R.id.goods_wish_btn).setOnCheckedChangeListener(null);
            cbId(R.id.shop_wish_btn).setOnCheckedChangeListener(null);
            bindSchemaData(data);
          }
        } else {
          webView.loadUrl(url);
        }

      }
    } else {
      if(url.equals("KEY_CLOSE_RELOAD")) {
        webView.reload();
      } else {
        webView.loadUrl(url);
      }
    }
  }

  /**
   * The two flag extras are only tested for presence with hasExtra, so any value turns them on.
   * EXTRA_SCHEMA_DATA instead holds a parcelable SchemaData.
   */
  public static final String EXTRA_HAS_TITLE = "EXTRA_HAS_TITLE";
  public static final String EXTRA_IS_SUB_VIEW = "EXTRA_IS_SUB_VIEW";
  public static final String EXTRA_SCHEMA_DATA = "EXTRA_SCHEMA_DATA";

  /**
   * Request code 10001 pairs with onActivityResult. Without EXTRA_IS_SUB_VIEW, SINGLE_TOP and
   * CLEAR_TOP bring an existing WebViewActivity in the task to the front and deliver the intent to
   * onNewIntent. A context that is not an Activity cannot receive results, so it uses plain
   * startActivity.
   */
  public static void start(final Context context, final Bundle bundle) {
    Intent i = new Intent(context, WebViewActivity.class);
    if (bundle != null) {
      i.putExtras(bundle);
    }
    if(!i.hasExtra(EXTRA_IS_SUB_VIEW)) {
      i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    if (context instanceof Activity) {
      ((Activity) context).startActivityForResult(i, 10001);
    } else {
      context.startActivity(i);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Sub views slide in from the right and the main view from the left; finish plays the reverse
    // slide for sub views.
    if(getIntent().hasExtra(EXTRA_IS_SUB_VIEW)) {
      overridePendingTransition(R.animator.in_from_right, R.animator.out_to_left);
    } else {
      overridePendingTransition(R.animator.in_from_left, R.animator.out_to_right);
    }

    setContentView(R.layout.webview_activity);

    boolean hasTitle = getIntent().hasExtra(EXTRA_HAS_TITLE);

    webView = (CcWebView) id(R.id.webview);
    webView.appendUserAgent("Zendelio/Android mobile");
    if (hasTitle) {
      webView.setProgressBar(pbId(R.id.progress));
    }
    webView.setUrlListener(new ActivityUrlListener(this));
    webView.setCreateWindowListener(new WebViewCreateWindowListener(this, (FrameLayout) id(R.id.webview_layout)));

    webView.setSslErrorListener(new ActivitySslErrorListener(this));
    webView.setWebChromeClient(new WebViewChromeClient(this));
    webView.setWebViewClient(new WebViewPageClient(this, hasTitle));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      CcWebView.setWebContentsDebuggingEnabled(true);
    }

    // This must run before bindSchemaData below. bindSchemaData does nothing while the title
    // layout is GONE, so without EXTRA_HAS_TITLE no schema data is bound.
    id(R.id.title_layout).setVisibility(hasTitle ? View.VISIBLE : View.GONE);

    addBackListener(new ActivityBackListener(this));
    // Only the main view adds the back listener that asks for confirmation before exiting.
    if(!getIntent().hasExtra(EXTRA_IS_SUB_VIEW)) {
      addBackListener(new CcConfirmBackListener());
    }

    dialog = new WebPopupDialog(this);
    dialog.setOnDismissListener(new WishDismissListener(this));

    if (getIntent().hasExtra(EXTRA_SCHEMA_DATA)) {
      SchemaData data = getIntent().getParcelableExtra(EXTRA_SCHEMA_DATA);
      bindSchemaData(data);
      webView.loadUrl(data.getUrl());
    } else {

      // An install referrer saved by InstallReceiver is used only once. It is moved into
      // EXTRA_GCM_URL so loadInitialPage sends it as the url parameter, and then it is removed.
      if(CcPreferences.has(InstallReceiver.referrerKey)) {
        getIntent().putExtra("EXTRA_GCM_URL", CcPreferences.getString(InstallReceiver.referrerKey));
        CcPreferences.remove(InstallReceiver.referrerKey);
      }

      loadInitialPage(getIntent(), true);
    }

    // This is written after loadInitialPage, so the very first launch still sends isfirst=Y and
    // later launches send N.
    CcPreferences.put("PREF_IS_FIRST", "N");

    WishAnimator animator = new WishAnimator();
    animator.blinkCheckBoxes(cbId(R.id.goods_wish_btn), cbId(R.id.shop_wish_btn));

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_OK from a child started with code 10001 reloads this page and is passed on, so every
    // parent up the chain reloads too.
    if(resultCode == RESULT_OK && requestCode == 10001) {
      webView.reload();
      setResult(RESULT_OK);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    webView.resume();
    // The registration key depends on the role. Adding the observer on every resume re-registers a
    // sub view that onPause removed.
    SchemaRouter.getInstance().setDialog(dialog);

    String key = getIntent().hasExtra(EXTRA_IS_SUB_VIEW) ? "OBSERVER_SUB" : "OBSERVER_MAIN";
    CcObserverManager.getInstance().addObserver(key, this);

  }

  @Override
  protected void onPause() {
    super.onPause();
    webView.pause();
    // Only sub views unregister when paused, so a paused sub view stops receiving OBSERVER_SUB
    // messages. The main view stays registered until onDestroy, so it can still receive scripts
    // while paused.
    if (getIntent().hasExtra(EXTRA_IS_SUB_VIEW) && CcObserverManager.getInstance().hasObserver("OBSERVER_SUB")) {
      CcObserverManager.getInstance().removeObserver("OBSERVER_SUB", this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    String key = getIntent().hasExtra(EXTRA_IS_SUB_VIEW) ? "OBSERVER_SUB" : "OBSERVER_MAIN";
    if (CcObserverManager.getInstance().hasObserver(key)) {
      CcObserverManager.getInstance().removeObserver(key, this);
    }
  }

  @Override
  public void finish() {
    super.finish();
    if(getIntent().hasExtra(EXTRA_IS_SUB_VIEW)) {
      overridePendingTransition(R.animator.in_from_left, R.animator.out_to_right);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean r = false;
    // A long press on back calls the parent class's onBackPressed directly, skipping this class's
    // history check and its search-lens handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress()) {
      super.onBackPressed();
      r = true;
    } else {
      r = super.onKeyDown(keyCode, event);
    }
    return r;
  }

  @Override
  public void onBackPressed() {
    // If there is history, the URL of the previous entry (current index minus one) goes to
    // checkUrl. If there is no history and the page is the search-images page, the search lens
    // screen opens. The parent back handling runs in every case.
    if(webView.canGoBack()) {
      int back = webView.copyBackForwardList().getCurrentIndex()-1;
      String url = webView.copyBackForwardList().getItemAtIndex(back).getUrl();
      checkUrl(url);
    } else if(webView.getUrl().contains("http://www.shop.example/m/searchImages.html?img=")) {
      SearchLensActivity.start(this);
    }

    super.onBackPressed();
  }

  final void checkUrl(String url) {
    boolean isSubView = getIntent().hasExtra(EXTRA_IS_SUB_VIEW);
    // A script is sent only when this is a sub view and a main observer is registered.
    isSubView &= CcObserverManager.getInstance().hasObserver("OBSERVER_MAIN");
    if(url != null && !url.isEmpty() && isSubView){
      // Backslashes are escaped before quotes so the backslashes added for quotes are not doubled.
      // For example, a'b becomes javascript:doURLCheck('a\'b').
      String script = String.format("javascript:doURLCheck('%s')", url.replace("\\", "\\\\").replace("'", "\\'"));
      CcObserverManager.getInstance().notifyObservers("OBSERVER_MAIN", script);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent's extras build the URL, and passing isFirst as false routes it through
    // SchemaRouter as an inbrowser schema instead of loading it directly. getIntent() still
    // returns the original intent because setIntent is not called.
    loadInitialPage(intent, false);
  }

  /**
   * Merges the data into the stored SchemaData and redraws the title bar from the result: the
   * title, the wish check states, which wish buttons show (depending on whether shop and goods
   * numbers exist) and the reward row. It then attaches the wish toggle listeners, which need a
   * login and a registered main view before they send their scripts.
   */
  private void bindSchemaData(SchemaData schemaData) {
    if(id(R.id.title_layout).getVisibility() != View.GONE) {
      if (this.schemaData == null) {
        this.schemaData = schemaData;
      } else {
        this.schemaData.merge(schemaData);
      }

      id(R.id.title_layout).setOnClickListener(NoOpClickListener.instance);
      tvId(R.id.title).setText(this.schemaData.getTitle());
      cbId(R.id.goods_wish_btn).setChecked(this.schemaData.isGoodsZzim());
      cbId(R.id.shop_wish_btn).setChecked(this.schemaData.isShopZzim());
      cbId(R.id.shop_wish_btn).setVisibility(this.schemaData.hasShopNo() ? View.VISIBLE : View.GONE);
      cbId(R.id.goods_wish_btn).setVisibility(this.schemaData.hasGoodsNo() ? View.VISIBLE : View.GONE);


      if (this.schemaData.hasReward()) {
        id(R.id.reward_layout).setVisibility(View.VISIBLE);
        tvId(R.id.reward).setText(this.schemaData.getReward());
      } else {
        id(R.id.reward_layout).setVisibility(View.GONE);
      }

      // isShown is true only when the goods button and all its ancestors are visible. The
      // first-wish hint then appears once, tracked by PREF_IS_FIRST_WISH, which defaults to true.
      boolean isMainVisible = id(R.id.goods_wish_btn).isShown();
      if (isMainVisible) {
        WishAnimator animator = new WishAnimator();
        boolean isFirstWish = CcPreferences.getBoolean("PREF_IS_FIRST_WISH", true);
        if (isFirstWish) {
          CcPreferences.put("PREF_IS_FIRST_WISH", false);
          id(R.id.first_wish).setVisibility(View.VISIBLE);
          Animation anim = new CcAnimation()
              .duration(500)
              .resizeIn(7)
              .animation();
          id(R.id.animation_layout).setOnClickListener(new FirstWishClickListener(animator, this));
          id(R.id.first_wish).startAnimation(anim);
        }
      }

      final LoginDialog loginDialog = new LoginDialog((this));

      cbId(R.id.goods_wish_btn).setOnCheckedChangeListener((buttonView, isChecked) -> {
        boolean succeeded = true;
        // Without a login, the login dialog is shown and the toggle is undone.
        if (!this.schemaData.isLogin()) {
          loginDialog.show();
          buttonView.setChecked(false);
        } else {
          String shopNo = this.schemaData.getShopNo();
          String goodsNo = this.schemaData.getGoodsNo();
          boolean isValidated = shopNo != null && !shopNo.isEmpty() && goodsNo != null && !goodsNo.isEmpty();
          boolean isSubView = getIntent().hasExtra(EXTRA_IS_SUB_VIEW) && CcObserverManager.getInstance().hasObserver("OBSERVER_MAIN");
          // Success needs both a shop number and a goods number, and a main view to receive the
          // script. The non-short-circuit & combines two values that are already computed.
          succeeded = isValidated & isSubView;
          if (succeeded) {
            // RESULT_OK makes the parent reload its page when this sub view closes.
            setResult(RESULT_OK);
            // Example: shop 12, goods 345 and checked gives
            // javascript:doGoodsZzim('12','345','Y'); unchecking sends N and fades out the
            // goods-wish view.
            String script = String.format("javascript:doGoodsZzim('%s','%s','%s')", shopNo, goodsNo, isChecked ? "Y" : "N");
            CcObserverManager.getInstance().notifyObservers("OBSERVER_MAIN", script);
            if(!isChecked) {
              WishAnimator animator = new WishAnimator();
              animator.fadeOutView(id(R.id.goods_wish));
            }
          }
          if (!succeeded) {
            CcUtils.toast("상품 정보 오류 \n페이지 종료 후 다시 실행해주세요.");
            buttonView.setChecked(false);
          }
        }
      });
      cbId(R.id.shop_wish_btn).setOnCheckedChangeListener((buttonView, isChecked) -> {
        boolean succeeded = true;
        if (!this.schemaData.isLogin()) {
          loginDialog.show();
          buttonView.setChecked(false);
        } else {
          String shopNo = this.schemaData.getShopNo();
          boolean isValidated = shopNo != null && !shopNo.isEmpty();
          boolean isSubView = getIntent().hasExtra(EXTRA_IS_SUB_VIEW) && CcObserverManager.getInstance().hasObserver("OBSERVER_MAIN");
          // Same rules as the goods toggle, except that only a shop number is required.
          succeeded = isValidated & isSubView;
          if (succeeded) {
            setResult(RESULT_OK);
            String script = String.format("javascript:doShopZzim('%s','%s')", shopNo, isChecked ? "Y" : "N");
            CcObserverManager.getInstance().notifyObservers("OBSERVER_MAIN", script);
            // Checking fades in the shop-wish message and passes the animation to
            // ShopWishListener; unchecking fades the message out.
            if(isChecked) {
              WishAnimator animator = new WishAnimator();
              tvId(R.id.shop_wish).setVisibility(View.VISIBLE);
              Animation anim = new CcAnimation()
                  .fadeIn()
                  .duration(300)
                  .animation();
              anim.setAnimationListener(new ShopWishListener(animator, this));
              id(R.id.shop_wish).startAnimation(anim);
            } else {
              WishAnimator animator = new WishAnimator();
              animator.fadeOutView(id(R.id.shop_wish));
            }
          }
          if (!succeeded) {
            CcUtils.toast("상점 정보 오류 \n페이지 종료 후 다시 실행해주세요.");
            buttonView.setChecked(false);
          }
        }
      });
      id(R.id.back_btn).setOnClickListener(new CloseClickListener(this));
    }
  }

  /**
   * Takes the text between the first and second "script=" in the URL, iterates over it with
   * CcJsonSelector and queues each element as a javascript: URL. Only the first script is loaded
   * here. The queue is also handed to a ConsoleMessageClient, which replaces the current chrome
   * client. A null or empty URL does nothing.
   */
  public final void runScripts(String url) {
    LinkedList<String> scripts = new LinkedList<>();
    String pureUrl = "";
    if((url != null && !url.isEmpty())) {
      pureUrl = url.split("script=")[1];

      for (CcJsonSelector selector : new CcJsonSelector(pureUrl)) {
        scripts.add("javascript:" + selector.getString());
      }

      // javascript: URLs need JavaScript enabled in order to run.
      if (!webView.getSettings().getJavaScriptEnabled()) {
        webView.getSettings().setJavaScriptEnabled(true);
      }

      webView.setWebChromeClient(new ConsoleMessageClient(this, scripts));
      loadNextScript(scripts);
    }
  }

  final void loadNextScript(LinkedList<String> scripts) {
    // poll removes the head, so each call moves the queue forward by one; an empty queue does
    // nothing.
    if (scripts.size() != 0) {
      String script = scripts.poll();
      webView.loadUrl(script);
    }
  }

  /**
   * Builds the init page URL with the first-launch flag, the push type, the OS and app versions,
   * the device id and the push token. Example: a first launch with no extras gives
   * init.html?isfirst=Y&type=GCM&os_ver=…&token=…. A push or referrer URL is Uri-encoded into the
   * url parameter. Without one, a PAY_URL extra replaces the whole URL and is not encoded.
   */
  private void loadInitialPage(Intent intent, boolean isFirst) {
    String url = "http://www.shop.example/m/init.html";

    String token = CcGcmManager.getToken();

    // Reading PREF_IS_FIRST as a string throws ClassCastException if it was stored as another
    // type; in that case it is reset to Y.
    try {
      CcPreferences.getString("PREF_IS_FIRST", "Y");
    } catch (ClassCastException e) {
      CcPreferences.remove("PREF_IS_FIRST");
      CcPreferences.put("PREF_IS_FIRST", "Y");
    }

    String osVer = Build.VERSION.RELEASE;
    String appVer = CcAppUtils.getVersion();
    String deviceId = ImageHelper.getDeviceId();

    url += String.format("?isfirst=%s", CcPreferences.getString("PREF_IS_FIRST", "Y"));
    url += String.format("&type=%s&os_ver=%s&app_ver=%s&dev_id=%s&token=%s", "GCM", osVer, appVer, deviceId, token);
    if(intent.hasExtra("EXTRA_GCM_URL")) {
      url += String.format("&url=%s", Uri.encode(intent.getExtras().getString("EXTRA_GCM_URL")));
      // getExtras() returns a copy, so the extra is removed from the intent itself
      intent.removeExtra("EXTRA_GCM_URL");
    } else if(intent.hasExtra(PayActivity.payUrlExtra)) {
      url = intent.getExtras().getString(PayActivity.payUrlExtra);
      intent.removeExtra(PayActivity.payUrlExtra);
    }

    // onCreate loads the URL directly, while onNewIntent wraps it in the edgebook inbrowser schema
    // for SchemaRouter.
    if(isFirst == true) {
      webView.loadUrl(url);
    } else {
      url = "edgebook://inbrowser?url=" + Uri.encode(url);
      SchemaRouter.getInstance().handleSchema(this, url);
    }

  }

}
