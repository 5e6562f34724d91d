/*
 * Collects notification settings through chained setters, turns them into a
 * NotificationCompat.Builder and posts the result through the system NotificationManager. The
 * constructor seeds sound or vibration from the device's ring mode, and the setters then override
 * fields. builder() maps the fields and picks one visual style, and build() adds the expanded
 * custom view. show() either posts at once, choosing the id from mNotificationId, mIsOverwrite and
 * a static counter, or first downloads a big picture and then calls itself again. The static
 * counter is shared by every instance and serves both as the auto id and as the PendingIntent
 * request code.
 */
package com.zendelio.module.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.util.CcArrayUtils;
import com.zendelio.module.util.CcDeviceUtils;

import java.util.ArrayList;
import java.util.List;

/*  권한 : <uses-permission android:name="android.permission.VIBRATE" /> 진동
*/

public class CcNotification {
    
    /**
     * Sentinel meaning no id was chosen: show() treats this value as automatic id selection, so
     * id(695846) behaves as if id() was never called.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 695846;
    public static final String EXTRA_BOOLEAN_IS_NOTIFY = "EXTRA_BOOLEAN_IS_NOTIFY";
    public enum IntentType {
        ACTIVITY, SERVICE, BROADCAST
    }

    NotificationManager mNotificationManager;
    /**
     * Static, so every instance in the process reads and advances the same counter. builder() uses
     * it as the PendingIntent request code and show() as the auto id, and only a show() that posts
     * increments it.
     */
    private static int mRequestCode = 1; // 고유 값
    private int mNotificationId = DEFAULT_NOTIFICATION_ID; // 고유 값2
    private int mIconRes;
    /**
     * Stays null unless set; largeIcon(int) leaves it unchanged when the resource is not a
     * BitmapDrawable.
     */
    private Bitmap mLargeIcon;
    private int mNumber;
    private int mPriority;
    private String mTitle;
    private String mContents;
    private String mTicker;
    private RemoteViews mContentView;
    private Uri mSoundUri;
    private boolean mIsVibrateOn; // manifest에 권한필요
    private long[] mVibratePattern = {0, 1000}; // 첫번째 값은 대기시간, 1은 진동시간, 2는 대기, 3은 진동...
    private boolean mUseLed;
    private boolean mIsOverwrite; // 항상 최신 내용으로 갱신한다.(내부적으로 notification id를 사용하며, auto id와 상관 없다.)
    private NotificationCompat.Style mStyle;
    private boolean mIsOnGoing;
    private boolean mIsAutoCancel = true;
    private boolean mUseBigStyle = true;
    private String mBigStyleSummary;
    Bitmap mBigPicture;
    String mBigPictureUrl;
    /**
     * Created on the first action() call, so it is null when no action was added.
     */
    ArrayList mActions;
    private Intent mIntent;
    /**
     * Set together with mIntent by all three intent setters, so it is non-null whenever mIntent
     * is.
     */
    private IntentType mIntentType;

    public CcNotification(String title, String contents, String ticker) {
        // Every instance takes its context from the application singleton, so CcApplication must
        // exist before a notification is created.
        Context context = CcApplication.getInstance();
        mTitle = title;
        mContents = contents;
        mTicker = ticker;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 환경설정
        if (!CcDeviceUtils.isSilent()) {
            // check 벨소리모드 / 진동모드
            if (CcDeviceUtils.isRinger()) {
                // In ringer mode the default notification ringtone is used, and in vibrate mode
                // vibration is turned on instead. In silent mode neither is set, so the
                // notification stays quiet unless sound() or vibrate() is called.
                mSoundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            }
            else if (CcDeviceUtils.isVibrate()) {
                mIsVibrateOn = true;
            }
        }
    }

    // 4.1 이상만 적용됨
    public CcNotification(RemoteViews remoteViews, String ticker) {
        // Title and contents are empty strings; the remote view supplies the visible content, and
        // build() also uses it as the expanded view.
        this("", "", ticker);
        mContentView = remoteViews;
    }

    public CcNotification(String title, String contents) {
        // The contents also serve as ticker text.
        this(title, contents, contents);
    }

    // 아이콘이 바뀔 경우
    public CcNotification icon(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    public CcNotification largeIcon(int iconRes) {
        // Only bitmap drawables are accepted; for any other drawable type, such as a vector, the
        // previous large icon is kept.
        Drawable largeIcon = ContextCompat.getDrawable(CcApplication.getInstance(), iconRes);
        if (largeIcon instanceof BitmapDrawable) {
            mLargeIcon = ((BitmapDrawable) largeIcon).getBitmap();
        }
        return this;
    }

    public CcNotification largeIcon(Bitmap largeIconBitmap) {
        mLargeIcon = largeIconBitmap;
        return this;
    }

    public CcNotification sound(Uri soundUri) {
        mSoundUri = soundUri;
        return this;
    }

    public CcNotification number(int number) {
        mNumber = number;
        return this;
    }

    public CcNotification priority(int priority) {
        mPriority = priority;
        return this;
    }

    // auto id 이면서 overwrite 가 false의 경우 id는 notification과 다르다.
    public CcNotification id(int id) {
        mNotificationId = id;
        return this;
    }

    public CcNotification vibrate(boolean vibrate) {
        mIsVibrateOn = vibrate;
        return this;
    }

    public CcNotification vibratePattern(long[] pattern) {
        mVibratePattern = pattern;
        return this;
    }

    public CcNotification led(boolean useLed) {
        mUseLed = useLed;
        return this;
    }

    // auto id 면서 overwrite 가 true로 변경한다, false
    public CcNotification overwrite(boolean overwrite) {
        mIsOverwrite = overwrite;
        return this;
    }

    public CcNotification autoCancel(boolean autoCancel) {
        mIsAutoCancel = autoCancel;
        return this;
    }

    public CcNotification onGoing(boolean onGoing) {
        mIsOnGoing = onGoing;
        return this;
    }

    public CcNotification style(NotificationCompat.Style style) {
        mStyle = style;
        return this;
    }

    public CcNotification bigStyle(boolean bigStyle) {
        // Big text style is on by default; turning it off leaves the plain layout when no custom
        // view, explicit style or big picture applies.
        mUseBigStyle = bigStyle;
        return this;
    }

    public CcNotification bigStyle(boolean bigStyle, String summaryText) {
        mUseBigStyle = bigStyle;
        mBigStyleSummary = summaryText;
        return this;
    }

    /*
        content text에 alias + 이미지 스타일이 보인다.
     */
    @Nullable
    public CcNotification bigPicture(Bitmap bitmap) {
        // builder() ignores this bitmap when a custom view or an explicit style is set, since
        // those take precedence.
        mBigPicture = bitmap;
        return this;
    }

    /*
        content text에 alias + 이미지 스타일이 보인다.
     */
    @Nullable
    public CcNotification bigPicture(String imageUrl) {
        // A URL makes show() download the image first, and the downloaded bitmap then replaces any
        // bitmap given to bigPicture(Bitmap).
        mBigPictureUrl = imageUrl;
        return this;
    }

    @Nullable
    public CcNotification activityIntent(Intent intent) {
        // The intent is kept by reference, so builder() adds its extra to the caller's own Intent
        // object.
        mIntent = intent;
        mIntentType = IntentType.ACTIVITY;
        return this;
    }

    @Nullable
    public CcNotification serviceIntent(Intent intent) {
        mIntent = intent;
        mIntentType = IntentType.SERVICE;
        return this;
    }

    @Nullable
    public CcNotification broadcastIntent(Intent intent) {
        mIntent = intent;
        mIntentType = IntentType.BROADCAST;
        return this;
    }

    public CcNotification action(String title, PendingIntent pendingIntent) {
        // Passes icon 0, giving an action with no icon resource.
        return action(0, title, pendingIntent);
    }

    public CcNotification action(@DrawableRes int icon, String title, PendingIntent pendingIntent) {
        if (mActions == null) {
            mActions = new ArrayList<>();
        }
        // Actions reach the builder in the order they were added here.
        mActions.add(new NotificationCompat.Action(icon, title, pendingIntent));
        return this;
    }

    public NotificationCompat.Builder builder() {
        CcApplication application = CcApplication.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application);

        // basic
        builder.setSmallIcon(mIconRes != 0 ? mIconRes : CcAppUtils.getLauncherIcon());
        builder.setLargeIcon(mLargeIcon);
        builder.setTicker(mTicker);
        builder.setContentTitle(mTitle);
        builder.setContentText(mContents);
        // The timestamp is taken when builder() runs, which for a URL picture is after the
        // download has finished.
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(mIsAutoCancel);
        builder.setNumber(mNumber);
        builder.setPriority(mPriority);
        builder.setOngoing(mIsOnGoing);

        // sound
        if (mSoundUri != null) {
            builder.setSound(mSoundUri);
        }

        // vibrate
        if (mIsVibrateOn) { // manifest에 권한필요
            builder.setVibrate(mVibratePattern);
        }

        // led
        if (mUseLed) {
            builder.setLights(Color.BLUE, 5000, 5000); // 파랑 고정
        }

        // custom view
        if (mContentView != null) {
            // Only one of these four branches applies, in this order of precedence: custom view,
            // explicit style, big picture, then big text. For example, with both style() and
            // bigPicture(bitmap) set, the bitmap is not shown.
            builder.setContent(mContentView);
            
        } // style
        else if (mStyle != null) {
            builder.setStyle(mStyle);
            
        } // big stlye & big picture
        else if (mBigPicture != null) {
            // The summary here is the contents text; mBigStyleSummary is used only in the big text
            // branch.
            builder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(mTitle).setSummaryText(mContents).bigPicture(mBigPicture));
            
        } // big text
        else if (mUseBigStyle){
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().setBigContentTitle(mTitle).bigText(mContents);
            if (mBigStyleSummary != null) {
                style.setSummaryText(mBigStyleSummary);
            }
            builder.setStyle(style);         
        }

        // intent
        if (mIntent != null) {
            // 노티피케이션이 올 경우 true값을 전달 해주기 위해 intent에 해당 값을 set해준다.
            mIntent.putExtra(EXTRA_BOOLEAN_IS_NOTIFY, true);
            PendingIntent pendingIntent = null;

            // mIntentType is non-null here, because every setter that stores mIntent also sets the
            // type.
            switch (mIntentType) {
                case ACTIVITY:
                    // The request code is the current static counter. With FLAG_UPDATE_CURRENT, a
                    // matching intent under the same request code keeps its pending intent, and
                    // its extras are replaced.
                    pendingIntent = PendingIntent.getActivity(CcApplication.getInstance(), mRequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;

                case SERVICE:
                    pendingIntent = PendingIntent.getService(CcApplication.getInstance(), mRequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                    
                case BROADCAST:
                    pendingIntent = PendingIntent.getBroadcast(CcApplication.getInstance(), mRequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            }

            builder.setContentIntent(pendingIntent);
            
        } else if (mIsAutoCancel) { // 인탠트없이 isAutoCancel사용시 intent설정
            // With auto-cancel on and no intent set, an empty activity intent with request code 0
            // and no flags still gives the notification a content intent for a tap.
            builder.setContentIntent(PendingIntent.getActivity(CcApplication.getInstance(), 0, new Intent(), 0));
        }

        for (NotificationCompat.Action action : (List<NotificationCompat.Action>) CcArrayUtils.foreach(mActions)) {
            builder.addAction(action);
        }

        return builder;
    }

    public Notification build() {
        Notification notification = builder().build();
        // On API 16 and up, the same custom view is also used for the expanded layout.
        if (mContentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = mContentView;
        }
        return notification;
    }

    public void show() {
        // The download callbacks clear mBigPictureUrl before calling show() again, so the second
        // call takes the else branch and posts once, with or without the picture.
        if (mBigPictureUrl != null) {
            requestPicture();
        }
        else {
            // With no id set, overwrite off and the counter at 3, the id is 3 and the next show()
            // uses 4. With overwrite on, every show() uses 695846 and replaces the previous
            // notification. After id(7), 7 is used whatever the other settings are.
            int notificationId = (mNotificationId == DEFAULT_NOTIFICATION_ID) ? (mIsOverwrite ? DEFAULT_NOTIFICATION_ID : mRequestCode) : mNotificationId;
            mNotificationManager.notify(notificationId, build());
            // The counter is incremented after build(), so in the auto-id case the pending
            // intent's request code equals the id chosen above.
            mRequestCode++; // 계속 증가되도록 셋팅, (고유 값)	
        }
    }

    void requestPicture() {
        // The request is posted to the main looper, so it always starts on the main thread
        // whichever thread called show().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CcVolley.img().request(mBigPictureUrl, new CcVolleyRequestListener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap bitmap) {
                        mBigPicture = bitmap;
                        mBigPictureUrl = null;
                        show();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // On a failed download the URL is still cleared, so show() posts the
                        // notification without a picture instead of retrying.
                        mBigPictureUrl = null;
                        show();
                    }
                });
            }
        });
    }
    
    public void cancel() {
        // Removes only the notification posted under 695846, which overwrite mode uses;
        // notifications that got auto ids from the counter need cancel(id).
        cancel(DEFAULT_NOTIFICATION_ID);
    }

    public void cancel(int id) {
        mNotificationManager.cancel(id);
    }

    /**
     * Clears every notification this app has posted, including those from other instances.
     */
    public void cancelAll() {
        mNotificationManager.cancelAll();
    }
}
