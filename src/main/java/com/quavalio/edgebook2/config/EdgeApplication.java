/*
 * Application subclass that returns the key for getFlurryApiKey and installs MultiDex as soon as
 * the base context is attached, so classes in secondary dex files can load.
 */
package com.quavalio.edgebook2.config;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.zendelio.module.app.CcApplication;

/**
 * Application class
 */
public class EdgeApplication extends CcApplication {

  @Override
  public String getFlurryApiKey() {
    return "YOUR_FLURRY_API_KEY";
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }
}
