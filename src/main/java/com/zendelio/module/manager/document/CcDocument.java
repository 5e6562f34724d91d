/*
 * Static entry point for the document builders. Each factory checks the running API level first,
 * throwing IllegalStateException below KitKat for files or below Lollipop for trees. It then
 * passes the application context from CcApplication to the builder. The class also reads and
 * deletes document URIs stored in CcPreferences under a key made of a fixed prefix plus the
 * caller's anchor code.
 */
package com.zendelio.module.manager.document;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.manager.document.tools.CcDocumentFileBuilder;
import com.zendelio.module.manager.document.tools.CcDocumentFileCreateBuilder;
import com.zendelio.module.manager.document.tools.CcDocumentTreeBuilder;
import com.zendelio.module.util.CcStringUtils;

public class CcDocument {
    static Context getContext() {
        return CcApplication.getInstance();
    }

    public static CcDocumentFileBuilder file() {
        if ( isSupportFile() == false ) {
            throw new IllegalStateException("CcDocument.file() does not support this version. >= kitkat");
        }
        return new CcDocumentFileBuilder(getContext());
    }

    public static CcDocumentFileCreateBuilder file(String mimeType) {
        if ( isSupportFile() == false ) {
            throw new IllegalStateException("CcDocument.file() does not support this version. >= kitkat");
        }
        return new CcDocumentFileCreateBuilder(getContext(), mimeType);
    }

    public static CcDocumentTreeBuilder tree() {
        if ( isSupportTree() == false ) {
            throw new IllegalStateException("CcDocument.tree() does not support this version. >= lollipop");
        }
        return new CcDocumentTreeBuilder(getContext());
    }

    public static boolean isSupportFile() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSupportTree() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Nullable
    public static Uri loadUri(String anchorCode) {
        String key = "PREFERENCE_DOCUMENT_PATH" + anchorCode;
        if (CcPreferences.has(key)) {
            String string = CcPreferences.getString(key);
            Uri uri = Uri.parse(string);
            return uri;
        } else {
            return null;
        }
    }

    @Nullable
    public static Uri[] loadUris(String anchorCode) {
        String key = "PREFERENCE_DOCUMENT_PATH" + anchorCode;
        if (CcPreferences.has(key)) {
            String string = CcPreferences.getString(key);
            String[] items = CcStringUtils.split(string, "\n");
            Uri[] uriArr = new Uri[items.length];
            for ( int i = 0; i < uriArr.length; i++ ) {
                uriArr[i] = Uri.parse(items[i]);
            }
            return uriArr;
        } else {
            return null;
        }
    }

    @Nullable
    public static void removeUri(String anchorCode) {
        String key = "PREFERENCE_DOCUMENT_PATH" + anchorCode;
        CcPreferences.remove(key);
    }

}
