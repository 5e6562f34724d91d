/*
 * Turns incoming push messages into system notifications. onMessageReceived builds a notification
 * only when push use is enabled and useNotification accepts the payload, taking the title, text,
 * icon, image and tap intent from the overridable getters below. The image comes from the img
 * query parameter of the data.data URL. The tap intent reopens IntroActivity and, when data.type
 * is URL, carries that URL, which IntroActivity passes on to WebViewActivity.
 */
package com.quavalio.edgebook2.gcm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.gcm3.CcGcmManager;
import com.zendelio.module.gcm3.CcGcmMessageService;
import com.zendelio.module.manager.CcNotification;
import com.zendelio.module.util.CcDeviceUtils;
import com.quavalio.edgebook2.R;
import com.quavalio.edgebook2.ui.IntroActivity;

/**
 * Gcm message receiving
 */
public class GcmMessageService extends CcGcmMessageService {

  @Override
  public void onMessageReceived(String pushMessage, Bundle data) {
    CcLog.i(this, "onMessageReceived: " + data.toString());

    if (CcGcmManager.isUse()) {
      if (this.useNotification(data)) {
        String url = getNotificationImageUrl(data);
        CcNotification notification = new CcNotification(this.getNotificationTitle(data), this.getNotificationContent(data));
        if (url != null) {
          notification.priority(2).bigPicture(url);
        }
        notification.led(true)
            .overwrite(this.isMessageOverwrite())
            .icon(this.getNotificationIcon(data))
            .activityIntent(this.getNotificationIntent(data))
            .bigStyle(true, "쇼핑앱").show();
        CcDeviceUtils.wakeScreenLock(5000);
      }
    }
  }

  @Override
  protected String getNotificationImageUrl(Bundle data) {
    String imgUrl = null;
    String url = data.getString("data.data");
    if(url != null) {
      imgUrl = Uri.parse(url).getQueryParameter("img");
      if(imgUrl != null && imgUrl.isEmpty() == true) {
        imgUrl = null;
      }
    }
    return imgUrl;
  }

  @Override
  protected int getNotificationIcon(Bundle data) {
    return R.drawable.push_icon;
  }

  @Override
  protected Intent getNotificationIntent(Bundle data) {
    Intent intent = new Intent(this, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    String type = data.getString("data.type");
    String url = data.getString("data.data");
    boolean hasUrl = (type != null && type.equalsIgnoreCase("URL")) && (url != null && !url.equals(""));
    if(hasUrl) {
      intent.putExtra("EXTRA_GCM_URL", url);
    }
    return intent;
  }

}
