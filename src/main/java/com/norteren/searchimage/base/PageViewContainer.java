/*
 * Shows one BasePage at a time and keeps earlier pages on a stack. pushPage pauses the visible
 * page, stacks it and swaps in the new view; goBack first lets the page handle back itself, then
 * pops and resumes the previous page. pushPage, popPage and goBack share lastSwitchTime, so any
 * switch within 800 ms of the last accepted one is ignored. The animating flag marks that a page
 * animation has been started.
 */
package com.norteren.searchimage.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.norteren.searchimage.R;
import com.norteren.searchimage.anim.SlideAnimation;

import java.util.Stack;

/**
 * 页面堆栈容器
 */
public class PageViewContainer extends FrameLayout {
	
	boolean animating;	//动画执行中标志
	
	
	public PageViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		removeAllViews();
	}
	
	//页面栈
	private Stack pageStack = new Stack();
	//当前的page
	protected BasePage currentPage;
	//点击时间间隔判断
	private long lastSwitchTime = 0;
	
	private PageSwitchListener listener;
	
	/**
	 * 获取当前显示的界面
	 * @return
	 */
	public final BasePage getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * 添加并显示页面
	 * @param page
	 */
	public final void pushPage(BasePage page) {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);	//动画
		long timeNow = System.currentTimeMillis();
		// Example: a switch accepted at 1000 ms blocks any push, pop or back until 1800 ms, so a
		// call at 1500 ms returns without changes.
		if (timeNow - lastSwitchTime < 800) {
			return;
		}
		lastSwitchTime = timeNow;
		if (page != null) {
			// The paused page is stacked and its view removed so goBack can re-add it later.
			if (currentPage != null) {	//当前页入栈，goBack时恢复
				currentPage.onPause();
				pageStack.push(currentPage);
				removeView(currentPage.getView());
			}
			View view = page.getView();
			addView(view);	//添加进view视图
			
			// With an animation, onResume is not called here; the page and container are handed to
			// PageAnimationListener instead.
			if (animation != null) {
				animating = true;
				view.startAnimation(animation);	//播放入栈动画
				animation.setAnimationListener(new PageAnimationListener(this, page));
			} else {
				page.onResume();
			}
			
			this.currentPage = page;
		}
	}
	
	/**
	 * 暂停当前页面并播放退出动画，返回该页面对象
	 * @return
	 */
	public final BasePage popPage() {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
		long timeNow = System.currentTimeMillis();
		if (timeNow - lastSwitchTime < 800) {
			// Throttled calls return null, the same value as when no page is showing.
			return null;
		}
		lastSwitchTime = timeNow;
		// The stack and currentPage are left as they are; PageBackListener receives only the
		// container.
		BasePage page = currentPage;
		if (currentPage != null) {
			currentPage.onPause();
			if (animation != null) {
				animating = true;
				currentPage.getView().startAnimation(animation);
				animation.setAnimationListener(new PageBackListener(this));
			}
		}
		return page;
	}


	public final boolean goBack() {
		if (currentPage == null) {
			return false;
		} else if (pageStack.isEmpty()) {	//没有其他页可返回
			// With nothing to go back to, the result depends on the page alone, so false lets the
			// caller handle back itself.
			return currentPage.onBack();
		} else {
			if (currentPage.onBack()) {	//其他功能处理返回事件
				return true;
			}
			
			Animation animationPop;
			Animation animationPush;
			
				// The restored page slides in over 500 ms after a 150 ms delay; the outgoing page
				// uses slide_out_left for 600 ms.
				animationPop = new SlideAnimation();
				animationPop.setDuration(500);
				animationPop.setStartOffset(150);
				animationPop.setInterpolator(new DecelerateInterpolator(1.0f));
				animationPush = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
				animationPush.setInterpolator(new DecelerateInterpolator(1.0f));
				animationPush.setDuration(600);

			
			long timeNow = System.currentTimeMillis();
			if (timeNow - lastSwitchTime < 800) {	//时间戳判断
				// Throttled calls still report back as handled so the caller does not act on it.
				return true;
			}
			lastSwitchTime = timeNow;
			BasePage page = currentPage;
			if (currentPage != null) {
				currentPage.onPause();	//当前页执行onPause
				
					if (animationPush != null) {	
						animating = true;
						currentPage.getView().startAnimation(animationPush);
					}
				}
				// Every child is removed, the outgoing page included, before the previous page's
				// view is added.
				removeAllViews(); // 手动清除Viewgroup的其他所有视图
				
				currentPage = null;
				if (!pageStack.isEmpty()) {	//恢复上一页
					currentPage = (BasePage) pageStack.pop();
					
					View view = currentPage.getView();
					addView(view);
					
					animating = true;
					view.startAnimation(animationPop);	//播放入栈动画
					
					// Unlike pushPage, onResume is called at once, while the restored view is
					// still animating.
					currentPage.onResume();	//执行请求页的onResume
				}
				
				animating = false;
				
				//监听
				if (listener != null) {
					PageSwitchListener switchListener = listener;
				}
				
				return true;
			}
		}
}
