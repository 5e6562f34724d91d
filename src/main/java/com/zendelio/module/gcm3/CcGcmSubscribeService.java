/*
 * Queued worker that subscribes or unsubscribes a token to topics through GcmPubSub, and records
 * each call that succeeds in CcGcmManager's stored topic list. CcGcmManager builds the request
 * intents. A stop intent is spotted in onStart, before it is queued, and it makes onHandleIntent
 * skip each request still queued ahead of it. When the stop intent itself comes off the queue,
 * normal handling resumes.
 */
package com.zendelio.module.gcm3;

import android.app.IntentService;
import android.content.Intent;

import com.zendelio.module.app.CcLog;
import com.google.android.gms.gcm.GcmPubSub;

import java.io.IOException;

public class CcGcmSubscribeService extends IntentService {
    public static final String EXTRA_STRING_TOKEN = "EXTRA_STRING_TOKEN";
    public static final String EXTRA_STRING_ARRAY_TOPIC = "EXTRA_STRING_ARRAY_TOPIC";
    public static final String EXTRA_BOOLEAN_SUBSCRIBE = "EXTRA_BOOLEAN_SUBSCRIBE";
    public static final String EXTRA_BOOLEAN_STOP = "EXTRA_BOOLEAN_STOP";

    /**
     * Non-null means requests are being discarded until this same Intent object reaches
     * onHandleIntent.
     */
    private Intent mStopIntent;

    public CcGcmSubscribeService() {
        super("CcGcmSubscribeService");
        // With redelivery on, an intent still pending when the process dies is delivered again on
        // restart.
        setIntentRedelivery(true);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart runs before the intent joins the worker queue. For example, if subscribe A is
        // running, B waits, and a stop arrives, then B is skipped and the stop intent clears the
        // flag.
        if(intent.getBooleanExtra(EXTRA_BOOLEAN_STOP, false))
            mStopIntent = intent;

        // The base class queues the intent for onHandleIntent on the worker thread.
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent originalIntent) {
        if(mStopIntent != null) {
            // Reference equality works because IntentService passes the same Intent object from
            // onStart to onHandleIntent.
            if (mStopIntent == originalIntent)
                mStopIntent = null;
        } else {
            String token = originalIntent.getStringExtra(EXTRA_STRING_TOKEN);
            String[] topics = originalIntent.getStringArrayExtra(EXTRA_STRING_ARRAY_TOPIC);
            boolean subscribe = originalIntent.getBooleanExtra(EXTRA_BOOLEAN_SUBSCRIBE, true);
            try {
                GcmPubSub pubSub = GcmPubSub.getInstance(this);
                // A stop intent carries no topics, but it never reaches this loop.
                for (String topic : topics) {
                    if(subscribe) {
                        CcLog.i("Subscribe : " + topic);
                        // An IOException ends the loop, so topics before it stay recorded and
                        // later ones are not tried.
                        pubSub.subscribe(token, topic, null);
                        CcGcmManager.putSubscribeList(topic);
                    }
                    else {
                        CcLog.i("Unsubscribe : " + topic);
                        pubSub.unsubscribe(token, topic);
                        CcGcmManager.removeSubscribeList(topic);
                    }
                }

                // The one-second pause also delays the next queued request.
                Thread.sleep(1000);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
