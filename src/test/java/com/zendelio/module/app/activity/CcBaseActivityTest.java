/*
 * Runs the behaviour shared by the three activity bases against each of them: typed view lookups,
 * a loading overlay counted by id, ordered back listeners, and start and finish transitions taken
 * from the application. Two MVC bases are also checked for the path from model to view. Every
 * activity is started through one helper with an AppCompat theme. Back presses are judged by
 * idling the main looper and reading isFinishing. The confirm and hide listeners are tested on the
 * plain base.
 */
package com.zendelio.module.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcViewFinderImpl;
import com.zendelio.module.data.obj.CcActivityTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcBaseActivityTest {

    /**
     * Each subclass sets the same dialog layout and then calls initLoading, so every base has an
     * identical tree with title and layout ids.
     */
    public static class PlainActivity extends CcActivity {
        @Override protected void onCreate(Bundle b) { super.onCreate(b); setContentView(R.layout.cc_dialog_fragment_view); initLoading(); }
    }

    public static class FragActivity extends CcFragmentActivity {
        @Override protected void onCreate(Bundle b) { super.onCreate(b); setContentView(R.layout.cc_dialog_fragment_view); initLoading(); }
    }

    public static class CompatActivity extends CcAppCompatActivity {
        @Override protected void onCreate(Bundle b) { super.onCreate(b); setContentView(R.layout.cc_dialog_fragment_view); initLoading(); }
    }

    /**
     * Supplies distinct transitions, so the test can tell a start (fade) from a finish (slide).
     */
    public static class TransitionApp extends CcApplication {
        @Override public String getFlurryApiKey() { return null; }
        @Override public CcActivityTransition getStartActivityTransition() { return transition(android.R.anim.fade_in, android.R.anim.fade_out); }
        @Override public CcActivityTransition getFinishActivityTransition() { return transition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); }
    }

    /**
     * Builds a transition holding an enter and an exit animation resource.
     */
    static CcActivityTransition transition(int enter, int exit) {
        CcActivityTransition t = new CcActivityTransition();
        t.enterAnim = enter;
        t.exitAnim = exit;
        return t;
    }

    /**
     * The three bases that the shared tests loop over.
     */
    static final List<Class<? extends Activity>> BASES = List.of(PlainActivity.class, FragActivity.class, CompatActivity.class);

    static Activity start(Class<? extends Activity> clazz) {
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(clazz);
        // The theme is set before setup creates the activity, because an AppCompat activity
        // refuses a non-AppCompat theme.
        c.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return c.setup().get();
    }

    /**
     * Presses back, runs posted main-thread work, and reports whether the activity began
     * finishing.
     */
    static boolean backFinishes(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.isFinishing();
    }

    @Test
    public void contentViewFinderBackChainAndLoading() {
        for (Class<? extends Activity> clazz : BASES) {
            Activity activity = start(clazz);
            CcViewFinderImpl finder = (CcViewFinderImpl) activity;
            CcActivityImpl base = (CcActivityImpl) activity;

            // typed lookups: the right type is found, another type gives null
            assertNotNull(finder.tvId(R.id.title));
            // title is a TextView, so the Button lookup gives null rather than failing on a cast.
            assertNull(finder.btId(R.id.title));
            assertNotNull(finder.id(R.id.layout, LinearLayout.class));
            assertNull(finder.id(R.id.layout, TextView.class));

            // the loading view lies over the content and stays while any shown id is left
            assertSame(finder.getView(), base.getLoading().getView().getParent());
            // Ids 1 and 2 are shown. Hiding 1 leaves 2, so the overlay stays until 2 is hidden
            // too.
            base.showLoading(1);
            base.showLoading(2);
            base.hideLoading(1);
            assertTrue(base.getLoading().isVisible());
            base.hideLoading(2);
            assertFalse(base.getLoading().isVisible());

            // listeners run in order; the first that returns true stops the press
            List<String> calls = new ArrayList<>();
            CcBackListener stop = () -> calls.add("stop");
            // This listener records pass and returns false, so the press goes on. stop's add
            // returns true and ends the chain, so never is not called and the activity does not
            // finish.
            base.addBackListener(() -> !calls.add("pass"));
            base.addBackListener(stop);
            CcBackListener never = () -> calls.add("never");
            base.addBackListener(never);
            assertFalse(backFinishes(activity));
            assertEquals(List.of("pass", "stop"), calls);

            // With only the passing listener left, the press falls through to the default and
            // finishes.
            base.removeBackListener(stop);
            base.removeBackListener(never);
            assertTrue(clazz.getSimpleName(), backFinishes(activity));
        }
    }

    public static class MvcActivity extends CcMvcActivity {
        /**
         * Marks the model so the test can see that the activity's populateView ran.
         */
        @Override public void populateView(CcActivityModel model) { ((TextModel) model).seenByActivity = true; }
    }

    public static class MvcFragActivity extends CcMvcFragmentActivity {
        @Override public void populateView(CcActivityModel model) { ((TextModel) model).seenByActivity = true; }
    }

    static class TextModel extends CcActivityModel {
        String text;
        boolean seenByActivity;
        /**
         * Sets the text, then calls populate, which hands this model to the activity and to the
         * view.
         */
        @Override public void initModel() { text = "loaded"; populate(); }
    }

    /**
     * A minimal content view: a TextView created in initView, optionally paired with a title view
     * returned as the content title.
     */
    static class TextActivityView extends CcActivityView {
        final Activity activity;
        final TextActivityView title;
        TextView view;
        TextActivityView(Activity activity, TextActivityView title) { this.activity = activity; this.title = title; }
        @Override public void initView() { view = new TextView(activity); }
        @Override public View getView() { return view; }
        @Override public CcActivityView getContentTitleView() { return title; }
        @Override public void populateView(CcActivityModel model) { view.setText(((TextModel) model).text); }
    }

    @Test
    public void mvcModelPopulatesTheViewThroughItsListener() {
        MvcActivity mvc = (MvcActivity) start(MvcActivity.class);
        MvcFragActivity mvcFrag = (MvcFragActivity) start(MvcFragActivity.class);
        checkMvc(mvc, mvc::addModel);
        checkMvc(mvcFrag, mvcFrag::addModel);
    }

    void checkMvc(Activity activity, java.util.function.Consumer<CcActivityModel> addModel) {
        TextModel early = new TextModel();
        addModel.accept(early);
        // A model added before any content view is not initialised yet, so text stays null.
        assertNull(early.text);

        TextActivityView title = new TextActivityView(activity, null);
        TextActivityView content = new TextActivityView(activity, title);
        ((CcActivityImpl) activity).setContentView(content);
        assertEquals("loaded", content.view.getText().toString());
        assertTrue(early.seenByActivity);
        assertTrue(content.view.isShown());
        assertTrue(title.view.isShown());

        TextModel late = new TextModel();
        // A model added after the content view is initialised at once and reaches the activity.
        addModel.accept(late);
        assertTrue(late.seenByActivity);
    }

    @Test
    @Config(application = TransitionApp.class)
    public void startAndFinishUseTheApplicationTransitions() {
        for (Class<? extends Activity> clazz : BASES) {
            Activity activity = start(clazz);
            activity.startActivity(new Intent(activity, PlainActivity.class));
            // Starting uses the application's start transition and finishing uses its finish
            // transition; the shadow records each as the pending transition.
            assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            activity.finish();
            assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void confirmBackListenerFinishesOnlyOnASecondPressWithinItsWindow() throws InterruptedException {
        Activity activity = start(PlainActivity.class);
        ((CcActivityImpl) activity).addBackListener(new CcConfirmBackListener());
        String msg = activity.getString(R.string.cc_confirm_finish_msg);

        activity.onBackPressed();
        // The first press shows the confirm toast and does not finish.
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // too late: the window starts again
        Thread.sleep(3100);
        ShadowToast.reset();
        assertFalse(backFinishes(activity));
        assertEquals(msg, ShadowToast.getTextOfLatestToast());

        // An immediate second press within the window finishes.
        assertTrue(backFinishes(activity));
    }

    @Test
    public void visibilityBackListenerHidesItsViewFirst() {
        Activity activity = start(PlainActivity.class);
        View view = ((CcViewFinderImpl) activity).id(R.id.title);
        // The view starts visible, so the listener has something to hide.
        view.setVisibility(View.VISIBLE);
        ((CcActivityImpl) activity).addBackListener(new CcVisibilityBackListener(view));

        // The first press only hides the visible view. The second, with the view gone, finishes.
        assertFalse(backFinishes(activity));
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(backFinishes(activity));
    }
}
