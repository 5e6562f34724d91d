package com.zendelio.module.util;

import com.zendelio.module.data.obj.CcRawData.CcRawPoint;

public class CcMathUtils
{
	/**
	 * 시작점에서 끝점으로 향하는 선의 수평으로부터의 각도(도 단위)를 얻는다.
	 * 
	 * @param startX
	 *            시작점 x
	 * @param startY
	 *            시작점 y
	 * @param endX
	 *            끝점 x
	 * @param endY
	 *            끝점 y
	 * @return 각도
	 */
	public static float getDegree(float startX, float startY, float endX, float endY)
	{
		// atan2 gives -180 to 180 degrees. With screen y pointing down, (0,0) to (0,10) gives 90,
		// which is clockwise.
		float degree = (float) Math.atan2(endY - startY, endX - startX);
		degree = (float) Math.toDegrees(degree);
		return degree;
	}

	/**
	 * 회전각 적용
	 * 
	 * @param centerX
	 *            회전될 좌표의 중심 x
	 * @param centerY
	 *            회전될 좌표의 중심 y
	 * @param x
	 *            회전 적용할 x
	 * @param y
	 *            회전 적용할 y
	 * @param degree
	 *            회전 각
	 * @return 회전 적용된 좌표 포인트
	 */
	public static CcRawPoint getRotationTransformation(float centerX, float centerY, float x,
			float y, float degree)
	{
		float radian = (float) Math.toRadians(degree);
		float cos = (float) Math.cos(radian);
		float sin = (float) Math.sin(radian);

		// Math.round rounds to the nearest integer. For example, -0.7 becomes -1, so small
		// offsets are kept.
		int rotationX = Math.round((cos * (x - centerX)) - (sin * (y - centerY)) + centerX);
		int rotationY = Math.round((sin * (x - centerX)) + ((cos * (y - centerY)) + centerY));

		return new CcRawPoint(rotationX, rotationY);
	}
}
