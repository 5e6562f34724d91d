/*
 * Shows a cancelable, transparent, undimmed dialog with a frame animation. The animation is the
 * image's background, set and captured in onCreate, started when the window attaches and stopped
 * on dismiss or detach. Tapping the image dismisses the dialog.
 */
package com.quavalio.edgebook2.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zendelio.module.app.dialog.CcDialog;
import com.quavalio.edgebook2.R;

public final class LoadingDialog extends CcDialog {

    private AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context);


        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(R.color.cc_transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivId(R.id.loading_img).setBackgroundResource(R.drawable.loading_animation);
        ivId(R.id.loading_img).setOnClickListener(new DismissClickListener(this));
        // The cast relies on loading_animation being a frame animation; reading the background
        // back after setBackgroundResource gets the drawable actually attached to the view.
        animation = (AnimationDrawable) ivId(R.id.loading_img).getBackground();
    }

    @Override
    public void onAttachedToWindow() {

        if (animation != null) {
            animation.start();
        }

        super.onAttachedToWindow();
    }

    @Override
    public void dismiss() {
        stopAnimation();
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Null-safe, so a dismiss or detach before onCreate has run does not fail.
     */
    private void stopAnimation() {
        if(animation != null) {
            animation.stop();
        }
    }
}
