/*
 * Stand-in for the Crashlytics kit (an outside crash-reporting service that no registry serves).
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
