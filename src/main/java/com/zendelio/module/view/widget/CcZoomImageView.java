/*
 * Shows a drawable through an image matrix so the user can pan with one finger, pinch-zoom with
 * two, and toggle zoom with a double tap. Layout and image changes run init, which resets the
 * matrix either to a centred fit (SIZE_ORIGINAL) or to a fill by the smaller width or height ratio
 * (SIZE_FULLSCREEN). Each touch builds a new matrix from savedMatrix plus the gesture delta;
 * matrixTurning then clamps position and scale and records the accepted result in savedMatrix2,
 * which it uses to roll back over-zoom. Double-tap zoom runs a worker loop that posts stepped
 * matrices to the UI thread through a Handler, and mIsZooming blocks touch handling until that
 * loop ends. Every setImageMatrix call reports isDefaultSize to the listener.
 */
package com.zendelio.module.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zendelio.module.app.CcLog;

public class CcZoomImageView extends ImageView implements View.OnTouchListener {

	private int mDefaultSize = SIZE_ORIGINAL;

	/**
	 * Hard scale ceiling enforced by matrixTurning, distinct from mMaxZoomRate, which only ends
	 * the double-tap animation.
	 */
	private int mMaxRate = 5;
	public static final int SIZE_FULLSCREEN = 1;
	public static final int SIZE_ORIGINAL = 2;

	// We can be in one of these 3 states
	protected static final int NONE = 0;
	protected static final int DRAG = 1;
	protected static final int ZOOM = 2;
	public static final int ZOOM_IN = 1;
	public static final int ZOOM_OUT = 2;
	float mMaxZoomRate = 2.5f;
	public static final int ZOOM_TOGGLE = 3;

	/**
	 * Written by the animation thread and read on the UI thread in onTouch and zoomAnimation,
	 * hence volatile.
	 */
	volatile boolean mIsZooming = false;

	/**
	 * 이미지 크기 조절 리스너
	 */
	public interface ImageZoomListener {
		public void onZoom(boolean isDefault);
	};

	protected static final int WIDTH = 0;
	protected static final int HEIGHT = 1;
	protected static final int POS_X = 2;
	/**
	 * Indices into Matrix.getValues: 0 and 4 are the X and Y scale, 2 and 5 the X and Y
	 * translation.
	 */
	protected static final int WIDTH_RATE = 0;
	protected static final int HEIGHT_RATE = 4;
	protected static final int POS_Y = 5;
	protected int mode = NONE;

	// Matrix info
	protected Matrix matrix = new Matrix();
	/**
	 * savedMatrix is the base each drag, pinch or animation step starts from; savedMatrix2 is the
	 * last matrix matrixTurning accepted, used to undo a scale above mMaxRate.
	 */
	protected Matrix savedMatrix = new Matrix();
	protected Matrix savedMatrix2 = new Matrix();

	// Remember some things for zooming
	protected PointF start = new PointF();
	protected PointF mid = new PointF();
	protected float oldDist = 1f;

	private ImageZoomListener mZoomListener;

	public CcZoomImageView(Context context) {
		this(context, null);
	}

	public CcZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CcZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
		this.setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout pass, so any zoom or pan is reset whenever the view is laid out
		// again.
		init();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		init();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		init();
	}

	private void init() {
		if (mDefaultSize == SIZE_ORIGINAL) {
			setImagePit();
		} else if(mDefaultSize == SIZE_FULLSCREEN) {
			setFullScreenImagePit();
		}
	}

	protected float[] getMatrixValue() {
		float[] f = new float[9];
		matrix.getValues(f);
		return f;
	}

	/**
	 * 기본 이미지 사이즈 지정 - {@link #SIZE_ORIGINAL}, {@link #SIZE_FULLSCREEN}
	 * 
	 * @param defaultSize
	 */
	public void setDefaultSize(int defaultSize) {
		mDefaultSize = defaultSize;
	}

	/**
	 * 디폴트 사이즈인지 확인
	 * 
	 * @return true 이면 기본 사이즈(최초로 지정한 이미지 사이즈)
	 * @see {@link #setImagePit}, {@link #setFullScreenImagePit} 에서 설정
	 */
	public boolean isDefaultSize() {
		boolean isDefault = true;
		if (mDefaultSize == SIZE_ORIGINAL) {
			if (getFullScreenRate() >= 1.0f) {
				if (getMatrixValue()[0] != 1.0f) {
					isDefault = false;
				}
			} else {
				if (getMatrixValue()[0] != getFullScreenRate()) {
					isDefault = false;
				}
			}
		} else if (mDefaultSize == SIZE_FULLSCREEN) {
			if (getMatrixValue()[0] != getFullScreenRate()) {
				isDefault = false;
			}
		}
		return isDefault;
	}

	/**
	 * 최대 zoom in 한계 (배율)
	 * 
	 * @param maxSize
	 */
	public void setMaxRate(int maxSize) {
		mMaxRate = maxSize;
	}

	/**
	 * zoom 이 최대값인지 확인
	 */
	public boolean isMaxSize() {
		boolean isMax = false;

		// True only when the X scale exactly equals mMaxRate.
		if (getMatrixValue()[0] == mMaxRate) {
			isMax = true;
		}

		return isMax;
	}

	/**
	 * 스크린 사이즈와 비율을 맞춰 이미지 화면에 꽉 차게
	 */
	public void setFullScreenImagePit() {
		// Starts from a copy of savedMatrix so entries other than scale and translation carry
		// over; the result also becomes the rollback matrix savedMatrix2.
		matrix.set(savedMatrix);
		float[] m = getMatrixValue();
		m[WIDTH_RATE] = getFullScreenRate();
		m[HEIGHT_RATE] = getFullScreenRate();
		m[POS_X] = 0;
		m[POS_Y] = 0;

		setCenterMatrix(m);

		matrix.setValues(m);
		savedMatrix2.set(matrix);
		setImageMatrix(matrix);
	}

	protected float getFullScreenRate() {
		float rate = 1.0f;
		if (getDrawable() == null) {
			rate = 1.0f;
		} else {
			// Example: view 1080x1920 with image 540x1280 gives rate1 2.0 and rate2 1.5, so 1.5 is
			// returned and the image fills the height while centring horizontally.
			float rate1 = (float) getWidth() / getDrawable().getIntrinsicWidth();
			float rate2 = (float) getHeight() / getDrawable().getIntrinsicHeight();

			// 가로, 세로 비율 중 작은 값
			rate = rate1;
			if (!(rate < rate2)) {
				rate = rate2;
			}
		}
		return rate;
	}

	/**
	 * 이미지 비율을 정확히 (정중앙 정렬)
	 * 
	 * @param m
	 */
	private void setCenterMatrix(float[] m) {
		Drawable d = getDrawable();
		if (d != null) {
			int imgWidth = d.getIntrinsicWidth();
			int imgHeight = d.getIntrinsicHeight();

			// Centres only along an axis where the scaled image is smaller than the view;
			// otherwise the translation set by the caller stays.
			int sw = (int) (imgWidth * m[WIDTH_RATE]);
			int sh = (int) (imgHeight * m[HEIGHT_RATE]);

			if (sw < getWidth()) {
				m[POS_X] = (getWidth() / 2.0f) - (sw / 2.0f);
			}

			if (sh < getHeight()) {
				m[POS_Y] = (getHeight() / 2.0f) - (sh / 2.0f);
			}
		}
	}

	/**
	 * scaling 가능한 사이즈를 체크해서 원본 이미지 비율을 맞춤
	 */
	public void setImagePit() {
		float[] f = new float[9];
		matrix.getValues(f);

		Drawable d = getDrawable();
		if (d != null) {
			int imgWidth = d.getIntrinsicWidth();
			int imgHeight = d.getIntrinsicHeight();

			int scaleWidth = 0;
			int scaleHeight = 0;

			// Scale 이미지인 경우 가로, 세로 지정을 받기위해 설정
			int w = getWidth();
			int h = getHeight();

			// Before the first layout the view size is 0x0, so the image size stands in and the
			// image keeps scale 1 at position 0.
			if (w == 0 && h == 0) {
				w = imgWidth;
				h = imgHeight;
			}

			f[POS_X] = 0;
			f[POS_Y] = 0;
			f[WIDTH_RATE] = 1.0f;
			f[HEIGHT_RATE] = 1.0f;

			// Images that fit the view keep scale 1 and are only centred.
			if (imgWidth > w || imgHeight > h) {
				boolean isLongPhoto = false;
				if (imgWidth < imgHeight) {
					isLongPhoto = true;
				} else {
					isLongPhoto = false;
				}

				if (isLongPhoto == false) {
					f[WIDTH_RATE] = (float) w / imgWidth;
					f[HEIGHT_RATE] = (float) w / imgWidth;
				}

				if (isLongPhoto == true) {
					f[WIDTH_RATE] = (float) h / imgHeight;
					f[HEIGHT_RATE] = (float) h / imgHeight;
				}

				scaleWidth = (int) (imgWidth * f[WIDTH_RATE]);
				scaleHeight = (int) (imgHeight * f[HEIGHT_RATE]);

				// Second pass covers images whose first ratio still overflows. Example: image
				// 2000x1500 in view 1000x600 first gets 0.5 (1000x750); 750 exceeds 600, so the
				// scale becomes 600/1500 = 0.4, giving 800x600.
				if (scaleWidth > w) {
					f[WIDTH_RATE] = (float) w / imgWidth;
					f[HEIGHT_RATE] = (float) w / imgWidth;
				}
				if (scaleHeight > h) {
					f[WIDTH_RATE] = (float) h / imgHeight;
					f[HEIGHT_RATE] = (float) h / imgHeight;
				}
			}

			int sw = (int) (imgWidth * f[WIDTH_RATE]);
			int sh = (int) (imgHeight * f[HEIGHT_RATE]);

			// Example: image 2160x1440 in view 1080x1920 scales by 0.5 to 1080x720, so POS_Y
			// becomes 960 - 360 = 600 and POS_X stays 0.
			if (sw < w) {
				f[POS_X] = (w / 2.0f) - (sw / 2.0f);
			}

			if (sh < h) {
				f[POS_Y] = (h / 2.0f) - (sh / 2.0f);
			}

			matrix.setValues(f);
			setImageMatrix(matrix);
		}
	}

	/**
	 * Determine the space between the first two fingers
	 */
	protected float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Calculate the mid point of the first two fingers
	 */
	protected void midPoint(PointF point, MotionEvent event) {
		// With one pointer its own position is used, so the double-tap path always gets a point.
		if (event.getPointerCount() < 2) {
			point.set(event.getX(0), event.getY(0));
		} else {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

	/**
	 * Notifies the {@link ImageZoomListener} when one is attached.
	 */
	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);
		if (mZoomListener != null) {
			mZoomListener.onZoom(this.isDefaultSize());
		}
	}

	/**
	 * Keeps the matrix position and scale within the view bounds and stores
	 * the result in savedMatrix2.
	 */
	protected void matrixTurning(Matrix matrix, ImageView view) {
		float[] f = new float[9];
		matrix.getValues(f);

		float[] fSave = new float[9];
		savedMatrix2.getValues(fSave);

		int customWidth = view.getWidth();
		int customHeight = view.getHeight();

		Drawable d = view.getDrawable();
		if (d != null) {
			int imgWidth = d.getIntrinsicWidth();
			int imgHeight = d.getIntrinsicHeight();

			int sw = (int) (imgWidth * f[WIDTH_RATE]);
			int sh = (int) (imgHeight * f[HEIGHT_RATE]);

			// 이미지가 화면 밖으로 벗어나지 않게 위치 제한
			if (f[POS_X] < (customWidth - sw)) {
				f[POS_X] = (customWidth - sw);
			}

			if (f[POS_Y] < (customHeight - sh)) {
				f[POS_Y] = (customHeight - sh);
			}

			if (f[POS_X] > 0) {
				f[POS_X] = 0;
			}

			if (f[POS_Y] > 0) {
				f[POS_Y] = 0;
			}

			// Above mMaxRate the whole step is rejected: scale and position revert to the last
			// accepted matrix in savedMatrix2. sw and sh above were computed before this revert.
			if (f[WIDTH_RATE] > mMaxRate || f[HEIGHT_RATE] > mMaxRate) {
				f[WIDTH_RATE] = fSave[WIDTH_RATE];
				f[HEIGHT_RATE] = fSave[HEIGHT_RATE];
				f[POS_X] = fSave[POS_X];
				f[POS_Y] = fSave[POS_Y];
			}

			// 작은 이미지 Scaling
			if (imgWidth > customWidth || imgHeight > customHeight) {
				if (sw < customWidth && sh < customHeight) {
					boolean isLongPhoto = false;
					if (imgWidth < imgHeight) {
						isLongPhoto = true;
					} else {
						isLongPhoto = false;
					}

					if (isLongPhoto == false) {
						f[WIDTH_RATE] = (float) customWidth / imgWidth;
						f[HEIGHT_RATE] = (float) customWidth / imgWidth;
					}

					if (isLongPhoto == true) {
						f[WIDTH_RATE] = (float) customHeight / imgHeight;
						f[HEIGHT_RATE] = (float) customHeight / imgHeight;
					}

					int scaleWidth = (int) (imgWidth * f[WIDTH_RATE]);
					int scaleHeight = (int) (imgHeight * f[HEIGHT_RATE]);

					if (scaleWidth > customWidth) {
						f[WIDTH_RATE] = (float) customWidth / imgWidth;
						f[HEIGHT_RATE] = (float) customWidth / imgWidth;
					}
					if (scaleHeight > customHeight) {
						f[WIDTH_RATE] = (float) customHeight / imgHeight;
						f[HEIGHT_RATE] = (float) customHeight / imgHeight;
					}
				}
			} else {
				// An image that fits the view cannot go below scale 1 (SIZE_ORIGINAL) or the
				// full-screen rate (SIZE_FULLSCREEN).
				float fill = 1.0f;
				if (mDefaultSize == SIZE_ORIGINAL) {
					fill = 1.0f;
				} else if (mDefaultSize == SIZE_FULLSCREEN) {
					fill = getFullScreenRate();
				}

				if (f[WIDTH_RATE] < fill) {
					f[WIDTH_RATE] = fill;
				}

				if (f[HEIGHT_RATE] < fill) {
					f[HEIGHT_RATE] = fill;
				}
			}

			sw = (int) (imgWidth * f[WIDTH_RATE]);
			sh = (int) (imgHeight * f[HEIGHT_RATE]);

			if (sw < customWidth) {
				f[POS_X] = (customWidth / 2.0f) - (sw / 2.0f);
			}

			if (sh < customHeight) {
				f[POS_Y] = (customHeight / 2.0f) - (sh / 2.0f);
			}

			matrix.setValues(f);
			// Storing here is what makes this matrix the rollback target for the next over-zoom.
			savedMatrix2.set(matrix);
		}
	}

	/**
	 * Ignored while an animation is running. Without an event the pivot is half the drawable's
	 * intrinsic size. The Handler binds to the calling thread's looper, which is the UI thread
	 * when called from onTouch.
	 */
	public void zoomAnimation(final int zoomType, final MotionEvent event) {
		if(mIsZooming == false) {
			if (event != null) {
				midPoint(mid, event);
			} else {
				Drawable d = getDrawable();
				if(d != null) {
					mid.set(d.getIntrinsicWidth()/2, d.getIntrinsicHeight()/2);
				}
			}

			final int type = (zoomType == ZOOM_TOGGLE) ? (this.isDefaultSize()) ? ZOOM_IN
					: ZOOM_OUT
					: zoomType;

			final Handler h = new Handler();
			mIsZooming = true;
			new Thread(new Runnable() {
				@Override
				public void run() {

					float calc = 1.01f;
					float point = calc;
					// Each step rescales savedMatrix by an absolute factor, so steps do not
					// compound. Zooming in goes 1.03, 1.05 and so on until the factor passes
					// mMaxZoomRate, about 74 steps at 2.5; zooming out goes 1.00, 0.99 and so on
					// until isDefaultSize is true.
					float add = (type == ZOOM_IN) ? 0.02f : -0.01f;
					int i = 0;
					while (true) {
						point = point + add;
						if ((type == ZOOM_IN && point > mMaxZoomRate)
								|| (type == ZOOM_OUT && isDefaultSize())) {
							zoomEnd();
							break;
						}

						matrix.set(savedMatrix);
						matrix.postScale(point, point, mid.x, mid.y);
						matrixTurning(matrix, CcZoomImageView.this);

						// A copy is posted because this thread keeps rewriting matrix while the UI
						// thread applies the earlier step.
						final Matrix shown = new Matrix(matrix);
						h.post(new Runnable() {
							@Override
							public void run() {
								setImageMatrix(shown);
							}
						});

						try {
							// Integer division: steps 0 to 9 sleep 0 ms, step 20 sleeps 2 ms, so
							// the delay slowly grows.
							Thread.sleep(i / 10);
						} catch (InterruptedException e) {
							CcLog.printStackTrace(e);
						}

						i++;
					}
				}

				private void zoomEnd() {
					// Makes the final animated matrix the base for the next gesture before touch
					// handling is re-enabled.
					savedMatrix.set(matrix);
					mIsZooming = false;
				}
			}).start();
		}
	}

	public void setOnZoomListener(ImageZoomListener listener) {
		mZoomListener = listener;
	}

	private long mPrevTime;
	private float mPrevY = 0f;
	private float mPrevX;

	private void doubleTabClear(MotionEvent event) {
		// 시작 지점에서 X방향으로 20.0f 이상 이동하면 더블탭 시간 초기화
		if (Math.abs(start.x - event.getX()) > 20.0f) {
			mPrevTime = 0;
		}
	}

	private boolean isDoubleTab(MotionEvent event) {
		final int DOUBLE_TAP_TOUCH_SLOP = 60;
		final int DOUBLE_TAP_TIME_OUT = 300;

		int isPointBreak = 0;

		// 터치 간 좌표 이동이 큰 경우
		if (Math.abs(event.getX() - mPrevX) > DOUBLE_TAP_TOUCH_SLOP
				|| Math.abs(event.getY() - mPrevY) > DOUBLE_TAP_TOUCH_SLOP) {
			isPointBreak = 1;
		}

		// Position and time are updated on every down event, so a third quick tap can pair with
		// the second.
		mPrevX = event.getX();
		mPrevY = event.getY();

		boolean isDoubleTab = false;
		isDoubleTab = ((mPrevTime + DOUBLE_TAP_TIME_OUT) > System
				.currentTimeMillis());
		mPrevTime = System.currentTimeMillis();

		// Example: downs at (100,100) and then (130,140) within 300 ms return true; a second down
		// 70 px away returns false even within the time limit.
		if (isPointBreak != 1) {
			return isDoubleTab;
		} else {
			return false;
		}
	}

	/**
	 * Handle touch events to move/scale the image.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are consumed but ignored while the animation thread owns the matrix.
		if (mIsZooming) {
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// one finger touches, then start dragging
		case MotionEvent.ACTION_DOWN:
			if (isDoubleTab(event)) {
				// The current matrix becomes the animation base; returning here skips the clamping
				// and matrix update below.
				savedMatrix.set(matrix);
				zoomAnimation(ZOOM_TOGGLE, event);
				return true;
			}

			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		// moving, check if dragging or zooming should begin
		case MotionEvent.ACTION_MOVE:
			doubleTabClear(event);
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				// Offset is measured from the down point and applied to savedMatrix, so moves
				// replace rather than add up.
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				// Finger spacing of 10 px or less is skipped so the scale ratio never comes from
				// nearly coincident pointers.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float tScale = newDist / oldDist;
					matrix.postScale(tScale, tScale, mid.x, mid.y);
				}
			}

			break;
		// one of the fingers released, so zoom or drag should stop
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// After a pointer lifts the mode is NONE, so the remaining finger does not drag until
			// a new down event.
			mode = NONE;
			break;
		// a finger went down during dragging, then zoom
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// ZOOM mode starts only at a usable spacing, which also keeps oldDist from being a
			// tiny divisor in ACTION_MOVE.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		}
		// Every touch event outside a zoom animation is clamped and applied, so the zoom listener
		// is notified on each such event.
		matrixTurning(matrix, this);
		setImageMatrix(matrix);
		return true;
	}
}
