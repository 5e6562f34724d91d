/*
 * Login prompt whose login, join and close buttons are wired in onCreate to listeners that either
 * open the login or join web page through SchemaRouter or just dismiss the dialog.
 */
package com.quavalio.edgebook2.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zendelio.module.app.dialog.CcDialog;
import com.quavalio.edgebook2.R;

public final class LoginDialog extends CcDialog {

    /**
     * Package-private so the click listeners can hand this activity to SchemaRouter.
     */
    Activity activity;

    public LoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.login_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id(R.id.login).setOnClickListener(new LoginClickListener(this));
        id(R.id.join).setOnClickListener(new JoinClickListener(this));
        id(R.id.close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
