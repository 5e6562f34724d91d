/*
 * Tests the static CcPreferences helpers against the default shared preferences of the application
 * that Robolectric builds from the manifest. Each test starts by resetting the cached store.
 */
package com.zendelio.module.data.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.quavalio.edgebook2.config.EdgeApplication;
import com.zendelio.module.app.CcApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CcPreferencesTest {

    @Before
    public void useThisTestsStore() {
        // Null makes CcPreferences pick up the current test's application again; because the store
        // is static, it would otherwise keep an earlier test's store.
        CcPreferences.setPreferences(null);
    }

    @Test
    public void putGetHasRemoveThroughTheManifestsApplication() {
        assertTrue(CcApplication.getInstance() instanceof EdgeApplication);
        assertFalse(CcPreferences.has("name"));
        // An absent key reads as an empty string unless a default is passed, as at the end of the
        // test.
        assertEquals("", CcPreferences.getString("name"));

        // Each put is expected to return true once saved, for strings, ints and booleans alike.
        assertTrue(CcPreferences.put("name", "edge"));
        assertTrue(CcPreferences.put("count", 3));
        assertTrue(CcPreferences.put("on", true));

        assertTrue(CcPreferences.has("name"));
        assertEquals("edge", CcPreferences.getString("name"));
        assertEquals(3, CcPreferences.getInt("count"));
        assertTrue(CcPreferences.getBoolean("on"));
        // Reading through PreferenceManager shows that the values land in the default shared
        // preferences.
        assertEquals("edge", PreferenceManager.getDefaultSharedPreferences(CcApplication.getInstance())
                .getString("name", null));

        assertTrue(CcPreferences.remove("name"));
        assertFalse(CcPreferences.has("name"));
        assertEquals("none", CcPreferences.getString("name", "none"));
    }
}
