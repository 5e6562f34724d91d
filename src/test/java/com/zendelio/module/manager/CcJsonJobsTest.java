/*
 * Reads and edits JSON through CcJsonSelector paths, where ">" steps into a field and "[n]" into
 * an array element, then wraps the results in typed CcJsonSelectorWrapper subclasses. A missing
 * step yields an isNull selector instead of an exception.
 */
package com.zendelio.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class CcJsonJobsTest {

    public static class Item extends CcJsonSelectorWrapper {
        public Item(CcJsonSelector selector) { super(selector); }
        String label() { return getString("name") + ":" + getInt("price"); }
    }

    @Test
    public void editsAndReadsByPathAndWrapsTypedModels() {
        CcJsonSelector json = new CcJsonSelector("{\"shop\":{\"items\":[{\"name\":\"pen\",\"price\":3},{\"name\":\"ink\",\"price\":5}]}}");
        assertEquals("ink", json.query("shop>items[1]>name").getString());
        // Putting a selector on an array adds it at the end, which is why "cap" is element 2
        // below.
        json.query("shop>items").getEditor().put(new CcJsonSelector("{\"name\":\"cap\",\"price\":1}"));
        json.query("shop").getEditor().put("open", true);
        json.query("shop>items[0]").getEditor().remove("price");
        assertEquals(3, json.query("shop>items").getJSONArrayCount());
        assertTrue(json.query("shop>open").getBoolean());
        assertFalse(json.query("shop>items[0]").has("price"));
        assertTrue(json.query("shop>none>deeper").isNull());
        // Indexing into a boolean also comes back isNull.
        assertTrue(json.query("shop>open[0]").isNull());
        CcJsonSelector mixed = new CcJsonSelector("[1,\"x\",{\"k\":2}]");
        Iterator<CcJsonSelector> it = mixed.iterator();
        it.next();
        // Removing through the iterator drops the element from the array itself.
        it.remove();
        assertEquals("[\"x\",{\"k\":2}]", mixed.toString());

        Item items = new Item(json.query("shop>items"));
        // Each element comes back as an Item, the wrapper's own class, so the casts below hold.
        ArrayList list = items.toArrayList();
        assertEquals("cap:1", ((Item) list.get(2)).label());
        // The path is a format string, which here gives "[1]".
        assertEquals("ink:5", ((Item) items.query("[%d]", 1)).label());
    }
}
