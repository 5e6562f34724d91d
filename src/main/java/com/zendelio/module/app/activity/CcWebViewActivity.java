/*
 * Activity host for a CcWebView. setWebView stores the view and attaches file chooser, SSL error
 * and form resubmission handlers that open pickers or dialogs on this activity. It also registers
 * a back listener that steps back through the page history. The setCreateWindow methods decide
 * whether pages opening new windows get a child view in a layout or go to an external app, so they
 * require setWebView to have run. Lifecycle callbacks forward resume, pause, destroy and activity
 * results to the web view while it is set.
 */
package com.zendelio.module.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcUtils;
import com.zendelio.module.view.widget.webview.CcCreateWindowListener;
import com.zendelio.module.view.widget.webview.CcWebView;
import com.zendelio.module.view.widget.webview.CcWebViewUtils;

public class CcWebViewActivity extends CcAppCompatActivity {

    CcWebView mWebView;
    boolean mUseGoBack = true;

    public void setWebView(CcWebView webView) {
        mWebView = webView;
        setFileChooserListener(webView);
        setSslErrorListener(webView);
        setFormResubmissionListener(webView);

        addBackListener(new CcBackListener() {
            @Override
            public boolean onBackPressed() {
                // When mUseGoBack is false, the && skips back() and returns false, so the web view
                // does not take the press; otherwise the result of back() decides.
                return mUseGoBack && mWebView.back();
            }
        });
    }

    public void setCreateWindowOnChildView(FrameLayout layout) {
        if (layout != null) {
            mWebView.setCreateWindowListener(new CcCreateWindowListener(layout) {
                @Override
                public View onCreateWindow(WebView webView, final CcWebView childWebView, String url) {
                    // The parent class creates the child view. Child windows then get the file
                    // chooser and SSL handlers, but not a form resubmission handler.
                    View childView = super.onCreateWindow(webView, childWebView, url);
                    setFileChooserListener(childWebView);
                    setSslErrorListener(childWebView);
                    return childView;
                }
            });
        } else {
            // A null layout clears any window listener that was set before.
            mWebView.setCreateWindowListener(null);
        }
    }

    public void setCreateWindowOnBrowser() {
        setCreateWindowOnBrowser(true);
    }

    public void setCreateWindowOnBrowser(boolean open) {
        if (open) {
            mWebView.setCreateWindowListener(new CcWebView.CcCreateWindowListener() {
                @Nullable
                @Override
                public View onCreateWindow(WebView webView, CcWebView childWebView, String url) {
                    // The window's URL is handed to whatever app handles ACTION_VIEW; if
                    // CcAppUtils.isAvailableIntent rejects the intent, a toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (CcAppUtils.isAvailableIntent(intent)) {
                        startActivity(intent);
                    } else {
                        CcUtils.toast("실행할 수 없는 URL 입니다.");
                    }
                    // Returning null means no child view is created, which is why onDestroyWindow
                    // has nothing to release.
                    return null;
                }

                @Override
                public void onDestroyWindow(View windowView) {
                }
            });
        } else {
            mWebView.setCreateWindowListener(null);
        }
    }

    @Deprecated
    public void setWebView(CcWebView webView, FrameLayout layout) {
        setWebView(webView);
        setCreateWindowOnChildView(layout);
    }

    void setFileChooserListener(final CcWebView webView) {
        webView.setFileChooserListener(new CcWebView.CcFileChooserListener() {
            @Override
            public void openFileChooser(Intent intent) {
                // The chooser is started from this activity, so its result comes back through
                // onActivityResult below.
                webView.startOpenFileChooser(CcWebViewActivity.this, intent);
            }
        });
    }

    void setSslErrorListener(CcWebView webView) {
        webView.setSslErrorListener(new CcWebView.CcSslErrorListener() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                CcWebViewUtils.startSslErrorDialog(CcWebViewActivity.this, handler, error);
            }
        });
    }

    void setFormResubmissionListener(CcWebView webView) {
        webView.setFormResubmissionListener(new CcWebView.CcFormResubmissionListener() {
            @Override
            public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
                CcWebViewUtils.startFormResubmitDialog(CcWebViewActivity.this, dontResend, resend);
            }
        });
    }

    public CcWebView getWebView() {
        return mWebView;
    }

    public void setUseGoBack(boolean use) {
        mUseGoBack = use;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.destroy();
            // Clearing the field makes the null checks in the other callbacks skip any call that
            // arrives late.
            mWebView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mWebView != null) {
            // This is the path back to the web view for results of choosers started in
            // openFileChooser.
            mWebView.onActivityResult(requestCode, data);
        }
    }
}
