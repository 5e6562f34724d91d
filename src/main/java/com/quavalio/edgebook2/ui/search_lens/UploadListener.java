/*
 * Handles the reply to the image upload; the loading dialog is closed on every path.
 */
package com.quavalio.edgebook2.ui.search_lens;

import android.net.Uri;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcUtils;
import com.quavalio.edgebook2.SchemaData;
import com.quavalio.edgebook2.dialog.LoadingDialog;
import com.quavalio.edgebook2.ui.WebViewActivity;

final class UploadListener extends CcVolleyRequestListener {
    private SearchLensActivity activity;
    private LoadingDialog dialog;

    UploadListener(final SearchLensActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onResponse(Object response)
    {
        // The response is treated as a String and parsed as JSON.
        final String html = (String) response;
        dialog.dismiss();
        // 검색 요청
        CcJsonSelector json = new CcJsonSelector(html);
        // If "result" is true, the returned "img" value is URI-encoded into the search page
        // address, which opens in WebViewActivity as a sub view, and this activity then finishes.
        // Otherwise the server's "msg" is shown as a toast and the crop screen stays.
        if(json.getBoolean("result")){
            String src = json.getString("img");
            SchemaData schemaData = new SchemaData("");
            schemaData.setUrl("https://www.shop.example/m/searchImages.html?img="+Uri.encode(src));
            // 이미지 요청 후 반환
            Bundle bundle = new Bundle();
            bundle.putBoolean(WebViewActivity.EXTRA_IS_SUB_VIEW, true);
            bundle.putParcelable(WebViewActivity.EXTRA_SCHEMA_DATA, schemaData);
            WebViewActivity.start(activity, bundle);
            activity.finish();
        }else{
            CcUtils.toast(json.getString("msg"));
        }
    }

    public final void onError(VolleyError error)
    {
        dialog.dismiss();
        // On a network failure the screen goes back to camera mode before the superclass handles
        // the error.
        activity.showCameraView();
        super.onError(error);
    }
}
