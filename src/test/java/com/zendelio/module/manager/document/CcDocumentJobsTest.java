/*
 * Tests the document picker round trip. A CcDocument builder starts a helper activity, and that
 * activity launches a system picker for a result. pick answers the picker, and whatever URIs the
 * helper stores under the given key are read back with CcDocument.loadUri or loadUris. The
 * builder's options choose the picker action (open, create or tree), which each test checks on the
 * picker intent.
 */
package com.zendelio.module.manager.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.manager.document.tools.CcDocumentFileBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CcDocumentJobsTest {

    /**
     * Runs before every test, so no preferences object set by an earlier test is still in place.
     */
    @Before
    public void setUp() {
        CcPreferences.setPreferences(null);
    }

    /** Runs the helper activity that the builder started, answers its picker, returns the picker. */
    static Intent pick(int resultCode, Intent result) {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the intent that start() queued on the application, so pick must follow a start
        // call.
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup() drives the activity through its creation, and during it the activity starts the
        // picker that the next line fetches.
        Activity activity = Robolectric.buildActivity(CcDocumentFileBuilder.CcDocumentActivity.class, started).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers the code and data as the picker's answer, which is where the helper stores or
        // skips the URIs.
        shadowOf(activity).receiveResult(picker.intent, resultCode, result);
        return picker.intent;
    }

    @Test
    public void pickedFilesAreStoredAndReadBack() {
        CcDocument.file().multiple(true).start("photos");
        Intent result = new Intent();
        // The clip gets two items: the first URI with an empty label, then the second URI added
        // after it.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://docs/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/2")));
        result.setClipData(clip);
        Intent picker = pick(Activity.RESULT_OK, result);

        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The URIs are read back in clip order, so index 1 holds docs/2.
        Uri[] uris = CcDocument.loadUris("photos");
        assertEquals(2, uris.length);
        assertEquals("content://docs/2", uris[1].toString());

        CcDocument.removeUri("photos");
        assertNull(CcDocument.loadUri("photos"));
    }

    @Test
    public void createAndTreePickersStoreOneUriAndCancelStoresNothing() {
        CcDocument.file("text/plain").start("note");
        Intent picker = pick(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/new")));
        // Without multiple, a typed file builder opens a create picker carrying that MIME type,
        // and the single result comes in the intent's data.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("text/plain", picker.getType());
        assertEquals("content://docs/new", CcDocument.loadUri("note").toString());

        CcDocument.tree().start("folder");
        // A cancelled tree picker with null data leaves the key unset.
        picker = pick(Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertNull(CcDocument.loadUri("folder"));
    }
}
