/*
 * Builds an intro helper on a fresh activity, checks the intro layer and a two-page guide pager
 * with its indicator, then removes the intro after a delay and shows that a second helper no
 * longer builds the guide, because the shared preferences store remembers it was shown.
 */
package com.zendelio.module.view.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.view.widget.CcViewPager;
import com.zendelio.module.view.widget.CcViewPagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CcIntroHelperJobsTest {

    @Test
    public void introSlidesAwayOverAOneTimeGuidePager() {
        // The static preferences store is reset, so the guide is not yet marked as shown.
        CcPreferences.setPreferences(null);
        Activity activity = Robolectric.setupActivity(Activity.class);
        CcIntroHelper helper = new CcIntroHelper(activity);
        helper.setIntroImage(android.R.drawable.ic_menu_add);
        helper.setGuideIndicator(android.R.drawable.radiobutton_off_background);
        helper.setGuideImages(android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_delete);

        assertEquals("1.0", ((TextView)helper.mIntroView.findViewById(R.id.version)).getText().toString());
        CcViewPager pager = (CcViewPager)helper.mGuideView.findViewById(R.id.guide_viewpager);
        CcViewPagerIndicator indicator = (CcViewPagerIndicator)helper.mGuideView.findViewById(R.id.pager_btn);
        // Two guide images give two pages and two indicator dots, with the first dot selected, and
        // the layout holds both the intro and the guide.
        assertEquals(2, pager.getItemCount());
        assertEquals(2, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        assertEquals(2, helper.mLayout.getChildCount());

        helper.removeIntroView(1000);
        // Idling three seconds lets the delayed removal run, which leaves only the guide in the
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(helper.mIntroView);
        assertEquals(1, helper.mLayout.getChildCount());
        assertEquals(helper.mGuideView, helper.mLayout.getChildAt(0));

        // The guide shows only once.
        CcIntroHelper again = new CcIntroHelper(Robolectric.setupActivity(Activity.class));
        // The store is not reset here, so the guide-shown flag set above keeps the guide from
        // being built.
        again.setGuideImages(android.R.drawable.ic_menu_add);
        assertNull(again.mGuideView);
    }
}
