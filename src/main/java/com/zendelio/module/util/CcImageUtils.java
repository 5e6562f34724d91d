package com.zendelio.module.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.data.obj.CcRawData.CcRawSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static bitmap helpers. Most take a recycle flag and return a new Bitmap. On OutOfMemoryError
 * they log and hand back an input bitmap instead of throwing.
 */
public class CcImageUtils
{
	/**
	 * Upper bound for inSampleSize. The decode retry loops stop as soon as the doubled sample size
	 * goes past this value.
	 */
	public static final int MAX_SAMPLE_SIZE = 32; // 2, 4, 6, 8, 16, 32

	/**
	 * Mutable and shared. Every bitmap created here and every decode option built here reads it,
	 * so changing it affects all later calls.
	 */
	public static Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	private static final String FILE_NOT_FOUND_MSG = "Image file not found";

	/**
	 * 파일 > 비트맵 객체로 변환
	 * 
	 * @param file
	 *            파일
	 */
	public static Bitmap fileToBitmap(File file)
	{
		Bitmap image = null;

		try {
			// The first try decodes at full size. If that runs out of memory, the file is decoded
			// again at a screen-sized sample. The result is null when the fallback finds no file
			// or cannot decode.
			image = BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (OutOfMemoryError e) {
			CcLog.printStackTrace(e);
			try {
				image = resizeMatchScreen(file);
			} catch (FileNotFoundException e1) {
				CcLog.printStackTrace(e1);
			}
		}

		return image;
	}

	public static File bitmapToFile(Bitmap bitmap, String filePath)
	{
		return bitmapToFile(bitmap, filePath, 90);
	}

	/**
	 * 비트맵 > 파일로 저장
	 * 
	 * @param bitmap
	 *            비트맵 객체
	 * @param filePath
	 *            파일 경로
	 * @param quality
	 *            품질
	 */
	public static File bitmapToFile(Bitmap bitmap, String filePath, int quality)
	{
		File file = null;

		if (bitmap != null) {
			try {
				file = new File(filePath);
				// The file is only pre-created while external storage is mounted. FileOutputStream
				// creates it anyway when it is missing.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					file.createNewFile();
				}
				FileOutputStream os = new FileOutputStream(file);
				try {
					// quality is the JPEG quality from 0 to 100. JPEG keeps no alpha, so transparent
					// pixels do not survive.
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
				} finally {
					os.close();
				}
			} catch (FileNotFoundException e) {
				CcLog.printStackTrace(e);
				// Any failure yields null, so callers treat a non-null result as a written file.
				file = null;
			} catch (IOException e) {
				CcLog.printStackTrace(e);
				file = null;
			} catch (Exception e) {
				CcLog.printStackTrace(e);
				file = null;
			}
		}

		return file;
	}

	/**
	 * drawable 객체를 bitmap 객체로 변환
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bitmap = null;

		if (drawable instanceof BitmapDrawable) {
			// This is the drawable's own bitmap, not a copy. Recycling the result also breaks the
			// drawable.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Drawables with no intrinsic size get a 1x1 bitmap, because createBitmap rejects a
			// width or height of zero or less.
			if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
						BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			// Bounds match the whole canvas so the drawable fills the new bitmap.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}

		return bitmap;
	}

	/**
	 * bitmap 객체를 drawable 객체로 변환
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap)
	{
		// Needs the CcApplication instance to exist before this is called.
		Resources resources = CcApplication.getInstance().getResources();
		return new BitmapDrawable(resources, bitmap);
	}

	/**
	 * bitmap 복사
	 */
	public static Bitmap copyBitmap(Bitmap bitmap)
	{
		return bitmap.copy(bitmap.getConfig(), true);
	}

	/**
	 * 이미지를 원형으로 crop.
	 * <p>
	 * 이미지를 플랫폼의 사이즈에 맞게 resize 한 후에 crop. OOM 이 나는 Exception 을 catch 하여 Log 를
	 * 남김.
	 * 
	 * @param bitmap
	 *            원본 이미지
	 * @return 원형으로 crop 된 이미지. 예외를 catch 한 경우 resize 된 이미지를 반환. bitmap 이 null 이었을 경우 null
	 *         이 반환된다.
	 */
	public static Bitmap cropCircle(Bitmap bitmap)
	{
		return cropCircle(bitmap, true);
	}

	/**
	 * 이미지를 원형으로 crop.
	 * <p>
	 * 이미지를 플랫폼의 사이즈에 맞게 resize 한 후에 crop. OOM 이 나는 Exception 을 catch 하여 Log 를
	 * 남김.
	 * 
	 * @param bitmap
	 *            원본 이미지
	 * @param recycle
	 *            원본 이미지를 recycle 할지 여부.
	 * @return 원형으로 crop 된 이미지. 예외를 catch 한 경우 recycle 이 true 이면 resize 된 이미지를, 아니면 원본
	 *         이미지를 반환. bitmap 이 null 이었을 경우 null
	 *         이 반환된다. 예외가 발생하여 resize 한 bitmap 이 source 와 다른 객체인데도 recycle 하지 않는다.
	 */
	public static Bitmap cropCircle(Bitmap bitmap, boolean recycle)
	{
		if (bitmap != null) {
			// When this returns a scaled copy, the caller's bitmap may already be recycled.
			Bitmap resized = CcImageUtils.resizeMatchScreen(bitmap, recycle);

			int resizedWidth = resized.getWidth();
			int resizedHeight = resized.getHeight();

			try {
				// The circle uses the short side. For example, 300x200 gives size 200 and radius
				// 100, and the shader shifts by dx 50, dy 0 so the middle square is drawn.
				int size = Math.min(resizedWidth, resizedHeight);
				int radius = size / 2;

				final BitmapShader shader2 = new BitmapShader(
						resized, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

				// 짧은 변 기준으로 가운데 정사각형이 오도록 이동
				if ((resizedWidth != 0) || (resizedHeight != 0)) {
					final float dx = (resizedWidth - size) / 2f;
					final float dy = (resizedHeight - size) / 2f;
					final Matrix matrix = new Matrix();
					matrix.setTranslate(-dx, -dy);
					shader2.setLocalMatrix(matrix);
				}

				final Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setShader(shader2);

				Bitmap output = Bitmap.createBitmap(size, size, BITMAP_CONFIG);
				new Canvas(output).drawCircle(radius, radius, radius, paint);

				if (resized != bitmap) {
					resized.recycle();
				}
				resized = null;

				if (recycle) {
					if (output != bitmap) {
						bitmap.recycle();
						bitmap = null;
					}
				}

				return output;
			} catch (OutOfMemoryError e) {
				CcLog.printStackTrace(e);
				if (recycle) {
					return resized;
				}
			}
		}
		// Reached for a null input or after an OutOfMemoryError when recycle is false.
		return bitmap;
	}

	/**
	 * 이미지의 가장자리를 둥근 사각형으로 자른다. (30).
	 * 
	 * @param bitmap
	 *            원본 이미지 비트맵
	 * @return 가장자리가 둥글게 되게 자른 이미지. 예외를 catch 한 경우 resize 된 이미지를 반환. bitmap 이 null
	 *         이었을 경우 null 이 반환된다. 예외가 발생하여 resized 한 bitmap 이 source 와 다른 객체인데도
	 *         recycle 하지 않는다.
	 * @see CcImageUtils#cropRoundCorner(Bitmap, float, boolean)
	 */
	public static Bitmap cropRoundCorner(Bitmap bitmap)
	{
		return cropRoundCorner(bitmap, 30);
	}

	/**
	 * 이미지의 가장자리를 둥근 사각형으로 자른다.
	 * 
	 * @param bitmap
	 *            원본 이미지 비트맵
	 * @param roundPx
	 *            둥근 사각형의 가로, 세로 너비.
	 * @return 가장자리가 둥글게 되게 자른 이미지. 예외를 catch 한 경우 resize 된 이미지를 반환. bitmap 이 null
	 *         이었을 경우 null 이 반환된다. 예외가 발생하여 resized 한 bitmap 이 source 와 다른 객체인데도
	 *         recycle 하지 않는다.
	 * @see CcImageUtils#cropRoundCorner(Bitmap, float, boolean)
	 */
	public static Bitmap cropRoundCorner(Bitmap bitmap, float roundPx)
	{
		return cropRoundCorner(bitmap, roundPx, true);
	}

	/**
	 * 이미지의 가장자리를 둥근 사각형으로 자른다.
	 * <p>
	 * 이미지를 플랫폼의 사이즈에 맞게 resize 한 후에 crop. OOM 이 나는 Exception 을 catch 하여 Log 를
	 * 남김.
	 * 
	 * @param bitmap
	 *            원본 이미지 비트맵
	 * @param roundPx
	 *            둥근 사각형의 가로, 세로 너비.
	 * @param recycle
	 *            원본 이미지를 recycle 할지 여부.
	 * @return 가장자리가 둥글게 되게 자른 이미지. 예외를 catch 한 경우 resize 된 이미지를 반환. bitmap 이 null
	 *         이었을 경우 null 이 반환된다. 예외가 발생하여 resized 한 bitmap 이 source 와 다른 객체인데도
	 *         recycle 하지 않는다.
	 */
	public static Bitmap cropRoundCorner(Bitmap bitmap, float roundPx, boolean recycle)
	{
		// A roundPx of 0 returns the input untouched and skips the resize.
		if (bitmap != null && roundPx != 0) {
			Bitmap resized = resizeMatchScreen(bitmap, recycle);

			int bitmapWidth = resized.getWidth();
			int bitmapHeight = resized.getHeight();

			Bitmap output;
			try {
				final Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
				final RectF rectF = new RectF(rect);

				final BitmapShader shader = new BitmapShader(resized, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setShader(shader);

				output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, BITMAP_CONFIG);

				Canvas c = new Canvas(output);
				// roundPx is used as the corner radius on both axes.
				c.drawRoundRect(rectF, roundPx, roundPx, paint);

				if (recycle) {
					if (output != resized) {
						resized.recycle();
						resized = null;
					}
				}

				return output;
			} catch (OutOfMemoryError e) {
				CcLog.printStackTrace(e);
				// On OutOfMemoryError the screen-sized copy comes back, which may be a different
				// object from the input.
				return resized;
			}
		}
		return bitmap;
	}

	/**
	 * 이미지에 테두리를 그린다. 색은 light-gray.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @return 새로 생성된 테두리가 그려진 비트맵. recycle 한다.
	 */
	public static Bitmap drawBorder(Bitmap src)
	{
		return drawBorder(src, Color.LTGRAY);
	}

	/**
	 * 이미지에 테두리를 그린다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param color
	 *            테두리 색.
	 * @return 새로 생성된 테두리가 그려진 비트맵. recycle 한다.
	 */
	public static Bitmap drawBorder(Bitmap src, int color)
	{
		return drawBorder(src, color, CcUtils.dp2px(1f));
	}

	/**
	 * 이미지에 테두리를 그린다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param color
	 *            테두리 색.
	 * @param width
	 *            테두리 굵기.
	 * @return 새로 생성된 테두리가 그려진 비트맵. recycle 한다.
	 */
	public static Bitmap drawBorder(Bitmap src, int color, float width)
	{
		return drawBorder(src, color, width, true);
	}

	/**
	 * 이미지에 테두리를 그린다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param color
	 *            테두리 색.
	 * @param width
	 *            테두리 굵기.
	 * @param recycle
	 *            원본 이미지를 recycle 할지 여부.
	 * @return 새로 생성된 테두리가 그려진 비트맵. src 가 null 이거나 width 가 0 이면 src 를 반환.
	 */
	public static Bitmap drawBorder(Bitmap src, int color, float width, boolean recycle)
	{
		// A null src or a width of 0 returns src unchanged.
		if (src != null && width != 0) {
			int bitmapWidth = src.getWidth();
			int bitmapHeight = src.getHeight();

			Bitmap output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, BITMAP_CONFIG);

			Paint paint = new Paint();
			paint.setColor(color);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(width);
			paint.setStyle(Paint.Style.STROKE);

			Canvas canvas = new Canvas(output);
			// The source is drawn first so the border lines land on top of it.
			canvas.drawBitmap(src, 0, 0, null);
			// The strokes are centred on the bitmap edges, so only about half of width falls
			// inside the output.
			canvas.drawLine(0, 0, bitmapWidth, 0, paint);
			canvas.drawLine(bitmapWidth, 0, bitmapWidth, bitmapHeight, paint);
			canvas.drawLine(bitmapWidth, bitmapHeight, 0, bitmapHeight, paint);
			canvas.drawLine(0, bitmapHeight, 0, 0, paint);

			if (recycle) {
				// output is always a new bitmap here, so src can be recycled without an identity
				// check.
				src.recycle();
				src = null;
			}

			return output;
		}
		return src;
	}

	/**
	 * 이미지를 회전한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param degree
	 *            회전할 각도.
	 * @return 회전된 이미지. recycle 한다. 예외를 catch 한 경우 원본 이미지를 반환.
	 */
	public static Bitmap rotate(Bitmap src, int degree)
	{
		return rotate(src, degree, true);
	}

	/**
	 * 이미지를 회전한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param degree
	 *            회전할 각도.
	 * @param recycle
	 *            원본 이미지를 recycle 할지 여부.
	 * @return 회전된 이미지. 예외를 catch 한 경우 원본 이미지를 반환.
	 */
	public static Bitmap rotate(Bitmap src, int degree, boolean recycle)
	{
		// A degree of 0 returns src itself.
		if (src != null && degree != 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degree, src.getWidth() / 2f, src.getHeight() / 2f);
			try {
				// createBitmap sizes the output to the rotated bounds. For example, 100x50 turned
				// 90 degrees becomes 50x100. Passing true enables filtering.
				Bitmap output = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

				if (recycle) {
					if (output != src) {
						src.recycle();
						src = null;
					}
				}

				return output;
			} catch (OutOfMemoryError e) {
				CcLog.printStackTrace(e);
			}
		}
		return src;
	}

	/**
	 * 이미지를 상하 반전한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @return 반전된 이미지. recycle 한다. 예외를 catch 한 경우 resize 된 이미지를 반환.
	 */
	public static Bitmap flipVertical(Bitmap src)
	{
		return flipVertical(src, true);
	}

	/**
	 * 이미지를 상하 반전한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param recycle
	 *            resize 된 이미지를 recycle 할지 여부.
	 * @return 반전된 이미지. 예외를 catch 한 경우 resize 된 이미지를 반환.
	 */
	public static Bitmap flipVertical(Bitmap src, boolean recycle)
	{
		return flip(src, true, recycle);
	}

	/**
	 * 이미지를 좌우 반전한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @return 반전된 이미지. recycle 한다. 예외를 catch 한 경우 resize 된 이미지를 반환.
	 */
	public static Bitmap flipHorizontal(Bitmap src)
	{
		return flipHorizontal(src, true);
	}

	/**
	 * 이미지를 좌우 반전한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param recycle
	 *            resize 된 이미지를 recycle 할지 여부.
	 * @return 반전된 이미지. 예외를 catch 한 경우 resize 된 이미지를 반환.
	 */
	public static Bitmap flipHorizontal(Bitmap src, boolean recycle)
	{
		return flip(src, false, recycle);
	}

	private static Bitmap flip(Bitmap src, boolean vertical, boolean recycle)
	{
		if (src != null) {
			// This always uses the recycling resize. The caller's bitmap is recycled whenever a
			// smaller copy is made, whatever recycle says.
			src = resizeMatchScreen(src);

			int srcWidth = src.getWidth();
			int srcHeight = src.getHeight();

			Matrix matrix = new Matrix();
			if (vertical) {
				matrix.setScale(1, -1);
				matrix.postTranslate(srcWidth, 0);
			} else {
				matrix.setScale(-1, 1);
				matrix.postTranslate(0, srcHeight);
			}
			try {
				Bitmap output = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

				if (recycle) {
					if (output != src) {
						src.recycle();
						src = null;
					}
				}

				return output;
			} catch (OutOfMemoryError e) {
				CcLog.printStackTrace(e);
			}
		}
		return src;
	}

	/**
	 * 이미지 크기를 지정한 가로, 세로에 꽉 차게 리사이즈한다.
	 * <p>
	 * 예를 들어, 이미지의 가로/세로 비율이 10/20 일 때, {@code resize(bitmap, 100, 100)} 를
	 * 호출하면, 결과 이미지는 50/100. Resize 중에 OOM 이 나는 Exception 을 catch 하여 Log
	 * 를 남김.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param dstWidth
	 *            목표 가로 크기.
	 * @param dstHeight
	 *            목표 세로 크기.
	 * @return resize 한 이미지. 예외를 catch 한 경우 원본 이미지를 반환. src 가 null 이었을 경우 NPE 가
	 *         발생한다.
	 */
	public static Bitmap resize(Bitmap src, int dstWidth, int dstHeight)
	{
		return resize(src, dstWidth, dstHeight, true);
	}

	/**
	 * 이미지 크기를 지정한 가로, 세로에 꽉 차게 리사이즈한다.
	 * <p>
	 * 예를 들어, 이미지의 가로/세로 비율이 10/20 일 때, {@code resize(bitmap, 100, 100)} 를
	 * 호출하면, 결과 이미지는 50/100. Resize 중에 OOM 이 나는 Exception 을 catch 하여 Log
	 * 를 남김.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param dstWidth
	 *            목표 가로 크기.
	 * @param dstHeight
	 *            목표 세로 크기.
	 * @param recycle
	 *            원본 이미지를 recycle 할지 여부.
	 * @return resize 한 이미지. 예외를 catch 한 경우 원본 이미지를 반환. src 가 null 이었을 경우 NPE 가
	 *         발생한다.
	 */
	public static Bitmap resize(Bitmap src, int dstWidth, int dstHeight, boolean recycle)
	{
		// A null src throws NullPointerException here.
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();

		float resizeWidth;
		float resizeHeight;

		float widthRatio = dstWidth / (float) srcWidth;
		float heightRatio = dstHeight / (float) srcHeight;

		// The smaller ratio wins so the result fits inside the target. For example, 10x20 into
		// 100x100 gives ratios 10 and 5, so height 100 and width 50. Equal ratios take the width
		// branch.
		if (widthRatio > heightRatio) {
			resizeHeight = dstHeight;

			float ratio = resizeHeight / srcHeight;
			resizeWidth = ratio * srcWidth;
		} else {
			resizeWidth = dstWidth;

			float ratio = resizeWidth / srcWidth;
			resizeHeight = ratio * srcHeight;
		}

		try {
			Bitmap resized = Bitmap.createScaledBitmap(
					src, Math.round(resizeWidth), Math.round(resizeHeight), true);

			if (recycle) {
				// createScaledBitmap can return src itself when the size is unchanged, so src is
				// only recycled when a different object came back.
				if (resized != src) {
					src.recycle();
					src = null;
				}
			}

			return resized;
		} catch (OutOfMemoryError e) {
			CcLog.printStackTrace(e);
		}

		return src;
	}

	public static Bitmap resizeMax(File file, int dstWidth, int dstHeight) throws FileNotFoundException
	{
		Bitmap resized = null;

		// A missing file throws instead of returning null.
		if (file.exists() == false) {
			throw new FileNotFoundException(FILE_NOT_FOUND_MSG + " : " + file.getAbsolutePath());
		}

		// The sample size comes from the file's bounds, so the decode lands near the target.
		// resizeMax then does the exact fit.
		BitmapFactory.Options options = getBitmapFactoryOptions(file.getAbsolutePath(), dstWidth, dstHeight);

		// OOM 이 나면 inSampleSize 를 늘려 다시 시도
		while (true) {
			try {
				Bitmap scaled = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				resized = (scaled != null) ? resizeMax(scaled, dstWidth, dstHeight) : null;
				break;
			} catch (OutOfMemoryError e) {
				CcLog.printStackTrace(e);
				// Doubles the sample size. For example, 6 becomes 12, then 24, then 48. Past 32
				// the loop gives up and resized stays null.
				options = getBitmapFactoryReduceOptions(options);
			}

			if (options.inSampleSize > MAX_SAMPLE_SIZE) {
				break;
			}
		}

		return resized;
	}

	/**
	 * {@link #resizeMax(Bitmap, int, int, boolean)} 에서 <code>recycle</code> 파라미터를
	 * <code>true</code> 로 고정한 버전.
	 */
	public static Bitmap resizeMax(Bitmap src, int dstWidth, int dstHeight)
	{
		return resizeMax(src, dstWidth, dstHeight, true);
	}

	/**
	 * 이미지 크기를 가로, 세로의 최대 크기 이내로 resize 한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @param dstWidth
	 *            목표 가로 크기.
	 * @param dstHeight
	 *            목표 세로 크기.
	 * @param recycle
	 *            원본 이미지를 recycle 할지 여부.
	 * @return resize 한 이미지. 예외를 catch 한 경우 원본 이미지를 반환. src 가 null 이었을 경우 NPE 가
	 *         발생한다. 예외가 발생하여 resized 한 bitmap 이 source 와 다른 객체인데도 recycle 하지 않고,
	 *         원본을 반환할 때도 마찬가지다.
	 */
	public static Bitmap resizeMax(Bitmap src, int dstWidth, int dstHeight, boolean recycle)
	{
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();

		float resizeWidth = srcWidth;
		float resizeHeight = srcHeight;

		// Already fits, so the same object is returned with no copy, and recycle is not applied.
		if ((srcWidth <= dstWidth) && (srcHeight <= dstHeight)) {
			return src;
		} else {
			// This is the aspect ratio of the target box. For example, 4000x3000 into 1080x1920:
			// 0.5625 < 1.333, so the width bounds it, giving 1080x810.
			float widthRatio = dstWidth / (float) dstHeight;
			float srcRatio = srcWidth / (float) srcHeight;
			if (widthRatio < srcRatio) {
				if (srcWidth > dstWidth) {
					// Casting to float before multiplying avoids int overflow and integer
					// truncation.
					resizeHeight = (float) dstWidth * srcHeight / srcWidth;
					resizeWidth = dstWidth;
				}
			} else {
				if (srcHeight > dstHeight) {
					resizeWidth = (float) dstHeight * srcWidth / srcHeight;
					resizeHeight = dstHeight;
				}
			}
		}

		try {
			Bitmap resized = Bitmap.createScaledBitmap(
					src, Math.round(resizeWidth), Math.round(resizeHeight), true);

			if (recycle) {
				if (resized != src) {
					src.recycle();
					src = null;
				}
			}

			return resized;
		} catch (OutOfMemoryError e) {
			CcLog.printStackTrace(e);
		}

		return src;
	}

	public static Bitmap resizeMatchScreen(Bitmap src)
	{
		return resizeMatchScreen(src, true);
	}

	/**
	 * 이미지를 기기의 해상도에 맞게 리사이즈한다.
	 * 
	 * @param src
	 *            원본 이미지.
	 * @return resize 한 이미지. 예외를 catch 한 경우 원본 이미지를 반환. src 가 null 이었을 경우 NPE 가
	 *         발생한다.
	 */
	public static Bitmap resizeMatchScreen(Bitmap src, boolean recycle)
	{
		// The target is the display size from CcScreenUtils, used as a maximum box.
		CcRawSize size = CcScreenUtils.getDisplaySize();

		try {
			Bitmap resized = resizeMax(src, size.width, size.height, recycle);

			if (recycle) {
				if (resized != src) {
					src.recycle();
					src = null;
				}
			}

			return resized;
		} catch (OutOfMemoryError e) {
			CcLog.printStackTrace(e);
		}

		return src;
	}

	/**
	 * 외부에서 bitmap 을 직접 받아서 리사이즈하는 방법 대신, 파일에서 직접 리사이즈를 할 때의 방법.
	 * <p>
	 * 메모리를 고려해서 화면 크기에 맞는 inSampleSize 로 줄여서 읽는다.
	 * 
	 * @param file
	 *            파일 인스턴스.
	 * @return decode 한 이미지. inSampleSize 가 최대값을 넘을 때까지 OOM 이 나면 null 을 반환.
	 * @throws FileNotFoundException
	 *             파일이 없을 경우 발생.
	 */
	public static Bitmap resizeMatchScreen(File file) throws FileNotFoundException
	{
		Bitmap resized = null;

		if (file.exists() == false) {
			throw new FileNotFoundException(FILE_NOT_FOUND_MSG + " : " + file.getAbsolutePath());
		}

		CcRawSize size = CcScreenUtils.getDisplaySize();

		// 화면 크기에 맞는 inSampleSize 로 이미지를 줄여서 읽는다
		BitmapFactory.Options options = getBitmapFactoryOptions(file.getAbsolutePath(), size.width, size.height);

		// OOM 이 나면 inSampleSize 를 늘려 다시 시도
		while (true) {
			try {
				// decodeFile returns null for data it cannot decode. The loop still breaks, so
				// null is returned.
				resized = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				break;
			} catch (OutOfMemoryError e) {
				CcLog.printStackTrace(e);
				options = getBitmapFactoryReduceOptions(options);
			}

			if (options.inSampleSize > MAX_SAMPLE_SIZE) {
				break;
			}
		}

		return resized;
	}

	/**
	 * 파일을 {@link #resizeMatchScreen(Bitmap)}에 입력할 크기로 decode 하기 위한 필요한 Option 을
	 * 구한다.
	 * 
	 * @param filePath
	 *            파일의 경로.
	 * @param minWidth
	 *            최소 가로.
	 * @param minHeight
	 *            최소 세로.
	 * @return 적절한 in sampleSize 가 설정된 Options 객체.
	 */
	public static BitmapFactory.Options getBitmapFactoryOptions(
			String filePath, int minWidth, int minHeight)
	{
		BitmapFactory.Options options = null;

		// A target of 0 skips the bounds probe and decodes at full size with sample 1.
		if (minWidth != 0 && minHeight != 0) {
			// get options size
			options = new BitmapFactory.Options();

			// 파일에서 일단 width, height 만 얻어오기 위함.
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are allocated.
			BitmapFactory.decodeFile(filePath, options);
			// Reset so that later decodes with these options produce pixels.
			options.inJustDecodeBounds = false;

			options = getBitmapFactoryOptions(options, minWidth, minHeight);
		} else {
			options = getBitmapFactoryOptions(1);
		}

		return options;
	}

	/**
	 * 스트림 을 {@link #resizeMatchScreen(Bitmap)}에 입력할 크기로 decode 하기 위한 필요한
	 * Option 을 구한다.
	 * 
	 * @param in
	 *            스트림.
	 * @param minWidth
	 *            최소 가로.
	 * @param minHeight
	 *            최소 세로.
	 * @return 적절한 in sampleSize 가 설정된 Options 객체.
	 */
	public static BitmapFactory.Options getBitmapFactoryOptions(
			InputStream in, int minWidth, int minHeight)
	{
		BitmapFactory.Options options = null;

		if (minWidth != 0 && minHeight != 0) {
			// get options size
			options = new BitmapFactory.Options();

			// stream 에서 일단 width, height 만 얻어오기 위함.
			options.inJustDecodeBounds = true;
			// This reads from in. Decoding from the same stream afterwards needs it reset or
			// reopened.
			BitmapFactory.decodeStream(in, new Rect(), options);
			options.inJustDecodeBounds = false;

			options = getBitmapFactoryOptions(options, minWidth, minHeight);
		} else {
			options = getBitmapFactoryOptions(1);
		}

		return options;
	}

	private static BitmapFactory.Options getBitmapFactoryOptions(
			BitmapFactory.Options options, int width, int height)
	{
		// The larger ratio sets the sample, so the decoded image stays at or above the target on
		// that side. For example, 4000x3000 into 1080x1920 gives 3.70 and 1.56, so the sample is 2
		// and the decode is about 2000x1500. Failed bounds leave negative sizes, which gives a
		// sample of 1.
		float ratio = Math.max(
				(float) options.outWidth / (float) width, (float) options.outHeight / (float) height);

		if (ratio >= MAX_SAMPLE_SIZE) {
			options.inSampleSize = 32;
		} else if (ratio >= 16) {
			options.inSampleSize = 16;
		} else if (ratio >= 8) {
			options.inSampleSize = 8;
		} else if (ratio >= 6) {
			// The decoder rounds a sample size down to a power of two, so 6 acts like 4.
			options.inSampleSize = 6;
		} else if (ratio >= 4) {
			options.inSampleSize = 4;
		} else if (ratio >= 2) {
			options.inSampleSize = 2;
		} else {
			options.inSampleSize = 1;
		}

		options.inPreferredConfig = BITMAP_CONFIG;
		options.inPurgeable = true;
		options.inDither = true;

		return options;
	}

	public static BitmapFactory.Options getBitmapFactoryOptions(int sampleSize)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inPreferredConfig = BITMAP_CONFIG;
		options.inPurgeable = true;
		options.inDither = true;

		options.inSampleSize = sampleSize;

		return options;
	}

	/**
	 * BitmapFactory.Options 의 inSampleSize 를 한 번 더 줄인다.
	 * 
	 * @param options
	 *            BitmapFactory.Options 객체.
	 */
	public static BitmapFactory.Options getBitmapFactoryReduceOptions(BitmapFactory.Options options)
	{
		// Mutates and returns the same Options object passed in.
		options.inSampleSize *= 2;

		return options;
	}
}
