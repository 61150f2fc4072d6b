/*
 * Lays out search results as square tiles in a fixed number of columns and paints them straight
 * onto the canvas, with pull-down refresh and pull-up load-more done by scrolling the view itself.
 * addItems deals tiles across the columns in turn and grows contentHeight. onDraw walks every tile
 * near the viewport and does one of three things: it draws a cached bitmap with a fade-in, decodes
 * and caches bytes waiting in pendingBytes, or queues an ImageLoadTask through updateImageLoad.
 * onTouchEvent and computeScroll drive a Scroller, and at the top or bottom edge they call the
 * CascadeRefreshListener, which must answer with onRefreshComplete before another pull can reach
 * it. setParentView must run before items are added or the view is drawn, because it supplies the
 * header and footer views and the viewport size that layout and drawing use.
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.task.Task;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CascadeViewWithText extends FrameLayout {
    private final String logTag = "CascadeView";
    /**
     * 滑动持续时间
     */
    private final int scrollDuration = 500;
    /**
     * Scales headerSize in two places: where onDraw places the refresh header, and where a started
     * refresh comes to rest in onTouchEvent.
     */
    private final float heightRatio = 0.17777778f;
    private final int idBase = 100001;
    private final int minPadding = 32;

    /**
     * 滚动状态，滚动中为 6
     */
    int state = 1;

    /**
     * Vertical space put above every tile in its column; addItems adds it to the column offset
     * before placing the tile.
     */
    private int itemBaseSize = AppConfig.rowMargin;

    /**
     * Horizontal gap on both outer edges and between columns, so columnCount columns use
     * columnCount + 1 gaps; for example width 720, gap 10 and 2 columns give columnWidth (720 -
     * 30) / 2 = 345.
     */
    private int gap = AppConfig.colMargin;
    /**
     * 列数
     */
    private int columnCount = 2;
    /**
     * 列宽
     */
    private int columnWidth;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    int viewHeight;

    /**
     * 内容高度
     */
    int contentHeight;

    /**
     * 位图画笔
     */
    private Paint bitmapPaint;

    /**
     * 边框画笔
     */
    private Paint framePaint;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    /**
     * 边界画笔
     */
    private Paint borderPaint;

    /**
     * 文字区域高度
     */
    private int textAreaHeight;

    /**
     * 边距
     */
    private int margin;

    /**
     * 滚动器
     */
    Scroller scroller;

    /**
     * 正在刷新
     */
    private boolean refreshing;

    /**
     * 头部布局
     */
    View headerView;

    /**
     * 尾部布局
     */
    View footerView;

    /**
     * 正在刷新
     */
    boolean loadingMore;

    /**
     * Decoded in setColumns; drawn behind every title strip in drawLabel and over maskRect at the
     * end of onDraw.
     */
    private Bitmap maskBitmap;
    /**
     * Decoded only when setColumns gets viewMode 1, and onDraw draws them only in that mode,
     * null-checking each.
     */
    private Bitmap frameTopBitmap, frameBottomBitmap;

    /**
     * In mode 1 the footer reads as the last page, and onRefreshComplete re-lays out headerView
     * and footerView; in mode 0 the footer shows a progress bar and loading text while more items
     * load.
     */
    int textMode;
    /**
     * Source of the header and footer views looked up in initViews, and of the viewport size once
     * it has been laid out.
     */
    private View parentView;
    /**
     * 刷新监听器
     */
    CascadeRefreshListener listener;
    /**
     * 刷新头部
     */
    View refreshHeader;
    /**
     * 脚页布局
     */
    private View footerLayout;
    /**
     * 箭头
     */
    ImageView arrowImage;
    /**
     * 刷新进度条
     */
    private ViewProgressBar headerProgress;

    /**
     * 刷新进度条
     */
    private ViewProgressBar footerProgress;
    /**
     * 刷新提示
     */
    TextView headerText;
    /**
     * 最后一次刷新时间
     */
    TextView timeText;
    /**
     * 页脚提示
     */
    TextView footerText;
    /**
     * 箭头动画
     */
    RotateAnimation arrowAnimation;
    /**
     * 头部正在加载
     */
    boolean headerLoading;
    /**
     * 头部布局高度
     */
    private int headerHeight;
    /**
     * 页脚布局高度
     */
    int footerHeight;
    /**
     * 当次滑动
     */
    private boolean snapping;
    /**
     * 上次更新时间
     */
    long lastUpdateTime;

    /**
     * 当前项目数
     */
    private int itemCount;

    /**
     * 边界矩形
     */
    Rect maskRect = new Rect();

    /**
     * 集合区域
     */
    HashMap itemRects = new HashMap();

    /**
     * 加载键
     */
    private HashSet loadingKeys = new HashSet();

    /**
     * 待绘制图片字节数组
     */
    HashMap pendingBytes = new HashMap();

    /**
     * 缓存图片
     */
    private ImageCache bitmapCache = new ImageCache();

    /**
     * 缓存项目
     */
    private ArrayList cachedItems = new ArrayList();

    /**
     * Per column, the y coordinate of the bottom of the last placed tile, where the next tile's
     * spacing starts; resetLayout starts every column at headerSize * 0.82222223, which is 0 while
     * headerSize is 0.
     */
    private int[] columnOffsets;

    /**
     * Tiles of each column in insertion order; onDraw, isEmpty and the duplicate check in addItems
     * all read them.
     */
    private List[] columns;

    /**
     * 绘制计数
     */
    private int drawCount = 0;

    /**
     * 可以刷新
     */
    private boolean canRefresh = true;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 头部栏尺寸
     */
    int headerSize = 0;

    /**
     * 尾部栏尺寸
     */
    int footerSize = 0;

    /**
     * 刷新时间
     */
    String refreshTimeText = null;

    /**
     * 当前视图模式
     */
    private int viewMode = 1;

    /**
     * viewMode is compared with modeOne and modeTwo, while state is compared with modeFive and
     * modeSix.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private final int modeFive = 5;
    private final int modeSix = 6;

    /**
     * 手势探测器
     */
    private GestureDetector gestureDetector = new GestureDetector(context, new CascadeTextGestureListener(this));

    /**
     * 通知处理器
     */
    Handler handler = new CascadeRefreshHandler(this);

    /**
     * Both constructors set context before initPaints, because initPaints builds the Scroller from
     * it.
     */
    public CascadeViewWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public CascadeViewWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    /**
     * Width is always AppConfig.screenWidth whatever the spec says, and height is contentHeight,
     * so addItems makes the view taller by raising contentHeight and calling requestLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(AppConfig.screenWidth, contentHeight);
    }

    /**
     * Replaces the columns with empty lists and zeroed offsets, so tiles added earlier leave the
     * layout; their cached bitmaps stay until clearAll. columnWidth here comes from getWidth(),
     * and initViews recomputes it from the parent's width, so the later of the two calls decides
     * it. Mode 1 loads the two frame pieces and the plain mask; any other mode loads only the
     * square mask.
     */
    public final void setColumns(int columnCount, int viewMode) {
        this.columnCount = columnCount;
        this.viewMode = viewMode;
        columnOffsets = new int[this.columnCount];
        columns = new ArrayList[this.columnCount];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ArrayList();
        }
        columnWidth = (getWidth() - gap * (this.columnCount + 1)) / this.columnCount;
        if (viewMode == 1) {
            frameTopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hot_frame_top);
            frameBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hot_frame_bottom);
            maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.view_mask);
        } else {
            maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.view_mask_square);
        }
    }

    /**
     * footerText exists only after initViews, so before setParentView only the mode is stored.
     */
    public final void setTextMode(int mode) {
        textMode = mode;
        if (footerText != null)
            if (textMode == 1) {
                footerText.setText(R.string.loading_already_the_last_page);
            } else {
                footerText.setText(R.string.common_push_up_to_load);
            }
    }

    /**
     * Builds the default two-column layout state and the paints; initViews later replaces this
     * text size with 17 - columnCount dp.
     */
    private void initPaints() {
        contentHeight = 0;

        columnOffsets = new int[columnCount];
        columns = new ArrayList[columnCount];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ArrayList();
        }
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dpToPx(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.argb(255, 221, 221, 221));
        borderPaint.setStrokeWidth(1);
        scroller = new Scroller(context);
    }

    /**
     * clearTasks drops only the queued tasks whose getTime equals this value.
     */
    public final void markUpdateTime() {
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Must be called before addItems with reset and before the first draw: initViews reads the
     * header and footer from this view, and onDraw lays out footerLayout without a null check.
     */
    public final void setParentView(View view) {
        parentView = view;
        initViews();
    }

    private void initViews() {
        if (parentView == null)
            Log.e(logTag, "Parent is null");

        refreshHeader = parentView.findViewById(R.id.refresh_header);
        arrowImage = (ImageView) refreshHeader.findViewById(R.id.refresh_header_imageview);
        headerProgress = (ViewProgressBar) refreshHeader.findViewById(R.id.refresh_header_progressbar);
        headerText = (TextView) refreshHeader.findViewById(R.id.refresh_header_textview_1);
        timeText = (TextView) refreshHeader.findViewById(R.id.refresh_header_textview_2);
        headerHeight = refreshHeader.getHeight();

        // Half-turn of the arrow about its centre over 200 ms; onTouchEvent clears it from the
        // arrow when a refresh starts.
        arrowAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowAnimation.setDuration(200);

        footerLayout = parentView.findViewById(R.id.refresh_footer);
        // The footer stays hidden until onDraw sees the viewport bottom reach it.
        footerLayout.setVisibility(View.INVISIBLE);
        footerText = (TextView) footerLayout.findViewById(R.id.refresh_footer_textview);
        footerProgress = (ViewProgressBar) footerLayout.findViewById(R.id.refresh_footer_progressbar);
        footerHeight = footerLayout.getHeight();
        footerLayout.setVisibility(View.INVISIBLE);

        // Before the parent is laid out its size reads 0, so the screen size from AppConfig is
        // used instead.
        screenWidth = parentView.getWidth();
        if (screenWidth <= 0)
            screenWidth = AppConfig.screenWidth;
        columnWidth = (screenWidth - gap * (columnCount + 1)) / columnCount;
        viewHeight = parentView.getHeight();
        if (viewHeight <= 0)
            viewHeight = AppConfig.screenHeight;
        // margin equals viewHeight, so onDraw treats one screen above and one screen below the
        // viewport as in range.
        margin = viewHeight;

        // A footer that has not been laid out reports height 0 and gets 40 dp instead.
        if (footerHeight == 0)
            footerHeight = DisplayUtils.dpToPx(40);
        // contentHeight restarts at one screen plus the footer; from here addItems only raises it.
        contentHeight = viewHeight + footerHeight;
        // Integer arithmetic: with columnWidth 345 and 2 columns, 345 * 11 / 60 gives 63.
        textAreaHeight = columnWidth * (13 - columnCount) / 60;
        textPaint.setTextSize(DisplayUtils.dpToPx(17 - columnCount));
    }

    /**
     * True only when every column is empty; onTouchEvent ignores touches then, and onDraw does not
     * show the footer.
     */
    public final boolean isEmpty() {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * With reset, cached bitmaps, queued tasks, layout and loading keys are cleared and the views
     * re-read, so the new list starts at the top. Without reset, items are appended after the
     * tiles already placed.
     */
    public final void addItems(List items, boolean reset) {
        if (reset) {
            clearAll();
            resetLayout();
            initViews();
            if (loadingKeys != null) {
                loadingKeys.clear();
            }
        }
        // Recounted from the columns so that placement in turn continues where the previous call
        // stopped.
        itemCount = 0;
        for (int i = 0; i < columns.length; i++) {
            itemCount += columns[i].size();
        }
        for (int j = 0; j < items.size(); j++) {
            SearchItem searchItem = (SearchItem) items.get(j);
            boolean duplicate = false;
            // 只在每列前 30 项中查找重复图片
            for (int k = 0; k < columns.length; k++) {
                for (int l = 0; l < columns[k].size(); l++) {
                    if (l >= 30) {
                        break;
                    }
                    // Matches by image URL; items added earlier in this same batch are already in
                    // the columns, so a repeat within the batch is dropped too, as long as it
                    // falls in the first 30 rows.
                    if (((CascadeHitItem) columns[k].get(l)).image.getImageUrl()
                            .equals(searchItem.getImageUrl())) {
                        duplicate = true;
                        break;
                    }
                }

                // The inner break leaves only the row scan; this carries a match out of the column
                // loop so the item is skipped.
                if (!duplicate) {
                    continue;
                }
                duplicate = true;
                break;
            }

            if (duplicate) {
                continue;
            }
            // Tiles are dealt in turn, not to the shortest column. With 5 tiles placed and 2
            // columns, the next tile goes to column 1 and the one after to column 0; since every
            // tile is equally tall, the columns stay within one tile of each other.
            int columnIndex = itemCount % columnCount;
            itemCount = itemCount + 1;
            if (columnIndex < 0) {
                Log.e(logTag, (new StringBuilder("HotView measure error: ")).append(searchItem.getImageUrl())
                        .toString());
                continue;
            }
            columnOffsets[columnIndex] = columnOffsets[columnIndex] + itemBaseSize;
            // Before any width is known columnWidth is 0, so it is recomputed here from the view's
            // current width.
            if (columnWidth == 0) {
                columnWidth = (getWidth() - gap * (columnCount + 1)) / columnCount;
            }
            CascadeHitItem cascadeHitItem = new CascadeHitItem(this, searchItem);
            // A tile in column i sits after i + 1 gaps and i column widths. With gap 10 and width
            // 345, column 1 spans x 365 to 710, and every tile is as tall as it is wide.
            int widthLeft = gap * (columnIndex + 1) + columnWidth * columnIndex;
            cascadeHitItem.bounds.set(widthLeft, columnOffsets[columnIndex], columnWidth + widthLeft,
                    columnOffsets[columnIndex] + columnWidth);
            columnOffsets[columnIndex] = columnOffsets[columnIndex] + columnWidth;
            // contentHeight tracks the bottom of the tallest column plus room for the footer.
            contentHeight = Math.max(columnOffsets[columnIndex] + footerHeight, contentHeight);
            columns[columnIndex].add(cascadeHitItem);
        }

        // Moves the footer to the new content bottom; onDraw repositions it against the scroll on
        // every frame.
        if (footerLayout != null)
            footerLayout.layout(getLeft(), contentHeight - footerHeight, getRight(), contentHeight);
        requestLayout();
        // Posted so the redraw runs from the message queue after this call returns.
        post(new TextInvalidateRunnable(this));
    }

    /**
     * canRefresh goes back to true so the next pull can reach the listener again; a visible
     * refresh header scrolls back to 0 over scrollDuration.
     */
    public final void onRefreshComplete() {
        canRefresh = true;
        if (refreshing) {
            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), scrollDuration);
            invalidate();
        }
        // In text mode 0 the footer leaves its loading state and shows the push-up prompt again.
        if (loadingMore || (footerProgress != null && footerProgress.isShown())) {
            loadingMore = false;
            if (textMode == 0) {
                footerProgress.setVisibility(View.GONE);
                footerText.setText(R.string.common_push_up_to_load);
            }
        }
        if (textMode == 1) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
                footerView.layout(getLeft(), viewHeight - footerSize, getRight(), viewHeight);
            }
            if (headerView != null)
                headerView.layout(getLeft(), 0, getRight(), headerSize);
        }
    }

    /**
     * 更新图像加载
     *
     * @param hitImage 图片项
     * @param load     true 时加入加载队列，false 时移出加载键
     */
    synchronized void updateImageLoad(SearchItem hitImage, boolean load) {
        String key = hitImage.getImageUrl();
        if (load) {
            // loadingKeys allows one queued load per URL; recycleOffscreen and clearTasks remove
            // keys, which lets onDraw queue that URL again.
            if (!loadingKeys.contains(key)) {
                TaskQueue.add(new ImageLoadTask(this, hitImage));
                loadingKeys.add(key);
            }
        } else {
            loadingKeys.remove(key);
        }
    }

    /**
     * 清除任务
     */
    final void clearTasks() {
        // Scanned while holding the queue's lock and from the end, so each removal does not shift
        // the entries still to be checked.
        synchronized (TaskQueue.queue) {
            for (int i = TaskQueue.queue.size() - 1; i >= 0; i--)
                if (i < TaskQueue.queue.size()) {
                    Task task = (Task) TaskQueue.queue.get(i);
                    if (task != null && task.getTime() == lastUpdateTime)
                        TaskQueue.queue.remove(task);
                }
        }

        // With the keys gone and the view invalidated, the next onDraw queues fresh loads for
        // tiles that still lack images.
        loadingKeys.clear();
        invalidate();
        Log.d(logTag, "clearTask");
    }

    /**
     * 回收不可见的位图
     *
     * @param scrollY 滚动Y
     */
    private synchronized void recycleOffscreen(int scrollY) {
        // An item is recycled when its bounds lie entirely more than margin above or below the
        // viewport. Its alpha goes back to 0 so it fades in again when reloaded.
        for (int i = 0; i < cachedItems.size(); i++) {
            CascadeHitItem cascadeHitItem = (CascadeHitItem) cachedItems.get(i);
            // Example: with viewHeight 1000, margin 1000 and scrollY 3000, tiles whose bottom is
            // above 2000 or whose top is below 5000 are recycled.
            if (cascadeHitItem.bounds.bottom < (scrollY - margin) || cascadeHitItem.bounds.top > (viewHeight + scrollY + margin)) {
                bitmapCache.recycleBitmap(cascadeHitItem.image.getImageUrl());
                pendingBytes.remove(cascadeHitItem.image.getImageUrl());
                cachedItems.remove(cascadeHitItem);
                // 移除后下一项移到当前位置
                i--;
                cascadeHitItem.alpha = 0;
                // With no bitmap, no bytes and no loading key left, onDraw treats the tile as new
                // and queues a load when it comes back in range.
                updateImageLoad(cascadeHitItem.image, false);
            }
        }
    }

    /**
     * 清除全部
     */
    public final void clearAll() {
        // Drops every decoded bitmap and pending byte array but keeps the item layout. Alphas
        // go back to 0 so images fade in again.
        bitmapCache.clear();
        pendingBytes.clear();
        cachedItems.clear();
        // state 1 lets onDraw queue loads again even if a scroll had left it at 6.
        state = 1;
        clearTasks();
        for (int i = 0; i < columns.length; i++)
            for (int j = 0; j < columns[i].size(); j++)
                ((CascadeHitItem) columns[i].get(j)).alpha = 0;

        Log.d(logTag, "clearBitmap");
    }

    /**
     * 重置布局
     */
    public final void resetLayout() {
        // Empties every column but keeps cached bitmaps and pending bytes, which clearAll handles.
        // Offsets start at headerSize * 0.82222223, for example 74 when headerSize is 90, and
        // contentHeight drops back to one screen.
        itemCount = 0;
        contentHeight = viewHeight;
        for (int i = 0; i < columns.length; i++) {
            columns[i].clear();
            columnOffsets[i] = (int) (headerSize * 0.82222223f);
        }

        if (footerLayout != null)
            footerLayout.setVisibility(View.INVISIBLE);
        scrollTo(0, 0);
        Log.d(logTag, "destroy");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on every frame, so findItemAt only finds tiles that were in range in the latest
        // frame.
        itemRects.clear();
        drawCount++;
        bitmapPaint.setAlpha(255);
        boolean completedAnim = true;
        int scrollY = (int) (getScrollY() * 1.0f);

        for (int column = 0; column < columns.length; column++)
            for (int index = 0; index < columns[column].size(); index++) {
                CascadeHitItem cascadeHitItem = (CascadeHitItem) columns[column].get(index);
                String key = cascadeHitItem.image.getImageUrl();
                // A tile is in range when its top or bottom falls inside the band from scrollY -
                // margin to scrollY + viewHeight + margin, or when it spans the whole band. With
                // scrollY 500, viewHeight 1000 and margin 1000, the band runs from -500 to 2500.
                if ((cascadeHitItem.bounds.top >= scrollY - margin) && (cascadeHitItem.bounds.top <= viewHeight
                        + scrollY + margin)
                        || (cascadeHitItem.bounds.bottom >= scrollY - margin) && (cascadeHitItem.bounds.bottom <= viewHeight
                        + scrollY + margin)
                        || (cascadeHitItem.bounds.top <= scrollY - margin) && (cascadeHitItem.bounds.bottom >= viewHeight
                        + scrollY + margin)) {
                    // The frame or border is drawn before any image, so a tile with no image yet
                    // still shows its outline; when an image is drawn, the frame is painted again
                    // on top of it.
                    if (viewMode == modeOne) {
                        if (frameTopBitmap != null) {
                            canvas.drawBitmap(frameTopBitmap, null, cascadeHitItem.bounds, framePaint);
                        }
                        if (frameBottomBitmap != null) {
                            canvas.drawBitmap(frameBottomBitmap, null, cascadeHitItem.bounds, framePaint);
                        }

                    } else {
                        canvas.drawRect(cascadeHitItem.bounds, borderPaint);
                    }
                    @SuppressWarnings("unchecked") Rect rect = cascadeHitItem.bounds;
                    itemRects.put(rect, cascadeHitItem);
                    Bitmap bitmap = bitmapCache.getBitmap(key);
                    if (bitmap != null) {
                        // alpha is the fade-in value. It is drawn at the current value and then
                        // raised by 25, so from 0 the alphas run 0, 25, ... 250, then 255. The
                        // view keeps invalidating until every visible item reaches 255.
                        bitmapPaint.setAlpha(cascadeHitItem.alpha);
                        if (bitmap == null || bitmap.isRecycled()) {
                            canvas.drawRect(cascadeHitItem.bounds, borderPaint);
                        } else {
                            canvas.drawBitmap(bitmap, null, cascadeHitItem.bounds, bitmapPaint);
                        }

                        drawLabel(cascadeHitItem.image.getTitle(), canvas, cascadeHitItem.bounds);
                        if (viewMode == modeOne) {
                            if (frameTopBitmap != null) {
                                canvas.drawBitmap(frameTopBitmap, null, cascadeHitItem.bounds, framePaint);
                            }
                            if (frameBottomBitmap != null) {
                                canvas.drawBitmap(frameBottomBitmap, null, cascadeHitItem.bounds, framePaint);
                            }
                        }
                        cascadeHitItem.alpha = cascadeHitItem.alpha + 25;
                        if (cascadeHitItem.alpha < 255) {
                            completedAnim = false;
                        } else {
                            cascadeHitItem.alpha = 255;
                        }
                    } else {
                        // No cached bitmap: bytes delivered by a load are decoded at columnWidth,
                        // drawn at once and moved into the cache.
                        byte[] imageData = (byte[]) pendingBytes.get(key);
                        if (imageData != null && imageData.length > 0) {
                            Bitmap pendingBitmap = ImageUtil.decodeScaledBytes(imageData, columnWidth);
                            if (pendingBitmap != null) {
                                bitmapPaint.setAlpha(cascadeHitItem.alpha);
                                if (pendingBitmap.isRecycled()) {
                                    canvas.drawRect(cascadeHitItem.bounds, borderPaint);
                                } else {
                                    canvas.drawBitmap(pendingBitmap, null, cascadeHitItem.bounds, bitmapPaint);
                                }

                                drawLabel(cascadeHitItem.image.getTitle(), canvas, cascadeHitItem.bounds);
                                if (viewMode == modeOne) {
                                    if (frameTopBitmap != null) {
                                        canvas.drawBitmap(frameTopBitmap, null, cascadeHitItem.bounds, framePaint);
                                    }
                                    if (frameBottomBitmap != null) {
                                        canvas.drawBitmap(frameBottomBitmap, null, cascadeHitItem.bounds, framePaint);
                                    }

                                }
                                cascadeHitItem.alpha = cascadeHitItem.alpha + 25;
                                if (cascadeHitItem.alpha < 255) {
                                    completedAnim = false;
                                } else {
                                    cascadeHitItem.alpha = 255;
                                }
                                if (bitmapCache.getBitmap(key) == null) {
                                    // Once more than 32 bitmaps are cached, tiles outside the band
                                    // are recycled first; cachedItems records this tile so
                                    // recycleOffscreen can find it later.
                                    if (bitmapCache.getBitmaps().size() > 32) {
                                        recycleOffscreen(scrollY);
                                    }
                                    bitmapCache.putBitmap(key, pendingBitmap);
                                    cachedItems.add(cascadeHitItem);
                                } else {
                                    if (pendingBitmap != null)
                                        pendingBitmap.recycle();
                                }
                            }
                        } else {
                            // While the scroller runs (state 6) no loads are queued; when it
                            // stops, computeScroll resets state, and the redraw it posts queues
                            // the tiles now in range.
                            if (state != modeSix && state != modeFive) {
                                updateImageLoad(cascadeHitItem.image, true);
                            }
                        }
                    }
                }
            }

        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, null, maskRect, bitmapPaint);
        }

        // Pulled past the top, the header follows the pull: with headerSize 0, headerHeight 100
        // and scrollY -60 it spans y -40 to 60, so its bottom edge sits at the pulled distance.
        if (getScrollY() < 0) {
            if (refreshHeader != null) {
                if (!refreshHeader.isShown()) {
                    refreshHeader.setVisibility(View.VISIBLE);
                }
                refreshHeader.layout(getLeft(), (int) (headerSize - headerHeight - getScrollY() - headerSize * heightRatio / 2), getRight(), (int) (headerSize - getScrollY() - headerSize * heightRatio / 2));
            }
        } else {
            // Once scrolled back to the top or below, the header hides once, and its arrow, text,
            // progress bar and flags return to the pull-to-refresh state.
            if (refreshHeader != null && refreshHeader.isShown()) {
                refreshHeader.setVisibility(View.INVISIBLE);
                refreshing = false;
                headerText.setText(R.string.common_push_down_to_refresh);
                arrowImage.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerLoading = false;
            }
        }
        // Placed in parent coordinates at the content bottom minus the scroll, so the footer moves
        // with the content; it becomes visible once the viewport bottom reaches its top.
        footerLayout.layout(getLeft(), contentHeight - getScrollY() - footerHeight, getRight(), contentHeight - getScrollY());
        if (!footerLayout.isShown() && !isEmpty() && getScrollY() + viewHeight >= contentHeight - footerHeight) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        // Every 1000 frames a garbage collection is requested and the count starts again.
        if (drawCount > 1000) {
            System.gc();
            drawCount = 0;
        }
        if (!completedAnim) {
            invalidate();
        }

    }

    /**
     * Draws the title on a strip textAreaHeight tall at the tile bottom, with the mask behind it.
     * The baseline lies screenHeight / 30 below the strip top (integer division), or 16/20 of the
     * text height below it in mode 2. The length limit is 2 * (columnWidth / textHeight - 1)
     * units, using the whole part of the quotient: width 345 and text height 40 give 2 * (8 - 1) =
     * 14. The x is the strip middle, and textPaint centres text on it.
     */
    private void drawLabel(String title, Canvas canvas, Rect bounds) {
        Rect rect = new Rect(bounds.left, bounds.bottom - textAreaHeight, bounds.right, bounds.bottom);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, null, rect, framePaint);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float baseline = rect.top + AppConfig.screenHeight / 30;
        if (viewMode == modeTwo) {
            baseline = rect.top + 16f * textHeight / 20f;
        }
        title = ellipsize(title, Integer.valueOf(2
                * ((int) Math.abs(columnWidth / (fontMetrics.ascent - fontMetrics.descent)) - 1)));
        int left = rect.left;
        canvas.drawText(title, (left + rect.right) / 2, baseline, textPaint);
    }

    /**
     * 按长度截断文字，汉字和大写字母计为 2
     */
    private static String ellipsize(String text, Integer maxLength) {
        // text must not be null. With limit 4, "abcdef" gives "abcd...", and "abcD" gives "abc..."
        // because D would take the last two units when only one is left. A string that fits is
        // returned whole, and an empty string returns empty.
        StringBuffer stringbuffer = new StringBuffer();
        int units = 0;
        for (int j = 0; j < text.length(); j++) {
            String ch = text.substring(j, j + 1);
            // Characters in this range and capital letters A to Z count two units; every other
            // character counts one.
            boolean isChinese = ch.matches("[一-龥]");
            boolean isUpperCase = ch.matches("[A-Z]");
            if (units == maxLength.intValue()) {
                stringbuffer.append("...");
                break;
            }
            if (units == maxLength.intValue() - 1 && (isChinese || isUpperCase)) {
                stringbuffer.append("...");
                break;
            }
            if (!isChinese && !isUpperCase) {
                units++;
            } else {
                units += 2;
            }
            stringbuffer.append(ch);
            if (units > maxLength.intValue()) {
                stringbuffer.append("...");
                break;
            }
        }

        return stringbuffer.toString();
    }

    /**
     * 查找包含该点的项目
     */
    static CascadeHitItem findItemAt(CascadeViewWithText view, int x, int y) {
        // Returns the tile whose rect from the latest frame contains the point, or null when the
        // point falls in a gap or outside every drawn tile.
        for (Rect rect : (Set<Rect>) view.itemRects.keySet()) {
            if (rect.contains(x, y)) {
                return (CascadeHitItem) view.itemRects.get(rect);
            }
        }
        return null;
    }

    /**
     * 下拉到位：箭头只翻转一次，头部隐藏后复位
     */
    static boolean startHeaderRefresh(CascadeViewWithText view) {
        // Only sets the flag and always returns true; onDraw resets the header text, arrow and
        // flag when the header hides.
        view.headerLoading = true;
        return true;
    }

    /**
     * 上拉到位：标记正在加载更多，onRefreshComplete 复位
     */
    static boolean startFooterLoad(CascadeViewWithText view) {
        // Always returns true; onRefreshComplete clears the flag.
        view.loadingMore = true;
        return true;
    }

    /**
     * 事件拦截触发
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Every touch is intercepted, so children of this layout never receive touches directly
        // and all input goes through onTouchEvent.
        return true;
    }

    /**
     * 事件触发
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With no items, touches are not consumed. Actions other than ACTION_UP and ACTION_CANCEL
        // only feed the gesture detector.
        boolean handled = false;
        if (!isEmpty()) {
            gestureDetector.onTouchEvent(motionEvent);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release maskRect is emptied, so the mask drawn over it at the end of
                    // onDraw covers nothing.
                    maskRect.setEmpty();
                    invalidate();
                    if (getScrollY() < 0) {
                        scroller.forceFinished(true);
                        snapping = true;
                        // The header counts as fully pulled once its top reaches headerSize. A
                        // refresh also needs canRefresh, which stays false until
                        // onRefreshComplete, so another full pull in the meantime makes no second
                        // listener call. Queued tasks are cleared before onRefresh.
                        if (refreshHeader.getTop() >= headerSize && !loadingMore) {
                            if (canRefresh) {
                                refreshing = true;
                                snapping = true;
                                canRefresh = false;
                                // Scrolls so the header rests fully shown: with headerSize 0,
                                // headerHeight 100 and scrollY -150, dy is 50 and the view settles
                                // at -100.
                                int dy = (int) (-getScrollY() - (headerHeight - headerSize * heightRatio));
                                if (listener != null) {
                                    clearTasks();
                                    listener.onRefresh();
                                }

                                arrowImage.clearAnimation();
                                arrowImage.setVisibility(View.GONE);
                                headerText.setText(R.string.common_refreshing);
                                // Without an explicit refreshTimeText, the time shown comes from
                                // the saved "refresh_time_hot" preference, which reads 0 when
                                // absent.
                                if (refreshTimeText == null) {
                                    timeText.setText(DisplayUtils.formatTime(BaseApplication.getContext()
                                            .getSharedPreferences("Search_Image", Context.MODE_PRIVATE)
                                            .getLong("refresh_time_hot", 0L)));
                                } else {
                                    timeText.setText(refreshTimeText);
                                }
                                headerProgress.setVisibility(View.VISIBLE);
                                scroller.startScroll(0, getScrollY(), 0, dy, scrollDuration);
                                postInvalidate();
                            }
                        } else {
                            // Not pulled far enough: the view springs back to the top.
                            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), scrollDuration);
                            postInvalidate();
                        }
                    } else if (getScrollY() + viewHeight > contentHeight) {
                        scroller.forceFinished(true);
                        // snapping keeps computeScroll from clamping these animations, which start
                        // outside the content.
                        snapping = true;
                        if (!refreshing) {
                            if (textMode == 0) {
                                footerProgress.setVisibility(View.VISIBLE);
                                footerText.setText(R.string.loading);
                            }
                            if (canRefresh) {
                                canRefresh = false;
                                if (listener != null) {
                                    listener.onLoadMore();
                                    clearTasks();
                                }
                            }
                        }
                        scroller.startScroll(0, getScrollY(), 0, (contentHeight - viewHeight) - getScrollY(),
                                scrollDuration);
                        if (viewHeight == contentHeight) {
                            requestLayout();
                        }
                        postInvalidate();
                        if (contentHeight <= viewHeight + headerSize) {
                            if (headerView != null) {
                                headerView.layout(headerView.getLeft(), 0, headerView.getRight(), headerSize);
                            }
                            if (footerView != null) {
                                footerView.layout(footerView.getLeft(), viewHeight - footerSize, footerView.getRight(),
                                        viewHeight);
                            }
                        }
                    } else {
                        snapping = false;
                    }
                    if (viewHeight >= contentHeight) {
                        requestLayout();
                    }
                    if (getScrollY() <= 0 && headerView != null) {
                        headerView.layout(0, 0, getRight(), headerSize);
                    }
                    break;
            }

            // Any event that reaches this point, whether a release or not, ends with a redraw
            // request.
            postInvalidate();
            handled = true;
        }

        return handled;
    }

    /**
     * Advances the Scroller one frame at a time; state stays 6 while it runs and drops to 1 on the
     * first call after it stops.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            state = modeSix;
            scrollTo(0, scroller.getCurrY());
            // Unless snapping is set, a scroll carried outside the content is stopped and clamped
            // to the nearest edge.
            if ((getScrollY() < 0 || getScrollY() + viewHeight > contentHeight) && !snapping) {
                scroller.forceFinished(true);
                if (getScrollY() + viewHeight > contentHeight) {
                    scrollTo(0, contentHeight - viewHeight);
                } else if (getScrollY() < 0) {
                    scrollTo(0, 0);
                }
            }
        } else if (state == modeSix) {
            state = 1;
        }
        // Posted on every call, so drawing continues and this method runs again on the next frame.
        postInvalidate();
    }

    /**
     * With no listener set, a pull still turns canRefresh to false, and only onRefreshComplete
     * turns it back.
     */
    public final void setListener(CascadeRefreshListener listener) {
        this.listener = listener;
    }

}
