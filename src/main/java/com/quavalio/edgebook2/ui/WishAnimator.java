package com.quavalio.edgebook2.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;

import com.zendelio.module.app.activity.CcActivity;
import com.zendelio.module.view.anim.CcAnimation;
import com.quavalio.edgebook2.R;

/**
 * 찜 관련 애니메이션을 처리 한다.
 */
public final class WishAnimator {
    /**
     * Posted tasks run on the looper of the thread that creates this animator.
     */
    private Handler handler = new Handler();

    /**
     * 5초 뒤부터 체크 박스를 blink 처리 한다.
     *
     * @param cbs CheckBox 변수 모음
     */
    public final void blinkCheckBoxes(final CheckBox... cbs) {
        handler.postDelayed(new WishBlinkTask(this, cbs), 5000);
    }

    /**
     * 찜하기 버튼을 눌렀을 때 나타나는 애니메이션을 처리 한다.
     *
     * @param activity WebViewActivity
     */
    final void showWishAnimation(final CcActivity activity) {
        activity.tvId(R.id.goods_wish).setVisibility(View.VISIBLE);

        // Grows from 0 to full size around the view centre over 500 ms. With the 2000 ms hold and
        // 300 ms fade that follow, the label is gone after about 2.8 s.
        final Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setAnimationListener(new WishFadeListener(this, activity));
        activity.id(R.id.goods_wish).startAnimation(animation);
    }

    /**
     * 보이는 뷰를 fade out 하면서 숨긴다.
     *
     * @param view 대상 뷰
     */
    final void fadeOutView(final View view) {
        // A view that is already hidden gets no second fade.
        if (!view.isShown()) return;

        final Animation animation = new CcAnimation().fadeOut().duration(300).animation();
        animation.setAnimationListener(new HideViewListener(this, view));
        view.startAnimation(animation);
    }


}
