package com.zendelio.module.manager.span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Draws a view as an image, for an ImageSpan. A TextView gets the text first. The view is
 * measured at its wrapped size, and that size becomes the bounds of this drawable.
 */
public class CcSpanDrawable extends Drawable {
    final View mView;

    public CcSpanDrawable(View view, String text) {
        mView = view;
        if (view instanceof TextView) {
            ((TextView)view).setText(text);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        setBounds(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        mView.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return mView.getMeasuredWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mView.getMeasuredHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mView.setAlpha(alpha / 255f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
