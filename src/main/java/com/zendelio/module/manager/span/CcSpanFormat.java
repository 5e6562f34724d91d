package com.zendelio.module.manager.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

/**
 * A format whose every %s takes the text of the next added item, styled with that item's spans.
 * The rest of the format stays plain; a %s with no item left stays as it is.
 */
public class CcSpanFormat {
    final String mFormat;
    final ArrayList<CcFormatSpanItem> mItems = new ArrayList<>();

    public CcSpanFormat(String format) {
        mFormat = format;
    }

    public CcSpanFormat addSpanItem(CcFormatSpanItem item) {
        mItems.add(item);
        return this;
    }

    public SpannableStringBuilder getText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        for (CcFormatSpanItem item : mItems) {
            int index = mFormat.indexOf("%s", from);
            if (index < 0) {
                break;
            }
            builder.append(mFormat, from, index);
            int start = builder.length();
            builder.append(item.mText);
            for (CharacterStyle span : item.mSpanList) {
                builder.setSpan(item.wrapSpan(span), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = index + 2;
        }
        return builder.append(mFormat, from, mFormat.length());
    }
}
