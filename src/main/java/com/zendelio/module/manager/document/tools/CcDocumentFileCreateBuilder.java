package com.zendelio.module.manager.document.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Opens the system picker that creates a new document of the given MIME type; its Uri is stored
 * as with CcDocumentFileBuilder.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CcDocumentFileCreateBuilder extends CcDocumentFileBuilder {

    public CcDocumentFileCreateBuilder(Context context, String mimeType) {
        super(context, new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType));
    }
}
