package com.norteren.searchimage.adapter;

import android.view.View;

import com.norteren.searchimage.widget.CascadeViewWithText;

/**
 * 分类页（图集、美图）中ViewPager每一页的视图，存于页面的 R.id.tag_key_holder 标签下
 */
public class CategoryViewHolder {
	/** 图片列表 */
	public CascadeViewWithText listView;
	/** 加载失败时的提示 */
	public View errorView;
	/** 提示中的重新加载按钮 */
	public View retryButton;
}
