/*
 * Shows and hides one view, optionally with in and out animations, and keeps trigger buttons, a
 * checkbox and registered listeners in step with that state. Every route, whether a button, the
 * checkbox, toggle or a delayed runnable, ends in setVisible, which acts only when the requested
 * state differs from isVisible. A hide with an out animation leaves the view visible while
 * mIsHiding is set and marks it gone when the animation ends, while isVisible already reports
 * hidden during that time. Listeners hear onToggle at once for a show but, on an animated hide,
 * only after the animation ends.
 */
package com.zendelio.module.view.helper;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zendelio.module.util.CcArrayUtils;
import com.zendelio.module.view.anim.CcAnimationEndListener;

import java.util.ArrayList;
import java.util.List;

public class CcVisibility {
    View mView;
    Animation mInAnimation;
    Animation mOutAnimation;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * this object, and that thread must have one.
     */
    Handler mHandler = new Handler();
    /**
     * Holds only the latest delayed show or hide so cancelDelayed can remove it.
     */
    Runnable mDelayRunnable;

    /**
     * True only while an out animation runs; it makes isVisible report hidden early and lets a
     * show during that time disarm the pending end-of-animation hide.
     */
    boolean mIsHiding;

    CheckBox mToggleCheckBox;
    ArrayList mToggleListeners;


    public CcVisibility(View view) {
        mView = view;
    }


    public View getView() {
        return mView;
    }


    public void setInAnimation(Animation in) {
        mInAnimation = in;
    }

    public void setOutAnimation(Animation out) {
        mOutAnimation = out;
    }


    public void setShowButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setHideButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void setToggleButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Only stores and listens to the checkbox; its current checked state is not synced until the
     * next real show or hide sets it.
     */
    public void setToggleButton(CheckBox checkBox) {
        mToggleCheckBox = checkBox;
        mToggleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isVisible) {
                if (isVisible) {
                    show();
                } else {
                    hide();
                }
            }
        });
    }


    public void toggle() {
        setVisible(!isVisible());
    }

    public void show() {
        setVisible(true);
    }

    /**
     * Cancelling first means only the latest scheduled show or hide runs, and a direct show, hide
     * or toggle before the delay ends also cancels it through setVisible.
     */
    public void showDelayed(int delayMilliseconds) {
        cancelDelayed();
        mDelayRunnable = new Runnable() {

            @Override
            public void run() {
                show();
            }
        };
        mHandler.postDelayed(mDelayRunnable, delayMilliseconds);
    }

    public void hide() {
        setVisible(false);
    }

    public void hideDelayed(int delayMilliseconds) {
        cancelDelayed();
        mDelayRunnable = new Runnable() {

            @Override
            public void run() {
                hide();
            }
        };
        mHandler.postDelayed(mDelayRunnable, delayMilliseconds);
    }

    public void cancelDelayed() {
        mHandler.removeCallbacks(mDelayRunnable);
    }


    public boolean isVisible() {
        return mView.getVisibility() == View.VISIBLE && !mIsHiding;
    }

    public void setVisible(boolean isVisible) {
        // A direct call overrides any pending delayed show or hide.
        cancelDelayed();
        // Acting only on a real change keeps listeners, animations and the checkbox from firing
        // again when the view is already in the requested state.
        if (isVisible && !isVisible()) {
            // A show during the out animation cancels it. The cleared flag keeps its end from
            // hiding the view.
            mIsHiding = false;
            mView.clearAnimation();
            mView.setVisibility(View.VISIBLE);
            // On a show, listeners hear onToggle before the in animation starts.
            onToggle(true);
            if (mInAnimation != null) {
                // The listener is set on the shared Animation object on each show, replacing the
                // one from any earlier show.
                mInAnimation.setAnimationListener(new CcAnimationEndListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        onToggleAnimationStart(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onToggleAnimationEnd(true);
                    }
                });
                mView.startAnimation(mInAnimation);
            }
            // Setting the checkbox re-enters show through its listener, but by now isVisible is
            // already true, so that call does nothing; the hide branch relies on the same order.
            if (mToggleCheckBox != null) {
                mToggleCheckBox.setChecked(true);
            }
        } else if (!isVisible && isVisible()) {
            if (mOutAnimation != null) {
                // Set before the animation starts so isVisible reports hidden at once and a second
                // hide during the animation is ignored.
                mIsHiding = true;
                mOutAnimation.setAnimationListener(new CcAnimationEndListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        onToggleAnimationStart(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!mIsHiding) {
                            return;
                        }
                        mIsHiding = false;
                        mView.setVisibility(View.GONE);
                        onToggleAnimationEnd(false);
                        onToggle(false);
                    }
                });
                mView.startAnimation(mOutAnimation);
            } else {
                // Without an out animation the view goes at once and listeners hear onToggle
                // straight away.
                mView.setVisibility(View.GONE);
                onToggle(false);
            }
            if (mToggleCheckBox != null) {
                mToggleCheckBox.setChecked(false);
            }
        }
    }

    final void onToggle(boolean isVisible) {
        // Each of the three notifiers walks the listeners through CcArrayUtils.foreach and casts
        // its result, because the field holds a raw list.
        for (CcToggleListener listener : (List<CcToggleListener>) CcArrayUtils.foreach(mToggleListeners)) {
            listener.onToggle(isVisible);
        }
    }

    final void onToggleAnimationStart(boolean isVisible) {
        for (CcToggleListener listener : (List<CcToggleListener>) CcArrayUtils.foreach(mToggleListeners)) {
            listener.onToggleAnimationStart(isVisible);
        }
    }

    final void onToggleAnimationEnd(boolean isVisible) {
        for (CcToggleListener listener : (List<CcToggleListener>) CcArrayUtils.foreach(mToggleListeners)) {
            listener.onToggleAnimationEnd(isVisible);
        }
    }

    public void addToggleListener(CcToggleListener listener) {
        // The list is created on first add; duplicates are not checked, and remove drops only the
        // first matching occurrence.
        if (mToggleListeners == null) {
            mToggleListeners = new ArrayList();
        }
        mToggleListeners.add(listener);
    }

    public void removeToggleListener(CcToggleListener listener) {
        if (mToggleListeners != null) {
            mToggleListeners.remove(listener);
        }
    }

    public interface CcToggleListener {
        void onToggle(boolean isVisible);
        void onToggleAnimationStart(boolean isVisible);
        void onToggleAnimationEnd(boolean isVisible);
    }

    /**
     * Empty implementation so callers can override only the callbacks they need.
     */
    public static class CcSimpleToggleListener implements CcToggleListener {

        @Override
        public void onToggle(boolean isVisible) {
        }

        @Override
        public void onToggleAnimationStart(boolean isVisible) {
        }

        @Override
        public void onToggleAnimationEnd(boolean isVisible) {
        }
    }
}
