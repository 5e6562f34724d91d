/*
 * Copies every row of a cursor into a list of JSON selectors, one object per row keyed by column
 * name, so results stay usable after the cursor is closed.
 */
package com.zendelio.module.data.sqlite_deprecated;

import android.database.Cursor;

import com.zendelio.module.manager.CcJsonEditor;
import com.zendelio.module.manager.CcJsonSelector;

import java.util.ArrayList;
import java.util.Iterator;

public class CcSqliteData {

    private ArrayList mSelectorList;

    public CcSqliteData(Cursor cursor) {
        mSelectorList = new ArrayList();
        cursor.moveToFirst();
        // An empty cursor is already after the last row, leaving the list empty.
        while (!cursor.isAfterLast()) {
            CcJsonSelector selector = new CcJsonSelector("{}");
            mSelectorList.add(selector);
            CcJsonEditor editor = selector.getEditor();
            int column = cursor.getColumnCount();
            for (int i = 0; i < column; i++) {
                // Every value is read with getString, so numbers come back as text and SQL NULL as
                // null.
                editor.put(cursor.getColumnName(i), cursor.getString(i));
            }
            cursor.moveToNext();
        }
    }

    public ArrayList getJsonList() {
        return mSelectorList;
    }

    public ArrayList getStringList(String key) {
        ArrayList list = new ArrayList();
        Iterator iter = mSelectorList.iterator();
        while (iter.hasNext()) {
            CcJsonSelector item = (CcJsonSelector)iter.next();
            list.add(item.getString(key));
        }
        return list;
    }

    public CcJsonSelector getJsonRow() {
        // With no rows a new selector is returned instead of null, so getString can be called
        // without a count check.
        return getCount() > 0 ? (CcJsonSelector)mSelectorList.get(0) : new CcJsonSelector("");
    }

    public String getString(String key) {
        return getJsonRow().getString(key);
    }

    public int getCount() {
        return mSelectorList.size();
    }

}
