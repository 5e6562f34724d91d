package com.zendelio.module.manager.document.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Opens the system picker of a document folder; its Uri is stored as with CcDocumentFileBuilder.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CcDocumentTreeBuilder extends CcDocumentFileBuilder {

    public CcDocumentTreeBuilder(Context context) {
        super(context, new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
    }
}
