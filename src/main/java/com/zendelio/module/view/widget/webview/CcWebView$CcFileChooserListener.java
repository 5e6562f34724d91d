package com.zendelio.module.view.widget.webview;

import android.content.Intent;

public interface CcWebView$CcFileChooserListener {
    void openFileChooser(Intent fileChooserIntent);
}
