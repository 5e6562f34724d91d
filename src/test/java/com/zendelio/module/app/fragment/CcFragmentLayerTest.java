/*
 * Robolectric tests for how CcFragment and the Cc activity hosts wire child fragments and dialog
 * fragments together. Host, CompatHost and Page record each hook call in their own calls list, and
 * the tests compare those lists to learn which host answered. The first test covers view lookup, a
 * keyed loading indicator and class-based fragment search through parents, children and siblings.
 * The second shows dialog fragments and checks that the nearest CcFragment parent, or else the
 * activity, gets onCreateDialog with the dialog's request code.
 */
package com.zendelio.module.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.zendelio.module.R;
import com.zendelio.module.app.CcDialog;
import com.zendelio.module.app.activity.CcAppCompatActivity;
import com.zendelio.module.app.activity.CcFragmentActivity;
import com.zendelio.module.view.drawable.CcBorderDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcFragmentLayerTest {

    /**
     * Records the request codes from both onCreateDialog overloads, and each child fragment whose
     * view is created, in call order.
     */
    public static class Host extends CcFragmentActivity {
        final List<Object> calls = new ArrayList<>();
        @Override public void onCreateDialog(CcDialogFragmentImpl f, AlertDialog.Builder b) { calls.add(f.getRequestCode()); }
        @Override public void onCreateDialog(CcDialogFragmentImpl f, CcDialog d) { calls.add(f.getRequestCode()); }
        @Override public void onChildFragmentViewCreated(CcFragment f) { calls.add(f); }
    }

    /**
     * Overrides only the AlertDialog.Builder hook; the test shows a CcAlertDialogFragment on it.
     */
    public static class CompatHost extends CcAppCompatActivity {
        final List<Object> calls = new ArrayList<>();
        @Override public void onCreateDialog(CcDialogFragmentImpl f, AlertDialog.Builder b) { calls.add(f.getRequestCode()); }
    }

    public static class Page extends CcFragment {
        final List<Object> calls = new ArrayList<>();
        /**
         * Inflates the dialog fragment layout so the page has a title view for the lookups, then
         * sets up the loading indicator that showLoading and hideLoading drive.
         */
        @Override public void onCreateView(ViewGroup container, Bundle savedInstanceState) { setContentView(R.layout.cc_dialog_fragment_view); initLoading(); }
        @Override public void onCreateDialog(CcDialogFragmentImpl f, CcDialog d) { calls.add(f.getRequestCode()); }
        @Override public void onChildFragmentViewCreated(CcFragment f) { calls.add(f); }
    }

    /**
     * Child and Other differ only in class, which lets getChildFragment and the sibling and nested
     * lookups tell them apart.
     */
    public static class Child extends Page {}

    public static class Other extends Page {}

    /**
     * Runs the show call, flushes the activity's pending fragment transactions so the dialog is
     * created right away, and checks that it is showing.
     */
    static void show(FragmentActivity host, DialogFragment dialog, Runnable showCall) {
        showCall.run();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void viewFinderLoadingAndFindingFragmentsByName() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = new Page();
        host.addFragment(page, true);
        Child child = new Child();
        Other other = new Other();
        page.addFragment(child, true);
        page.addFragment(other, true);

        assertNotNull(page.tvId(R.id.title));
        // The button lookup is expected to give null for a view that is not a button.
        assertNull(page.btId(R.id.title));
        // Adding a fragment calls its host's onChildFragmentViewCreated. So the activity sees only
        // the page, and the page sees its two children in the order they were added.
        assertEquals(List.of(page), host.calls);
        assertEquals(List.of(child, other), page.calls);

        // Loading is shown under keys 1 and 2. Hiding key 1 leaves it visible because key 2 is
        // still held, and it hides only after both keys are released.
        page.showLoading(1);
        page.showLoading(2);
        page.hideLoading(1);
        assertTrue(page.getLoading().isVisible());
        page.hideLoading(2);
        assertFalse(page.getLoading().isVisible());

        assertSame(page, host.getChildFragment(Page.class));
        // getChildFragment searches direct children only, so the activity does not find the
        // grandchild Child. getNestedChildFragment below reaches Other two levels down.
        assertNull(host.getChildFragment(Child.class));
        assertSame(child, page.getChildFragment(Child.class));
        assertSame(other, child.getSiblingFragment(Other.class));
        assertSame(other, host.getNestedChildFragment(Other.class));
        assertSame(page, other.getNestedParentFragment(Page.class));
    }

    /**
     * Reads the named private Paint field of a CcBorderDrawable by reflection and returns its
     * color.
     */
    static int paintColor(Drawable drawable, String field) throws Exception {
        Field paint = CcBorderDrawable.class.getDeclaredField(field);
        paint.setAccessible(true);
        return ((Paint) paint.get(drawable)).getColor();
    }

    @Test
    public void dialogFragmentsCallTheirHostsHooksWithTheirRequestCode() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Request code 7 is the value Host's hook is expected to record when this dialog is built.
        CcDialogFragment ccDialog = CcDialogFragment.newInstance(7).setTitle("T").setBackgroundColor(Color.BLUE, 5, Color.YELLOW);
        show(host, ccDialog, () -> host.showDialog(ccDialog));
        // a yellow fill inside a blue border
        Drawable background = ((CcDialog) ccDialog.getDialog()).getView().getBackground();
        assertEquals(Color.BLUE, paintColor(background, "mBorderPaint"));
        assertEquals(Color.YELLOW, paintColor(background, "mBgPaint"));
        CcAlertDialogFragment alert = CcAlertDialogFragment.newInstance(8).setMessage("M");
        show(host, alert, () -> host.showDialog(alert));
        // Neither dialog has a CcFragment parent, so the activity hooks record 7 and then 8, in
        // show order.
        assertEquals(List.of(7, 8), host.calls);

        // a parent CcFragment takes the hook instead of the activity
        Page page = new Page();
        host.addFragment(page, true);
        CcDialogFragment inPage = CcDialogFragment.newInstance(9);
        // Flushes the page's child manager as well as the activity's, so the dialog added under
        // the page is created before show asserts on it.
        show(host, inPage, () -> { page.showDialog(inPage); page.getChildFragmentManager().executePendingTransactions(); });
        assertEquals(List.of(9), page.calls);
        // Host gains only the page, from its view-created hook, and not 9: the dialog hook stopped
        // at the page.
        assertEquals(List.of(7, 8, page), host.calls);

        // under a plain support Fragment the activity hook runs
        Fragment plain = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(plain, "plain").commitNow();
        CcDialogFragment inPlain = CcDialogFragment.newInstance(6);
        // Shows the dialog straight through the plain fragment's child manager. With no CcFragment
        // above it, the hook is expected to fall through to the activity, which records 6.
        show(host, inPlain, () -> { inPlain.show(plain.getChildFragmentManager(), null); plain.getChildFragmentManager().executePendingTransactions(); });
        assertEquals(List.of(7, 8, page, 6), host.calls);

        // an AppCompat host is called too
        ActivityController<CompatHost> c = Robolectric.buildActivity(CompatHost.class);
        // The theme is set before setup because an AppCompat activity requires an AppCompat theme
        // when it is created.
        c.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CompatHost compat = c.setup().get();
        CcAlertDialogFragment compatAlert = CcAlertDialogFragment.newInstance(5);
        show(compat, compatAlert, () -> compat.showDialog(compatAlert));
        assertEquals(List.of(5), compat.calls);
    }
}
