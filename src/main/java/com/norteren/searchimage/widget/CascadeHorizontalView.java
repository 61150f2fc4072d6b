/*
 * Horizontally scrolling strip of square thumbnails painted straight onto the canvas. setItemSize
 * must run before setItems, because item bounds come from innerWidth and itemHeight. onDraw paints
 * only items near the viewport and queues a HorizontalLoadTask for each missing bitmap. It decodes
 * bytes found in pendingData into an ImageCache and evicts out-of-window entries once the cache
 * exceeds maxCache. On release the view springs back from either end, and overscrolling past the
 * end calls onLoadMore once until resetLoadFlag re-arms it.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.task.Task;
import com.norteren.searchimage.task.TaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CascadeHorizontalView extends FrameLayout {

	private final String tag = "HorizontalView";

	private final int scrollDuration = 500;

	private final int spacing = 3;

	private final int padding = 2;

	private final int requestCode = 100001;

	private final int maxCache = 24;

	/**
	 * Acts as the visible width in every scroll bound here, so the last scroll position is
	 * totalWidth - itemWidth.
	 */
	int itemWidth;

	private int itemHeight;

	private int innerWidth;

	private int preloadRange;

	/**
	 * Content width in pixels; setItems grows it by innerWidth plus twice padding per item.
	 */
	int totalWidth = 0;

	private int selectedIndex;

	/**
	 * Example: width 480 and height 100 give preloadRange 960 and innerWidth 96, so each item
	 * takes 100 px including padding.
	 */
	public void setItemSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
		preloadRange = itemWidth * 2;
		innerWidth = itemHeight - 4;
	}

	public CascadeHorizontalView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width is forced to the screen width whatever the parent measured.
		setMeasuredDimension(AppConfig.screenWidth, getMeasuredHeight());
	}

	public CascadeHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		totalWidth = 0;
		items = new ArrayList();
		fillPaint = new Paint();
		borderPaint = new Paint();
		borderPaint.setColor(Color.argb(255, 221, 221, 221));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(1);
		placeholder = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_selected);
		scroller = new Scroller(context);
	}

	private List items;

	private boolean autoScrolling;

	private Paint fillPaint;

	private Paint borderPaint;

	private Bitmap placeholder;

	public void setArrows(View leftArrow, View rightArrow) {
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
	}

	private View leftArrow;

	private View rightArrow;

	/**
	 * With add true, new items are appended after the existing ones; with false, layout restarts
	 * from x = 0. Example: innerWidth 96 puts the first item at x 2..98 and y 3..itemHeight-3,
	 * leaving totalWidth at 100.
	 */
	public void setItems(ArrayList images, boolean add) {
		if (!add) {
			totalWidth = 0;
			items.clear();
		}
		for (int i = 0; i < images.size(); i++) {
			ImageRecord img = (ImageRecord) images.get(i);
			totalWidth += padding;
			HorizontalItem item = new HorizontalItem(this, img);
			item.bounds.set(totalWidth, spacing, totalWidth + innerWidth,
					itemHeight - spacing);
			totalWidth += innerWidth;
			totalWidth += padding;
			items.add(item);
		}
		// Back to idle so the next onDraw may queue loads for the new items.
		state = stateIdle;
		requestLayout();
		post(new ViewRedrawRunnable(this));
	}

	/**
	 * clearTasks removes only queued tasks whose getTime() equals this value.
	 */
	long taskId;

	/**
	 * Small URLs that already have a queued load, so onDraw never queues the same URL twice.
	 */
	private HashSet loadingSet = new HashSet();

	public void resetLoadFlag() {
		canLoadMore = true;
	}

	/**
	 * Scrolls so the item sits centred in the viewport, clamped to 0..totalWidth - itemWidth.
	 * Example: itemWidth 480, innerWidth 96, item left 502 gives offset 192 and range 310.
	 * selectedIndex is stored even when out of range; onDraw bounds-checks it.
	 */
	public void selectItem(int pos, boolean animation) {
		selectedIndex = pos;
		if (pos >= items.size()) {
			Log.e(tag, "setSelected ----> position > size");
		} else {
			if (totalWidth - itemWidth > 0) {
				HorizontalItem item = (HorizontalItem) items.get(pos);
				int offset = (itemWidth - innerWidth) / 2;
				int range = item.bounds.left - offset;
				if (range < 0) {
					range = 0;
				} else {
					if (range > totalWidth - itemWidth) {
						range = totalWidth - itemWidth;
					}
				}
				if (animation) {
					scroller.startScroll(getScrollX(), 0, range - getScrollX(),
							0, scrollDuration);
				} else {
					scrollTo(range, 0);
				}
			}
			postInvalidate();
		}
	}

	/** Returns the item drawn at the given point, or null if none. */
	HorizontalItem findItemAt(int x, int y) {
		// Only items drawn in the last onDraw are in rectToItem, so only those can be hit.
		for (Object key : rectToItem.keySet()) {
			Rect rect = (Rect) key;
			if (rect.contains(x, y)) {
				return (HorizontalItem) rectToItem.get(rect);
			}
		}
		return null;
	}

	/**
	 * create true queues one load per URL; false forgets the URL so a later draw can queue it
	 * again.
	 */
	synchronized void loadBitmap(ImageRecord img, boolean create) {
		String url = img.getSmallUrl();
		if (create) {
			if (!loadingSet.contains(url)) {
				TaskQueue.add(new HorizontalLoadTask(this, img));
				loadingSet.add(url);
			}
		} else {
			loadingSet.remove(url);
		}
	}

	/**
	 * Raw bytes keyed by small URL, decoded and cached by onDraw.
	 */
	HashMap pendingData = new HashMap();

	private ImageCache bitmapCache = new ImageCache();

	private ArrayList cachedItems = new ArrayList();

	private int drawCounter = 0;

	private boolean canLoadMore = true;

	private Context context;

	final void clearTasks() {
		synchronized (TaskQueue.queue) {
			// Walks backwards so removals don't shift unvisited indices, while holding the queue's
			// lock.
			for (int i = TaskQueue.queue.size() - 1; i >= 0; i--) {
				if (TaskQueue.queue.get(i) instanceof HorizontalLoadTask)
					if (((Task) TaskQueue.queue.get(i)).getTime() == taskId)
						TaskQueue.queue.remove(i);
			}
		}
		// Clearing the set lets the following redraw queue every visible item again.
		loadingSet.clear();
		invalidate();
		Log.d(tag, "clearTask");
	}

	/**
	 * Evicts cached items whose bounds lie wholly outside the preload window. alpha is reset so
	 * the item fades in again when it returns.
	 */
	private synchronized void recycleBitmaps(int scrollX) {
		for (int i = 0; i < cachedItems.size(); i++) {
			HorizontalItem item = (HorizontalItem) cachedItems.get(i);
			if (item.bounds.right < scrollX - preloadRange
					|| item.bounds.left > scrollX + itemWidth + preloadRange) {
				bitmapCache.recycleBitmap(item.image.getSmallUrl());
				pendingData.remove(item.image.getSmallUrl());
				cachedItems.remove(item);
				// 移除后下一项移到当前位置
				i--;
				item.alpha = 0;
				// Un-marks the URL so it is reloaded if the item scrolls back into range.
				loadBitmap(item.image, false);
			}
		}
	}

	private final int stateIdle = 1;

	private final int stateLoading = 2;

	private final int stateFling = 3;

	private final int stateSettle = 4;

	private final int stateDrag = 5;

	private final int stateScroll = 6;

	/**
	 * Package-visible; onDraw queues no loads while this is stateScroll or stateDrag.
	 */
	int state = stateIdle;

	Scroller scroller;

	/**
	 * Rebuilt each frame, mapping the bounds of each drawn item to that item for findItemAt.
	 */
	HashMap rectToItem = new HashMap();

	/**
	 * complete turns false while any drawn item is still fading in, and the frame then invalidates
	 * itself until all are opaque.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rectToItem.clear();
		drawCounter++;
		boolean complete = true;
		fillPaint.setAlpha(255);
		int scrollX = (int) (1.0F * getScrollX());
		for (int i = 0; i < items.size(); i++) {
			HorizontalItem item = (HorizontalItem) items.get(i);
			String url = item.image.getSmallUrl();
			// Only items inside the visible area plus the preload margin are drawn
			if (item.bounds.left >= scrollX - preloadRange
					&& item.bounds.left <= scrollX + itemWidth + preloadRange
					|| item.bounds.right >= scrollX - preloadRange
					&& item.bounds.right <= scrollX + itemWidth + preloadRange
					|| item.bounds.left <= scrollX - preloadRange
					&& item.bounds.right >= scrollX + itemWidth + preloadRange) {
				// The window is scrollX - preloadRange to scrollX + itemWidth + preloadRange; an
				// item counts if either edge lies inside or it spans the window. Example: scrollX
				// 300 and preloadRange 960 give -660..1740.
				canvas.drawRect(item.bounds, borderPaint);
				rectToItem.put(item.bounds, item);
				if (bitmapCache.getBitmap(url) != null) {
					// item.alpha is the fade-in value, raised each frame until opaque
					fillPaint.setAlpha(item.alpha);
					canvas.drawBitmap(bitmapCache.getBitmap(url), null,
							item.bounds, fillPaint);
					// Starting from 0, an item is drawn at 0, 25 … 250, then clamped to 255 after
					// its eleventh frame.
					item.alpha += 25;
					if (item.alpha < 255) {
						complete = false;
					} else {
						item.alpha = 255;
					}
				} else {
					byte data[] = (byte[]) pendingData.get(url);
					if (data != null && data.length > 0) {
						Bitmap bitmap = ImageUtil.decodeSquareBytes(data,
								itemHeight);
						fillPaint.setAlpha(item.alpha);
						canvas.drawBitmap(bitmap, null, item.bounds, fillPaint);
						item.alpha += 25;
						if (item.alpha < 255) {
							complete = false;
						} else {
							item.alpha = 255;
						}
						// If the cache already holds this URL, the new decode is recycled.
						// Otherwise out-of-window entries are evicted once the cache exceeds
						// maxCache, and the item is tracked in cachedItems for later eviction.
						if (bitmapCache.getBitmap(url) == null) {
							if (bitmapCache.getBitmaps().size() > maxCache) {
								recycleBitmaps(scrollX);
							}
							bitmapCache.putBitmap(url, bitmap);
							cachedItems.add(item);
						} else {
							if (bitmap != null) {
								bitmap.recycle();
							}
						}
					} else {
						// After the scroller stops, computeScroll returns state to idle and the
						// next draw queues the loads skipped here.
						if (state != stateScroll && state != stateDrag) {
							loadBitmap(item.image, true);
						}
					}
				}
			}
		}
		if (selectedIndex >= 0 && selectedIndex < items.size()) {
			HorizontalItem item = (HorizontalItem) items.get(selectedIndex);
			canvas.drawBitmap(placeholder, null, item.bounds, fillPaint);
		}
		// Each arrow is hidden once the strip reaches that end.
		if (leftArrow != null) {
			if (getScrollX() <= 0) {
				leftArrow.setVisibility(View.GONE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
			}
		}
		if (rightArrow != null) {
			if (getScrollX() + itemWidth >= totalWidth) {
				rightArrow.setVisibility(View.GONE);
			} else {
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
		// drawCounter counts up to 1001 frames, then a collection is requested and the count
		// restarts.
		if (drawCounter > 1000) {
			System.gc();
			drawCounter = 0;
		}
		if (!complete) {
			invalidate();
		}
	}

	GestureDetector gestureDetector;

	{
		gestureDetector = new GestureDetector(context,
				new HorizontalGestureListener(this));
	}

	/**
	 * Returning true keeps every touch away from child views and sends it to onTouchEvent.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * On release or cancel, the overscroll settles. Scrolled left of 0, it springs back and
	 * reports onReachStart. Past the end, or scrolled right while content is narrower than the
	 * viewport, it springs back and asks for more.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (getScrollX() < 0) {
				scroller.forceFinished(true);
				// Marks a spring-back so computeScroll animates it from the overscroll instead of
				// snapping to the edge.
				autoScrolling = true;
				scroller.startScroll(getScrollX(), 0, -getScrollX(), 0,
						scrollDuration);
				// Right after startScroll, getCurrX is still the start position, so computeScroll
				// animates the rest.
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
				if (listener != null) {
					listener.onReachStart();
					clearTasks();
				}
			} else if (totalWidth > itemWidth
					&& getScrollX() + itemWidth > totalWidth) {
				scroller.forceFinished(true);
				autoScrolling = true;
				// Example: totalWidth 2000, itemWidth 480, scrollX 1600 scrolls by -80 to 1520.
				scroller.startScroll(getScrollX(), 0, totalWidth - itemWidth
						- getScrollX(), 0, scrollDuration);
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
				// canLoadMore stays false until resetLoadFlag, so repeated overscrolls send one
				// onLoadMore per reset.
				if (canLoadMore) {
					canLoadMore = false;
					if (listener != null) {
						listener.onLoadMore();
						clearTasks();
					}
				}
			} else if (totalWidth <= itemWidth && getScrollX() > 0) {
				scroller.forceFinished(true);
				autoScrolling = true;
				scroller.startScroll(getScrollX(), 0, -getScrollX(), 0,
						scrollDuration);
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
				if (canLoadMore) {
					canLoadMore = false;
					if (listener != null) {
						listener.onLoadMore();
						clearTasks();
					}
				}
			} else {
				autoScrolling = false;
			}
			break;
		}
		postInvalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		// A fling that runs past either end while not springing back is stopped and clamped to
		// that edge at once.
		if (scroller.computeScrollOffset()) {
			state = stateScroll;
			scrollTo(scroller.getCurrX(), 0);
			if ((getScrollX() + itemWidth > totalWidth || getScrollX() < 0)
					&& !autoScrolling) {
				scroller.forceFinished(true);
				if (getScrollX() + itemWidth > totalWidth) {
					scrollTo(totalWidth - itemWidth, 0);
				} else if (getScrollX() < 0) {
					scrollTo(0, 0);
				}
			}
			postInvalidate();
		} else {
			// Only stateScroll returns to idle here, so other states stay as set.
			if (state == stateScroll) {
				state = stateIdle;
			}
		}
	}

	HorizontalCallback listener;

	public void setActionListener(HorizontalCallback listener) {
		this.listener = listener;
	}

	Handler handler;

	{
		handler = new HorizontalHandler(this);
	}

}
