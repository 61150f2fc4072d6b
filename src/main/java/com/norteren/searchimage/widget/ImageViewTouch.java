/*
 * Image view that fits, zooms and pans a possibly rotated bitmap. The shown transform is
 * baseMatrix, which holds rotation plus a centered fit capped at 2x, followed by suppMatrix, which
 * holds user zoom and pan; getDisplayMatrix combines the two for setImageMatrix. A bitmap set
 * before the view has a width is stored in pendingRunnable and run on the next onLayout, which
 * also refits baseMatrix to the new size. Zoom is capped at maxScale, and zooming or panning ends
 * with centerIfNeeded. Fling and zoom animations are posted to handler as runnables.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouch extends ImageViewRemote {
	
	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	protected Handler handler = new Handler();
	protected Runnable pendingRunnable = null;
	protected final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer that getCurrentScale reuses on every call.
	 */
	protected final float[] matrixValues = new float[9];

	/**
	 * -1 until the first layout, after which computeMaxScale divides by these.
	 */
	protected int viewWidth;
	protected int viewHeight;
	/**
	 * Holds the current bitmap and rotation that layout, centering and scale limits read.
	 */
	protected final RotatedBitmap bitmapInfo = new RotatedBitmap(null, 0);

	protected final float maxInitialScale = 2.0F;
	protected float maxScale;
	
	private ZoomListener zoomListener;
	private LayoutListener layoutListener;

	// 三次缓出曲线
	static float easeOut(float time, float change, float duration) {
		// t runs from -1 to 0, so the result goes from 0 to change; for example, time 150 of 300
		// gives t -0.5 and 0.875 times change.
		float t = time / duration - 1.0F;
		return (t * (t * t) + 1.0F) * change + 0.0F;
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewWidth = -1;
		viewHeight = -1;
		// ImageView uses the image matrix only with ScaleType.MATRIX, so this is needed for
		// setImageMatrix to take effect.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = (right - left);
		viewHeight = (bottom - top);
		// The field is cleared before run so the stored bitmap is applied once, now that the view
		// has a size.
		Runnable r = pendingRunnable;
		if (null != r) {
			pendingRunnable = null;
			r.run();
		}
		// Every layout refits baseMatrix to the new size while suppMatrix keeps the user's zoom
		// and pan.
		if (bitmapInfo.getBitmap() != null) {
			computeInitialMatrix(bitmapInfo, baseMatrix);
			TouchState state = TouchState.Layout;
			setImageMatrix(getDisplayMatrix());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Scales the user zoom back to 1 when the view leaves the window.
		resetZoom();
	}

	public final void setBitmap(Bitmap bitmap, int rotation, boolean reset) {
		final RotatedBitmap rotatedBitmap = new RotatedBitmap(bitmap, rotation);
		// Without a width the fit cannot be computed, so the work waits for onLayout.
		if (getWidth() <= 0) {
			pendingRunnable = new PendingBitmapReset(this, rotatedBitmap, reset);
			return;
		}

		if (rotatedBitmap.getBitmap() != null) {
			computeInitialMatrix(rotatedBitmap, baseMatrix);
			applyBitmap(rotatedBitmap.getBitmap(), rotatedBitmap.getRotation());
		} else {
			baseMatrix.reset();
			this.setImageBitmap(null);
		}

		// With reset false the current user zoom and pan are applied to the new bitmap.
		if (reset) {
			suppMatrix.reset();
		}

		TouchState state = TouchState.Reset;
		setImageMatrix(getDisplayMatrix());
		maxScale = computeMaxScale();
		if (null != layoutListener ) {
			rotatedBitmap.getBitmap();
		}
	}
	
	private float computeMaxScale() {
		if (bitmapInfo.getBitmap() == null) {
			return 1.0F;
		}

		// Example: a 2000x1000 bitmap in a 500x1000 view gives max(4, 1) times 4, so 16.
		float scale = Math.max((float) bitmapInfo.getWidth()
				/ (float) viewWidth, (float) bitmapInfo.getHeight()
				/ (float) viewHeight)
				* 4;
		return scale;
	}

	public final float getMaxScale() {
		return maxScale;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Any call to setImageBitmap sets rotation 0 and clears the user zoom and pan.
		applyBitmap(bitmap, 0);
	}

	private void applyBitmap(Bitmap bitmap, int rotation) {
		// The superclass call also updates the flag that hasBitmap reports.
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		bitmapInfo.setBitmap(bitmap);
		bitmapInfo.setRotation(rotation);
		if (getWidth() <= 0) {
			pendingRunnable = new PendingBitmapSet(this, bitmap);
			return;
		}

		if (bitmap != null) {
			computeInitialMatrix(bitmapInfo, baseMatrix);
		} else {
			baseMatrix.reset();
		}

		// Unlike setBitmap with reset false, this always discards the user zoom and pan.
		this.suppMatrix.reset();
		TouchState state = TouchState.Reset;
		setImageMatrix(getDisplayMatrix());
		maxScale = computeMaxScale();
		if (null != layoutListener ) {
			this.bitmapInfo.getBitmap();
		}
	}

	private Matrix getDisplayMatrix() {
		// base is applied first and supp after it, so user zoom and pan act in view coordinates on
		// the fitted image; the same instance is overwritten on every call.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	// 按视图大小缩放并居中显示图片，最多放大两倍
	private void computeInitialMatrix(RotatedBitmap bitmap, Matrix matrix) {
		float viewW = getWidth();
		float viewH = getHeight();

		float bitmapW = bitmap.getWidth();
		float bitmapH = bitmap.getHeight();
		// Example: a 540x540 bitmap in a 1080x1920 view gives ratios 2 and about 3.56, both capped
		// at 2, so scale 2 and an offset of (0, 420).
		matrix.reset();
		float scale = Math.min(Math.min(viewW / bitmapW, maxInitialScale),
				Math.min(viewH / bitmapH, maxInitialScale));
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewW - bitmapW * scale) / 2.0F,
				(viewH - bitmapH * scale) / 2.0F);
	}

	/**
	 * Bounds of the bitmap in view coordinates after the full transform; null when there is no
	 * bitmap.
	 */
	private RectF getBitmapRect() {
		if (bitmapInfo.getBitmap() == null) {
			return null;
		}

		Matrix m = getDisplayMatrix();
		RectF rect = new RectF(0.0F, 0.0F, bitmapInfo.getBitmap().getWidth(), bitmapInfo
				.getBitmap().getHeight());
		m.mapRect(rect);
		return rect;
	}

	/**
	 * Only suppMatrix is read, so 1 means the fitted size, not the bitmap's pixel size.
	 */
	public final float getCurrentScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private void centerIfNeeded() {
		if (bitmapInfo.getBitmap() == null) {
			return;
		}

		RectF rect = getCenterOffset(true, true);
		if (rect.left != 0.0F || rect.top != 0.0F) {
			translateBy(rect.left, rect.top);
		}
	}
	
	/**
	 * 计算两个方向上居中所需的偏移
	 */
	protected final RectF getCenterOffset(boolean centerHorizontal, boolean centerVertical) {
		if (bitmapInfo.getBitmap() == null) {
			return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		}

		RectF rect = getBitmapRect();
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0.0F, deltaY = 0.0F;
		int viewHeight = getHeight();
		if (height < viewHeight) {
			deltaY = (viewHeight - height) / 2.0F - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = getHeight() - rect.bottom;
		}
		int viewWidth = getWidth();
		if (width < viewWidth) {
			deltaX = (viewWidth - width) / 2.0F - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		return new RectF(deltaX, deltaY, 0.0F, 0.0F);
	}

	private void translateBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		TouchState state = TouchState.Move;
		setImageMatrix(getDisplayMatrix());
	}

	protected final void resetZoom() {
		zoomTo(1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	public final void animateReset() {
		animateZoomTo(1.0F, getWidth() / 2.0F, getHeight() / 2.0F, 300.0F);
	}

	protected final void zoomTo(float scale, float centerX, float centerY) {
		// Only the upper bound is applied; scales below 1 pass through.
		if (scale > maxScale) {
			scale = maxScale;
		}

		// The factor is relative, so from a current scale of 2 a target of 4 posts a factor of 2.
		float delta = scale / getCurrentScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		TouchState state = TouchState.Zoom;
		setImageMatrix(getDisplayMatrix());
		getCurrentScale();
		centerIfNeeded();
	}

	public final boolean scrollBy(float x, float y) {
		return scrollByClamped(x, y);
	}

	/**
	 * Trims the requested move so bitmap edges do not leave gaps. Example: with top -100, bottom
	 * 1100, view height 1000 and dy -200, the bottom check sets dy to -100, so the bottom edge
	 * meets the view bottom. It returns true when the applied horizontal shift differs from origX,
	 * and false when there is no bitmap.
	 */
	protected final boolean scrollByClamped(final float origX, final float origY) {
		float disX = origX;
		float disY = origY;
		RectF bitmapRect = getBitmapRect();
		RectF finalRect = new RectF(disX, disY, 0.0F, 0.0F);
		if (null != bitmapRect) {
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			// Picture width/height is smaller than screen
			float free = 0;
			if (bitmapRect.top >= -free && bitmapRect.bottom <= viewHeight + free) {
				finalRect.top = 0.0F;
			}
			if (bitmapRect.left >= -free && bitmapRect.right <= viewWidth + free) {
				finalRect.left = 0.0F;
			}
			if (bitmapRect.top + finalRect.top >= -free
					&& bitmapRect.bottom > viewHeight + free) {
				finalRect.top = (int) (-free - bitmapRect.top);
			}
			if (bitmapRect.bottom + finalRect.top <= (viewHeight + free)
					&& bitmapRect.top < -free) {
				finalRect.top = (int) (viewHeight + free - bitmapRect.bottom);
			}
			if ((bitmapRect.left + finalRect.left) >= -free) {
				finalRect.left = (int) (-free - bitmapRect.left);
			}
			if ((bitmapRect.right + finalRect.left) <= (viewWidth + free)) {
				finalRect.left = (int) (viewWidth + free - bitmapRect.right);
			}
			translateBy(finalRect.left, finalRect.top);
			centerIfNeeded();
			if (origX > finalRect.left || origX < finalRect.left) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	protected final void fling(float velocityX, float velocityY) {
		long startTime = System.currentTimeMillis();
		// The scroll animation runs on the thread that created handler, with a 300 ms duration.
		handler.post(new ScrollAnimation(this, 300.0F, startTime, velocityX,
				velocityY));
	}

	protected final void animateZoomTo(float scale, float centerX,
			float centerY, float durationMs) {
		long startTime = System.currentTimeMillis();
		// Linear step per millisecond; for example, zooming from 1 to 3 over 300 ms adds about
		// 0.0067 per ms.
		float incrementPerMs = (scale - getCurrentScale()) / durationMs;
		float oldScale = getCurrentScale();
		handler.post(new ZoomAnimation(this, durationMs, startTime, oldScale,
				incrementPerMs, centerX, centerY));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() != null) {
			super.onDraw(canvas);
		}
	}
}
