/*
 * Stands between the WebView and an optional app-supplied WebViewClient, mWebViewClient. Link
 * loads pass through a fixed chain: the parent class, the URL listener, intent-scheme links, tel
 * links, mailto and sms links, and finally the app client. Page start and finish update the
 * progress bar and progress listener, and finish also syncs cookies, before the app client is
 * called. SSL errors and form resubmission go only to their own listeners and never to the app
 * client. Every other callback goes to the app client when one is set and to the WebViewClient
 * default otherwise.
 */
package com.zendelio.module.view.widget.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zendelio.module.app.CcLog;

public class CcWebViewClient extends CcFileChooserWebViewClient {

	ProgressBar mProgressBar;
	/**
	 * On by default. When it is off, intent-scheme links fall through the chain, while tel, mailto
	 * and sms links are still launched.
	 */
	boolean mUseUriIntentScheme = true;
	CcWebView.CcUrlListener mUrlListener;
	CcWebView.CcSslErrorListener mSslErrorListener;
    CcWebView.CcFormResubmissionListener mFormResubmissionListener;

    CcWebView.CcProgressListener mProgressListener;

	CcCookieManager mCookieManager;
	/**
	 * Receives every intent built in shouldOverrideUrlLoading, including the tel, mailto and sms
	 * ones, whatever mUseUriIntentScheme is set to.
	 */
	CcWebView.CcUriIntentSchemeListener mUriIntentSchemeListener;
	/**
	 * The app's client. When it is null, each delegating callback falls back to WebViewClient's
	 * own behavior.
	 */
	WebViewClient mWebViewClient;

	public CcWebViewClient(CcFileChooserWebChromeClient chromeClient, CcCookieManager cookieManager, CcWebView.CcUriIntentSchemeListener listener) {
		super(chromeClient);
		mCookieManager = cookieManager;
		mUriIntentSchemeListener = listener;
	}

	public void setUseUriIntentScheme(boolean use) {
		mUseUriIntentScheme = use;
	}

	public void setProgressBar(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}

	public void setProgressListener(CcWebView.CcProgressListener listener) {
		mProgressListener = listener;
	}

	public void setUrlListener(CcWebView.CcUrlListener listener) {
		mUrlListener = listener;
	}

	public void setSslErrorListener(CcWebView.CcSslErrorListener listener) {
		mSslErrorListener = listener;
	}

	public void setFormResubmissionListener(CcWebView.CcFormResubmissionListener listener) {
		mFormResubmissionListener = listener;
	}

	void setWebViewClient(WebViewClient webViewClient) {
		mWebViewClient = webViewClient;
	}

    /**
	 * URL 이동을 가로채서 intent scheme, tel, mailto, sms 등을 처리한다.
	 * 그 외의 URL은 등록된 WebViewClient에 맡긴다.
	 *
	 * @return true: 앱에서 처리함 (WebView가 로드하지 않음), false: WebView가 로드함
	 *
	 * @see android.webkit.WebViewClient
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		CcLog.i(CcWebView.TAG, "shouldOverrideUrlLoading() " + url);

        // The parent class gets the first chance. When it returns true, no listener or intent is
        // tried.
        if (super.shouldOverrideUrlLoading(view, url))
            return true;

		// A listener returning true ends the chain, and the WebView does not load the URL.
		if (mUrlListener != null && mUrlListener.shouldOverrideUrlLoading(url))
			return true;

		// Parsed before the flag is checked. Only a non-null result with the flag on is launched.
		Intent intentSchemeIntent = CcWebViewUtils.getUriIntentScheme(url);
		if (mUseUriIntentScheme && intentSchemeIntent != null) {
			CcLog.i(CcWebView.TAG, "startIntentSchemeActivity() " + url);
			intentSchemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing the component and the selector leaves the intent to be resolved by its
			// action, its data and the BROWSABLE category alone, not by an exact target.
			// setSelector exists only from API 15 (ICE_CREAM_SANDWICH_MR1).
			intentSchemeIntent.setComponent(null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				intentSchemeIntent.setSelector(null);
			mUriIntentSchemeListener.onUriIntentScheme(intentSchemeIntent);
			return true;
		}

		if (url.startsWith("tel:")) {
			// For example, tel:0123 becomes an ACTION_DIAL intent with that URI, which opens the
			// dialer with the number filled in rather than placing the call.
			mUriIntentSchemeListener.onUriIntentScheme(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		}

		if ( url.startsWith("mailto:") || url.startsWith("sms:") ) {
            // mailto and sms share ACTION_SENDTO, and the URI scheme decides which kind of app
            // receives it.
            mUriIntentSchemeListener.onUriIntentScheme(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        }

        if (mWebViewClient != null) {
			// Only URLs not handled above reach the app client. It never sees tel, mailto or sms
			// links, nor intent-scheme links while that option is on.
			return mWebViewClient.shouldOverrideUrlLoading(view, url);
		}

		// Returning false lets the WebView load the URL itself.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		CcLog.i(CcWebView.TAG, "onPageStarted() " + url);

        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);

        if (mProgressListener != null) mProgressListener.onPageStarted(url);

        // The app client replaces the WebViewClient default instead of running after it. The
        // progress bar and listener are updated first either way.
        if (mWebViewClient != null) {
            mWebViewClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		CcLog.i(CcWebView.TAG, "onPageFinished() " + url);

		// Runs before the bar, the listener and the app client are notified. It relies on the
		// cookie manager given to the constructor being non-null.
		mCookieManager.sync();

        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);

        if (mProgressListener != null) mProgressListener.onPageFinished(url);

        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		CcLog.i(CcWebView.TAG, "onReceivedSslError()");

		if (mSslErrorListener != null) {
			mSslErrorListener.onReceivedSslError(view, handler, error);
		} else {
            // Without a listener, the WebViewClient default runs, and it cancels the load. The app
            // client is never asked, even when one is set; only a warning is logged.
            super.onReceivedSslError(view, handler, error);
            CcLog.e("receive ssl error. load url cancelled");
			if (mWebViewClient != null) {
				CcLog.w(CcWebView.TAG, "WebViewClient.onReceivedSslError() not called. Use WebView.setSslErrorListener() instead.");
			}
		}
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		CcLog.i(CcWebView.TAG, "onFormResubmission()");

		if (mFormResubmissionListener != null) {
			mFormResubmissionListener.onFormResubmission(view, dontResend, resend);
		} else {
            // default action is resend.
			resend.sendToTarget();
			if (mWebViewClient != null) {
				CcLog.w(CcWebView.TAG, "WebViewClient.onFormResubmission() not called. Use WebView.setFormResubmissionListener() instead.");
			}
		}
	}

	/**
	 * From here on, each callback follows one pattern: if an app client is set, only it is called;
	 * otherwise the WebViewClient default runs.
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		if (mWebViewClient != null) {
			mWebViewClient.onLoadResource(view, url);
		} else {
			super.onLoadResource(view, url);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onPageCommitVisible(WebView view, String url) {
		if (mWebViewClient != null) {
			mWebViewClient.onPageCommitVisible(view, url);
		} else {
			super.onPageCommitVisible(view, url);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (mWebViewClient != null) {
			return mWebViewClient.shouldInterceptRequest(view, url);
		} else {
			return super.shouldInterceptRequest(view, url);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		if (mWebViewClient != null) {
			return mWebViewClient.shouldInterceptRequest(view, request);
		} else {
			return super.shouldInterceptRequest(view, request);
		}
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		if (mWebViewClient != null) {
			mWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
		} else {
			super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The four-argument form and the API 23 form are forwarded separately to the matching
		// method of the app client.
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedError(view, request, error);
		} else {
			super.onReceivedError(view, request, error);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedHttpError(view, request, errorResponse);
		} else {
			super.onReceivedHttpError(view, request, errorResponse);
		}
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (mWebViewClient != null) {
			mWebViewClient.doUpdateVisitedHistory(view, url, isReload);
		} else {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedClientCertRequest(view, request);
		} else {
			super.onReceivedClientCertRequest(view, request);
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
		} else {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		if (mWebViewClient != null) {
			// The app client's answer is returned as is: true means the host app handles the key
			// and the WebView does not.
			return mWebViewClient.shouldOverrideKeyEvent(view, event);
		} else {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (mWebViewClient != null) {
			mWebViewClient.onUnhandledKeyEvent(view, event);
		} else {
			super.onUnhandledKeyEvent(view, event);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onUnhandledInputEvent(WebView view, InputEvent event) {
		if (mWebViewClient != null) {
			mWebViewClient.onUnhandledInputEvent(view, event);
		} else {
			super.onUnhandledInputEvent(view, event);
		}
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		if (mWebViewClient != null) {
			mWebViewClient.onScaleChanged(view, oldScale, newScale);
		} else {
			super.onScaleChanged(view, oldScale, newScale);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedLoginRequest(view, realm, account, args);
		} else {
			super.onReceivedLoginRequest(view, realm, account, args);
		}
	}
}
