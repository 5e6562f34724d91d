/*
 * Callback for loader results: onPreResponse has an empty default, so a subclass overrides it only
 * when it wants the Cursor, while onResponse must be implemented.
 */
package com.zendelio.module.data.sqlite.loader;

import android.database.Cursor;

import java.util.ArrayList;

public abstract class CcSqlLoaderListener {
    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    public void onPreResponse(final Cursor cursor) {
    }

    public abstract void onResponse(final ArrayList items);
}
