/*
 * Tests CcPreferencesList and CcPreferencesMap, which keep a list and a map under a name in
 * CcPreferences. Each test writes through one instance and reads through a new instance with the
 * same name, to show the data was saved.
 */
package com.zendelio.module.data.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CcPreferencesCollectionsTest {

    @Test
    public void listKeepsMaxSizeWithoutDuplicatesAndMapPersists() {
        CcPreferences.setPreferences(null); // the store is static: use this test's application
        CcPreferencesList recent = new CcPreferencesList("recent");
        recent.setMaxSize(3);
        recent.setRemoveOnDuplicate(true);
        // Each word goes to the front. After a, b and c the list is c, b, a. The second a removes
        // the old a, giving a, c, b. Then d gives d, a, c, b, and the size cap of 3 drops b.
        for (String word : new String[] {"a", "b", "c", "a", "d"}) recent.put(0, word);
        assertEquals(Arrays.asList("d", "a", "c"), recent.getAll());
        recent.remove("a");
        // A fresh instance reads the same name, so the removal must already be saved.
        assertEquals(Arrays.asList("d", "c"), new CcPreferencesList("recent").getAll());

        CcPreferencesMap map = new CcPreferencesMap("names");
        map.put("k1", "v1");
        map.putAll(Map.of("k2", "v2", "k3", "v3"));
        map.remove("k3");
        CcPreferencesMap loaded = new CcPreferencesMap("names");
        assertEquals(new HashMap<>(Map.of("k1", "v1", "k2", "v2")), loaded.getAll());
        // Clearing through the loaded instance empties the stored map for every instance with that
        // name.
        loaded.clear();
        assertNull(new CcPreferencesMap("names").get("k1"));
    }
}
