/*
 * Handles the Play Store install-referrer broadcast: the referrer string is parsed as an edgebook
 * schema and, only if it names an action, is either opened at once in WebViewActivity when that
 * screen is in the foreground or saved to preferences under referrerKey.
 */
package com.quavalio.edgebook2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.util.CcAppUtils;
import com.quavalio.edgebook2.config.EdgeApplication;
import com.quavalio.edgebook2.ui.WebViewActivity;

/**
 * 마켓 레퍼럴 데이터 처리.
 */
public class InstallReceiver extends BroadcastReceiver {

    /**
     * Preference key under which a referrer with an action is stored when WebViewActivity is not
     * in the foreground.
     */
    public static String referrerKey = "EXTRA_REFERRER";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.android.vending.INSTALL_REFERRER")) {
            loadReferrer(intent);
        }
    }

    private void loadReferrer(Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Log.d("system", "referrer : " + referrer);
        if (referrer != null&& !referrer.isEmpty()) {
            SchemaData schemaData = new SchemaData(referrer);
            if(schemaData.hasAction())
            {
                if (CcAppUtils.isForegroundActivity(WebViewActivity.class)) {
                    WebViewActivity.start(EdgeApplication.getInstance(), intent.putExtra("EXTRA_GCM_URL", referrer).getExtras());
                } else {
                    CcPreferences.put(referrerKey, referrer);
                }
            }
        }
    }
}
