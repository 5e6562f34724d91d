/*
 * Collects text styles in call order so they can later be applied to text as fresh span objects.
 * Each builder method creates one Android span, appends it through addSpan and returns the item,
 * so calls chain, for example new CcSpanItem().bold().color(c). When text is built, wrapSpan turns
 * each stored span into a new instance that passes clicks and drawing on to the stored one.
 */
package com.zendelio.module.manager.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.zendelio.module.app.CcApplication;

import java.util.ArrayList;

public class CcSpanItem {

    /**
     * Spans in the order they were added. A subclass applies all of them over its text.
     */
    ArrayList<CharacterStyle> mSpanList;

    public CcSpanItem() {
        mSpanList = new ArrayList();
    }

    // add custom span
    public CcSpanItem addSpan(CharacterStyle span) {
        // There is no null or duplicate check, so a span added twice is applied twice.
        mSpanList.add(span);

        return this;
    }

    // foreground color
    public CcSpanItem color(int color) {
        return addSpan(new ForegroundColorSpan(color));
    }

    // background color
    public CcSpanItem bgcolor(int color) {
        return addSpan(new BackgroundColorSpan(color));
    }
    // underline
    public CcSpanItem underline() {
        return addSpan(new UnderlineSpan());
    }
    // bold
    public CcSpanItem bold() {
        return addSpan(new StyleSpan(Typeface.BOLD));
    }
    // italic
    public CcSpanItem italic() {
        return addSpan(new StyleSpan(Typeface.ITALIC));
    }
    // strike
    public CcSpanItem strike() {
        return addSpan(new StrikethroughSpan());
    }
    // superscript
    public CcSpanItem sup() {
        return addSpan(new SuperscriptSpan());
    }
    // subscript
    public CcSpanItem sub() {
        return addSpan(new SubscriptSpan());
    }
    // relative size
    public CcSpanItem relative(float rate) {
        return addSpan(new RelativeSizeSpan(rate));
    }
    // absolute size
    public CcSpanItem absolute(int dipSize) {
        // The true flag makes the size density-independent, so 14 gives 14dp text rather than 14
        // pixels.
        return addSpan(new AbsoluteSizeSpan(dipSize, true));
    }

    // click event
    public CcSpanItem click(ClickableSpan span) {
        return click(span, true);
    }
    /**
     * With hasUnderline true, the given span is stored as it is and keeps its own link styling.
     */
    public CcSpanItem click(final ClickableSpan span, boolean hasUnderline) {
        if (hasUnderline) {
            return addSpan(span);
        } else {
            // The wrapper passes clicks on to the given span but leaves updateDrawState empty, so
            // the text keeps the paint's color and gets no underline.
            return addSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    span.onClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // DO NOTHING
                }
            });
        }
    }
    // url link
    public CcSpanItem url(String url) {
        return url(url, true);
    }
    public CcSpanItem url(String url, boolean hasUnderline) {
        if (hasUnderline) {
            return addSpan(new URLSpan(url));
        } else {
            // The link behaves the same, but with an empty updateDrawState the text is drawn
            // without link color or underline.
            return addSpan(new URLSpan(url) {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // DO NOTHING
                }
            });
        }
    }

    // image with BITMAP
    public CcSpanItem image(Bitmap bitmap, boolean bottomAlign) {
        // The bitmap constructor needs a Context, which is taken from the application singleton
        // rather than from the caller.
        Context context = CcApplication.getInstance();

        // bottomAlign true lines the image bottom up with the bottom of the line; false sets it on
        // the text baseline.
        return addSpan(new ImageSpan(context, bitmap,
                bottomAlign ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE));
    }

    // image with DRAWABLE
    public CcSpanItem image(Drawable drawable, boolean bottomAlign) {
        // ImageSpan measures a drawable by its bounds, so a drawable without bounds would take no
        // space. Here it is sized to its intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return addSpan(new ImageSpan(drawable,
                bottomAlign ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE));
    }

    // image with VIEW and TEXT
    public CcSpanItem image(View view, String text, boolean bottomAlign) {
        CcSpanDrawable drawable = new CcSpanDrawable(view, text);

        return addSpan(new ImageSpan(drawable,
                bottomAlign ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE));
    }

    ////////////////////////////////

    public ArrayList getSpanList() {
        // Returns the live list itself, so a caller's changes alter what is applied later.
        return mSpanList;
    }

    /**
     * Returns a new span object for a stored one, so each built text gets its own instances while
     * the stored spans stay reusable.
     */
    CharacterStyle wrapSpan(final CharacterStyle span) {
        CharacterStyle result;

        if (span instanceof ClickableSpan) {
            // Both the click and the drawing are forwarded, so the copy looks and reacts like the
            // stored span.
            result = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    ((ClickableSpan) span).onClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ((ClickableSpan) span).updateDrawState(ds);
                }
            };
        } else if (span instanceof URLSpan) {
            result = new URLSpan(((URLSpan) span).getURL()) {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ((URLSpan) span).updateDrawState(ds);
                }
            };
        } else if (span instanceof ImageSpan) {
            result = new ImageSpan(((ImageSpan) span).getDrawable(), ((ImageSpan) span).getVerticalAlignment());
        } else {
            // Any other style goes through CharacterStyle.wrap, which returns a distinct wrapper
            // that delegates to span.
            result = CharacterStyle.wrap(span);
        }

        return result;
    }
}
