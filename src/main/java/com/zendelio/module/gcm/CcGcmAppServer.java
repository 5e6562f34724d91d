/*
 * Registers or unregisters a GCM token with an app server by HTTP POST and records the result in
 * the push on/off preference. Each listener callback builds a POST with app id, device id, token,
 * OS and type, lets the subclass add fields, and sends it to the subclass's URL. The subclass's
 * isSuccess judges the reply: success stores the register flag through CcGcmManager.setUse, and
 * failure shows a toast.
 */
package com.zendelio.module.gcm;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zendelio.module.R;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyPost;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcDeviceUtils;

/**
 * gcm app server 등록을 담당해줌
 */
@Deprecated
public abstract class CcGcmAppServer implements CcGcmBaseIntentService.CcGcmListener {
    String mAppId;
    Handler mHandler;

    public CcGcmAppServer(String appId) {
        mAppId = appId;
        // new Handler() binds to the Looper of the constructing thread, so build this object on a
        // thread that has one, such as the main thread; the failure toast is posted through it.
        mHandler = new Handler();
    }

    @Override
    public void onRegistered(String registrationId) {
        registerServer(registrationId, true);
    }

    @Override
    public void onUnregistered(String registrationId) {
        registerServer(registrationId, false);
    }

    protected void registerServer(String registrationId, final boolean register) {
        CcVolleyPost request = CcVolley.post();
        request.put("app_id", mAppId);
        request.put("dev_id", CcDeviceUtils.getDeviceId());
        request.put("token", registrationId);
        request.put("os", "Android");
        request.put("type", "GCM");

        addParams(request, register);

        request.request(getServerUrl(register), new CcVolleyRequestListener() {
            @Override
            public void onResponse(Object response) {
                // The listener hands over an Object, so this cast expects the request to deliver a
                // String.
                onResponse((String)response);
            }

            public void onResponse(String obj) {
                // The inner onResponse(String) hides the outer method of the same name, so the
                // outer one is reached through CcGcmAppServer.this.
                CcGcmAppServer.this.onResponse(obj, register);
            }
        });
    }

    void onResponse(String response, boolean register) {
        if(isSuccess(response, register)) {
            // Passing register through means a successful unregistration stores false and turns
            // the push flag off.
            CcGcmManager.setUse(register);
        }
        else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = CcApplication.getInstance();
                    Toast.makeText(context, context.getString(R.string.cc_gcm_failed_msg), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected abstract String getServerUrl(boolean register);

    protected abstract void addParams(CcVolleyPost request, boolean register);
    protected abstract boolean isSuccess(String response, boolean register);
}
