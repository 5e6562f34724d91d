/*
 * Lays a full-screen FrameLayout over an activity's content to show an intro image with the app
 * version and a paged guide of images. The guide is shown only on the first call, controlled by a
 * stored preference. It is inserted below the intro view, so it is revealed when the intro slides
 * away. Both views leave by an exit animation and are removed from the layer when that animation
 * ends. removeIntroView notifies the listener.
 */
package com.zendelio.module.view.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.data.preferences.CcPreferences;
import com.zendelio.module.util.CcAppUtils;
import com.zendelio.module.view.anim.CcAnimation;
import com.zendelio.module.view.anim.CcAnimationEndListener;
import com.zendelio.module.view.widget.CcViewPager;
import com.zendelio.module.view.widget.CcViewPagerIndicator;
import com.zendelio.module.view.widget.adapter.CcPagerAdapter;

public class CcIntroHelper {
	public static final String PREF_BOOLEAN_SHOW_GUIDE = "PREF_BOOLEAN_SHOW_GUIDE";
	protected Context mContext;
	protected FrameLayout mLayout;
	FrameLayout.LayoutParams mLayoutParams;
	protected Handler mHandler;
	protected View mIntroView;
	protected View mGuideView;
	int[] mGuideImages;
	int mGuideIndicator;
	Listener mListener;
	/**
	 * The application context is used to inflate and build every view. addContentView places the
	 * new layer on top of the activity's existing content.
	 */
	public CcIntroHelper(Activity activity) {
		mContext = activity.getApplicationContext();
		mHandler = new Handler();
		mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mLayout = new FrameLayout(mContext);
		activity.addContentView(mLayout, mLayoutParams);
	}
	/**
	 * Only the first call adds an intro view. A later call does nothing until removeIntroView has
	 * reset the field.
	 */
	public void setIntroImage(@DrawableRes int id) {
		if (mIntroView == null) {
			mIntroView = getIntroView(id);
			mLayout.addView(mIntroView, mLayoutParams);
		}
	}
	protected View getIntroView(@DrawableRes int id) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.cc_intro_activity, null);
		ImageView image = (ImageView)v.findViewById(R.id.intro);
		TextView version = (TextView)v.findViewById(R.id.version);
		image.setImageResource(id);
		version.setText(CcAppUtils.getVersion());
		return v;
	}
	/**
	 * The listener is told before the exit animation starts, so the intro view is still on screen
	 * when onFinish runs.
	 */
	public void removeIntroView() {
		if (mListener != null) {
			mListener.onFinish();
		}
		removeAnimation(mIntroView);
		mIntroView = null;
	}
	public void removeIntroView(int delayMillis) {
		// The call runs on the handler created in the constructor, so it runs on the thread that
		// built this helper.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				removeIntroView();
			}
		}, delayMillis);
	}
	public void setGuideImages(@DrawableRes int ... ids) {
		// the guide is shown only once
		if (!CcPreferences.getBoolean(PREF_BOOLEAN_SHOW_GUIDE, false)) {
			// The flag is stored before the view is built, so the guide is not shown again even if
			// this instance never adds it.
			CcPreferences.put(PREF_BOOLEAN_SHOW_GUIDE, true);
			if (mGuideView == null) {
				mGuideImages = ids;
				mGuideView = getGuideView();
				// Index 0 puts the guide beneath the intro view, which covers it until the intro
				// is removed.
				mLayout.addView(mGuideView, 0, mLayoutParams);
			}
		}
	}
	/**
	 * This must be called before setGuideImages, because the indicator is set up only while the
	 * guide view is built. A value of 0 means no indicator.
	 */
	public void setGuideIndicator(@DrawableRes int res) {
		mGuideIndicator = res;
	}
	protected View getGuideView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.cc_guide_view, null);
		initGuideViewPager(v);
		initGuideIndicator(v);
		return v;
	}
	public void removeGuideView() {
		// mGuideView is not cleared, so a later setGuideImages on this instance will not add
		// another guide.
		removeAnimation(mGuideView);
	}
	void initGuideViewPager(View v) {
		CcViewPager viewPager = (CcViewPager)v.findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new CcPagerAdapter() {
			@Override
			public View getItemView(int index) {
				return getGuideItemView(index);
			}
			@Override
			public int getItemCount() {
				// mGuideImages is assigned before getGuideView runs, so the adapter always sees
				// the array.
				return mGuideImages.length;
			}
		});
	}
	protected void initGuideIndicator(View v) {
		if (mGuideIndicator > 0) {
			CcViewPagerIndicator indicator = (CcViewPagerIndicator)v.findViewById(R.id.pager_btn);
			indicator.setViewPager((CcViewPager)v.findViewById(R.id.guide_viewpager));
			indicator.setIndicatorImage(mGuideIndicator);
			indicator.setIndicatorPadding(5);
		}
	}
	protected View getGuideItemView(int index) {
		ImageView image = new ImageView(mContext);
		image.setImageResource(mGuideImages[index]);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(mLayoutParams);
		return image;
	}
	/**
	 * A null view is ignored. Otherwise the view stays in the layer until its exit animation ends
	 * and is then removed.
	 */
	protected void removeAnimation(final View view) {
		if (view != null) {
			Animation animation = new CcAnimation().translateOut(4).animation();
			animation.setAnimationListener(new CcAnimationEndListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mLayout.removeView(view);
				}
			});
			view.startAnimation(animation);
		}
	}
	public void setListener(Listener listener) {
		mListener = listener;
	}
	public static interface Listener {
		public void onFinish();
	}
}
