/*
 * Keeps an ordered list of named settings, each cycling through a fixed array of values, and in
 * debug builds mirrors the list as an ongoing notification where tapping a value advances it. put,
 * remove and clear edit the list and redraw it. Taps arrive through CcConfigReceiver, which calls
 * change or close on the same singleton. getString and getBoolean return the value at each entry's
 * current position.
 */
package com.zendelio.module.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.zendelio.module.R;
import com.zendelio.module.manager.CcNotification;
import com.zendelio.module.util.CcAppUtils;

import java.util.ArrayList;

/**
 * put("key1", true);//default true;
 * <p>
 * 1. put, remove, clear
 * 2. Notification
 * 2.1. key & value(button)
 * 2.2. Header(close button)
 * 3. debug only
 */
public class CcConfig {
    /**
     * Created once by with, so the first caller's context is kept for the life of the process.
     */
    static CcConfig mConfig;

    /**
     * Holds ConfigInfo items; keys stay unique because each put drops any existing entry first.
     */
    ArrayList mConfigInfoList = new ArrayList();

    Context mContext;

    CcConfigReceiver mConfigReceiver;

    /**
     * The same id is used to show and to cancel, so each redraw replaces the previous
     * notification.
     */
    static final int NOTIFICATION_ID = 1010;

    public static CcConfig with(Context context) {
        if (mConfig == null) {
            mConfig = new CcConfig(context);
        }

        return mConfig;
    }

    private CcConfig(Context context) {
        mContext = context;
        mConfigReceiver = new CcConfigReceiver();
        // Registered on construction; show unregisters it once the list becomes empty.
        mContext.registerReceiver(mConfigReceiver, new IntentFilter());
    }

    /**
     * Linear search by equals; returns -1 when the key is absent.
     */
    int indexOf(String key) {
        int N = mConfigInfoList.size();
        for (int i = 0; i < N; i++) {
            ConfigInfo info = (ConfigInfo) mConfigInfoList.get(i);

            if (info.key.equals(key)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * New entries go to the end, so a replaced key moves to the last slot and starts again at its
     * first value.
     */
    public void put(String key, String[] values) {
        remove(key);
        mConfigInfoList.add(new ConfigInfo(key, values));
        show();
    }

    /**
     * Has the same effect as remove then add, but calls show once instead of twice.
     */
    public void put(String key, String[] values, CcDataListener listener) {
        int index = indexOf(key);
        if (index >= 0) {
            mConfigInfoList.remove(index);
        }

        mConfigInfoList.add(new ConfigInfo(key, values, listener));
        show();
    }

    public void put(String key, boolean defaultValue) {
        remove(key);
        // Position 0 holds the default and the second slot its opposite, so one change flips the
        // value and a second flips it back.
        mConfigInfoList.add(new ConfigInfo(key, new Boolean[]{defaultValue, !defaultValue}));
        show();
    }

    public void put(String key, boolean defaultValue, CcDataListener listener) {
        remove(key);
        mConfigInfoList.add(new ConfigInfo(key, new Boolean[]{defaultValue, !defaultValue}, listener));
        show();
    }

    public void remove(String key) {
        int index = indexOf(key);
        if (index >= 0) {
            mConfigInfoList.remove(index);
        }

        show();
    }

    public void clear() {
        mConfigInfoList.clear();

        show();
    }

    @Nullable
    Object getObject(String key) {
        int index = indexOf(key);
        if (index >= 0) {
            return ((ConfigInfo) mConfigInfoList.get(index)).getCurrentValue();
        }

        return null;
    }

    @Nullable
    public String getString(String key) {
        Object o = getObject(key);
        if (o instanceof String) {
            return (String) o;
        } else if (o == null) {
            return null;
        }

        // Also throws when the value is of another type, such as a Boolean stored by a boolean
        // put.
        throw new RuntimeException("getString() is not String");
    }

    @SuppressWarnings("boxing")
    public boolean getBoolean(String key) {
        Object o = getObject(key);
        if (o instanceof Boolean) {
            return (Boolean) o;
        } else if (o == null) {
            // A missing key reads as false.
            return false;
        }

        throw new RuntimeException("getBoolean() is not boolean");
    }

    /**
     * Advances the entry, passes the new value to its listener, then redraws; an unknown key only
     * redraws.
     */
    void change(String key) {
        int index = indexOf(key);
        if (index >= 0) {
            ConfigInfo info = (ConfigInfo) mConfigInfoList.get(index);
            info.next();
            if (info.listener != null) {
                info.listener.onData(info.getCurrentValue());
            }
        }

        show();
    }

    void close() {
        // Cancels by id only, keeping the list and receiver, so a later put or change posts the
        // notification again.
        new CcNotification("", "").cancel(NOTIFICATION_ID);
    }

    /**
     * Debug builds only. An empty list unregisters the receiver, once, and cancels the
     * notification.
     */
    void show() {
        // Outside debug builds nothing is shown and the receiver stays registered.
        if (CcAppUtils.isDebug()) {
            int N = mConfigInfoList.size();
            if (N == 0) {
                if (mConfigReceiver != null) {
                    mContext.unregisterReceiver(mConfigReceiver);
                    mConfigReceiver = null;
                }

                new CcNotification((RemoteViews) null, mContext.getPackageName() + " - Config").cancel(NOTIFICATION_ID);
                return;
            }

            RemoteViews remoteViews = null;
            // Builds the views from last to first, nesting the view built so far inside each
            // earlier item, so item 0 is the outer view and rows read in list order. Example: with
            // three entries, view 2 is built first, placed inside view 1, which goes inside view
            // 0.
            for (int i = N - 1; i >= 0; i--) {
                ConfigInfo info = (ConfigInfo) mConfigInfoList.get(i);

                RemoteViews itemView = new RemoteViews(mContext.getPackageName(), R.layout.cc_config_remote_view);

                // Extras alone do not make PendingIntents distinct, so request code i keeps one
                // intent per entry; the close intent uses N, which no entry uses.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, i, new Intent(mContext, CcConfigReceiver.class).putExtra(CcConfigReceiver.EXTRA_STRING_KEY, info.key), PendingIntent.FLAG_UPDATE_CURRENT);

                itemView.setTextViewText(R.id.key, info.key);
                itemView.setTextViewText(R.id.value, info.getCurrentValue().toString());
                itemView.setOnClickPendingIntent(R.id.value, pendingIntent);

                // Only the first item carries the title header, and tapping it sends the close
                // broadcast.
                if (i == 0) {
                    itemView.setTextViewText(R.id.title, mContext.getPackageName());
                    itemView.setViewVisibility(R.id.title, View.VISIBLE);

                    PendingIntent pi2 = PendingIntent.getBroadcast(mContext, N, new Intent(mContext, CcConfigReceiver.class).putExtra(CcConfigReceiver.EXTRA_BOOLEAN_CLOSE, true), PendingIntent.FLAG_UPDATE_CURRENT);
                    itemView.setOnClickPendingIntent(R.id.title, pi2);
                }

                if (remoteViews != null) {
                    itemView.addView(R.id.next_view, remoteViews);
                }

                remoteViews = itemView;
            }

            CcNotification notification = new CcNotification(remoteViews, mContext.getPackageName() + " - Config");
            notification
                    .id(NOTIFICATION_ID)
                    .vibratePattern(new long[]{0, 100})
                    .autoCancel(false)
                    .onGoing(true)
                    .show();
        }
    }

    // 키 하나와 순환하는 값 목록
    class ConfigInfo {
        public String key;
        public Object[] values;
        /**
         * Index into values, starting at 0, the first value.
         */
        public int position;
        public CcDataListener listener;

        public ConfigInfo(String key, Object[] values) {
            this.key = key;
            this.values = values;
        }

        public ConfigInfo(String key, Object[] values, CcDataListener listener) {
            this.key = key;
            this.values = values;
            this.listener = listener;
        }

        /**
         * Wraps to 0 after the last value; with two values it goes 0, 1, 0. values must be
         * non-empty, since a zero length makes the modulo throw.
         */
        public void next() {
            position++;
            position = position % values.length;
        }

        public Object getCurrentValue() {
            return values[position];
        }
    }
}
