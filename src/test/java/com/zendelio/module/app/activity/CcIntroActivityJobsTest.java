/*
 * Tests the intro screen. It shows the given image and a version line with debug and test labels,
 * then, after a delay, starts the next screen with clear-top and finishes. The debug flag is set
 * before the activity is created so the label appears, and tearDown resets it because the flag is
 * shared.
 */
package com.zendelio.module.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.util.CcAppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CcIntroActivityJobsTest {

    public static class Intro extends CcIntroActivity {
        @Override
        protected int getIntroImageResource() {
            return android.R.drawable.ic_menu_add;
        }

        @Override
        protected String getKoappId() {
            return null;
        }

        @Override
        public boolean isTest() {
            // Returning true is what adds the TEST label checked below.
            return true;
        }
    }

    public static class Next extends Activity {
    }

    @After
    public void tearDown() {
        CcAppUtils.setDebug(false);
    }

    @Test
    public void showsImageAndMarkedVersionThenStartsTheNextScreenAfterTheDelay() {
        CcAppUtils.setDebug(true);
        ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class);
        // The theme is set before setup creates the activity, because an AppCompat activity
        // refuses a non-AppCompat theme.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Intro intro = controller.setup().get();

        assertNotNull(((ImageView)intro.findViewById(R.id.intro)).getDrawable());
        Spanned version = (Spanned)((TextView)intro.findViewById(R.id.version)).getText();
        // The installed version 1.0 is followed by the debug and test labels.
        assertEquals("v1.0 DEBUG TEST", version.toString());
        // There are two styled spans. The first colours " DEBUG" blue and the second is red; each
        // wraps a foreground colour span reached through getUnderlying.
        CharacterStyle[] marks = version.getSpans(0, version.length(), CharacterStyle.class);
        assertEquals(2, marks.length);
        assertEquals(Color.BLUE, ((ForegroundColorSpan)marks[0].getUnderlying()).getForegroundColor());
        assertEquals(" DEBUG", version.subSequence(version.getSpanStart(marks[0]), version.getSpanEnd(marks[0])).toString());
        assertEquals(Color.RED, ((ForegroundColorSpan)marks[1].getUnderlying()).getForegroundColor());

        // Asks for Next to be started 1000 ms from now.
        intro.startActivity(Next.class, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // At 900 ms nothing has started and the intro is still open.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After another 200 ms, past the delay, Next has been started with FLAG_ACTIVITY_CLEAR_TOP
        // and the intro is finishing.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(Next.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(intro.isFinishing());
    }
}
