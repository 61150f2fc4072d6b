/*
 * Draws a circular menu of petal drawables around the view's centre, animates it through a
 * rotation stage and a staggered scaling stage, and maps taps to petals by their angle. onDraw
 * picks a stage from the animation clock and the start times set in onSingleTapUp, and it keeps
 * invalidating until the stage ends. Touches go through a GestureDetector that calls back into
 * this view. onDown sets selectedIndex, which drawPetalRing highlights. petals must be non-null by
 * layout time, because onLayout and onDraw index it.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class PetalMenuView extends View implements GestureDetector.OnGestureListener {

    private static int petalSpacing = 10;
    
    private Drawable[] petals;

    private PetalOffsetProvider offsetProvider = null;

	private int radius;
	
	private boolean animating;
	
	private long animationStartTime;
	
	private int animationDuration;
	
	/**
	 * When false, onDraw runs the hiding sequence: it rotates the ring back, shrinks the petals in
	 * reverse order, then sets the view GONE. When true, it scales, then rotates, then keeps the
	 * ring drawn at full rotation.
	 */
	private boolean closed;
	
	Interpolator openRotationInterpolator;
	
	Interpolator closeRotationInterpolator;

	private float[] petalScales;
	
	private long petalStartTime;
	
	/**
	 * Window in ms for the scaling stage; initialize adds per-petal delays only if petals is
	 * already set, which it is not at that point.
	 */
	private int totalDuration;
	
	/**
	 * Petal i starts scaling petalDelay*i ms after petalStartTime and takes petalDuration ms; with
	 * 6 petals, petal 2 starts at +100 ms and is half scaled at +175 ms.
	 */
	private int petalDelay;
	
	private int petalDuration;
	
	Interpolator openScaleInterpolator;
	
	Interpolator closeScaleInterpolator;
	
	private PetalSelectionListener selectionListener;
	
	private boolean selectable;
	
	private int selectedIndex;

	private GestureDetector gestureDetector;
	
	private boolean touchActive;
	
    public PetalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PetalMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }
    
    private void initialize() {
    	petals = null;
    	radius = 0;
    	animating = false;
    	animationStartTime = 0;
    	animationDuration = 300;
    	closed = true;
    	openRotationInterpolator = new DecelerateInterpolator();
    	closeRotationInterpolator = new AccelerateInterpolator();
    	petalScales = null;
    	petalStartTime = 0;
    	totalDuration = 150;
    	petalDelay = 50;
    	petalDuration = 150;
    	openScaleInterpolator = new DecelerateInterpolator();
    	closeScaleInterpolator = new AccelerateInterpolator();
    	selectionListener = null;
    	selectable = true;
    	selectedIndex = -1;
    	gestureDetector = null;
    	touchActive = false;

    	setVisibility(GONE);
    	petalDuration = 150;
    	petalDelay = 50;
    	if (petals != null) {
    		totalDuration += petals.length * petalDelay;
    		petalScales = new float[petals.length];
    	}

    	gestureDetector = new GestureDetector(getContext(), this);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A square whose side is the diameter, so a radius of 120 gives 240 by 240.
		int size = radius << 1;
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < petals.length; i++) {
			int width = petals[i].getIntrinsicWidth();
			int height = petals[i].getIntrinsicHeight();
			
			// Every petal sits centred at the top edge, and drawPetalRing rotates the canvas about
			// the centre to spread them out.
			petals[i].setBounds(radius - width / 2, 0, radius + width / 2, height);
		}
	}        
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		long time = AnimationUtils.currentAnimationTimeMillis();

		int phase;
		// Phase 1 is scaling, 2 is rotation and 0 is finished.
		if (closed) {
			if (time >= petalStartTime && time < animationStartTime) {
				phase = 1;
			} else if (time >= animationStartTime && time <= animationStartTime + animationDuration) {
				phase = 2;
			} else {
				phase = 0;
			}
		} else {
			if (time >= animationStartTime && time <= petalStartTime) {
				phase = 2;
			} else if (time >= petalStartTime && time <= petalStartTime + totalDuration) {
				phase = 1;
			} else {
				phase = 0;
			}
		}

		// Active stages post another invalidate so that the next frame samples a later time.
		if (phase == 2) {
			drawPetalRing(canvas, time);
			postInvalidate();
		} else if (phase == 1) {
			// 计算花瓣的缩放比例
			if (closed) { // 按顺序放大
				for (int i = 0; i < petals.length; i++) {
					if (time < petalStartTime + (petalDelay * i)) {
						petalScales[i] = 0;
					} else {
						float fraction = (float) (time - (petalStartTime + (petalDelay * i))) / petalDuration;
						if (fraction > 1 + 1E-8) {
							petalScales[i] = 1;
						} else {
							petalScales[i] = openScaleInterpolator.getInterpolation(fraction);
						}
					}
				}
			} else { // 按逆序缩小
				// j counts from the last petal, so the last petal shrinks first.
				for (int i = petals.length - 1, j = 0; i >= 0; i--, j++) {
					if (time < petalStartTime + (petalDelay * j)) {
						petalScales[i] = 1;
					} else {
						float fraction = (float) (time - (petalStartTime + (petalDelay * j))) / petalDuration;
						if (fraction > 1 + 1E-8) {
							petalScales[i] = 0;
						} else {
							petalScales[i] = 1 - closeScaleInterpolator.getInterpolation(fraction);
						}
					}
				}
			}
			
			float delta = 360.0f / petals.length;
			// No rotation is applied while scaling, so all petals grow or shrink about the centre
			// in the top position.
			for (int i = 0; i < petals.length; i++) {
				canvas.save();
				canvas.scale(petalScales[i], petalScales[i], radius, radius);
				petals[i].draw(canvas);

				if (offsetProvider != null) {
					int offset = offsetProvider.getOffset();
					int curve = petals[i].getIntrinsicHeight() - offset;
					canvas.save();
					canvas.rotate(-delta * (i + 1), radius, curve);				
	        		canvas.restore();
				}
				canvas.restore();
			}
			
			postInvalidate();
		} else {
			if (closed) {
				drawPetalRing(canvas, time);
			}
			
			if (closed) {
				if (selectionListener != null) {
				}
	        	animating = false;
			} else {
				setVisibility(GONE);
				if (selectionListener != null) {
				}
	        	animating = false;
			}
		}
	}
	
	private void drawPetalRing(Canvas canvas, long time) {
		
		// After the stage ends, the ring stays at its final angle: 360 when closed is true, 0 when
		// false.
		int milliseconds = (int) (time - animationStartTime);
		float rotation;
		if (milliseconds > animationDuration) {
			rotation = closed ? 360 : 0;
		} else {
			float f = (float) milliseconds / animationDuration;
			if (closed) {
				rotation = 360.0f * openRotationInterpolator.getInterpolation(f);
			} else {
				f = closeRotationInterpolator.getInterpolation(f);
				rotation = 360.0f * (1.0f - f);
			}
		}
		
		canvas.save();
		// Rotations add up, so petal i ends at (i+1)*rotation/n degrees: at 360 with 6 petals they
		// sit at 60, 120 and so on up to 360 (the top), and at 0 they all overlap at the top.
		float r = rotation / petals.length;
		float delta = 360.0f / petals.length;
		
		for (int i = 0, j = petals.length; i < j; i++) {
			canvas.rotate(r, radius, radius);

			if (i == selectedIndex) {
				// The selected petal is drawn through a half-transparent layer, slightly shrunk
				// about the centre; the matching restore pops the layer and scale but keeps the
				// ring rotation.
				canvas.saveLayerAlpha(0, 0, radius << 1, radius << 1, 122, Canvas.ALL_SAVE_FLAG);
				canvas.scale(0.9f, 0.96f, radius, radius);
			}
						
			petals[i].draw(canvas);
			if (offsetProvider != null) {
				canvas.save();
				int offset = offsetProvider.getOffset();
				int curve = petals[i].getIntrinsicHeight() - offset;
				canvas.rotate(-delta * (i + 1), radius, curve);
        		canvas.restore();
			}
			if (i == selectedIndex) {
				canvas.restore();
			}
		}
		canvas.restore();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (animating) {
			return false;
		}
		
		// If onDown declines the down event, this returns false, and the framework then stops
		// sending the rest of that gesture here.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

		final int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			selectedIndex = -1;
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		
		// cy points upward, so the angle below runs clockwise from the top, the same way as the
		// canvas rotation.
		float cx = x - radius;
		float cy = radius - y;
		
		float d2 = cx * cx + cy * cy;
		
		if (d2 > radius * radius + 1E-8f) { // 当前点击的点在花瓣圈外
			selectedIndex = -1;
		} else {
			// 点击的点在花瓣圈之内			
			float delta = 360f / petals.length;
			int sector = -1;
			float minPetalDegree = 360.0f;
			// acos gives 0 to 180 degrees from the top, and points left of centre are mirrored
			// into 180 to 360; a tap straight right of centre gives 90.
			float petalDegree = (float) Math.toDegrees(Math.acos((radius - y) / FloatMath.sqrt(d2)));
			if (cx < 0) {
				petalDegree = 360 - petalDegree;
			}
			for (int i = 0; i < petals.length; i++) {
				float d = (i + 1) * delta;
				// Angular distance to petal i's open position (i+1)*delta; the 360 shift lets
				// petal n, at 360, match taps just right of the top, so 360 against 10 gives 10.
				float rd = Math.min(Math.abs(d - petalDegree), Math.abs(d - 360 - petalDegree));
				if (rd < minPetalDegree) {
					minPetalDegree = rd;
					sector = i;
				}
			}
			if (sector == -1 || minPetalDegree > 30.0f) {
				sector = -1;
			}
			selectedIndex = sector;
		}
		
		// Claiming the down event keeps the detector delivering the tap; if nothing is hit and
		// selectable is false, the gesture is declined.
		if (selectedIndex != -1 || selectable) {
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		invalidate();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (selectedIndex != -1) {
			if (selectionListener != null) {
			}
			selectedIndex = -1;
			invalidate();
			return true;
		} else if (selectable) {
			// A tap on no petal starts the hiding sequence: rotation for animationDuration, then
			// scaling from petalStartTime.
			if (!animating || closed) {
				closed = false;
				animationStartTime = AnimationUtils.currentAnimationTimeMillis();
				petalStartTime = animationStartTime + animationDuration;
				animating = true;		
								
				invalidate();
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}
	
}
