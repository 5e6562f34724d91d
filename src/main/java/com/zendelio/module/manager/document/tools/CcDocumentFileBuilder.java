package com.zendelio.module.manager.document.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendelio.module.data.preferences.CcPreferences;

import java.util.ArrayList;

/**
 * Opens the system picker of existing documents (Storage Access Framework). start(anchorCode)
 * runs it through CcDocumentActivity, which stores the picked Uris under the anchor code, one a
 * line, where CcDocument.loadUri and loadUris read them back.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CcDocumentFileBuilder {
    static final String EXTRA_PICKER = "cc_document_picker";
    static final String EXTRA_ANCHOR = "cc_document_anchor";

    final Context mContext;
    final Intent mIntent;

    public CcDocumentFileBuilder(Context context) {
        this(context, new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
    }

    CcDocumentFileBuilder(Context context, Intent picker) {
        mContext = context;
        mIntent = picker;
    }

    public CcDocumentFileBuilder multiple(boolean multiple) {
        mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return this;
    }

    public void start(String anchorCode) {
        mContext.startActivity(new Intent(mContext, CcDocumentActivity.class)
                .putExtra(EXTRA_PICKER, mIntent)
                .putExtra(EXTRA_ANCHOR, anchorCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts the picker and waits for its result without a screen of its own. Nothing is stored
     * when the picker is cancelled.
     */
    public static class CcDocumentActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult((Intent)getIntent().getParcelableExtra(EXTRA_PICKER), 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                // Kept past a restart of the app where the picker grants it.
                int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if ((data.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                    for (Uri uri : uris) {
                        getContentResolver().takePersistableUriPermission(uri, flags);
                    }
                }
                if (!uris.isEmpty()) {
                    CcPreferences.put("PREFERENCE_DOCUMENT_PATH" + getIntent().getStringExtra(EXTRA_ANCHOR), TextUtils.join("\n", uris));
                }
            }
            finish();
        }
    }
}
