package com.zendelio.module.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zendelio.module.net.volley.CcVolley;
import com.zendelio.module.net.volley.CcVolleyRequestListener;

/**
 * TextView 안에서 html 코드에 담긴 이미지 경로를 비트맵으로 변환해 이미지를 적용하는 Html.ImageGetter<br/>
 * 사용법 예)<br/>
 * <pre>
 * TextView textView = findViewById(R.id.textView);
 * textView.setText(Html.fromHtml((String)data.mColumn, new CcImageGetter(textView), null));
 * </pre>
 */
public class CcImageGetter implements Html.ImageGetter {

    /**
     * Limits passed to resize for every image; the constructors without size arguments pass 0 for
     * both.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    View mHtmlView;

    CcVolleyRequestListener mRequestListener;

    /**
     * 이 클래스의 객체를 생성합니다.
     *
     * @param htmlView html 텍스트가 표시될 TextView
     */
    public CcImageGetter(View htmlView) {
        this(htmlView, 0, 0);
    }

    /**
     * 이 클래스의 객체를 생성합니다.
     *
     * @param htmlView  html 텍스트가 표시될 TextView
     * @param maxWidth  가져 올 이미지의 최대 가로 크기 (픽셀 단위)
     * @param maxHeight 가져 올 이미지의 최대 세로 크기 (픽셀 단위)
     */
    public CcImageGetter(View htmlView, int maxWidth, int maxHeight) {
        this(htmlView, maxWidth, maxHeight, null);
    }

    /**
     * 이 클래스의 객체를 생성합니다.
     *
     * @param htmlView        html 텍스트가 표시될 TextView
     * @param requestListener 이미지를 가져 온 후 호출될 이벤트 리스너
     */
    public CcImageGetter(View htmlView, CcVolleyRequestListener requestListener) {
        this(htmlView, 0, 0, requestListener);
    }

    /**
     * 이 클래스의 객체를 생성합니다.
     *
     * @param htmlView        html 텍스트가 표시될 TextView
     * @param maxWidth        가져 올 이미지의 최대 가로 크기 (픽셀 단위)
     * @param maxHeight       가져 올 이미지의 최대 세로 크기 (픽셀 단위)
     * @param requestListener 이미지를 가져 온 후 호출될 이벤트 리스너
     */
    public CcImageGetter(View htmlView, int maxWidth, int maxHeight, CcVolleyRequestListener requestListener) {
        mHtmlView = htmlView;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mRequestListener = requestListener;
    }

    @Override
    public Drawable getDrawable(String url) {
        // Html.fromHtml asks for the drawable while it builds the text, before the download can
        // finish, so a placeholder is returned at once and filled in from the callback.
        final URLDrawable urlDrawable = new URLDrawable(mHtmlView.getResources());
        CcVolley.img().resize(mMaxWidth, mMaxHeight).request(url, new CcVolleyRequestListener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                Drawable drawable = new BitmapDrawable(mHtmlView.getResources(), response);
                // Both drawables get the bitmap's intrinsic size. The span lays out by the bounds
                // of the placeholder it was given, so without the second call the image would keep
                // the placeholder's size.
                drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                urlDrawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                urlDrawable.mDrawable = drawable;
                mHtmlView.invalidate();
                if (mHtmlView instanceof TextView) {
                    // The text layout keeps the line heights it was built with; setting the same
                    // text again rebuilds it around the image's new bounds.
                    TextView textView = (TextView) mHtmlView;
                    textView.setText(textView.getText());
                } else {
                    mHtmlView.requestLayout();
                }

                // The caller's listener runs only after the image is installed in the view, and it
                // receives the same bitmap.
                if (mRequestListener != null) mRequestListener.onResponse(response);
            }
        });
        return urlDrawable;
    }

    /** 이미지를 불러오기 전까지 비어 있다가, 불러온 이미지를 그려 주는 Drawable */
    public class URLDrawable extends BitmapDrawable {
        Drawable mDrawable;

        public URLDrawable(Resources resources) {
            super(resources, "");
        }

        @Override
        public void draw(Canvas canvas) {
            // Until the response arrives mDrawable is null and nothing is painted.
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
}
