package com.norteren.searchimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norteren.searchimage.R;

/**
 * 可横向滚动的分类标签栏：标签放在 getContentLayout() 中，getScrollBar() 为随标签滚动的指示条，
 * 两侧遮罩提示还有未显示的标签。
 */
public class HorizontalScrollViewWithTopScrollBar extends RelativeLayout {
	private HorizontalScrollView scrollView;
	private LinearLayout contentLayout;
	private ImageView scrollBar;
	private View maskLeft, maskRight;

	public HorizontalScrollViewWithTopScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_horizontalview_with_scrollbar, this);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollbar_hsv);
		contentLayout = (LinearLayout) findViewById(R.id.scrollbar_children_parent);
		scrollBar = (ImageView) findViewById(R.id.scrollbar);
		maskLeft = findViewById(R.id.scroll_mask_left);
		maskRight = findViewById(R.id.scroll_mask_right);
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				refreshScrollBar();
			}
		});
	}

	public final LinearLayout getContentLayout() {
		return contentLayout;
	}

	public final ImageView getScrollBar() {
		return scrollBar;
	}

	public final HorizontalScrollView getScrollView() {
		return scrollView;
	}

	/**
	 * 按滚动位置显示两侧遮罩：左侧有隐藏的标签时显示左遮罩，右侧有时显示右遮罩
	 */
	public final void refreshScrollBar() {
		int scrollX = scrollView.getScrollX();
		maskLeft.setVisibility(scrollX > 0 ? View.VISIBLE : View.INVISIBLE);
		maskRight.setVisibility(scrollX + scrollView.getWidth() < contentLayout.getWidth() ? View.VISIBLE
				: View.INVISIBLE);
	}
}
