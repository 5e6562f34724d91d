/*
 * Logs elapsed wall-clock time between start and successive stop calls through CcLog.
 */
package com.zendelio.module.util;

import com.zendelio.module.app.CcLog;

public class CcStopWatch {

    public long mTimeMillis;

    private CcStopWatch() { }

    public static CcStopWatch newInstance() {
        return new CcStopWatch();
    }

    // ====================================================================
    // Menu
    // --------------------------------------------------------------------

    public void start() {
        CcLog.d("=============== Stop Watch start ===============");

        mTimeMillis = System.currentTimeMillis();
    }

    public void stop() {
        stop(null);
    }

    public void stop(String tag) {
        long stopTime = System.currentTimeMillis();
        // Elapsed millis become seconds, e.g. 1500 ms logs 1.5 sec; the baseline then moves to
        // now, so repeated stops give lap times.
        double soFarTime = (stopTime - mTimeMillis) * 0.001;

        CcLog.d("=============== " + (tag != null ? tag + " : " : "") + soFarTime + " sec ===============");

        mTimeMillis = stopTime;
    }

}
