/*
 * Lays out image records in three columns, always adding the next record to the shortest column,
 * and draws them straight onto the canvas. Only items within one viewport height above or below
 * the visible area are drawn. Each item's image is fetched by a queued CascadeLoadTask, decoded
 * from pendingBytes during onDraw and faded in. Pulling past the top or pushing past the bottom
 * drives a Scroller and places header and footer layouts found in the parent view, then calls the
 * listener's onRefresh or onLoadMore. setParentView must run before setItems, because bindViews
 * computes the column width, the visible height and those header and footer views.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.task.Task;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CascadeView extends FrameLayout {

	private final String TAG = "CascadeView";

	/**
	 * Duration in milliseconds for every Scroller snap-back: finishRefresh, startRefresh, release
	 * in onTouchEvent and scrollToTop.
	 */
	private final int ANIMATION_DURATION = 500;

	// 顶部视图高度的比例
	private final float HEADER_RATIO = 0.17777778f;

	private final int viewId = 100001;

	// 图片缓存上限
	private final int cacheLimit = 32;

	/**
	 * cancelTasks removes only queued tasks whose getTime() equals this value; it defaults to 0.
	 */
	long ownerId;

	// 刷新状态
	private boolean refreshing;
	// 是否可以刷新
	private boolean canRefresh = true;
	// 最后一次刷新时间
	String lastRefreshText = null;

	/**
	 * Width of the parent, or AppConfig.screenWidth when the parent has not been laid out yet.
	 */
	private int viewWidth;
	// 列宽
	private int columnWidth;
	// 图片之间的间隔
	private int itemGap = AppConfig.rowMargin;
	// 水平之间的间隔
	private int horizontalGap = AppConfig.colMargin;
	// 列数
	private int columnCount = 3;
	// Y轴列底部的位置
	private int[] columnBottoms;
	// 图片列集合
	private List<CascadeItem>[] columns;

	// 顶部视图高度
	int headerSize = 0;
	// 顶部视图
	View topView;
	// 底部视图
	View bottomView;
	// 底部视图高度
	int footerSize = 0;

	// 头容器
	View headerLayout;
	// 头容器高度
	private int headerHeight;
	// 初始状态
	private final int STATE_NORMAL = 1;
	// 收缩中
	private final int STATE_PULLING = 2;
	// 释放时
	private final int STATE_RELEASED = 3;
	// 刷新中
	private final int STATE_REFRESHING = 4;
	// 加载更多
	private final int STATE_LOADING = 5;
	// 滚动中
	private final int STATE_SCROLLING = 6;
	// 当前状态
	int state = STATE_NORMAL;

	// 拉伸时的箭头
	ImageView arrowImage;
	// 指向下转向上的动画
	RotateAnimation arrowAnimation;
	// 头部进度条
	private ViewProgressBar headerProgress;
	// 头部提示文字
	TextView headerText;
	// 显示最后刷新时间
	TextView headerTime;
	/**
	 * Set through markHeaderReleased and cleared by onDraw once the header is hidden again.
	 */
	boolean headerReleased;

	// 滚动时加载更多
	// loading more时出现的那个layout
	private View footerLayout;
	// footer容器的高度
	int footerHeight;
	/**
	 * Shown during load-more only when refreshState is 0, and hidden again by finishRefresh.
	 */
	private ViewProgressBar footerProgress;
	// 文字描述
	TextView footerText;
	// 是否正在loading more
	boolean loadingMore;
	// 内容总高度
	int totalHeight;

	// 可见view的高度
	int visibleHeight;
	// 可见区域之外仍然绘制的距离
	private int drawMargin;

	/**
	 * onDraw resets its alpha to 255 at the start of each frame, changes it per item for the
	 * fade-in, and also uses it for the drag rect.
	 */
	private Paint bitmapPaint;

	// border paint
	private Paint borderPaint;

	/**
	 * Stored before initView, which builds the Scroller from it.
	 */
	private Context context;

	/**
	 * Decoded once in initView and drawn every frame into drawRect, which onTouchEvent empties on
	 * release.
	 */
	private Bitmap placeholderBitmap;

	// placeholderBitmap 的绘制区域
	Rect drawRect = new Rect();

	// 元素和对应的rect
	HashMap hitRects = new HashMap();

	// 为true时滚动可以越过边界
	private boolean scrollLocked;

	// 滚动
	Scroller scroller;

	// 保存了正在加载的图片中的url集合
	private HashSet pendingUrls = new HashSet();
	// 待解码的图片数据
	HashMap pendingBytes = new HashMap();

	// 已解码的图片缓存
	private ImageCache bitmapCache = new ImageCache();
	// 已缓存图片对应的元素
	private ArrayList loadedItems = new ArrayList();

	/**
	 * Counts onDraw calls. After more than 1000 frames, System.gc is requested and the count
	 * starts again.
	 */
	private int drawCounter = 0;

	// 数据回调
	CascadeCallback listener;

	/**
	 * Gets every touch event while the grid is not empty, and its listener holds a reference to
	 * this view.
	 */
	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			new CascadeGestureListener(this));

	Handler handler = new CascadeHandler(this);

	/**
	 * 查找包含该坐标的元素
	 */
	static CascadeItem findItemAt(CascadeView view, int x, int y) {
		// Linear scan over the rects registered by the last onDraw, so only items near the
		// viewport can be hit. The rects are in content coordinates and include the scroll offset.
		// The first match in HashMap order wins, and null is returned when none contains the
		// point.
		for (Rect rect : (Set<Rect>) view.hitRects.keySet()) {
			if (rect.contains(x, y)) {
				return (CascadeItem) view.hitRects.get(rect);
			}
		}
		return null;
	}

	/**
	 * Only forgets the URL in pendingUrls, so a later onDraw may queue the image again; cached
	 * bitmaps and bytes stay.
	 */
	static void releaseImage(CascadeView view, ImageRecord image) {
		view.requestImage(image, false);
	}

	static boolean markHeaderReleased(CascadeView view) {
		// Always returns true, so a caller can set the flag and report the event as handled in one
		// expression.
		view.headerReleased = true;
		return true;
	}

	static boolean markLoadingMore(CascadeView view) {
		// Always returns true, like markHeaderReleased.
		view.loadingMore = true;
		return true;
	}

	public CascadeView(Context context, AttributeSet attrs, int defStyle) {
		// Both constructors store the context before initView, which needs it for the Scroller.
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public CascadeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super still measures the children. The view then claims the full screen width and
		// totalHeight, so its size covers the whole grid plus the footer.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(AppConfig.screenWidth, totalHeight);
	}

	/**
	 * 设置刷新成功时间
	 */
	public final void setRefreshTime(long refreshTime) {
		// startRefresh shows this text in headerTime. While it is null, a value from
		// SharedPreferences is shown instead.
		this.lastRefreshText = DisplayUtils.formatTime(refreshTime);
	}

	/**
	 * Sets the footer state and updates the footer text to match it.
	 */
	public final void setRefreshState(int state) {
		// Only STATE_NORMAL (1) means the last page has been reached. Any other value, including
		// the default 0, shows the push-up hint. A value of 0 also lets onTouchEvent and
		// finishRefresh toggle the footer progress.
		refreshState = state;
		if (footerText != null) {
			footerText
					.setText(state == STATE_NORMAL ? R.string.loading_already_the_last_page
							: R.string.common_push_up_to_load);
		}
	}

	/**
	 * Creates the column lists with bottoms at 0, the paints, the placeholder bitmap and the
	 * scroller. Geometry waits for bindViews, which needs the parent.
	 */
	private void initView() {
		totalHeight = 0;
		// initialize columns
		columnBottoms = new int[columnCount];
		columns = new ArrayList[columnCount];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new ArrayList<CascadeItem>();
		}

		// initialize paint
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		// Light grey 1px outline, drawn around every visible item whether or not its image has
		// loaded.
		borderPaint.setColor(Color.argb(255, 0xdd, 0xdd, 0xdd));
		borderPaint.setStrokeWidth(1f);

		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.cascadeview_placeholder);

		// scroller
		scroller = new Scroller(context);
	}

	/**
	 * Clears only the set of URLs and leaves queued tasks alone. Invalidating lets the next draw
	 * request again any visible item that still has no bytes.
	 */
	public final void clearPending() {
		if (!pendingUrls.isEmpty()) {
			pendingUrls.clear();
			postInvalidate();
		}
	}

	private View parentView;

	/**
	 * Set the parents of view to bindviews.
	 */
	public final void setParentView(View parentView) {
		// Must come before setItems and the first draw. bindViews also reruns on every setItems
		// reset.
		this.parentView = parentView;
		bindViews();
	}

	/**
	 * Finds the header and footer views by id inside the parent, so those ids must exist in its
	 * layout.
	 */
	private void bindViews() {
		if (this.parentView == null) {
			Log.e(TAG, "Parent is null");
		}

		View parent = parentView;

		// header
		headerLayout = parent.findViewById(R.id.refresh_header);
		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.refresh_header_imageview);
		headerProgress = (ViewProgressBar) headerLayout
				.findViewById(R.id.refresh_header_progressbar);
		headerText = (TextView) headerLayout
				.findViewById(R.id.refresh_header_textview_1);
		// header time counter label
		headerTime = (TextView) headerLayout
				.findViewById(R.id.refresh_header_textview_2);
		// getHeight is 0 if the header has not been laid out yet. The refresh scroll target and
		// header placement then use 0.
		headerHeight = headerLayout.getHeight();
		arrowAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowAnimation.setDuration(200);

		// footer
		footerLayout = parent.findViewById(R.id.refresh_footer);
		footerText = (TextView) footerLayout
				.findViewById(R.id.refresh_footer_textview);
		footerProgress = (ViewProgressBar) footerLayout
				.findViewById(R.id.refresh_footer_progressbar);
		footerHeight = footerLayout.getHeight();
		// Stays hidden until the first onDraw makes it visible and positions it.
		footerLayout.setVisibility(View.INVISIBLE);

		// column
		viewWidth = parentView.getWidth();
		if (viewWidth <= 0) {
			viewWidth = AppConfig.screenWidth;
		}
		// Example: with viewWidth 1080, a horizontalGap of 10 and 3 columns, (1080 - 40) / 3 =
		// 346. Integer division drops any leftover pixels.
		columnWidth = (viewWidth - horizontalGap * (columnCount + 1))
				/ columnCount;

		// A visibleHeight that is already set is kept, so a later bindViews call from setItems
		// does not replace it.
		if (visibleHeight == 0) {
			visibleHeight = parentView.getHeight();
		}
		if (visibleHeight <= 0) {
			visibleHeight = AppConfig.screenHeight;
		}
		// Items up to one viewport beyond either edge are drawn and loaded. recycleOffscreen frees
		// bitmaps only past that same distance.
		drawMargin = visibleHeight;
		if (footerHeight == 0) {
			footerHeight = DisplayUtils.dpToPx(50);
		}
		// Starting height of an empty grid. setItems grows it as columns lengthen.
		totalHeight = visibleHeight + footerHeight;
	}

	/**
	 * Set the top view layout.
	 */
	public final void setTopView(View view) {
		topView = view;
		// headerSize falls back to 60dp when the top view has no height yet. reset uses it to
		// place the first row below the top view.
		headerSize = topView.getHeight();
		if (headerSize == 0) {
			headerSize = DisplayUtils.dpToPx(60);
		}
	}

	/**
	 * Set the bottom view layout.
	 */
	public final void setBottomView(View view) {
		// A null view is ignored and any earlier bottomView is kept. footerSize is 0 if the view
		// has not been laid out.
		if (view != null) {
			bottomView = view;
			footerSize = bottomView.getHeight();
		}
	}

	/**
	 * True only when every column is empty. onTouchEvent ignores touches in that case.
	 */
	public final boolean isEmpty() {
		boolean empty = true;
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].size() > 0) {
				empty = false;
				break;
			}
		}
		return empty;
	}

	/**
	 * Set the cascade view items(images)
	 */
	public final void setItems(List<ImageRecord> imageLst, boolean hasReset) {

		// clear all
		if (hasReset) {
			// clearBitmaps must run while the columns still hold items, so their alpha can be
			// reset and their tasks cancelled. reset then empties the columns and scrolls to the
			// top, and bindViews sets totalHeight back to visibleHeight + footerHeight.
			clearBitmaps();
			reset();
			bindViews();
		}

		// 防止重复出现
		ImageRecord item;
		// Each record's small key is compared with the first 30 items of every column. Repeats
		// inside imageLst are caught as well, because earlier copies have already been added.
		for (int i = 0; i < imageLst.size(); i++) {
			item = imageLst.get(i);
			boolean findItem = false;
			for (int col = 0; col < columns.length; col++) {
				// 只和每列的前30个元素比较
				for (int row = 0; row < columns[col].size() && row < 30; row++) {
					if (((CascadeItem) columns[col].get(row)).image.getSmallKey()
							.equals(item.getSmallKey())) {
						findItem = true;
						break;
					}
				}
				if (findItem)
					break;
			}
			if (findItem)
				continue;

			// find min column
			int minHeight = columnBottoms[0];
			int minColumn = 0;
			for (int j = 1; j < columnBottoms.length; j++) {
				if (columnBottoms[j] < minHeight) {
					minHeight = columnBottoms[j];
					minColumn = j;
				}
			}
			if (minColumn < 0) {
				Log.e(TAG, "HotView measure error: " + item.getSmallKey());
				continue;
			}

			// add image to CascadeItem
			columnBottoms[minColumn] += itemGap;
			int viewHeight;
			// A width of 0 gives a square cell; otherwise the aspect ratio is kept. Example: a
			// 600x900 image with columnWidth 346 gives 900*346/600 = 519.
			if (item.getWidth() == 0) {
				viewHeight = columnWidth;
			} else {
				viewHeight = item.getHeight() * columnWidth / item.getWidth();
			}

			CascadeItem cItem = new CascadeItem(this, item);
			// Example: column 2 with a gap of 10 and width 346 starts at 10*3 + 346*2 = 722.
			int cLeft = horizontalGap * (minColumn + 1) + columnWidth
					* minColumn;
			cItem.bounds.set(cLeft, columnBottoms[minColumn], cLeft
					+ columnWidth, columnBottoms[minColumn] + viewHeight);
			columnBottoms[minColumn] += viewHeight;
			// Tracks the tallest column plus the footer and never shrinks here.
			totalHeight = Math.max(columnBottoms[minColumn] + footerHeight,
					totalHeight);
			columns[minColumn].add(cItem);
		}

		// Returns to the normal state so that onDraw may request images again.
		state = STATE_NORMAL;

		// requestLayout lets onMeasure pick up the new totalHeight, and the invalidate is posted
		// for the next frame.
		requestLayout();
		post(new InvalidateRunnable(this));
	}

	/**
	 * Set by setRefreshState: 0 while more pages can load, STATE_NORMAL once the last page is
	 * reached.
	 */
	int refreshState;

	/**
	 * 停止刷新或者加载更多
	 */
	public final void finishRefresh() {
		// Re-enabling canRefresh allows the next pull or push to fire. The refreshing flag itself
		// is cleared by onDraw once the scroll returns to 0 or below and the header hides.
		canRefresh = true;
		if (refreshing) {
			scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
					ANIMATION_DURATION);
			invalidate();
		}
		// The footer is also reset when its progress bar is visible even though loadingMore is
		// false.
		if (loadingMore
				|| (footerProgress != null && footerProgress.isShown())) {
			loadingMore = false;
			if (refreshState == 0) {
				footerProgress.setVisibility(View.GONE);
				footerText.setText(R.string.common_push_up_to_load);
			}
		}
		// On the last page, the bottom view is pinned to the viewport bottom and the top view to
		// the top. The background becomes transparent and the footer text white.
		if (refreshState == STATE_NORMAL) {
			if (bottomView != null) {
				bottomView.setVisibility(View.VISIBLE);
				bottomView.layout(this.getLeft(), this.visibleHeight
						- footerSize, this.getRight(), this.visibleHeight);
				this.setBackgroundColor(Color.argb(0, 0, 0, 0));
				if (footerText != null) {
					footerText.setTextColor(Color.argb(255, 255, 255, 255));
				}
			}
			if (topView != null) {
				topView.layout(this.getLeft(), 0, this.getRight(), headerSize);
			}
		}
	}

	/**
	 * 用于开始刷新
	 */
	public final void startRefresh() {
		// Does nothing while a refresh or load-more is still outstanding, until finishRefresh
		// runs.
		if (canRefresh) {
			refreshing = true;
			scrollLocked = true;
			canRefresh = false;
			// Target scroll is -(headerHeight - headerSize*HEADER_RATIO). Example: headerHeight
			// 150, headerSize 180, scrollY -200 gives deltaY of about 82, ending at about -118
			// with the header held open.
			int deltaY = (int) -(getScrollY() + (headerHeight - headerSize
					* HEADER_RATIO));
			if (listener != null) {
				// Queued image loads for this view are dropped before the listener reloads the
				// data.
				cancelTasks();
				listener.onRefresh();
			}
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerText.setText(R.string.common_refreshing);
			// With no refresh time set, the value stored under "refresh_time_hot" in the
			// "Search_Image" preferences is shown, or 0 if absent.
			if (lastRefreshText == null) {
				SharedPreferences sp = BaseApplication.getContext()
						.getSharedPreferences("Search_Image", Context.MODE_PRIVATE);
				headerTime.setText(DisplayUtils.formatTime(sp.getLong(
						"refresh_time_hot", 0)));
			} else {
				headerTime.setText(lastRefreshText);
			}
			headerProgress.setVisibility(View.VISIBLE);
			// scrollLocked was set above, so computeScroll does not clamp this negative scroll
			// back to 0.
			scroller.startScroll(0, getScrollY(), 0, deltaY,
					ANIMATION_DURATION);
			postInvalidate();
		}
	}

	/**
	 * Synchronized like recycleOffscreen, since both change pendingUrls. Requesting queues one
	 * task per URL until the URL is removed; releasing only removes the URL.
	 */
	private synchronized void requestImage(ImageRecord request,
			boolean isRequesting) {

		String url = request.getSmallKey();
		if (isRequesting) {
			if (!pendingUrls.contains(url)) {
				TaskQueue.add(new CascadeLoadTask(this, request));
				pendingUrls.add(url);
			}
		} else {
			pendingUrls.remove(url);
		}
	}

	/**
	 * 使用该方法来停止图片下载Task
	 */
	final void cancelTasks() {
		// Walks the queue from the end, so removals do not shift indexes not yet visited. The
		// index check skips positions past the current end.
		synchronized (TaskQueue.queue) {
			for (int i = TaskQueue.queue.size() - 1; i >= 0; i--) {
				if (i < TaskQueue.queue.size()) {
					Task request = (Task) TaskQueue.queue.get(i);
					if (request != null && request.getTime() == ownerId) {
						TaskQueue.queue.remove(request);
					}
				}
			}
		}
		// Clearing the URLs lets visible items be requested again on the next draw.
		pendingUrls.clear();
		invalidate();
		Log.d(TAG, "clearTask");
	}

	/**
	 * Called from onDraw before caching a new bitmap when more than cacheLimit are held. Example:
	 * scrollY 2000, visibleHeight 1000, drawMargin 1000 frees items with bottom < 1000 or top >
	 * 4000.
	 */
	private synchronized void recycleOffscreen(int scrollY) {
		CascadeItem item;
		// Items lying more than drawMargin beyond the viewport lose their bitmap and bytes. Their
		// alpha is reset so they fade in again, and their URL leaves pendingUrls so a later draw
		// may request them again.
		for (int i = 0; i < loadedItems.size(); i++) {
			item = (CascadeItem) loadedItems.get(i);
			if (item.bounds.bottom < scrollY - drawMargin
					|| item.bounds.top > (scrollY + visibleHeight + drawMargin)) {
				bitmapCache.recycleBitmap(item.image.getSmallKey());
				pendingBytes.remove(item.image.getSmallKey());
				loadedItems.remove(item);
				// 移除后下一项移到当前位置
				i--;
				item.alpha = 0;
				requestImage(item.image, false);
			}
		}
	}

	/**
	 * 清空bitmap
	 */
	public final void clearBitmaps() {
		// Items stay in their columns, but alpha goes back to 0 so they fade in again after
		// reloading.
		bitmapCache.clear();
		pendingBytes.clear();
		loadedItems.clear();
		state = STATE_NORMAL;
		cancelTasks();
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].size(); j++) {
				((CascadeItem) columns[i].get(j)).alpha = 0;
			}
		}
		Log.d(TAG, "clearBitmap");
	}

	/**
	 * 清空所有列并回到顶部
	 */
	public final void reset() {
		// New rows start headerSize*(1-HEADER_RATIO) down, below the top view. finishRefresh then
		// resets the header and footer state.
		totalHeight = visibleHeight;
		for (int i = 0; i < columns.length; i++) {
			columns[i].clear();
			columnBottoms[i] = (int) (headerSize * (1 - HEADER_RATIO));
		}
		this.scrollTo(0, 0);
		finishRefresh();
		Log.d(TAG, "destroy");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// hitRects is rebuilt every frame, so only items drawn in this frame can be hit.
		hitRects.clear();
		drawCounter++;

		String key;
		Bitmap bitmap;
		boolean canStop = true;
		bitmapPaint.setAlpha(255);

		// Scroll offset in content coordinates, used for the visibility window below.
		int scrollY = (int) (this.getScrollY() * 1.0f);
		for (int c = 0; c < columns.length; c++) {
			for (int r = 0; r < columns[c].size(); r++) {

				CascadeItem item = (CascadeItem) columns[c].get(r);
				key = item.image.getSmallKey();

				// An item is drawn when its top or bottom falls in the viewport widened by
				// drawMargin above and below, or when it spans that whole window.
				if (!((item.bounds.top >= scrollY - drawMargin && item.bounds.top <= visibleHeight
						+ scrollY + drawMargin)
						|| (item.bounds.bottom >= scrollY - drawMargin && item.bounds.bottom <= visibleHeight
								+ scrollY + drawMargin) || (item.bounds.top <= scrollY
						- drawMargin && item.bounds.bottom >= visibleHeight
						+ scrollY + drawMargin))) {
					continue;
				}

				// draw borders
				canvas.drawRect(item.bounds, borderPaint);

				// put bounds to hit testing rects
				Rect bounds = item.bounds;
				hitRects.put(bounds, item);

				bitmap = bitmapCache.getBitmap(key);
				if (bitmap != null) {
					// alpha is the fade-in value. It rises 25 per frame, so after 11 frames 275 is
					// clamped to 255. Until then canStop stays false, which keeps onDraw
					// invalidating.
					bitmapPaint.setAlpha(item.alpha);
					if (bitmap != null && !bitmap.isRecycled()) {
						canvas.drawBitmap(bitmap, null, item.bounds,
								bitmapPaint);
					} else {
						canvas.drawRect(item.bounds, borderPaint);
					}
					item.alpha += 25;
					if (item.alpha < 255) {
						canStop = false;
					} else {
						item.alpha = 255;
					}
				} else {
					// draw placeholder
					byte[] data = (byte[]) pendingBytes.get(key);
					// Bytes that have arrived are decoded at column width and drawn at once. The
					// result is cached unless the key is already cached, in which case the new
					// copy is recycled.
					if (data != null && data.length > 0) {
						// draw
						Bitmap decoded = ImageUtil.decodeScaledBytes(data, columnWidth);
						if (decoded != null) {
							bitmapPaint.setAlpha(item.alpha);
							canvas.drawBitmap(decoded, null, item.bounds,
									bitmapPaint);
							item.alpha += 25;
							if (item.alpha < 255) {
								canStop = false;
							} else {
								item.alpha = 255;
							}

							if (bitmapCache.getBitmap(key) == null) {
								// Only offscreen items are evicted, so the cache can grow past 32
								// when every loaded item lies near the viewport.
								if (bitmapCache.getBitmaps().size() > cacheLimit) {
									recycleOffscreen(scrollY);
								}
								bitmapCache.putBitmap(key, decoded);
								loadedItems.add(item);
							} else {
								if (decoded != null) {
									decoded.recycle();
								}
							}
						}
					} else {
						// 如果正在滑动就不要新加载图片
						if (state != STATE_SCROLLING && state != STATE_LOADING) {
							// load bitmap
							requestImage(item.image, true);
						}
					}
				}
			}
		}

		// draw drag rect
		canvas.drawBitmap(placeholderBitmap, null, drawRect, bitmapPaint);

		// draw the pull arm
		if (this.getScrollY() < 0) {
			// The header slides down with the pull. Example: headerSize 180, headerHeight 150,
			// scrollY -100 puts its top at about 114. onTouchEvent starts a refresh once the top
			// reaches headerSize.
			if (headerLayout != null) {
				if (!headerLayout.isShown()) {
					headerLayout.setVisibility(View.VISIBLE);
				}
				headerLayout.layout(
						getLeft(),
						(int) (headerSize - headerHeight - getScrollY() - headerSize
								* HEADER_RATIO / 2), getRight(),
						(int) (headerSize - getScrollY() - headerSize
								* HEADER_RATIO / 2));
			}
		} else if (headerLayout != null && headerLayout.isShown()) {
			// Once the scroll is back at 0 or below the header is reset to its pull-down hint, and
			// refreshing is cleared here.
			headerLayout.setVisibility(View.INVISIBLE);
			refreshing = false;
			headerText.setText(R.string.common_push_down_to_refresh);
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerReleased = false;
		}

		// The footer's view position is totalHeight - scrollY, so it follows the bottom of the
		// content.
		if (footerLayout != null) {
			if (!footerLayout.isShown()) {
				footerLayout.setVisibility(View.VISIBLE);
			}
			footerLayout.layout(getLeft(), totalHeight - getScrollY()
					- footerHeight, getRight(), totalHeight - getScrollY());
		}

		if (drawCounter > 1000) {
			System.gc();
			drawCounter = 0;
		}

		// loop until complete
		if (!canStop) {
			// Keeps redrawing while any visible item is still fading in.
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every event, so children never get touches and all go to onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An empty grid returns false, so it neither scrolls nor reacts to pulls.
		if (!isEmpty()) {
			gestureDetector.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				drawRect.setEmpty();
				invalidate();

				// header
				if (getScrollY() < 0) {
					// Pulled past the top. The fling stops, and the lock keeps computeScroll from
					// clamping during the snap-back.
					scroller.forceFinished(true);
					scrollLocked = true;
					// 释放刷新
					if (headerLayout.getTop() >= headerSize && !loadingMore) {
						startRefresh();
					} else {
						scroller.startScroll(0, getScrollY(), 0,
								-getScrollY(), ANIMATION_DURATION);
						postInvalidate();
					}
					// footer
				} else if (getScrollY() + visibleHeight > totalHeight) {
					// Pushed past the bottom: the same lock applies, then load-more may start.
					scroller.forceFinished(true);
					scrollLocked = true;
					// 释放加载更多
					if (!refreshing) {
						if (refreshState == 0) {
							footerProgress.setVisibility(View.VISIBLE);
							footerText.setText(R.string.loading);
						}
						// canRefresh makes onLoadMore fire once until finishRefresh sets it
						// again.
						if (canRefresh) {
							canRefresh = false;
							if (listener != null) {
								listener.onLoadMore();
								cancelTasks();
							}
						}
					}
					// Snaps back so the content bottom meets the viewport bottom.
					scroller.startScroll(0, getScrollY(), 0, totalHeight
							- visibleHeight - getScrollY(), ANIMATION_DURATION);
					if (visibleHeight == totalHeight) {
						requestLayout();
					}
					postInvalidate();
					// When the content is barely taller than the viewport, the top and bottom
					// views are pinned in place.
					if (totalHeight <= visibleHeight + headerSize) {
						if (topView != null) {
							topView.layout(topView.getLeft(), 0,
									topView.getRight(), headerSize);
						}
						if (bottomView != null) {
							bottomView.layout(bottomView.getLeft(),
									visibleHeight - footerSize,
									bottomView.getRight(), visibleHeight);
							this.setBackgroundColor(Color.argb(0, 0, 0, 0));
							if (footerText != null) {
								footerText.setTextColor(Color.argb(255, 255,
										255, 255));
							}
						}
					}
				} else {
					// Inside bounds, unlocking lets computeScroll clamp flings at either edge.
					scrollLocked = false;
				}
				if (visibleHeight >= totalHeight) {
					requestLayout();
				}
				if (getScrollY() <= 0 && topView != null) {
					topView.layout(0, 0, getRight(), headerSize);
				}
				break;
			}
			// Every event is consumed while the grid has items.
			postInvalidate();
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		// While animating, STATE_SCROLLING stops onDraw from requesting images, and unlocked
		// scrolls are clamped to the content. When the animation ends, the state returns to
		// STATE_NORMAL so onDraw may request images again.
		if (scroller.computeScrollOffset()) {
			state = STATE_SCROLLING;
			scrollTo(0, scroller.getCurrY());
			if ((getScrollY() < 0 || getScrollY() + visibleHeight > totalHeight)
					&& !scrollLocked) {
				scroller.forceFinished(true);
				if (getScrollY() + visibleHeight > totalHeight) {
					scrollTo(0, totalHeight - visibleHeight);
				} else if (getScrollY() < 0) {
					scrollTo(0, 0);
				}
			}
			postInvalidate();
		} else if (state == STATE_SCROLLING) {
			state = STATE_NORMAL;
		}
	}

	/**
	 * 回到顶部
	 */
	public final void scrollToTop() {
		// Stopping any running fling first makes the scroll animate from the current offset to 0.
		scroller.forceFinished(true);
		scroller.startScroll(0, getScrollY(), 0, -getScrollY(), ANIMATION_DURATION);
		invalidate();
	}

	/**
	 * The listener receives onRefresh from startRefresh and onLoadMore when the grid is released
	 * past its bottom.
	 */
	public final void setListener(CascadeCallback listener) {
		this.listener = listener;
	}

}
