/*
 * Binds the stored styles to one string and puts the result into a TextView. Each chaining method
 * calls the base method and returns this typed as CcTextSpanItem, so a chain such as new
 * CcTextSpanItem("Hi").bold().url(u) can still end in getText or setText. getText applies every
 * span over the whole string. setText and appendText then turn on link movement only when the
 * view's text holds a clickable span.
 */
package com.zendelio.module.manager.span;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class CcTextSpanItem extends CcSpanItem {
    private String mText;

    public CcTextSpanItem(String text) {
        mText = text;
    }

    /**
     * These overrides only narrow the return type; the base method adds the span.
     */
    public CcTextSpanItem color(int color) {
        super.color(color);
        return this;
    }
    public CcTextSpanItem bgcolor(int color) {
        super.bgcolor(color);
        return this;
    }
    public CcTextSpanItem underline() {
        super.underline();
        return this;
    }
    public CcTextSpanItem bold() {
        super.bold();
        return this;
    }
    public CcTextSpanItem italic() {
        super.italic();
        return this;
    }
    public CcTextSpanItem strike() {
        super.strike();
        return this;
    }
    public CcTextSpanItem sup() {
        super.sup();
        return this;
    }
    public CcTextSpanItem sub() {
        super.sub();
        return this;
    }
    public CcTextSpanItem relative(float rate) {
        super.relative(rate);
        return this;
    }
    public CcTextSpanItem absolute(int dipSize) {
        super.absolute(dipSize);
        return this;
    }
    public CcTextSpanItem click(ClickableSpan span) {
        super.click(span);
        return this;
    }
    public CcTextSpanItem click(ClickableSpan span, boolean hasUnderline) {
        super.click(span, hasUnderline);
        return this;
    }
    public CcTextSpanItem url(String url) {
        super.url(url);
        return this;
    }
    public CcTextSpanItem url(String url, boolean hasUnderline) {
        super.url(url, hasUnderline);
        return this;
    }
    public CcTextSpanItem image(Bitmap bitmap, boolean bottomAlign) {
        super.image(bitmap, bottomAlign);
        return this;
    }
    public CcTextSpanItem image(Drawable drawable, boolean bottomAlign) {
        super.image(drawable, bottomAlign);
        return this;
    }
    public CcTextSpanItem image(View view, String text, boolean bottomAlign) {
        super.image(view, text, bottomAlign);
        return this;
    }

    ////////////////////////////////////////

    public SpannableStringBuilder getText() {
        // Each call builds a new builder, so getText can be called again and every result holds
        // its own wrapped spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(mText);

        for (CharacterStyle span :mSpanList) {
            // Every span covers the full range from 0 to the text length. Exclusive edges mean
            // that text inserted right next to it is not styled.
            builder.setSpan(wrapSpan(span), 0, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public void setText(TextView textView) {
        textView.setText(getText(), TextView.BufferType.SPANNABLE);
        // ClickableSpan and URLSpan receive taps only through LinkMovementMethod. When there is no
        // link, it is reset to null so plain text keeps its default behavior.
        textView.setMovementMethod(hasLinkfy(textView) ? LinkMovementMethod.getInstance() : null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off any all-caps setting from a style, so the text shows as it was built.
            textView.setAllCaps(false);
        }
    }

    public void appendText(TextView textView) {
        // Appends after the existing text. The link check below looks at the whole view text, so
        // links in earlier content also keep link movement on.
        textView.append(getText());
        textView.setMovementMethod(hasLinkfy(textView) ? LinkMovementMethod.getInstance() : null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setAllCaps(false);
        }
    }

    /**
     * Scans every CharacterStyle over the view's full text, not just this item's, and stops at the
     * first clickable or URL span. Text that is not Spannable counts as having no links.
     */
    public boolean hasLinkfy(TextView textView) {
        CharSequence text = textView.getText();

        if (text instanceof Spannable) {
            CharacterStyle[] spans = ((Spannable) text).getSpans(0, ((Spannable) text).length(), CharacterStyle.class);

            for (CharacterStyle span :spans) {
                if ((span instanceof ClickableSpan) || (span instanceof URLSpan)) {
                    return true;
                }
            }
        }

        return false;
    }
}
