package com.zendelio.module.view.widget.webview;

import android.content.Intent;

public interface CcWebView$CcUriIntentSchemeListener {
    void onUriIntentScheme(Intent intent);
}
