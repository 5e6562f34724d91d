package com.quavalio.edgebook2.gcm;

import android.os.Build;

import com.quavalio.edgebook2.ImageHelper;

import com.zendelio.module.gcm3.CcGcmManager;
import com.zendelio.module.gcm3.CcGcmTokenReceiveService;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyGet;
import com.zendelio.module.util.CcAppUtils;

/**
 * Sends the received token info to the server
 */
public class GcmTokenReceiveService extends CcGcmTokenReceiveService {

  /**
   * 전달 받은 토큰을 서버에 전송
   *
   * @param token 전달 받은 토큰
   */
  @Override
  public void onTokenReceived(String token) {
    CcGcmManager.setUse(true);
    CcVolleyGet request = new CcVolleyGet(CcVolley.getInstance());
    String url = String.format("%s/token.html?type=GCM&os_ver=%s&app_ver=%s&dev_id=%s&token=%s",
        "http://www.shop.example/m", Build.VERSION.RELEASE, CcAppUtils.getVersion(), ImageHelper.getDeviceId(), token);
    request.request(url, new TokenResponseListener(this));
  }

}
