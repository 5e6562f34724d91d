/*
 * Volley listener for the token registration request that logs the server reply, casting the
 * response to String for the log line.
 */
package com.quavalio.edgebook2.gcm;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

/**
 * Logs the server response to the token registration
 */
final class TokenResponseListener extends CcVolleyRequestListener {

  TokenResponseListener(GcmTokenReceiveService svc) {
  }

  @Override
  public final void onResponse(Object data) {
    CcLog.d("gcm token response : " + (String) data);
  }
}
