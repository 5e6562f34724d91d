package com.zendelio.module.view.widget.webview;

import android.os.Message;
import android.webkit.WebView;

public interface CcWebView$CcFormResubmissionListener {
    void onFormResubmission(WebView view, Message dontResend, Message resend);
}
