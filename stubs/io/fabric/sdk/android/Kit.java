/*
 * Stand-in for Fabric's kit type (crash reporting is an outside service that no registry serves).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
