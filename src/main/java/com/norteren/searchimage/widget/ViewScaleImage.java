/*
 * Shows a bitmap through a matrix so it can be scaled about a point and kept centered, and uses
 * Back to zoom out before Back does anything else. setImageBitmap records the image size, zooms to
 * the scale that fits the screen and centers the image. zoomTo sets an absolute scale by
 * post-scaling supplementMatrix by the ratio to the current scale, then shifts the mapped image so
 * it is centered or has no gap at an edge. The displayed matrix is drawMatrix followed by
 * supplementMatrix, and the current scale is read from supplementMatrix alone.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.norteren.searchimage.config.AppConfig;

public class ViewScaleImage extends ImageView {

	protected Matrix drawMatrix = new Matrix();
	/**
	 * Holds the zoom and the translations; its X scale is what getCurrentScale returns.
	 */
	protected Matrix supplementMatrix = new Matrix();

	private float baseScale;

	/**
	 * Lower zoom bound, stored by getCurrentScale and read by the clamp in zoomTo.
	 */
	float minScale;

	/**
	 * The screen size serves as the image size until a non-null bitmap is set.
	 */
	private int imageWidth = AppConfig.screenWidth;
	private int imageHeight = AppConfig.screenHeight;

	/**
	 * 显示矩阵
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array that is reused for every matrix read.
	 */
	private final float[] matrixValues = new float[9];
	protected Bitmap bitmap = null;
	int prevWidth = -1;
	int prevHeight = -1;
	/**
	 * Upper zoom bound used by the clamp in zoomTo.
	 */
	float maxScale = 2;
	protected Handler handler = new Handler();
	float scaleOffset = 0;

	public ViewScaleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back with no repeat starts tracking, so onKeyUp later receives a tracked event;
		// returning true consumes the press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 调用此函数后，会调用onKeyUp
			event.startTracking();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getCurrentScale() > 1.0f) {
			zoomTo(1.0f, getWidth() / 2F, getHeight() / 2F);
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		// imageWidth and imageHeight hold the image's own size
		if (bitmap != null) {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}

		// Scale initial the bitmap
		baseScale = Math.min((float) AppConfig.screenWidth / imageWidth,
				(float) AppConfig.screenHeight / imageHeight);
		zoomTo(baseScale, AppConfig.screenWidth / 2F, AppConfig.screenHeight
				/ 2F);

		float deltaX = 0f;
		float deltaY = 0f;

		// 缩放图片之后的宽、高（原始尺寸 * 缩放比率）
		float zoomViewWidth = imageWidth * getCurrentScale();
		float zoomViewHeight = imageHeight * getCurrentScale();

		// 设置居中
		float remainWidth = AppConfig.screenWidth - zoomViewWidth; // 横向的剩余宽度
		if (remainWidth > 0) {
			deltaX = remainWidth / 2f;
		}
		float remainHeight = AppConfig.screenHeight - zoomViewHeight;// 纵向的剩余宽度
		if (remainHeight > 0) {
			deltaY = remainHeight / 2f;
		}
		// Continuing the example, the image is 1080×540 at scale 0.5, which leaves 1380 px
		// vertically and shifts it down 690; this shift adds to whatever centering zoomTo already
		// applied.
		translateBy(deltaX, deltaY);

		setImageMatrix(getDisplayMatrix());
	}

	private float getCurrentScale() {
		supplementMatrix.getValues(matrixValues);
		// Every scale read also recomputes minScale as half the screen width over imageWidth.
		minScale = (AppConfig.screenWidth / 2f) / imageWidth;
		return matrixValues[Matrix.MSCALE_X];
	}

	private Matrix getDisplayMatrix() {
		displayMatrix.set(drawMatrix);
		displayMatrix.postConcat(supplementMatrix);
		return displayMatrix;
	}

	private void zoomTo(float scale, float pivotX, float pivotY) {

		// The clamp uses the minScale stored by the last getCurrentScale call, and this method
		// calls getCurrentScale only after clamping; before any such call minScale is 0.
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}
		// Example: a current scale of 0.5 and a target of 1 give 2, so the post-scale doubles the
		// image about the pivot.
		float scaleValue = scale / getCurrentScale();
		supplementMatrix.postScale(scaleValue, scaleValue, pivotX, pivotY);
		setImageMatrix(getDisplayMatrix());

		// Scale in zoomTo method only have pivotX, pivotY, need to adjust to center
		if (bitmap != null) {
			Matrix m = getDisplayMatrix();
			RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			m.mapRect(r);
			float height = r.height();
			float width = r.width();

			// 纵向处理
			float h = getHeight();
			float deltaX = 0F;
			float deltaY = 0F;
			// An image shorter than the view is centered, and a taller one has any gap at the top
			// or bottom closed. Example: view height 1000 and mapped height 600 with top 100 give
			// deltaY 200 − 100 = 100, which moves the top to 200.
			if (height < h) {
				deltaY = (h - height) / 2f - r.top;
			} else if (r.top > 0) {
				deltaY = -r.top;
			} else if (r.bottom < h) {
				deltaY = getHeight() - r.bottom;
			}

			// 横向处理 
			int w = getWidth();
			// The horizontal rule mirrors the vertical one, using the view width.
			if (width < w) {
				deltaX = (w - width) / 2f - r.left;
			} else if (r.left > 0) {
				deltaX = -r.left;
			} else if (r.right < w) {
				deltaX = w - r.right;
			}

			translateBy(deltaX, deltaY);
			setImageMatrix(getDisplayMatrix());
		}
	}

	private void translateBy(float x, float y) {
		// Translations are post-applied, so they act in view coordinates after the zoom.
		supplementMatrix.postTranslate(x, y);
		setImageMatrix(getDisplayMatrix());
	}
}
