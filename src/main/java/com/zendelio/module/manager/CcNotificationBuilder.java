/*
 * Collects notification settings through chainable setters, turns them into a Notification in
 * build(), and posts it in show(). The constructor picks the app's own icon and a default sound or
 * vibration from the device ringer state, and later setters can override both. build() chooses one
 * content layout and wraps the stored Intent in a PendingIntent. show() picks the notification id
 * and posts the result. If a picture URL is set, show() first fetches the bitmap and then calls
 * itself again. A static request counter is shared by every instance: it is the PendingIntent
 * request code and can also serve as the notification id.
 */
package com.zendelio.module.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.NotificationCompat.Style;
import android.widget.RemoteViews;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyRequestListener;
import com.zendelio.module.util.CcDeviceUtils;

@Deprecated
public class CcNotificationBuilder {
	/**
	 * Id used when none is set. It stays in use only if overwrite is on, so each show() replaces
	 * the previous notification, and cancel() with no argument targets it.
	 */
	public static final int DEFAULT_NOTIFICATION_ID = 695846;
	/**
	 * Put as true into the click Intent, so the component it opens can tell the launch came from a
	 * notification.
	 */
	public static final String EXTRA_BOOLEAN_IS_NOTIFY = "EXTRA_BOOLEAN_IS_NOTIFY";
	
	public enum IntentType { ACTIVITY, SERVICE, BROADCAST };
	/**
	 * Static counter shared by all builders and raised after each posted notification. Each show()
	 * therefore gets a fresh PendingIntent request code, and a fresh notification id when not
	 * overwriting.
	 */
	private static int mRequestCode = 1;
	
	NotificationManager mNotificationManager;
	
	private String mTitle;
	private String mContents;
	private String mTicker;
	private RemoteViews mContentView;
	private int mIconRes;
	private int mNotificationId = DEFAULT_NOTIFICATION_ID;
	private Uri mSoundUri;
	private boolean mIsVibrateOn;
	/**
	 * Vibration pattern: no delay, then vibrate for 1000 ms. It is applied only when vibration is
	 * on.
	 */
	private long[] mVibratePattern = new long[] { 0, 1000 };
	private boolean mIsLedOn;
	private boolean mIsOverwrite;
	private boolean mIsAutoCancel = true;
	private boolean mIsOnGoing;
	private Style mStyle;
	private boolean mUseBigStyle = true;
	private String mBigStyleSummary;
	Bitmap mBigPicture;
	/**
	 * When non-null, show() downloads this image before posting and uses it as the big picture.
	 */
	String mBigPictureUrl;
	private Intent mIntent;
	private IntentType mIntentType;
	private int mNumber;
	private int mPriority;

	/**
	 * If the package lookup fails, the icon stays 0. Sound is preset only when not silent and in
	 * ringer mode, and vibration only when not silent and in vibrate mode. Otherwise neither is
	 * set.
	 */
	public CcNotificationBuilder(String title, String contents, String ticker) {
		Context context = CcApplication.getInstance();

		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			mIconRes = ai.icon;
		} catch (NameNotFoundException e) {
			CcLog.printStackTrace(e);
		}
		mTitle = title;
		mContents = contents;
		mTicker = ticker;
		
		mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		boolean isSilent = CcDeviceUtils.isSilent();
		if( isSilent == false ) {
			boolean isRinger = CcDeviceUtils.isRinger();
			if( isRinger ) {
				mSoundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
			}
			else if( CcDeviceUtils.isVibrate() ) {
				mIsVibrateOn = true;
			}
		}
	}


	public CcNotificationBuilder(RemoteViews contentView, String ticker) {
		// Title and contents are empty because the custom view replaces the standard layout in
		// build().
		this("", "", ticker);
		mContentView = contentView;
	}


	public CcNotificationBuilder(String title, String contents) {
		// The contents text doubles as the ticker.
		this(title, contents, contents);
	}


	public CcNotificationBuilder setIcon(int resId) {
		mIconRes = resId;
		return this;
	}


	public CcNotificationBuilder setSound(Uri uri) {
		mSoundUri = uri;
		return this;
	}


	/** 우측 하단에 뜨는 숫자  */
	public CcNotificationBuilder setNumber(int number) {
		mNumber = number;
		return this;
	}


	/** Android 4.1 (API level 16)버전 부터 사용 가능  */
	public CcNotificationBuilder setPriority(int priority) {
		mPriority = priority;
		return this;
	}


	/** 우선순위를 가장 높게 설정하여 맨 위에 노출되게 한다.  */
	public CcNotificationBuilder setTopPriority() {
		// Passes 1000 through setPriority unchanged, and build() hands it as-is to
		// NotificationCompat.Builder.
		return setPriority(1000);
	}
	

	public CcNotificationBuilder setNotificationId(int notificationId) {
		mNotificationId = notificationId;
		return this;
	}


	public CcNotificationBuilder setVibrate(boolean isVibrate) {
		mIsVibrateOn = isVibrate;
		return this;
	}


	public CcNotificationBuilder setVibratePattern(long[] pattern) {
		mVibratePattern = pattern;
		return this;
	}


	public CcNotificationBuilder setLedOn(boolean isLedOn) {
		mIsLedOn = isLedOn;
		return this;
	}


	/**
	 * Matters only while the notification id is still the default (see show()).
	 */
	public CcNotificationBuilder setOverwrite(boolean isOverwrite) {
		mIsOverwrite = isOverwrite;
		return this;
	}


	public CcNotificationBuilder setAutoCancel(boolean isAutoCancel) {
		mIsAutoCancel = isAutoCancel;
		return this;
	}


	public CcNotificationBuilder setOnGoing(boolean onGoing) {
		mIsOnGoing = onGoing;
		return this;
	}


	public CcNotificationBuilder setStyle(Style style) {
		mStyle = style;
		return this;
	}


	public CcNotificationBuilder setUseBigStyle(boolean isUse) {
		mUseBigStyle = isUse;
		return this;
	}


	public CcNotificationBuilder setUseBigStyle(boolean isUse, String summary) {
		mUseBigStyle = isUse;
		mBigStyleSummary = summary;
		return this;
	}


	public CcNotificationBuilder setUseBigPicture(Bitmap bitmap) {
		mBigPicture = bitmap;
		return this;
	}


	public CcNotificationBuilder setUseBigPicture(String url) {
		mBigPictureUrl = url;
		return this;
	}


	public CcNotificationBuilder setIntent(Intent intent) {
		// A single-argument call launches an Activity on click.
		return setIntent(intent, IntentType.ACTIVITY);
	}


	public CcNotificationBuilder setIntent(Intent intent, IntentType intentType) {
		mIntent = intent;
		mIntentType = intentType;
		return this;
	}


	/** Notification을 빌드한다. (show를 내포하고 있지 않다)
	 * <br>BigStyle 사용시 기본으로 BigText를 적용한다. (기본 설정값)  */
	public Notification build() {
		CcApplication context = CcApplication.getInstance();

		Builder builder = new Builder(context);

		builder.setSmallIcon(mIconRes);
		builder.setTicker(mTicker);
		builder.setContentTitle(mTitle);
		builder.setContentText(mContents);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(mIsAutoCancel);
		builder.setNumber(mNumber);
		builder.setPriority(mPriority);

		builder.setOngoing(mIsOnGoing);
		if( mSoundUri != null ) builder.setSound(mSoundUri);

		if( mIsVibrateOn ) builder.setVibrate(mVibratePattern);

		if( mIsLedOn )	builder.setLights(Color.BLUE, 5000, 5000);

		// Exactly one layout is applied, in this order: custom view, explicit Style, big picture,
		// big text. For example, with both a Style and a Bitmap set, the Style wins and the bitmap
		// is ignored.
		if( mContentView != null ) {
			builder.setContent(mContentView);
		}
		else if( mStyle != null ) {
			builder.setStyle(mStyle);
		}
		else if( mBigPicture != null ) {
			builder.setStyle(new NotificationCompat.BigPictureStyle()
				.setBigContentTitle(mTitle)
				.setSummaryText(mContents)
				.bigPicture(mBigPicture));
		}
		else if( mUseBigStyle ) {
			NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle()
			.setBigContentTitle(mTitle)
			.bigText(mContents);
			// Summary comes only from setUseBigStyle(boolean, String). Without it the BigText has
			// no summary line.
			if( mBigStyleSummary != null ) {
				bigStyle.setSummaryText(mBigStyleSummary);
			}
			builder.setStyle(bigStyle);
		}

		if( mIntent != null ) {
            // Writes the flag into the caller's own Intent object, not a copy.
            mIntent.putExtra(EXTRA_BOOLEAN_IS_NOTIFY, true);

            PendingIntent pendingIntent = null;

			switch( mIntentType ) {
			// FLAG_UPDATE_CURRENT with the current counter value: an existing PendingIntent with
			// the same request code and matching Intent gets its extras replaced.
			case ACTIVITY: pendingIntent = PendingIntent.getActivity(CcApplication.getInstance(), mRequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT); break;
			case SERVICE: pendingIntent = PendingIntent.getService(CcApplication.getInstance(), mRequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT); break;
			case BROADCAST: pendingIntent = PendingIntent.getBroadcast(CcApplication.getInstance(), mRequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT); break;
			}

			builder.setContentIntent(pendingIntent);
		}
        else if( mIsAutoCancel) {
			// Without a caller Intent, a PendingIntent wrapping an empty Intent is still attached,
			// so the notification has a content intent to fire on tap.
			builder.setContentIntent(PendingIntent.getActivity(CcApplication.getInstance(), 0, new Intent(), 0));
        }

		// On API 16 and up, the custom view is also set as the expanded view through the
		// bigContentView field after building.
		if( mContentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
			Notification notification = builder.build();
			notification.bigContentView = mContentView;
			return notification;
		}
		else
			return builder.build();
	}


	/** 생성된 Notification을 statusBar에 표시한다.  */
	public void show() {
		// First pass: the download callback stores the bitmap, clears the URL, and calls show()
		// again. The second pass then takes the else branch. The counter rises only on that second
		// pass.
		if( mBigPictureUrl != null ) {
			requestPicture();
		}
		else {
			// An explicit id wins. Otherwise, overwrite keeps the default id, and no overwrite
			// uses the counter. Example: two shows without overwrite at counter 1 and 2 post ids 1
			// and 2, and both stay visible.
			int notificationId = DEFAULT_NOTIFICATION_ID;
			if( mNotificationId != DEFAULT_NOTIFICATION_ID )
				notificationId = mNotificationId;
			else if( mIsOverwrite == false )
				notificationId = mRequestCode;

			mNotificationManager.notify(notificationId, build());
			// Raised only after notify, so the PendingIntent request code and the id in one show()
			// use the same value.
			mRequestCode++;
		}
	}

	
	void requestPicture() {
		// The image request is started from the main thread via a Handler on the main Looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				CcVolley.img().request(mBigPictureUrl, new CcVolleyRequestListener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						mBigPicture = response;
						mBigPictureUrl = null;
						show();
					}						
				});
			}
		});
	}

	
	public void cancel() {
		// Cancels only the default id. Notifications posted under counter or custom ids need
		// cancel(int).
		cancel(DEFAULT_NOTIFICATION_ID);
	}


	public void cancel(int notificationId) {
		mNotificationManager.cancel(notificationId);
	}


	public void cancelAll() {
		mNotificationManager.cancelAll();
	}
}
