/*
 * Lays out image records in a fixed number of staggered columns and draws them straight onto the
 * canvas, with an edit mode in which items can be selected and removed with an animation. setItems
 * puts each record into the shortest column and gives its item absolute bounds in content
 * coordinates. onDraw then walks every column and draws items within one viewHeight above or below
 * the visible window. For each item it uses the cached bitmap, or decodes bytes from rawImageData,
 * or queues a DeleteLoadTask, and fades new images in over several frames. On release,
 * onTouchEvent and computeScroll use the Scroller to pull overscroll back to the content edges.
 * bindContainer must run before setItems, onDraw or setEditMode, because it sets the column width
 * and view height and creates selectionManager.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.task.Task;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.image.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CascadeViewCanDelete extends FrameLayout {
	private final String TAG = "CascadeViewCanDelete";

	private int viewWidth;
	int viewHeight;

	private int columnWidth; // 列宽
	private int columnCount = 3;
	/**
	 * Set to viewHeight by bindContainer, so drawing and recycling both keep one extra screen
	 * above and below the visible window.
	 */
	private int visibleMargin;
	
	Handler handler;
	private Context context;
	
	private GestureDetector gestureDetector;
	/**
	 * This class only assigns STATE_IDLE and STATE_FLINGING; onDraw holds back new loads while the
	 * state is STATE_FLINGING or STATE_PENDING.
	 */
	private final int STATE_IDLE = 1;
	private final int STATE_SCROLLING = 2;
	private final int STATE_SELECTING = 3;
	private final int STATE_LOADING = 4;
	private final int STATE_PENDING = 5;
	private final int STATE_FLINGING = 6;
	int state = STATE_IDLE;

	Rect placeholderRect = new Rect();

	/**
	 * columnHeights holds the running bottom of each column in content pixels, columnItems its
	 * items in placement order, and columnRects one scratch rect per column that onDraw reuses.
	 */
	private int[] columnHeights;
	private List[] columnItems;
	private RectF[] columnRects;
	
	private final int imagePadding = AppConfig.rowMargin;
	int rowGap = AppConfig.rowMargin;
	private int columnGap = AppConfig.colMargin;
	
	/**
	 * Rebuilt on every frame, so hit testing only sees items that were inside the draw range on
	 * the last onDraw.
	 */
	HashMap rectToItem = new HashMap();

	// 返回包含该点的可见项目，没有则返回null
	final SelectableItem findItemAt(int x, int y) {
		for (Object key : rectToItem.keySet()) {
			Rect rect = (Rect) key;
			if (rect.contains(x, y)) {
				return (SelectableItem) rectToItem.get(rect);
			}
		}
		return null;
	}

	long taskId;
	/**
	 * Small URLs that already have a queued load, so repeated frames do not queue the same image
	 * twice.
	 */
	private HashSet pendingKeys = new HashSet();
	HashMap rawImageData = new HashMap();
	/**
	 * Synchronized because both recycling and the load path change pendingKeys; a key queues again
	 * only after it is cleared here or by cancelLoading.
	 */
	final synchronized void setItemLoading(ImageRecord item, boolean loading) {
		String key = item.getSmallUrl();
		if (loading) {
			if (!pendingKeys.contains(key)) {
				TaskQueue.add(new DeleteLoadTask(this, item));
				pendingKeys.add(key);
			}
		} else {
			pendingKeys.remove(key);
		}
	}

	boolean editMode = false;
	SelectionManager selectionManager;
	boolean deleting = false;

	private Bitmap checkBadge;

	private Bitmap placeholderBitmap;
	private Paint bitmapPaint;
	private Paint borderPaint;
	Scroller scroller;
	private ImageCache imageCache = new ImageCache();
	private ArrayList displayedItems = new ArrayList();
	
	int footerTop;
	/**
	 * Each column starts below part of the header; with headerHeight 180 the start is (int)(180 *
	 * 0.82222223) = 148.
	 */
	public void resetColumns() {
		contentHeight = viewHeight;
		for (int i = 0; i < columnItems.length; i++) {
			columnItems[i].clear();
			columnHeights[i] = (int) (headerHeight * 0.82222223f);
		}	
		scrollTo(0, 0);
		Log.d(TAG,"destroy");
	}
	private int frameCounter = 0;
	int contentHeight ;

	DeleteCallback listener;
	public final void setListener(DeleteCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * 执行删除
	 */
	// 删除动画结束
	final void onDeleteFinished() {
		// Clearing deleting lets selected items draw again in the normal pass, and clearing the
		// selection ends the extra deleting pass in onDraw.
		deleting = false;
		selectionManager.clearItems();
		invalidate();
	}

	public final void startDeleting() {
		// Set before the thread starts, so the next frame already hides selected items in the
		// column pass and redraws them inset in the deleting pass.
		deleting = true;
		new Thread(new SelectionAnimationRunnable(selectionManager)).start();
	}

	private final float cardRatio = 0.17777778f;
	private final int scrollDuration = 500;
	private boolean snapping;
	
	/**
	 * Walks the queue backwards under its lock so that removing an entry does not shift entries
	 * still to be checked; only DeleteLoadTask entries whose time equals taskId are dropped.
	 */
	final void cancelLoading() {
		synchronized (TaskQueue.queue) {
			for (int i = TaskQueue.queue.size() - 1; i >= 0; i--) {
				if ((TaskQueue.queue.get(i) instanceof DeleteLoadTask)
						&& (((Task) TaskQueue.queue.get(i)).getTime() == taskId)) {
					TaskQueue.queue.remove(i);
				}
			}
		}
		pendingKeys.clear();
		postInvalidate();
		Log.d(TAG, "clearTask");
	}

	/**
	 * y is the scroll top; with viewHeight 800 and y 2000, cached items stay only if they reach
	 * into 1200..3600, and all others lose their bitmap and bytes.
	 */
	private synchronized void recycleOffscreen(int y) {
		for (int i = 0; i < displayedItems.size(); i++) {
			SelectableItem item = (SelectableItem) displayedItems.get(i);
			if (item.bounds.bottom < y - visibleMargin || item.bounds.top > viewHeight + y
					+ visibleMargin) {
				imageCache.recycleBitmap(item.image.getSmallUrl());
				rawImageData.remove(item.image.getSmallUrl());
				displayedItems.remove(item);
				// 移除后下一项移到当前位置
				i--;
				// An alpha of 0 restarts the fade-in when the item is drawn again, and clearing its
				// pending key lets it be queued for loading again.
				item.alpha = 0;
				setItemLoading(item.image, false);
			}
		}
	}

	private final int headerViewId = 100001;
	private final int footerViewId = 100002;

	/**
	 * The cache is trimmed only when it already holds more than this many bitmaps at the moment a
	 * new one is added.
	 */
	private final int maxCachedBitmaps = 32;
	public CascadeViewCanDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new DeleteGestureListener(
				this));
		this.handler = new DeleteHandler(this);
		this.context = context;
		init();
	}

	public CascadeViewCanDelete(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new DeleteGestureListener(
				this));
		this.handler = new DeleteHandler(this);
		this.context = context;
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Reporting contentHeight as the height makes the view as tall as its laid-out columns,
		// which is what scrolling moves over.
		setMeasuredDimension(AppConfig.screenWidth, contentHeight);
	}

	private void init() {
		// init runs before bindContainer, so viewHeight and contentHeight are still 0 here.
		contentHeight = viewHeight;
		columnHeights = new int[columnCount];
		columnItems = new ArrayList[columnCount];
		columnRects = new RectF[3];

		for (int i = 0; i < columnItems.length; i++) {
			columnItems[i] = new ArrayList();
			columnRects[i] = new RectF();
		}

		bitmapPaint = new Paint();

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.argb(0xFF, 0xDD, 0xDD, 0xDD));
		borderPaint.setStrokeWidth(1.0f);

		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_pressed);
		scroller = new Scroller(context);
		checkBadge = BitmapFactory.decodeResource(getResources(), R.drawable.favorite_btn_ok_focus);
	}

	public final void setEditMode(boolean enabled) {
		editMode = enabled;
		if (!editMode) {
			// Every item is unselected, also those whose bitmaps were recycled off screen.
			for (int i = 0; i < columnItems.length; i++) {
				for (int j = 0; j < columnItems[i].size(); j++) {
					((SelectableItem) columnItems[i].get(j)).selected = false;
				}
			}
			// selectionManager is created in bindContainer, so leaving edit mode before that call
			// has no manager to clear.
			selectionManager.clearItems();
		}
		invalidate();
	}

	public final boolean isEditMode() {
		return editMode;
	}

	public final void bindContainer(View container) {
		viewWidth = container.getWidth();
		if (viewWidth <= 0) {
			viewWidth = AppConfig.screenWidth;
		}
		// Four gaps are subtracted, one left of each column plus one at the right edge; if
		// viewWidth were 1080 and columnGap 10, columnWidth would be (1080 - 40) / 3 = 346.
		columnWidth = (viewWidth - 4 * columnGap) / columnCount;
		viewHeight = container.getHeight();
		if (viewHeight <= 0) {
			viewHeight = AppConfig.screenHeight;
		}
		visibleMargin = viewHeight;
		contentHeight = viewHeight;
		selectionManager = new SelectionManager(this);
	}

	View headerView;
	View footerView;
	int headerHeight = 0;

	public final void setHeaderView(View headerView) {
		this.headerView = headerView;
		this.headerHeight = headerView.getHeight();
		// Before layout getHeight returns 0, so a header set early falls back to 60dp.
		if (headerHeight == 0) {
			headerHeight = DisplayUtils.dpToPx(60);
		}
	}

	public final void setItems(ArrayList images) {
		// Bitmaps, bytes and pending loads are dropped and every column is reset before placing,
		// so each call replaces the whole list.
		clearAll();
		resetColumns();
		for (int index = 0; index < images.size(); index++) {
			final ImageRecord image = (ImageRecord) images.get(index);
			outer: {
				// check for duplicate images
				for (int i = 0; i < columnItems.length; i++) {
					// Only the first 30 items of each column are compared, so a repeat placed
					// deeper in a column is still added.
					for (int j = 0; j < columnItems[i].size() && j < 30; j++) {
						if (((SelectableItem) columnItems[i].get(j)).image.getSmallUrl().equals(
								image.getSmallUrl()))
							break outer;
					}
				}

				int minValue = columnHeights[0];
				int columnIndex = 0;
				for (int c = 1; c < columnHeights.length; c++) {
					// A strict comparison sends ties to the lowest column index.
					if (columnHeights[c] < minValue) {
						columnIndex = c;
						minValue = columnHeights[c];
					}
				}

				if (columnIndex < 0) {
					Log.e(TAG, "HotView measure error: " + image.getSmallUrl());
					continue;
				}

				columnHeights[columnIndex] += rowGap; // margin

				int cardHeight;
				// A zero width would divide by zero, so such an image gets a square card.
				if (image.getWidth() == 0) {
					cardHeight = columnWidth;
				} else {
					// Keeps the aspect ratio; with columnWidth 346 and a 600x800 image, 346 * 800
					// / 600 = 461.
					cardHeight = (columnWidth * image.getHeight() / image.getWidth());
				}
				SelectableItem item = new SelectableItem(this, image);
				// With columnWidth 346 and columnGap 10, column 2 starts at 10 * 3 + 2 * 346 = 722
				// and ends at 1068.
				int left = (columnGap * (columnIndex + 1)) + (columnIndex * columnWidth);
				item.bounds.set(left, columnHeights[columnIndex], left + columnWidth,
						columnHeights[columnIndex] + cardHeight);
				columnHeights[columnIndex] += cardHeight;
				contentHeight = Math.max(columnHeights[columnIndex], contentHeight);
				columnItems[columnIndex].add(item);
			}
		}
		state = STATE_IDLE;
		// A new layout pass lets onMeasure pick up the contentHeight computed above.
		this.requestLayout();
		post(new DeleteInvalidateRunnable(this));
	}

	/**
	 * Re-arms the one-shot edge callbacks in onTouchEvent, which each fire once and then stay off
	 * until this is called.
	 */
	public final void enableSnapCallback() {
		canTriggerCallback = true;
	}
	private boolean canTriggerCallback = true;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rectToItem.clear();
		frameCounter++;
		// 透明度设置为不透明
		bitmapPaint.setAlpha(255);
		boolean itemLoaded = true;

		int viewTop = (int) ((getScrollY() * 1.0f));
		for (int i = 0; i < columnItems.length; i++) {
			// - visibleMargin)把上面和下面也画进去了
			for (int j = 0; j < columnItems[i].size(); j++) {
				SelectableItem item = (SelectableItem) columnItems[i].get(j);
				String key = item.image.getSmallUrl();
				// An item is drawn if its top is in the widened window, or its bottom is, or it
				// spans the whole window.
				if ((item.bounds.top >= viewTop - visibleMargin && item.bounds.top <= viewTop
						+ viewHeight + visibleMargin)
						|| (item.bounds.bottom >= viewTop - visibleMargin && item.bounds.bottom <= viewTop
								+ viewHeight + visibleMargin)
						|| (item.bounds.top <= viewTop - visibleMargin && item.bounds.bottom >= viewTop
								+ viewHeight + visibleMargin)) {
					columnRects[i].set(item.bounds);
					canvas.drawRect(columnRects[i], borderPaint);
					rectToItem.put(item.bounds, item);

					if (imageCache.getBitmap(key) != null) {
						// A selected item in edit mode gets its image plus a check badge stretched
						// over the card, with no fade, and is left out of this pass while
						// deleting.
						if (editMode && item.selected) {
							if (!deleting) {
								canvas.drawBitmap(imageCache.getBitmap(key), null, columnRects[i],
										bitmapPaint);
								canvas.drawBitmap(checkBadge, null, columnRects[i], bitmapPaint);
							}
						} else {
							bitmapPaint.setAlpha(item.alpha);
							canvas.drawBitmap(imageCache.getBitmap(key), null, columnRects[i],
									bitmapPaint);
							// alpha is the fade value and grows by 25 per frame, giving 0, 25, ...,
							// 250 and then a clamp to 255. Any item still fading keeps itemLoaded
							// false, which forces another frame.
							item.alpha += 25;
							if (item.alpha < 255) {
								itemLoaded = false;
							} else {
								item.alpha = 255;
							}
						}
					} else {
						// Bytes are decoded at column width on every frame until the bitmap is in
						// the cache.
						byte[] data = (byte[]) rawImageData.get(key);
						if (data != null && data.length > 0) {
							Bitmap bmp = ImageUtil.decodeScaledBytes(data, columnWidth);
							// In this path a selected item is drawn inset by imagePadding and the
							// badge keeps its own size in the top-left corner.
							if (editMode && item.selected) {
								if (!deleting) {
									RectF tmp = new RectF(columnRects[i].left + imagePadding,
											columnRects[i].top + imagePadding, columnRects[i].right
													- imagePadding, columnRects[i].bottom - imagePadding);
									canvas.drawBitmap(bmp, null, tmp, bitmapPaint);
									tmp.set(columnRects[i].left, columnRects[i].top, columnRects[i].left
											+ checkBadge.getWidth(), columnRects[i].top
											+ checkBadge.getHeight());
									canvas.drawBitmap(checkBadge, null, tmp, bitmapPaint);
								}
							} else {
								bitmapPaint.setAlpha(item.alpha);
								canvas.drawBitmap(bmp, null, columnRects[i], bitmapPaint);
								item.alpha += 25;
								if (item.alpha < 255) {
									itemLoaded = false;
								} else {
									item.alpha = 255;
								}
							}
							// The first decoded bitmap for a key is cached and tracked for
							// recycling, while a later decode for a key already cached is recycled
							// at once.
							if (imageCache.getBitmap(key) == null) {
								if (imageCache.getBitmaps().size() > maxCachedBitmaps) {
									recycleOffscreen(viewTop);
								}
								imageCache.putBitmap(key, bmp);
								displayedItems.add(item);
							} else {
								if (bmp != null) {
									bmp.recycle();
								}
							}
						} else {
							// With no bytes yet, a load is queued unless the view is flinging or
							// pending.
							if (state != STATE_FLINGING && state != STATE_PENDING) {
								setItemLoading(item.image, true);
							}
						}
					}
				} else {
					if (editMode) {
						selectionManager.addItem(item);
					}
				}
			}
		}
		canvas.drawBitmap(placeholderBitmap, null, placeholderRect, bitmapPaint);
		if (deleting) {
			// While deleting, selected items that overlap the visible window (no margin) and still
			// have a cached bitmap are drawn inset by imagePadding.
			for (int i = 0; i < selectionManager.getItems().size(); i++) {
				SelectableItem item = (SelectableItem) selectionManager.getItems().get(i);
				String key = ((SelectableItem) selectionManager.getItems().get(i)).image.getSmallUrl();
				if (((item.bounds.top <= viewTop && item.bounds.bottom >= viewTop)
						|| (item.bounds.top >= viewTop && item.bounds.bottom <= viewTop + viewHeight) || (item.bounds.top <= viewTop
						+ viewHeight && item.bounds.bottom >= viewTop + viewHeight))
						&& imageCache.getBitmap(key) != null) {
					RectF tmp = new RectF(item.bounds.left + imagePadding, item.bounds.top
							+ imagePadding, item.bounds.right - imagePadding, item.bounds.bottom
							- imagePadding);
					canvas.drawBitmap(imageCache.getBitmap(key), null, tmp, bitmapPaint);
				}
			}
		}

		// A full collection is requested once every 1000 frames.
		if (frameCounter > 1000) {
			System.gc();
			frameCounter = 0;
		}
		// Keeps redrawing until every drawn item has reached full opacity.
		if (!itemLoaded) {
			invalidate();
		}

	}

	public final void clearAll() {
		imageCache.clear();
		rawImageData.clear();
		displayedItems.clear();
		state = STATE_IDLE;

		for (int i = 0; i < columnItems.length; i++) {
			for (int j = 0; j < columnItems[i].size(); j++) {
				SelectableItem item = (SelectableItem) columnItems[i].get(j);
				// Resetting alpha makes every item fade in again once its image loads.
				item.alpha = 0;
			}
		}
		cancelLoading();
		Log.d(TAG, "clearBitmap");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true sends every touch to this view's own handler, so child views such as the
		// header and footer receive none.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		gestureDetector.onTouchEvent(e);
		// 松手时把越界的滚动弹回
		switch (e.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			placeholderRect.setEmpty();
			invalidate();
			// Above the top: animate back to 0 over scrollDuration, and mark snapping so
			// computeScroll does not clamp the animation.
			if (getScrollY() < 0) {
				scroller.forceFinished(true);
				snapping = true;
				scroller.startScroll(0, getScrollY(), 0, -getScrollY(), scrollDuration);
				postInvalidate();
				if (canTriggerCallback) {
					canTriggerCallback = false;
					if (listener != null) {
						listener.onScrollStart();
						cancelLoading();
					}
				}
			} else if (getScrollY() + viewHeight > contentHeight) { // 滚动越过底部
				scroller.forceFinished(true);
				snapping = true;
				scroller.startScroll(0, getScrollY(), 0, contentHeight - viewHeight-getScrollY(),
						scrollDuration);
				scrollTo(0, scroller.getCurrY());
				postInvalidate();
				if (canTriggerCallback) {
					canTriggerCallback = false;
					if (listener != null) {
						listener.onScrollEnd();
						cancelLoading();
					}
				}
				// When the content barely exceeds one screen, header and footer are laid out again
				// at fixed positions.
				if (contentHeight <= viewHeight + headerHeight) {
					if (headerView != null) {
						headerView.layout(headerView.getLeft(), 0, headerView.getRight(), headerHeight);
					}
					if (footerView != null) {
						footerView.layout(footerView.getLeft(), footerTop, footerView.getRight(),viewHeight);
						setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
					}
				}
			} else {
				snapping = false;
			}
			if (viewHeight >= contentHeight) {
				// 内容比窗口小，滚不起来
				this.requestLayout();
			}
			
			// At or above the top, the header is placed across the full width at the top.
			if (getScrollY() <= 0) {
				if (headerView != null) {
					headerView.layout(0, 0, getRight(), headerHeight);
				}
			}
			
			break;
		}
		postInvalidate();
		return true;
	}
	/*
	 * 推进滚动动画，未在回弹时越界则停在边界
	 */
	@Override
	public void computeScroll() {
		// While the scroller runs the state is STATE_FLINGING, which blocks new loads in onDraw;
		// once it finishes, the state returns to STATE_IDLE.
		if (scroller.computeScrollOffset()) {
			state = STATE_FLINGING;
			scrollTo(0, scroller.getCurrY());
			// Outside a snap-back, a fling that passes an edge is stopped and pinned to that edge;
			// snapping is cleared only by a release inside the bounds.
			if ((getScrollY() < 0 || (getScrollY() + viewHeight > contentHeight))&&!snapping) {
				scroller.forceFinished(true);
				if (getScrollY() + viewHeight > contentHeight) {
					scrollTo(0, contentHeight - viewHeight);
				} else if (getScrollY() < 0) {
					scrollTo(0, 0);
				}
			}
			postInvalidate();
		} else if (state == STATE_FLINGING) {
			state = STATE_IDLE;
		}
	}
}
