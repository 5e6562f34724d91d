/*
 * An ImageView whose size keeps a width-to-height ratio. The ratio and which side is derived come
 * from XML attributes or setters, and each setter requests a new layout. During measuring, the
 * normal ImageView measurement fixes one side and the other is computed from the ratio.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendelio.module.R;

public class CcRatioImageView extends ImageView {
    private boolean mAdjustWidth = false;
    private float mRatioWidth = 1f;
    private float mRatioHeight = 1f;


    public CcRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute overrides its default only when present, so unset ones keep a 1 : 1 ratio
        // with width fixed and height derived.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CcRatioImageView);
        if (a.hasValue(R.styleable.CcRatioImageView_cc_adjustWidth)) {
            mAdjustWidth = a.getBoolean(R.styleable.CcRatioImageView_cc_adjustWidth, false);
        }
        if (a.hasValue(R.styleable.CcRatioImageView_cc_ratioWidth)) {
            mRatioWidth = a.getFloat(R.styleable.CcRatioImageView_cc_ratioWidth, 1f);
        }
        if (a.hasValue(R.styleable.CcRatioImageView_cc_ratioHeight)) {
            mRatioHeight = a.getFloat(R.styleable.CcRatioImageView_cc_ratioHeight, 1f);
        }
        // Returns the TypedArray for reuse, so all values must be read before this.
        a.recycle();

        // Cropping to padding is only set from API level 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setCropToPadding(true);
        }
    }

    public CcRatioImageView(Context context) {
        this(context, null);
    }

    public CcRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * @param adjustWidth if true, height fixed. else, width fixed.
     */
    public void setAdjustWidth(boolean adjustWidth) {
        mAdjustWidth = adjustWidth;
        requestLayout();
    }

    public void setRatioWidth(float ratioWidth) {
        mRatioWidth = ratioWidth;
        requestLayout();
    }

    public void setRatioHeight(float ratioHeight) {
        mRatioHeight = ratioHeight;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Example: a measured width of 300 with ratio 16 : 9 gives height 300 * 9 / 16 = 168.75,
        // cast down to 168; with mAdjustWidth true, a height of 200 and ratio 4 : 3 give width
        // 266.
        if (!mAdjustWidth) {
            height = (int) (width * mRatioHeight / mRatioWidth);
        } else {
            width = (int) (height * mRatioWidth / mRatioHeight);
        }

        // The derived side is set as computed, without checking it against the parent's measure
        // spec; a zero divisor makes the float result infinite, which the int cast turns into
        // Integer.MAX_VALUE.
        setMeasuredDimension(width, height);
    }
}
