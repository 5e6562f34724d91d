/*
 * Serves read-only string lookups: a query URI whose scheme, authority and package-name path
 * prefix match is answered with a one-row cursor holding the string the subclass returns from
 * query(String). Any other URI, or a null from the subclass, gives a null cursor. Insert, delete
 * and update change nothing and report nothing done.
 */
package com.zendelio.module.app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.zendelio.module.manager.CcUrlParser;
import com.zendelio.module.util.CcStringUtils;

public abstract class CcStringProvider extends ContentProvider {
	public static final String CONTENT_SCHEME = "content";
	public static final String DATA = "data";
	public static final String AUTHORITY = "com.zendelio.module.provider";
	@Override
	public boolean onCreate() {
		return true;
	}
	
	@Override
	public Cursor query(final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		/*
		content://com.zendelio.module.provider/packageName/string_key
		*/
		MatrixCursor result = null;
		CcUrlParser urlParser = new CcUrlParser(uri.toString());
		String path = urlParser.getPath();
		
		// All three checks must pass. With package "a.b", the path "/a.b/name" passes, but
		// "/a.bc/name" fails because the prefix includes the trailing slash.
		if(urlParser.getScheme().equals(CONTENT_SCHEME) == true 
		&& urlParser.getHost().equals(AUTHORITY) == true 
		&& path.startsWith("/" + getContext().getPackageName() + "/") == true) {
			// Only the part that CcStringUtils.cutString takes from the path reaches the subclass,
			// not the whole URI.
			String cutPath = CcStringUtils.cutString(path, "/", -1, false);
			String key = query(cutPath);
			
			// A null from the subclass means no cursor at all rather than an empty cursor, so
			// callers must check for null.
			if(key != null) {
				// The cursor has the single column DATA, and one row holding the looked-up string.
				result = new MatrixCursor(new String[] { DATA });
				result.addRow(new Object[] { key });
			}
		}
		
		return result;
	}
	
	@Override
	public String getType(Uri uri) {
		// Every URI reports the same type, whether or not query would match it.
		return "text";
	}
	
	@Nullable
	@Override
	public Uri insert(Uri url, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	
	/**
	 * Subclass hook that maps a key to its string. Returning null makes the URI query return a
	 * null cursor.
	 */
	public abstract String query(String key);
}
