/*
 * Lets the user pinch to resize an image view by moving its own frame, then snaps the result back
 * into the area the parent laid out. onLayout records that fitted size only while the view is in
 * the fit state. Pinch moves in onTouchEvent call zoomBy, which shifts every edge by a fixed
 * fraction per step and marks the view zoomed. toggleFitState steps the frame back to the fitted
 * width, or down to the minimum width.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.norteren.searchimage.config.AppConfig;

public class ImageViewTouchUseFrame extends ImageView {
	
	FrameChangeListener frameChangeListener;
	
	int fitWidth, fitHeight, downLeft, downTop, downRawX, downRawY, reservedX, reservedY;
	
	private float lastPinchDistance, pinchDistance;
	
	/**
	 * Pixels: two fingers must be farther apart than this to start a pinch, and their spread must
	 * change by more than this before one zoom step is taken.
	 */
	private final int pinchThreshold = 10;
	
	final int minWidth;
	
	private final int maxWidth = 5 * AppConfig.screenWidth;

	private final int stateFit = 1, stateFull = 2, stateZoomed = 3;
	
	int state = stateFit;
	
	private final int dragThreshold = 10;
	
	private final int modeNone = 0, modeDown = 1, modePinch = 2, modeZoomIn = 3, modeZoomOut = 4;
	
	int touchMode = modeNone;
	
	/**
	 * Fraction of the current width and height moved off each edge per step, with its sign set by
	 * zoomBy; a 1000 px wide frame becomes 1080 px when zooming in or 920 px when zooming out.
	 */
	private float zoomRatio = 0.04f;
	
	private GestureDetector gestureDetector;


	public ImageViewTouchUseFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		minWidth = 3 * AppConfig.screenWidth / 4;
		gestureDetector = new GestureDetector(getContext(), new FrameGestureListener(this));
	}

	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The fitted size is the one the parent lays out; zooming back returns to it
		if (state == stateFit) {
			fitWidth = right - left;
			fitHeight = bottom - top;
		}
	}

	// Back to the fitted size, when another page is shown
	public final void fitToWidth() {
		if (state != stateFit) {
			toggleFitState();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is cast to BitmapDrawable, and nothing is drawn while its bitmap is missing
		// or recycled.
		if (((BitmapDrawable) getDrawable()).getBitmap() != null && !((BitmapDrawable) getDrawable()).getBitmap().isRecycled()) {
			super.onDraw(canvas);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
			touchMode = modeDown;
			downRawX = (int) event.getRawX();
			downLeft = getLeft();
			downRawY = (int) event.getRawY();
			downTop = getTop();
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (touchMode == modePinch) {
				// lastPinchDistance only advances when a step is taken, so slow spreads add up
				// until they differ by more than pinchThreshold and then give one step.
				if (pointerDistance(event) > pinchThreshold) {
					pinchDistance = pointerDistance(event);
					float change = pinchDistance - lastPinchDistance;
					if (change == 0) {
						break;
					}
					if (Math.abs(change) > pinchThreshold) {
						if (change > 0) {
							zoomBy(modeZoomIn);
						} else {
							zoomBy(modeZoomOut);
						}
						lastPinchDistance = pinchDistance;
					}
				}
				if (frameChangeListener != null) {
					if (getWidth() > fitWidth || getHeight() > fitHeight) {
					} else {
					}
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
			while (getWidth() > maxWidth) {
				zoomBy(modeZoomOut);
			}
			// Offsets that centre the frame in the fitted area; a fitted width of 1080 and a width
			// of 900 give a left of 90. Each axis is centred only when it fits, so a larger axis
			// keeps its position.
			int newLeft = (fitWidth - getWidth()) / 2;
			int newTop = (fitHeight - getHeight()) / 2;
			if (getWidth() <= fitWidth) {
				layout(newLeft, getTop(), getWidth() + newLeft, getBottom());
			}
			if (getHeight() <= fitHeight) {
				layout(getLeft(), newTop, getRight(), getHeight() + newTop);
			}
			touchMode = modeNone;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			if (pointerDistance(event) > pinchThreshold) {
				touchMode = modePinch;
				lastPinchDistance = pointerDistance(event);
			}
			break;
			
			
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = modeNone;
			break;
			
		default:
			break;
		}
		
		return true;
	}
	
	
	/**
	 * Reads pointers 0 and 1, so the event must carry at least two pointers.
	 */
	private static float pointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	
	private void zoomBy(int mode) {
		int left, top, right, bottom; 
		if (mode == modeZoomIn) {
			if (getWidth() >= maxWidth) {
				return;
			}
			zoomRatio = -Math.abs(zoomRatio);
		} else {
			if (getWidth() <= minWidth) {
				return;
			}
			zoomRatio = Math.abs(zoomRatio);
		}
		left = getLeft() + (int) (zoomRatio * getWidth());
		top = getTop() + (int) (zoomRatio * getHeight());
		right = getRight() - (int) (zoomRatio * getWidth());
		bottom = getBottom() - (int) (zoomRatio * getHeight());
		
		setFrame(left, top, right, bottom);
		// Once the view is zoomed, onLayout stops overwriting fitWidth and fitHeight.
		state = stateZoomed;
		postInvalidate();
	}
	
	
	// Switches between fitting the frame width and the smallest size
	void toggleFitState() {
		if (state != stateFit) {
			// The loops stop once the width crosses fitWidth, so the result can miss it by up to
			// one step.
			if (getWidth() > fitWidth) {
				while (getWidth() > fitWidth) {
					zoomBy(modeZoomOut);
				}
			} else if (getWidth() < fitWidth) {
				while (getWidth() < fitWidth) {
					zoomBy(modeZoomIn);
				}
			}
			state = stateFit;
			if (frameChangeListener != null) {
			}
		} else {
			while (getWidth() > minWidth) {
				zoomBy(modeZoomOut);
			}
			state = stateFull;
			if (frameChangeListener != null) {
			}
		}
	}
	

}
