/*
 * Pass-through activity that takes the url query parameter from the launching URI, hands it to
 * WebViewActivity as PAY_URL with clear-top and single-top flags, and finishes immediately.
 */
package com.quavalio.edgebook2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class PayActivity extends Activity {

  public static String payUrlExtra = "PAY_URL";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = new Intent(this, WebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(payUrlExtra, getIntent().getData().getQueryParameter("url"));
    startActivity(intent);

    finish();
  }
}
