/*
 * Splash-style base activity: onCreate inflates the intro layout and runs init, which shows the
 * subclass's image and a version label with coloured DEBUG and TEST markers, and registers with
 * CcKoapp when the subclass supplies an id. Subclasses leave through the startActivity overloads.
 * These open the next screen as a new task with the stack above it cleared and then finish this
 * one, either at once or after a delay posted to a Handler.
 */
package com.zendelio.module.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.app.CcKoapp;
import com.zendelio.module.manager.span.CcFormatSpanItem;
import com.zendelio.module.manager.span.CcSpanFormat;
import com.zendelio.module.util.CcAppUtils;

public abstract class CcIntroActivity extends CcAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because init looks up the intro and version views
        // inside it.
        setContentView(R.layout.cc_intro_activity);
        init();
    }

    protected void init() {
        ((ImageView)findViewById(R.id.intro)).setImageResource(getIntroImageResource());

        TextView versionInfo = (TextView)findViewById(R.id.version);
        // Example: version 1.2.0 on a debug build where isTest returns true reads "v1.2.0 DEBUG
        // TEST", with the two suffixes in blue and red.
        versionInfo.setText("v" + CcAppUtils.getVersion());
        if (CcAppUtils.isDebug()) {
            CcSpanFormat sf = new CcSpanFormat("%s");
            sf.addSpanItem(new CcFormatSpanItem(" DEBUG").color(Color.BLUE));
            versionInfo.append(sf.getText());
        }
        if (isTest()) {
            CcSpanFormat sf = new CcSpanFormat("%s");
            sf.addSpanItem(new CcFormatSpanItem(" TEST").color(Color.RED));
            versionInfo.append(sf.getText());
        }

        // A null id skips registration entirely.
        if (getKoappId() != null) {
            CcKoapp.reg(this, getKoappId());
        }
    }

    protected abstract int getIntroImageResource();

    protected abstract String getKoappId();

    public void startActivity(final Class actClass) {
        // finish removes the intro, so pressing back on the new screen does not return to it.
        startActivity(new Intent(this, actClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void startActivity(final Class actClass, final Bundle extras) {
        Intent intent = new Intent(this, actClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }

    public void startActivity(final Class actClass, int delay) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The check drops the launch if the activity began finishing during the delay, for
                // example because the user pressed back first.
                if (isFinishing() == false) {
                    startActivity(actClass);
                }
            }
        }, delay);
    }

    public void startActivity(final Class actClass, final Bundle extras, int delay) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing() == false) {
                    startActivity(actClass, extras);
                }
            }
        }, delay);
    }

    /**
     * Subclasses override this to return true and get the red TEST marker.
     */
    public boolean isTest() {
        return false;
    }
}
