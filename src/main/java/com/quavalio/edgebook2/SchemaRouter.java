package com.quavalio.edgebook2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.zendelio.module.manager.CcObserverManager;
import com.zendelio.module.util.CcAppUtils;
import com.quavalio.edgebook2.ui.IntroActivity;
import com.quavalio.edgebook2.ui.WebPopupDialog;
import com.quavalio.edgebook2.ui.WebViewActivity;
import com.quavalio.edgebook2.ui.search_lens.SearchLensActivity;

public final class SchemaRouter {

    private static SchemaRouter instance;
    private WebPopupDialog dialog;

    private SchemaRouter() {}

    public static SchemaRouter getInstance() {
        // Created lazily on the first call; later calls return the same router.
        instance = (instance == null) ? new SchemaRouter() : instance;
        return instance;
    }

    /**
     * Returns false only when the schema has no action; any parsed action, including an unknown
     * one that does nothing, returns true.
     */
    public boolean handleSchema(Activity activity, String schema) {
        boolean flagConsume = true;

        // The do-while(false) acts as a block that break can leave early.
        do {
            SchemaData schemaData = new SchemaData(schema);

            if (!schemaData.hasAction()) {
                flagConsume = false;
                break;
            }

            Bundle extras = new Bundle();
            extras.putParcelable(WebViewActivity.EXTRA_SCHEMA_DATA, schemaData);
            CcObserverManager om = CcObserverManager.getInstance();

            switch (schemaData.getAction()) {
                case "inbrowser":
                    // The sub-view flag marks the new WebViewActivity, so close actions handled
                    // inside it finish that activity instead of notifying observers.
                    extras.putBoolean(WebViewActivity.EXTRA_IS_SUB_VIEW, true);
                    WebViewActivity.start(activity, extras);
                    break;
                case "browser":
                    IntroActivity.start(activity, extras);
                    break;
                case "outbrowser":
                    CcAppUtils.startActionView(schemaData.getUrl());
                    break;
                case "close":
                    // Inside a sub view the activity closes itself; otherwise an OBSERVER_SUB
                    // observer, if registered, is told to close.
                    if(activity.getIntent().hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW)) {
                        activity.finish();
                    } else if (om.hasObserver("OBSERVER_SUB")) {
                        om.notifyObservers("OBSERVER_SUB", "KEY_CLOSE");
                    }
                    break;

                case "close_reload":
                    if(activity.getIntent().hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW)) {
                        // Unlike close, RESULT_OK is set before finishing, so the activity that
                        // started this one for a result can tell a reload was asked for.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else if (om.hasObserver("OBSERVER_SUB")) {
                        om.notifyObservers("OBSERVER_SUB", "KEY_CLOSE_RELOAD");
                    }
                    break;
                case "goods_view":
                    // Outside a sub view the whole schema string, not a key, is passed on, so the
                    // observer receives all of its query parameters.
                    if(!activity.getIntent().hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW) && om.hasObserver("OBSERVER_SUB")) {
                        om.notifyObservers("OBSERVER_SUB", schema);
                    }
                    break;
                case "goods_zzim_ok":
                    if (om.hasObserver("OBSERVER_SUB")) {
                        om.notifyObservers("OBSERVER_SUB", "KEY_GOODS_ZZIM_OK");
                    }
                    break;
                case "goods_browser":
                    extras.putBoolean(WebViewActivity.EXTRA_HAS_TITLE, true);
                    extras.putBoolean(WebViewActivity.EXTRA_IS_SUB_VIEW, true);
                    extras.putParcelable(WebViewActivity.EXTRA_SCHEMA_DATA, schemaData);
                    WebViewActivity.start(activity, extras);
                    break;
                case "shop_join":
                    if(!activity.getIntent().hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW) && om.hasObserver("OBSERVER_SUB")) {
                        om.notifyObservers("OBSERVER_SUB", schema);
                    }
                    break;
                case "popup":
                    if(!activity.getIntent().hasExtra(WebViewActivity.EXTRA_IS_SUB_VIEW) && om.hasObserver("OBSERVER_SUB")) {
                        // The dialog is only used if setDialog was called; otherwise the link has
                        // no effect here.
                        om.notifyObservers("OBSERVER_SUB", schema);
                    } else if (dialog != null) {
                        dialog.setUrl(schemaData.getUrl());
                        dialog.show();
                    }
                    break;
                case "imgsearch":
                    SearchLensActivity.start(activity);
                    // close=Y, in any letter case, also finishes the caller after the search
                    // screen is started.
                    if(Uri.parse(schema).getQueryParameter("close") != null && Uri.parse(schema).getQueryParameter("close").equalsIgnoreCase("Y"))
                        activity.finish();
                    break;
                default:
                    break;
            }

        } while (false);

        return flagConsume;
    }

    public void setDialog(WebPopupDialog dialog) {
        this.dialog = dialog;
    }
}
