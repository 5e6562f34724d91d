/*
 * Dialog that loads a single URL into a CcWebView. setUrl must be called before the dialog is
 * created, because onCreate loads the URL only once. The listeners installed in onCreate share
 * ownerActivity and wishSaved: PopupUrlListener sets wishSaved from the page's action before
 * dismissing.
 */
package com.quavalio.edgebook2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zendelio.module.app.dialog.CcDialog;
import com.zendelio.module.view.widget.webview.CcWebView;
import com.quavalio.edgebook2.R;

/**
 * 웹 페이지를 띄우는 팝업 다이얼로그
 * 찜하기 완료 여부를 wishSaved 에 기록한다.
 */
@SuppressWarnings("ALL")
public final class WebPopupDialog extends CcDialog {

    /**
     * Kept as an Activity so listeners can host the loading and SSL dialogs on it.
     */
    Activity ownerActivity;
    boolean wishSaved;
    private CcWebView webView;
    private String url = "";

    public WebPopupDialog(final Activity context) {
        super(context);
        this.ownerActivity = context;
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(R.color.cc_transparent);
    }

    @Override
    protected View onCreateView(final Context context) {
        return View.inflate(context, R.layout.webpopup_dialog, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = (CcWebView) id(R.id.webview);
        webView.appendUserAgent("Zendelio/Android mobile");
        webView.setUrlListener(new PopupUrlListener(this));
        webView.setSslErrorListener(new PopupSslErrorListener(this));
        webView.setWebChromeClient(new PopupChromeClient(this));
        webView.setWebViewClient(new PopupWebViewClient(this));

        // Web-content debugging, which applies to every WebView in the process, is enabled only
        // for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19
                && (ownerActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            CcWebView.setWebContentsDebuggingEnabled(true);

        // Calling setUrl after this point changes the field but does not reload the page.
        webView.loadUrl(this.url);
    }

    public WebPopupDialog setUrl(final String url) {
        this.url = url;
        return this;
    }
}
