package com.zendelio.module.manager.span;

/**
 * One item of a CcSpanFormat: the text that takes the place of a %s, with its styles. The
 * overrides only narrow the return type, so chains keep the subclass.
 */
public class CcFormatSpanItem extends CcSpanItem {
    final String mText;

    public CcFormatSpanItem(String text) {
        mText = text;
    }

    public CcFormatSpanItem color(int color) {
        super.color(color);
        return this;
    }
}
