/*
 * On/off switch drawn from three bitmaps: a background for each state and a thumb. The view is its
 * own touch listener. Touches drag the thumb, update checked while moving and settle the state on
 * release, and the change listener is told the result at that point. setChecked changes the state
 * without notifying the listener. The measured size is always the off bitmap's size, whatever the
 * layout asks for.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.R;

import java.io.InputStream;

public class ViewSlideSwitch extends View implements View.OnTouchListener {
	private boolean dragging;
	private boolean checked;
	private Paint paint;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private float touchX;
	private ItemSelectionListener changeListener;

	public ViewSlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		checked = false;
		dragging = false;
		paint = new Paint();

		InputStream is = getResources().openRawResource(R.drawable.switch_bg_on);
		onBitmap = BitmapFactory.decodeStream(is);

		is = getResources().openRawResource(R.drawable.switch_bg_off);
		offBitmap = BitmapFactory.decodeStream(is);

		is = getResources().openRawResource(R.drawable.switch_button);
		thumbBitmap = BitmapFactory.decodeStream(is);
		setOnTouchListener(this);
	}

	public final void setChecked(boolean flag) {
		checked = flag;
		invalidate();
	}

	protected void onMeasure(int widthMeasureSec, int heightMeasureSec) {
		super.onMeasure(widthMeasureSec, heightMeasureSec);
		int width = offBitmap.getWidth();
		int height = offBitmap.getHeight();
		setMeasuredDimension(width, height);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (checked)
			canvas.drawBitmap(onBitmap, 0.0F, 0.0F, paint);
		else
			canvas.drawBitmap(offBitmap, 0.0F, 0.0F, paint);
		float thumbPosition;
		if (dragging) {
			// Dragging centers the thumb under the finger, clamped to the track. Example: a 100 px
			// track, a 40 px thumb and touchX 90 give 70, which is clamped to 60.
			thumbPosition = touchX - thumbBitmap.getWidth() / 2;
			if (thumbPosition >= offBitmap.getWidth() - thumbBitmap.getWidth())
				thumbPosition = offBitmap.getWidth() - thumbBitmap.getWidth();
			if (thumbPosition < 0F)
				thumbPosition = 0F;
		} else {
			// At rest the thumb sits at the right end when checked and at the left end otherwise.
			if (checked)
				thumbPosition = offBitmap.getWidth() - thumbBitmap.getWidth();
			else
				thumbPosition = 0F;
		}
		canvas.drawBitmap(thumbBitmap, thumbPosition, 0F, paint);
		canvas.restore();
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press beyond the right or bottom edge returns false and leaves the state
			// unchanged.
			if (event.getX() > getWidth() || event.getY() > getHeight()) {
				return false;
			}
			dragging = true;
			touchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			// While moving, checked flips at half the off bitmap's width, so the background
			// changes as the finger crosses the middle.
			if (touchX >= offBitmap.getWidth() / 2)
				checked = true;
			else
				checked = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// The final state compares the finger's X in this view with the view's midpoint.
			if (event.getX() > getWidth() / 2)
				checked = true;
			else
				checked = false;
			// The listener is called on every release or cancel, even when checked did not change.
			if (changeListener != null) {
				changeListener.onItemChecked(this, checked);
			}
			break;
		}
		invalidate();
		// Returning true consumes the event, so the rest of the gesture keeps coming here.
		return true;
	}

	public final void setOnChangeListener(ItemSelectionListener onChangeListener) {
		changeListener = onChangeListener;
	}
}
