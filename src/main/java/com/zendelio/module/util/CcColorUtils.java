package com.zendelio.module.util;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

/**
 * 색깔과 관련된 유틸리티 클래스.
 */
public class CcColorUtils
{
	/**
	 * 색깔 상태 목록 가져오기
	 * @param color 색깔
	 * @return 색깔 상태 목록
	 */
	public static ColorStateList getPressedColor(int color)
	{
		return getStateColor(color, android.R.attr.state_pressed);
	}
	
	/**
	 * 색깔 상태 목록 가져오기
	 * @param color 색깔
	 * @param pressedColor 눌린 상태 색깔
	 * @return 색깔 상태 목록
	 */
	public static ColorStateList getPressedColor(int color, int pressedColor)
	{
		return getStateColor(color, pressedColor, android.R.attr.state_pressed);
	}
	
	public static ColorStateList getSelectedColor(int color)
	{
		return getStateColor(color, android.R.attr.state_selected);
	}
	
	public static ColorStateList getSelectedColor(int color, int selectedColor)
	{
		return getStateColor(color, selectedColor, android.R.attr.state_selected);
	}
	
	public static ColorStateList getStateColor(int color, int state)
	{
		// 1x1 비트맵에 필터를 적용해 어두운 상태 색깔을 구함
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);  
		Paint paint = new Paint();  
		paint.setColor(color);  
		ColorFilter filter = new LightingColorFilter(Color.parseColor("#E5E5E5"), 1);  
		paint.setColorFilter(filter);  
		Canvas canvas = new Canvas(bitmap);  
		canvas.drawPoint(0, 0, paint);
		
		int stateColor = bitmap.getPixel(0, 0);
		return getStateColor(color, stateColor, state);
	}
	
	public static ColorStateList getStateColor(int noStateColor, int stateColor, int state)
	{
		int[][] states = new int[][] {new int[] {-state}, new int[] {state}};
		int[] colors = new int[] {noStateColor, stateColor};
		return new ColorStateList(states, colors);
	}
}
