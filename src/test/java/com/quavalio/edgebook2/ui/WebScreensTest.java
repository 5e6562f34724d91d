/*
 * Robolectric tests for WebViewActivity in its two roles, the main view and the sub view it
 * starts. They cover the init page URL, how schema links are routed through the web view client,
 * the wish buttons, the login and popup dialogs, back handling, queued scripts, child windows and
 * SSL prompts. Most tests start a main view, open a schema on it with open and start the resulting
 * intent with sub. After that they drive the sub view only through schemas opened on the main
 * view, then check the sub view's widgets or the scripts the main view loads. setUp replaces the
 * observer manager singleton, clears preferences, sets an Android ID and makes WebViewActivity the
 * top task.
 */
package com.quavalio.edgebook2.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.quavalio.edgebook2.ImageHelper;
import com.quavalio.edgebook2.InstallReceiver;
import com.quavalio.edgebook2.R;
import com.quavalio.edgebook2.SchemaData;
import com.quavalio.edgebook2.dialog.LoadingDialog;
import com.quavalio.edgebook2.dialog.LoginDialog;
import com.quavalio.edgebook2.ui.search_lens.SearchLensActivity;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.manager.CcObserverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * A plain shop page that schemas carry as their url parameter.
     */
    static final String ITEM = "http://www.shop.example/m/item.html?no=9";
    /**
     * A goods_browser schema; tests read its title Item and reward 100 back from the sub view, and
     * shop 5 and goods 9 from the wish scripts.
     */
    static final String GOODS = "edgebook://goods_browser?url=" + Uri.encode(ITEM) + "&title=Item&reward=100&shop_no=5&goods_no=9";

    /**
     * Application shared by the helpers; started activities are read from its shadow.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Both singletons outlive a test: start each one from nothing.
        Field observers = CcObserverManager.class.getDeclaredField("mObserverManager");
        // The field is static and is set with a null target; setAccessible lets reflection write
        // it.
        observers.setAccessible(true);
        observers.set(null, new CcObserverManager());
        CcPreferences.setPreferences(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // WebViewActivity.update reads the top task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, WebViewActivity.class);
        // A single task is enough for the top-task check.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    WebViewActivity start(Intent intent) {
        // setup runs create, start and resume, so the web view has its client and has loaded its
        // first page.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The page opens a URL: the engine asks the web view's client first. */
    static boolean open(WebView view, String url) {
        // True means the client handled the URL itself, for example by starting a screen; false
        // means the web view loads it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    Intent next() {
        // Pops the application's queue of started activities, so each call returns the next start,
        // or null when there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The main view routes the schema and the sub view it starts comes up. */
    WebViewActivity sub(WebViewActivity main, String schema) {
        assertTrue(open(main.webView, schema));
        // The sub view is built from the intent the main view just started.
        return start(next());
    }

    @Test
    public void mainViewLoadsInitPage() {
        // A stored install referrer is picked up by the first main view start.
        CcPreferences.put(InstallReceiver.referrerKey, ITEM);
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup();

        String url = loaded(controller.get().webView);
        // A first start sends isfirst=Y, type GCM, the OS release and the app version, followed by
        // the device id and the token.
        assertTrue(url, url.startsWith("http://www.shop.example/m/init.html?isfirst=Y&type=GCM&os_ver=" + Build.VERSION.RELEASE + "&app_ver="));
        assertTrue(url, url.contains("&dev_id=" + ImageHelper.getDeviceId() + "&token="));
        // The referrer is appended last, encoded, as the url parameter.
        assertTrue(url, url.endsWith("&url=" + Uri.encode(ITEM)));
        assertFalse(CcPreferences.has(InstallReceiver.referrerKey));
        // Once the init page is built, the referrer is cleared and the first-start flag is stored
        // as N.
        assertEquals("N", CcPreferences.getString("PREF_IS_FIRST"));

        // A payment link reaching the running main view opens its page in a sub view.
        controller.newIntent(new Intent().putExtra(PayActivity.payUrlExtra, "http://www.shop.example/m/pay.html"));
        // The started sub view carries the pay URL inside its schema data.
        SchemaData data = next().getParcelableExtra(WebViewActivity.EXTRA_SCHEMA_DATA);
        assertEquals("http://www.shop.example/m/pay.html", data.getUrl());
    }

    @Test
    public void schemasOpenScreens() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        // A plain page URL is left to the web view and starts nothing.
        assertFalse(open(main.webView, ITEM));
        assertNull(next());

        // inbrowser opens a sub view without a title bar, holding the decoded page URL.
        Intent sub = (open(main.webView, "edgebook://inbrowser?url=" + Uri.encode(ITEM)) ? next() : null);
        assertTrue(sub.getBooleanExtra(WebViewActivity.EXTRA_IS_SUB_VIEW, false));
        assertFalse(sub.hasExtra(WebViewActivity.EXTRA_HAS_TITLE));
        assertEquals(ITEM, ((SchemaData) sub.getParcelableExtra(WebViewActivity.EXTRA_SCHEMA_DATA)).getUrl());

        open(main.webView, GOODS);
        // goods_browser opens a sub view with a title bar.
        assertTrue(next().getBooleanExtra(WebViewActivity.EXTRA_HAS_TITLE, false));

        open(main.webView, "edgebook://browser");
        // The browser schema returns to the splash screen.
        assertEquals(IntroActivity.class.getName(), next().getComponent().getClassName());

        // Registers an outside browser for the page, so the VIEW intent that outbrowser sends
        // resolves to an activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ITEM)), browser);
        open(main.webView, "edgebook://outbrowser?url=" + Uri.encode(ITEM));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ITEM, view.getDataString());

        open(main.webView, "edgebook://imgsearch?close=Y");
        // imgsearch with close=Y opens the image search screen and finishes the main view.
        assertEquals(SearchLensActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainViewPassesSchemasToSubView() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        WebViewActivity sub = sub(main, GOODS);

        // goods_view opened on the main view updates the sub view it started: the title becomes
        // Other and goods_zzim=Y checks the goods wish box.
        open(main.webView, "edgebook://goods_view?title=Other&shop_no=5&goods_no=9&goods_zzim=Y");
        assertEquals("Other", sub.tvId(R.id.title).getText().toString());
        assertTrue(sub.cbId(R.id.goods_wish_btn).isChecked());

        open(main.webView, "edgebook://goods_zzim_ok");
        // goods_zzim_ok shows the goods wish row on the sub view.
        assertEquals(View.VISIBLE, sub.id(R.id.goods_wish).getVisibility());

        open(main.webView, "edgebook://close");
        // close finishes only the sub view.
        assertTrue(sub.isFinishing());
        assertFalse(main.isFinishing());

        WebViewActivity other = sub(main, GOODS);
        // close_reload is handled by the client and finishes the sub view with RESULT_OK.
        assertTrue(open(main.webView, "edgebook://close_reload"));
        assertTrue(other.isFinishing());
        assertEquals(WebViewActivity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void subViewWishButtons() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        // is_login=Y marks the user as logged in, so the wish boxes call scripts instead of asking
        // for a login.
        WebViewActivity sub = sub(main, GOODS + "&is_login=Y");
        assertEquals("Item", sub.tvId(R.id.title).getText().toString());
        assertEquals("100", sub.tvId(R.id.reward).getText().toString());
        // The first-wish hint stays hidden until the sub view shows the wish buttons.
        assertEquals(View.GONE, sub.id(R.id.first_wish).getVisibility());

        // Once the sub view shows the wish buttons, the hint comes up the first time only.
        open(main.webView, "edgebook://goods_view?shop_no=5&goods_no=9&is_login=Y");
        assertEquals(View.VISIBLE, sub.id(R.id.first_wish).getVisibility());
        // The flag turns false, so a later sub view does not show the hint again.
        assertFalse(CcPreferences.getBoolean("PREF_IS_FIRST_WISH", true));

        sub.cbId(R.id.goods_wish_btn).setChecked(true);
        // Checking a wish box runs the wish script on the main view with the shop number, goods
        // number and Y.
        assertEquals("javascript:doGoodsZzim('5','9','Y')", loaded(main.webView));
        sub.cbId(R.id.shop_wish_btn).setChecked(true);
        assertEquals("javascript:doShopZzim('5','Y')", loaded(main.webView));
        assertEquals(View.VISIBLE, sub.id(R.id.shop_wish).getVisibility());

        // Without goods_no, a goods wish is undone and an error toast is shown.
        open(main.webView, "edgebook://goods_view?shop_no=5&is_login=Y");
        sub.cbId(R.id.goods_wish_btn).setChecked(true);
        assertFalse(sub.cbId(R.id.goods_wish_btn).isChecked());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("상품 정보 오류"));
    }

    @Test
    public void wishButtonsBlinkUntilTheScreenIsDestroyed() {
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup();
        CheckBox wish = controller.get().cbId(R.id.goods_wish_btn);
        // The first posted task starts the blink animation on the wish box.
        shadowOf(getMainLooper()).runOneTask();
        assertNotNull(wish.getAnimation());

        // The blink already posted runs once more; after that nothing is left to run.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A next scheduled time of zero means the looper has no task left, so the blink did not
        // post itself again after destroy.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void loginDialogOpensLoginAndJoinPages() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        WebViewActivity sub = sub(main, GOODS);
        // Without is_login, checking the goods wish box unchecks it and shows the login dialog.
        sub.cbId(R.id.goods_wish_btn).setChecked(true);
        assertFalse(sub.cbId(R.id.goods_wish_btn).isChecked());
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());

        // The login button closes the dialog and opens the login page in a sub view, with
        // app_close as its return url.
        login.id(R.id.login).performClick();
        assertFalse(login.isShowing());
        SchemaData page = next().getParcelableExtra(WebViewActivity.EXTRA_SCHEMA_DATA);
        assertEquals("https://www.storefront.example/m/login.html?url=app_close", page.getUrl());

        // Each click dismisses the dialog, so it is shown again before the next button is tried.
        login.show();
        login.id(R.id.join).performClick();
        page = next().getParcelableExtra(WebViewActivity.EXTRA_SCHEMA_DATA);
        assertEquals("https://member.loyalty.example/m/memberJoin.html?title_type=join", page.getUrl());

        login.show();
        // Close only dismisses the dialog and starts nothing.
        login.id(R.id.close).performClick();
        assertFalse(login.isShowing());
        assertNull(next());
    }

    @Test
    public void popupDialogLoadsPageAndCloses() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        WebViewActivity sub = sub(main, GOODS);
        // A popup schema on the main view opens a web popup dialog on the sub view and keeps it in
        // the sub view's dialog field.
        open(main.webView, "edgebook://popup?url=" + Uri.encode(ITEM));
        WebPopupDialog popup = (WebPopupDialog) ShadowDialog.getLatestDialog();
        assertSame(sub.dialog, popup);
        WebView page = (WebView) popup.id(R.id.webview);
        assertEquals(ITEM, loaded(page));
        // Plain pages load inside the popup.
        assertFalse(open(page, "http://www.shop.example/m/other.html"));

        // A schema from the popup is handled by the popup's client; after idling the popup is
        // closed and the sub view shows its goods wish row.
        assertTrue(open(page, "edgebook://goods_zzim_ok"));
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, sub.id(R.id.goods_wish).getVisibility());

        // The listener is removed so that checking the box does not run a wish script or ask for a
        // login.
        sub.cbId(R.id.goods_wish_btn).setOnCheckedChangeListener(null);
        sub.cbId(R.id.goods_wish_btn).setChecked(true);
        popup.show();
        assertTrue(open(page, "edgebook://close"));
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // close from the popup unchecks the goods wish box again.
        assertFalse(sub.cbId(R.id.goods_wish_btn).isChecked());
    }

    @Test
    public void backChecksUrlAsksBeforeExitAndReopensSearch() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        WebViewActivity sub = sub(main, "edgebook://inbrowser?url=" + Uri.encode(ITEM));
        // Two history entries let back on the sub view step back once instead of finishing.
        shadowOf(sub.webView).pushEntryToHistory(ITEM);
        shadowOf(sub.webView).pushEntryToHistory("http://www.shop.example/m/next.html");
        sub.onBackPressed();
        // Going back asks the main view to check the page the sub view returns to.
        assertEquals("javascript:doURLCheck('" + ITEM + "')", loaded(main.webView));
        assertEquals(ITEM, sub.webView.getUrl());
        assertFalse(sub.isFinishing());
        // A quote in the address stays inside the script string.
        shadowOf(sub.webView).pushEntryToHistory(ITEM + "&name=it's");
        shadowOf(sub.webView).pushEntryToHistory("http://www.shop.example/m/next.html");
        sub.onBackPressed();
        // The apostrophe is escaped with a backslash inside the single-quoted script argument.
        assertEquals("javascript:doURLCheck('" + ITEM + "&name=it\\'s')", loaded(main.webView));

        // With a search results page current on the main view, back reopens the image search
        // screen.
        shadowOf(main.webView).pushEntryToHistory("http://www.shop.example/m/searchImages.html?img=1");
        main.onBackPressed();
        assertEquals(SearchLensActivity.class.getName(), next().getComponent().getClassName());
        // The same back shows the confirm-finish toast; the main view stays open until the second
        // back.
        assertEquals(app.getString(com.zendelio.module.R.string.cc_confirm_finish_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void scriptsWaitForPageAndRunInTurn() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        WebViewActivity sub = sub(main, "edgebook://inbrowser?url=" + Uri.encode(ITEM));
        String schema = "edgebook://shop_join?script=[\"doFirst()\",\"doSecond()\"]";
        // A script schema sent while the sub view's page has not finished is kept in pendingUrl.
        assertTrue(open(main.webView, schema));
        assertEquals(schema, sub.pendingUrl);

        WebViewClient client = shadowOf(sub.webView).getWebViewClient();
        // Page start shows the loading dialog; page finish hides it, clears pendingUrl and runs
        // the first script.
        client.onPageStarted(sub.webView, ITEM, null);
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(sub.webView, ITEM);
        assertFalse(loading.isShowing());
        assertNull(sub.pendingUrl);
        assertEquals("javascript:doFirst()", loaded(sub.webView));
        shadowOf(sub.webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("@EDGEBOOK@", ITEM, 1, ConsoleMessage.MessageLevel.LOG));
        assertEquals("javascript:doSecond()", loaded(sub.webView));
    }

    @Test
    public void childWindowOpensInLayoutAndSslErrorAsks() {
        WebViewActivity main = start(new Intent(app, WebViewActivity.class));
        // The transport is where onCreateWindow places the child web view it creates.
        WebView.WebViewTransport transport = main.webView.new WebViewTransport();
        Message created = Message.obtain(new Handler(getMainLooper()), 0, transport);
        assertTrue(shadowOf(main.webView).getWebChromeClient().onCreateWindow(main.webView, false, true, created));
        WebView child = transport.getWebView();
        assertFalse(open(child, ITEM));
        FrameLayout layout = (FrameLayout) main.id(R.id.webview_layout);
        // The child window is added as the topmost child of webview_layout, and plain pages load
        // inside it.
        assertSame(child, layout.getChildAt(layout.getChildCount() - 1));

        // A second popup while the first is shown replaces it.
        assertTrue(shadowOf(main.webView).getWebChromeClient().onCreateWindow(main.webView, false, true,
                Message.obtain(new Handler(getMainLooper()), 0, transport)));
        WebView second = transport.getWebView();
        assertFalse(open(second, ITEM));
        // The first child is removed from the layout and destroyed.
        assertEquals(-1, layout.indexOfChild(child));
        assertTrue(shadowOf(child).wasDestroyCalled());
        assertSame(second, layout.getChildAt(layout.getChildCount() - 1));

        // Closing a window from its own chrome client removes it and destroys it.
        shadowOf(second).getWebChromeClient().onCloseWindow(second);
        assertEquals(-1, layout.indexOfChild(second));
        assertTrue(shadowOf(second).wasDestroyCalled());

        // A one-element array lets the anonymous handler record the call.
        final boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // An SSL error shows a dialog; its positive button calls proceed on the handler.
        shadowOf(main.webView).getWebViewClient().onReceivedSslError(main.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, ITEM));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(proceeded[0]);
    }
}
