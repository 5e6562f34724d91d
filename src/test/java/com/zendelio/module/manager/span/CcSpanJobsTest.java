/*
 * Checks that CcTextSpanItem applies its styles across its whole text and that its URL span opens
 * the address and makes the TextView clickable. It also checks that image() draws a view into an
 * ImageSpan sized to that view's measured bounds.
 */
package com.zendelio.module.manager.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CcSpanJobsTest {

    @Test
    public void textSpanItemStylesTheWholeTextAndEnablesLinks() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        new CcTextSpanItem("home").bold().url("http://127.0.0.1/").setText(view);

        Spanned text = (Spanned)view.getText();
        // getUnderlying gives back the StyleSpan whether the first span is that span itself or a
        // wrapper around it.
        CharacterStyle bold = text.getSpans(0, text.length(), CharacterStyle.class)[0];
        assertEquals(Typeface.BOLD, ((StyleSpan)bold.getUnderlying()).getStyle());
        // 4 is the length of "home", so the span reaches the end of the text.
        assertEquals(4, text.getSpanEnd(bold));
        // Clicking fires an activity start that Robolectric records on the application, which the
        // next line reads.
        text.getSpans(0, 4, ClickableSpan.class)[0].onClick(view);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("http://127.0.0.1/"), opened.getData());
        // Without LinkMovementMethod, touches on the text would not reach the clickable span.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);

        // A view drawn as an image takes the text and its own measured size.
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // image() puts "NEW" into the label, and the drawable's bounds follow the label's measured
        // size.
        Drawable image = ((ImageSpan)new CcTextSpanItem("x").image(label, "NEW", true).getSpanList().get(0)).getDrawable();
        assertEquals("NEW", label.getText().toString());
        assertTrue(image.getBounds().width() > 0);
        assertEquals(label.getMeasuredHeight(), image.getBounds().height());
    }
}
