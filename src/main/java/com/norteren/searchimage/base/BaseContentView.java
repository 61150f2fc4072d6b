package com.norteren.searchimage.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norteren.searchimage.util.MessageTip;

/**
 * 视图控件的基类
 *
 */
public abstract class BaseContentView extends RelativeLayout{
	
	/**
	 * 信息提示Helper
	 */
	private MessageTip helper;
	/**
	 *  构造函数
	 * @param context	上下文
	 * @param attrs 布局属性
	 */
	public BaseContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initView runs before helper is assigned and before any subclass field initializers. An
		// override must not call setHelperMode or rely on its own initialized fields.
		initView();
		helper = new MessageTip(context);
	}
	
	public BaseContentView(Context context) {
		super(context);
		initView();
		helper = new MessageTip(context);
	}
	
	/**
	 * 初始化成员变量
	 */
	public abstract void initView();

	/**
	 * 处理 Intent 请求结果
	 * @param requestCode	请求码
	 * @param resultCode	结果码
	 * @param data			Intent数据
	 */
	public abstract void handleResult(int requestCode, int resultCode, Intent data);

	/**
	 * 绑定 Activity
	 * @param activity	需被绑定的Activity
	 */
	public abstract void attachActivity(Activity activity);

	/**
	 * 设置自动刷新状态
	 */
	public abstract void setAutoRefresh(boolean auto_refresh);
	
	/**
	 * 加载数据
	 */
	public abstract void loadData();
	
	/**
	 * 设置信息提示模式
	 */
	public final void setHelperMode(int mode) {
		// helper is assigned in both constructors, so it is non-null once construction finishes.
		helper.setMode(mode);
	}
}
