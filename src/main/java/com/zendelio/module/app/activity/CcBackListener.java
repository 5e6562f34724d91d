package com.zendelio.module.app.activity;

/**
 * Receives back presses before the activity. Returning true consumes the press, so later
 * listeners and the activity's own back handling do not run.
 */
public interface CcBackListener {
    public boolean onBackPressed();
}
