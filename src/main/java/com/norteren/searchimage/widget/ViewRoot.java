/*
 * Reports soft keyboard visibility from changes in this root layout's height: a taller layout
 * calls onHide, a shorter one calls onShow, and no change calls nothing.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewRoot extends RelativeLayout {
	private KeyboardListener keyboardListener;

	public ViewRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override  
	protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
	    super.onSizeChanged(w, h, oldw, oldh);
	    if (keyboardListener != null) {
	    	// The first size change has oldh 0, so any positive height then reports onHide.
	    	if (h - oldh > 0) {
	    		keyboardListener.onHide();
	    	} else if (h - oldh < 0){
	    		keyboardListener.onShow();
	    	}
	    }
	}
	
	/**
	 * 设置软键盘显示,隐藏的监听器
	 * 
	 * @param listener
	 */
	public final void setKeyboardListener(KeyboardListener listener) {
		keyboardListener = listener;
	}
}
