/*
 * Robolectric tests that build a CcAlertDialog on a real activity, show it, and check which of its
 * parts are visible and how its buttons and list report clicks. Each test builds its own activity,
 * so the tests share no state.
 */
package com.zendelio.module.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcAlertDialogTest {

    @Test
    public void showsOnlyWhatIsSetAndButtonsDismissUnlessGivenAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects the which argument of each listener call, so the assertions can check both that
        // the listener ran and what it received.
        List<Integer> which = new ArrayList<>();
        View custom = new View(activity);
        CcAlertDialog dialog = new CcAlertDialog(activity).setTitle("T").setMessage("M").setView(custom)
                .setLeftButton("No", (d, w) -> which.add(w)).setRightButton("Yes");
        dialog.show();

        assertEquals("T", dialog.getTitleView().getText().toString());
        assertEquals("M", dialog.getMessageView().getText().toString());
        // Neither a description nor a list was set, so both are expected to be hidden.
        assertEquals(View.GONE, dialog.getDescView().getVisibility());
        assertEquals(View.GONE, dialog.getListView().getVisibility());
        assertSame(dialog.getViewLayout(), custom.getParent());
        assertTrue(custom.isShown());

        // The left button has a listener, so it reports BUTTON_NEGATIVE and the dialog stays open.
        // The right button has none, so its click is expected to dismiss the dialog.
        dialog.getLeftButton().performClick();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), which);
        assertTrue(dialog.isShowing());
        dialog.getRightButton().performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listReplacesTheScrollAreaAndReportsThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> which = new ArrayList<>();
        CcAlertDialog dialog = new CcAlertDialog(activity).setMessage("M").setList(new String[] {"a", "b"}, (d, w) -> which.add(w));
        dialog.show();

        ListView list = dialog.getListView();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dialog.getScrollView().getVisibility());
        // With a list set, the right button and the whole button row are expected to be hidden, so
        // a choice is made only by tapping an item.
        assertEquals(View.GONE, dialog.getRightButton().getVisibility());
        assertEquals(View.GONE, dialog.id(com.zendelio.module.R.id.btn_layout).getVisibility());
        // Clicks the second item (position 1, id 1); the listener is expected to receive the
        // position as its which argument.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of(1), which);
    }
}
