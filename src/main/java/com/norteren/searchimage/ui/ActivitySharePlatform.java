/*
 * Shows whether Sina Weibo, Tencent Weibo and Renren are bound and lets the user bind or unbind
 * each one. The status labels are set once in onCreate: a bound platform shows its unbind text, an
 * unbound one its bind text. Clicks on the close button and the platform rows go to a
 * PlatformClickListener built with this activity. showCancelOauthDialog asks before unbinding a
 * platform. authorizeSina chooses the Weibo SDK's SSO for client versions of 300 or more and Umeng
 * OAuth otherwise, and onActivityResult relays the SSO result.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.image.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;
import com.weibo.sdk.android.b_2;

/***
 * 社会化分享界面
 *
 */
public class ActivitySharePlatform extends Activity {
	
	ImageView closeButton;       			//关闭按钮
	LinearLayout sinaItem;     				//新浪微博
	LinearLayout tencentItem;  				//腾讯微博
	LinearLayout renrenItem;				//人人网
	
	TextView sinaStatus;					//新浪微博状态
	TextView tencentStatus;					//腾讯微博状态
	TextView renrenStatus;					//人人网状态
	
	
	//新浪微博登录类
	b_2 weiboConfig;
    /**
     * Loaded lazily by hasWeiboToken and cached for the life of the activity.
     */
    com.weibo.sdk.android.a_2 weiboSession;
    /**
     * Created by authorizeSina only on the SSO path, and kept so that onActivityResult can pass it
     * the result.
     */
    com.weibo.sdk.android.b.a_2 weiboSsoHandler;
	
	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_share_platform);
        
        closeButton = (ImageView) findViewById(R.id.share_platform_btn_back);
        closeButton.setOnClickListener(clickListener);
        
        sinaItem = (LinearLayout) findViewById(R.id.share_platform_sina);
        sinaItem.setOnClickListener(clickListener);
        
        tencentItem = (LinearLayout) findViewById(R.id.share_platform_qq);
        tencentItem.setOnClickListener(clickListener);
        
        renrenItem = (LinearLayout) findViewById(R.id.share_platform_rr);
        renrenItem.setOnClickListener(clickListener);
        
        sinaStatus = (TextView) findViewById(R.id.share_platform_tv_sina);
        tencentStatus = (TextView) findViewById(R.id.share_platform_tv_qq);
        renrenStatus = (TextView) findViewById(R.id.share_platform_tv_rr);
        //设置状态
        if (hasWeiboToken()) {
        	// A bound platform gets its unbind label and an unbound one its bind label; Tencent
        	// and Renren below follow the same pattern.
        	sinaStatus.setText(R.string.share_platform_unbind_sina);
		}
        else {
        	sinaStatus.setText(R.string.share_platform_bind_sina);
		}
        // Tencent and Renren states come from Umeng's isAuthorized; Sina's comes from the session
        // loaded by hasWeiboToken.
        if (UMSnsService.isAuthorized(this, SHARE_TO.TENC)) {
        	tencentStatus.setText(R.string.share_platform_unbind_qq);
		}
        else {
        	tencentStatus.setText(R.string.share_platform_bind_qq);
		}
        if (UMSnsService.isAuthorized(this, SHARE_TO.RENR)) {
			renrenStatus.setText(R.string.share_platform_unbind_rr);
		}
        else {
        	renrenStatus.setText(R.string.share_platform_bind_rr);
		}
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Paired with MobclickAgent.onPause for Umeng analytics.
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
    /**
     * 检查是否已拥有新浪微博令牌
     */
    final boolean hasWeiboToken(){
		if(weiboSession == null){  
			weiboSession = TokenStore.loadToken();  
		}          
		// true when weiboSession.b() is non-empty; null counts as empty.
		return !TextUtils.isEmpty(weiboSession.b());  
	}
    
    /**
     * 弹出取消授权的确认框，1 新浪微博 2 腾讯微博 3 人人网
     */
    final void showCancelOauthDialog(int platformType) {
    	// 1 is Sina, 2 Tencent and 3 Renren; any other value shows nothing. Each dialog fills the
    	// platform's unbind label into the share_platform_unbind_tip text and is given a
    	// platform-specific logout callback.
    	if (platformType == 1) {
    		UiHelper.createHtmlDialog(this, getString(R.string.share_platform_unbind_tip, getString(R.string.share_platform_unbind_sina)),
    				new SinaLogoutCallback(this)).show();
    	}
    	else if (platformType == 2) {
    		UiHelper.createHtmlDialog(this, getString(R.string.share_platform_unbind_tip, getString(R.string.share_platform_unbind_qq)),
    				new TencentLogoutCallback(this)).show();
    	}
    	else if (platformType == 3) {
    		UiHelper.createHtmlDialog(this, getString(R.string.share_platform_unbind_tip, getString(R.string.share_platform_unbind_rr)),
    				new RenrLogoutCallback(this)).show();
    	}
    }
    
    /**
     * 新浪微博授权：客户端版本足够时使用sso，否则使用友盟授权
     */
    final void authorizeSina() {
    	boolean ssoStarted = false;
    	String version = UpdateManager.getVersionName("com.sina.weibo");
    	int versionNumber;
    	if (version != null) {
    		try {
    			char[] chars = version.toCharArray();
    			StringBuilder builder = new StringBuilder();
    			for (int index = 0; index < chars.length; index++) {
    				if (Character.isDigit(chars[index])) {
    					builder.append(chars[index]);
    				}
    			}
    			// As in ActivityShare, the digits are joined, so "3.1.0" gives 310; a missing
    			// client name or a failed parse gives 0.
    			versionNumber = Integer.parseInt(builder.toString());
    		} catch (NumberFormatException e) {
    			e.printStackTrace();
    			versionNumber = 0;
    		}
    	}
    	else {
    		versionNumber = 0;
    	}
    	// 300 or above tries SSO; for example 290 goes straight to Umeng.
    	if (versionNumber != 0 && versionNumber >= 300) {
    		if (weiboConfig == null) {
    			weiboConfig = b_2.a("YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback");
    		}
    		try {
    			Class.forName("com.weibo.sdk.android.b.a_2");
    			weiboSsoHandler = new com.weibo.sdk.android.b.a_2(this, weiboConfig);
    			// SSO outcomes go to a SinaAuthDialogListener bound to this activity.
    			weiboSsoHandler.a(new SinaAuthDialogListener(this));
    			ssoStarted = true;
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
    	}
    	if (!ssoStarted) {
    		// The fallback whenever SSO did not start, with a SinaOauthListener as its callback.
    		UMSnsService.oauthSina(this, new SinaOauthListener(this));
    	}
    }
    
    /**
     * 按钮响应事件
     */
    View.OnClickListener clickListener = new PlatformClickListener(this);
    
    /**
     * 新浪微博sdk sso授权时回调
     */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request code is forwarded, and only once the SSO handler exists.
		if (requestCode == 32973 && weiboSsoHandler != null) {
			weiboSsoHandler.a(requestCode, resultCode, data);
		}
	}
	
    /**
     * 系统返回按键响应
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
	    // Back finishes the activity and consumes the key; any other key returns false, which
	    // reports it as not handled.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	finish();
	    	result = true;
	    }
	    return result;  
	}
}
