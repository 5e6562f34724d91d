/*
 * Checks that values given to the dialog's chained setters before show() are written into its
 * views when it is created, and that setters called after showing update the views at once. With a
 * title, a description and only a positive label, the desc view shows, msg stays gone, and only
 * the positive button is visible.
 */
package com.zendelio.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.zendelio.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CcDialogTest {

    @Test
    public void builderValuesAreAppliedOnCreateAndLaterSettersWriteTheViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CcDialog dialog = new CcDialog(activity).setTitle("T").setDesc("D").setPositiveButton("OK");
        dialog.show();

        assertEquals("T", dialog.tvId(R.id.title).getText().toString());
        assertEquals(View.VISIBLE, dialog.id(R.id.msg_layout).getVisibility());
        assertEquals(View.GONE, dialog.id(R.id.msg).getVisibility());
        assertEquals("D", dialog.tvId(R.id.desc).getText().toString());
        assertEquals(View.VISIBLE, dialog.id(R.id.positive).getVisibility());
        assertEquals(View.GONE, dialog.id(R.id.negative).getVisibility());

        // A view set after showing is added straight into the view_layout container.
        View custom = new View(activity);
        dialog.setView(custom);
        assertSame(dialog.vgId(R.id.view_layout), custom.getParent());

        // Tapping the positive button dismisses the dialog.
        dialog.id(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
    }
}
