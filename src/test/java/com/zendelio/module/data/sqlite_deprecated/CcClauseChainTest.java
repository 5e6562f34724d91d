/*
 * Tests the older clause-chain CcSqlite API, where select, from, where, groupBy, having, orderBy
 * and limit are chained in SQL order before commit. It runs against a one-table scheme with no
 * indexes.
 */
package com.zendelio.module.data.sqlite_deprecated;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CcClauseChainTest {

    static class Scheme extends CcScheme {
        public String getName() { return "old.db"; }
        public int getVersion() { return 1; }
        public String[] getCreateTableSql() { return new String[] {"CREATE TABLE item (id INTEGER PRIMARY KEY, kind TEXT, price INTEGER)"}; }
        public String[] getCreateIndexSql() { return null; }
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    @Test
    public void clauseChainsReadAndWrite() {
        CcSqlite sqlite = new CcSqlite(new Scheme());
        // id is an INTEGER PRIMARY KEY, so the first insert gets row id 1, which commit returns.
        assertEquals(1, sqlite.insert("item").values("kind", "pen").values("price", "3").commit());
        sqlite.insert("item").values("kind", "pen").values("price", "5").commit();
        sqlite.insert("item").values("kind", "ink").values("price", "4").commit();
        sqlite.insert("item").values("kind", "cap").values("price", "1").commit();
        assertEquals(1, sqlite.update("item").set("price", "9").where("kind=?", "ink").commit());
        assertEquals(1, sqlite.delete("item").where("kind=?", "cap").commit());

        // After the update, the rows priced over 2 are pen 3, pen 5 and ink 9, so the groups give
        // pen:8 and ink:9. The one-argument orderBy puts pen first, so it sorts descending.
        CcSqliteData data = sqlite.select("kind || ':' || sum(price) AS total").from("item").where("price>?", "2")
                .groupBy("kind").having("count(*)>0").orderBy("kind").limit("0", "5").commit();
        assertEquals(Arrays.asList("pen:8", "ink:9"), data.getStringList("total"));
        // query runs raw SQL and returns its data directly; pen, pen and ink remain after the cap
        // row was deleted.
        assertEquals(3, sqlite.query("SELECT * FROM item").getCount());
        // With false, orderBy sorts by id ascending, so the first row is the id 1 pen.
        assertEquals("pen", sqlite.select("kind").from("item").orderBy("id", false).commit().getString("kind"));
    }
}
