/*
 * Handler that tracks posted runnables by string key so they can be cancelled by key; a one-shot
 * wrapper removes its own entry after running, while a repeating wrapper reposts whatever runnable
 * the map holds for its key.
 */
package com.zendelio.module.app;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class CcHandler extends Handler {

    HashMap<String, Runnable> mRunnableMap = new HashMap<>();

    public boolean postDelayed(final Runnable runnable, final long delayMillis, final String key) {
        Runnable runnable_ = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // Only removes the entry if it is still this wrapper, so a newer post under the
                // same key is kept.
                if (mRunnableMap.get(key) == this) {
                    removeCallbacks(key);
                }
            }
        };
        // put replaces an earlier wrapper under this key in the map, but that earlier one stays
        // queued.
        mRunnableMap.put(key, runnable_);
        return postDelayed(runnable_, delayMillis);
    }

    public boolean postRepeatDelayed(final Runnable runnable, final long delayMillis, final String key) {
        Runnable runnable_ = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                Runnable runnable_ = mRunnableMap.get(key);
                // Reposts the map's current entry for the key, not necessarily this wrapper.
                postDelayed(runnable_, delayMillis);
            }
        };
        mRunnableMap.put(key, runnable_);
        return postDelayed(runnable_, delayMillis);
    }

    public void removeCallbacks(String key) {
        removeCallbacks(mRunnableMap.remove(key));
    }

    public void clearCallbacks() {
        // iterate over a copy, removeCallbacks(String) removes entries from the map
        for (Map.Entry<String, Runnable> entry : new HashMap<>(mRunnableMap).entrySet()) {
            removeCallbacks(entry.getKey());
        }
    }
}
