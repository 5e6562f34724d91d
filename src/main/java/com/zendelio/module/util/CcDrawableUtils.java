/*
 * Builds StateListDrawables that switch between a normal and a state bitmap or color, and creates
 * a fade-in TransitionDrawable. The state bitmap is derived by drawing the original through a gray
 * lighting filter. The button variants get a pressed color from CcColorUtils and draw both states
 * with CcBorderDrawable.
 */
package com.zendelio.module.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.view.drawable.CcBorderDrawable;

/**
 * 드로어블과 관련된 유틸리티 클래스.
 */
public class CcDrawableUtils
{
	/**
	 * 드로어블 상태리스트 가져오기
	 * @param bitmap 비트맵
	 * @return 드로어블 상태리스트
	 */
	public static StateListDrawable getPressedDrawable(Bitmap bitmap)
	{
		return getStateDrawable(bitmap, android.R.attr.state_pressed);
	}
	public static StateListDrawable getPressedDrawable(Bitmap normalBitmap, Bitmap pressedBitmap)
	{
		return getStateDrawable(normalBitmap, pressedBitmap, android.R.attr.state_pressed);
	}
	
	public static StateListDrawable getStateDrawable(Bitmap bitmap, int state)
	{
		// ARGB_4444 keeps an alpha channel, so transparent pixels stay transparent, though with
		// reduced color depth.
		Bitmap stateBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

		Paint paint = new Paint();
		// LightingColorFilter multiplies each RGB channel by the matching LTGRAY component
		// (204/255) and adds 1, so a channel of 200 becomes about 161, giving a darker copy.
		ColorFilter filter = new LightingColorFilter(Color.LTGRAY, 1);
		paint.setColorFilter(filter);
		Canvas canvasstate = new Canvas(stateBitmap);
		canvasstate.drawBitmap(bitmap, 0, 0, paint);
		
		return getStateDrawable(bitmap, stateBitmap, state);
	}
	
	public static StateListDrawable getStateDrawable(Bitmap noStateBitmap, Bitmap stateBitmap, int state)
	{
		Resources resources = CcApplication.getInstance().getResources();
		
		StateListDrawable sd = new StateListDrawable();
		// The -state entry matches when the state is absent and the state entry matches when it is
		// present, so exactly one of the two bitmaps is shown.
		sd.addState(new int[] { -state }, new BitmapDrawable(resources, noStateBitmap));
		sd.addState(new int[] { state }, new BitmapDrawable(resources, stateBitmap));
		
		return sd;
	}
	
	public static TransitionDrawable getFadeInDrawable(Bitmap bitmap)
	{
		return getFadeInDrawable(bitmap, 300);
	}

	public static TransitionDrawable getFadeInDrawable(Bitmap bitmap, int transitionDuration)
	{
		Drawable[] layers = new Drawable[2];
		// The transparent first layer means the fade starts from nothing; starting the transition
		// here times it from the moment of creation.
		layers[0] = new ColorDrawable(0);
		layers[1] = new BitmapDrawable(CcApplication.getInstance().getResources(), bitmap);

		TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
		transitionDrawable.startTransition(transitionDuration);
		return transitionDrawable;
	}
	
	public static StateListDrawable getButtonDrawable(int noPressedColor)
	{
		// The pressed color is read back from the ColorStateList built by CcColorUtils, with 0 as
		// the fallback.
		int pressedColor = CcColorUtils.getPressedColor(noPressedColor).getColorForState(new int[]{android.R.attr.state_pressed}, 0);
		return getButtonDrawable(noPressedColor, pressedColor);
	}
	
	public static StateListDrawable getButtonDrawable(int noPressedColor, int pressedColor)
	{
		return getRoundCornerButtonDrawable(noPressedColor, pressedColor, 0);
	}
	
	public static StateListDrawable getRoundCornerButtonDrawable(int noPressedColor, int radius)
	{
		int pressedColor = CcColorUtils.getPressedColor(noPressedColor).getColorForState(new int[]{android.R.attr.state_pressed}, radius);
		return getRoundCornerButtonDrawable(noPressedColor, pressedColor, radius);
	}
	
	/**
	 * Both states use CcBorderDrawable with the same radius and differ only in the color argument.
	 */
	public static StateListDrawable getRoundCornerButtonDrawable(int noPressedColor, int pressedColor, int radius)
	{
		Drawable noPressed = new CcBorderDrawable(0, 0, noPressedColor, radius);
		Drawable pressed = new CcBorderDrawable(0, 0, pressedColor, radius);

		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[]{-android.R.attr.state_pressed}, noPressed);
		sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
		
		return sld;
	}
}
