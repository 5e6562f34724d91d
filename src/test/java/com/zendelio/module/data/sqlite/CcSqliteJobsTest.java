/*
 * Tests the CcSqlite query builders against a database defined by a Scheme. Each test starts from
 * a cleared static helper and a version 1 scheme, and AsyncTask work runs inline, so commitAsync
 * callbacks need only the main looper idled. The tests cover table and index creation and upgrade,
 * sync and async commits, transactions, conversion of result rows to JSON and maps, transaction
 * cleanup after a failing statement, and page loading into a recycler adapter.
 */
package com.zendelio.module.data.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import android.view.ViewGroup;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.data.sqlite.loader.CcSqlLoaderListener;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.list.recyclerview.adapter.holder.CcViewHolder;
import com.zendelio.module.list.recyclerview.loader.CcSqlPageLoader;
import com.zendelio.module.list.recyclerview.loader.json.CcJsonSqlPageLoader;
import com.zendelio.module.manager.CcJsonSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcSqliteJobsTest {

    /**
     * Builds one table with an index on name. The version is a parameter so that a second instance
     * can trigger onUpgrade, which logs old>new and adds a stock column.
     */
    static class Scheme extends CcScheme {
        final int version;
        final List<String> upgrades = new ArrayList<>();
        Scheme(int version) { this.version = version; }
        public String getName() { return "shop.db"; }
        public int getVersion() { return version; }
        public String[] getCreateTableSql() { return new String[] {"CREATE TABLE item (id TEXT PRIMARY KEY, name TEXT, price INTEGER)"}; }
        public String[] getCreateIndexSql() { return new String[] {"CREATE INDEX item_name ON item (name)"}; }
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            upgrades.add(oldVersion + ">" + newVersion);
            db.execSQL("ALTER TABLE item ADD COLUMN stock INTEGER");
        }
    }

    CcSqlite sqlite;

    @Before
    public void setUp() {
        CcSqlite.mHelper = null; // the helper is static: drop the one built for an earlier test's application
        sqlite = new CcSqlite(new Scheme(1));
        // Runs AsyncTask background work on the calling thread, so only the delivery of results
        // waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Passes every value as a string. The price column has INTEGER affinity, so SQLite stores "3"
     * as the integer 3.
     */
    void insert(String id, String name, String price) {
        sqlite.insert("item").values("id", id).values("name", name).values("price", price).commit();
    }

    @Test
    public void schemeCreatesTablesAndIndexesAndUpgrades() {
        insert("1", "pen", "3");
        // Lists the table and its index from sqlite_master, sorted by name, to show that both
        // creation statements ran.
        CcSqliteData master = sqlite.query("SELECT name FROM sqlite_master WHERE type IN ('table','index') AND name LIKE 'item%' ORDER BY name").commit();
        assertEquals(Arrays.asList("item", "item_name"), master.getStringList("name"));

        Scheme next = new Scheme(2);
        // Opening a helper with version 2 on the same database name runs onUpgrade once, from 1 to
        // 2. The row inserted at version 1 survives, and the new stock column can be queried.
        SQLiteDatabase db = new CcSqliteOpenHelper(CcApplication.getInstance(), next).getWritableDatabase();
        assertEquals(Arrays.asList("1>2"), next.upgrades);
        assertEquals(2, db.getVersion());
        Cursor c = db.rawQuery("SELECT name, stock FROM item", null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void queriesCommitSyncAndAsyncAndJoinTransactions() {
        insert("1", "pen", "3");
        insert("2", "ink", "5");
        // The insert with replace("id") is expected to return 1. As the select below shows, it
        // renames row 1 to red pen and keeps its price of 3, acting on the existing row rather
        // than adding one.
        assertEquals(Long.valueOf(1), sqlite.insert("item").values("id", "1").values("name", "red pen").replace("id").commit());
        assertEquals(Integer.valueOf(1), sqlite.update("item").set("price", "7").where("id=?", "2").commit());

        // The rows priced above 2 are ink at 7 and red pen at 3. With false as the second
        // argument, orderBy sorts ascending, as ink before red pen shows.
        CcSqliteData rows = sqlite.select("item").select("name").where("price>?", "2").orderBy("name", false).limit(0, 5).commit();
        assertEquals(Arrays.asList("ink", "red pen"), rows.getStringList("name"));

        List<Object> results = new ArrayList<>();
        // The delete reports 1 row. The count query runs after it and sees 1 row left. Both
        // callbacks fire only once the main looper is idled, in the order they were submitted.
        sqlite.delete("item").where("id=?", "1").commitAsync(results::add);
        sqlite.query("SELECT count(*) AS n FROM item").commitAsync(data -> results.add(((CcSqliteData) data).getString("n")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, "1"), results);

        // The two inserts between begin and end commit together; the count afterwards is 3, the
        // row left after the delete plus these two.
        sqlite.beginTransaction();
        insert("3", "cap", "1");
        insert("4", "nib", "2");
        sqlite.endTransaction();
        assertEquals("3", sqlite.query("SELECT count(*) AS n FROM item").commit().getString("n"));
    }

    @Test
    public void rowsConvertToJsonAndHashMaps() {
        insert("1", "pen", "3");
        insert("2", "ink", "5");
        CcSqliteData data = sqlite.select("item").select("*").orderBy("id", false).commit();
        assertEquals(2, data.getCount());
        // getJsonList turns each row into a CcJsonSelector; the price comes back as a value that
        // getInt reads as 5.
        ArrayList json = data.getJsonList();
        assertEquals("ink", ((CcJsonSelector) json.get(1)).getString("name"));
        assertEquals(5, ((CcJsonSelector) json.get(1)).getInt("price"));
        // the other list is still there after the first one consumed the cursor
        assertEquals(Arrays.asList("pen", "ink"), data.getStringList("name"));
        assertEquals("pen", data.getString("name"));
        CcSqliteData byMap = sqlite.select("item").select("*").orderBy("id", false).commit();
        assertEquals(2, byMap.getHashMapList().size());
        // getJsonRow is expected to give the first row, pen with id 1, even after getHashMapList
        // has walked all rows.
        assertEquals("pen", byMap.getJsonRow().getString("name"));

        CcSqliteData none = sqlite.select("item").select("*").where("id=?", "9").commit();
        assertEquals(0, none.getCount());
        // With no rows, the row map is empty, not null.
        assertEquals(new HashMap(), none.getHashMapRow());
        HashMap row = sqlite.select("item").select("*").where("id=?", "1").commit().getHashMapRow();
        assertEquals("pen", row.get("name"));
        // HashMap.get returns null both when the map lacks stock and when it holds stock with no
        // value.
        assertNull(row.get("stock"));
        // no select() reads every column, as select("*") does
        assertEquals(row, sqlite.select("item").where("id=?", "1").commit().getHashMapRow());
    }

    @Test
    public void aThrowingStatementStillEndsItsTransaction() {
        insert("1", "pen", "3");
        // Takes the shared helper's database so the test can check, after each failing statement,
        // that CcSqlite left no transaction open.
        SQLiteDatabase db = CcSqlite.mHelper.getWritableDatabase();
        try {
            // The where clause names a column that does not exist, so SQLite throws; the test
            // expects the exception to reach the caller.
            sqlite.delete("item").where("missing=?", "1").commit();
            fail();
        } catch (SQLiteException expected) {
        }
        assertFalse(db.inTransaction());
        try {
            sqlite.select("item").where("missing=?", "1").commit();
            fail();
        } catch (SQLiteException expected) {
        }
        assertFalse(db.inTransaction());
    }

    @Test
    public void sqlPageLoaderAppendsEachPageToTheAdapter() {
        for (int i = 1; i <= 3; i++) insert("" + i, "n" + i, "" + i);
        // A bare adapter: view holders are never created, because the test only counts and reads
        // the stored items.
        CcPageAdapter<CcViewHolder, CcJsonSelector> adapter = new CcPageAdapter<CcViewHolder, CcJsonSelector>() {
            public CcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
            public void onBindViewHolder(CcViewHolder holder, int position) {}
        };
        List<Integer> pages = new ArrayList<>();
        CcJsonSqlPageLoader loader = new CcJsonSqlPageLoader(adapter);
        // Append mode without clearing keeps earlier pages in the adapter, so the second request
        // adds to the first.
        loader.setAddType(CcSqlPageLoader.ADD_TYPE_APPEND);
        loader.setClearAdapterOnRequest(false);
        loader.setListener(new CcSqlLoaderListener() {
            public void onResponse(ArrayList items) { pages.add(items.size()); }
        });
        // The first page asks for 2 rows from offset 0 and gets n1 and n2. The second asks for 2
        // rows from offset 2, but only n3 is left, so the listener sees sizes 2 and then 1.
        loader.request(sqlite.select("item").select("name").orderBy("id", false).limit(0, 2));
        shadowOf(Looper.getMainLooper()).idle();
        loader.request(sqlite.select("item").select("name").orderBy("id", false).limit(2, 2));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(2, 1), pages);
        assertEquals(3, adapter.getItemCount());
        assertEquals("n3", ((CcJsonSelector) adapter.getItem(2)).getString("name"));
        // Position 3 is past the three loaded items; it is expected to give a selector whose name
        // reads as empty.
        assertEquals("", ((CcJsonSelector) adapter.getItem(3)).getString("name"));
    }
}
