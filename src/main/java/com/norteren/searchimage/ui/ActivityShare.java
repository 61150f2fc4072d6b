/*
 * Lets the user write a text for the image passed in through the intent extras and post it with
 * that image to Sina Weibo, Tencent Weibo or Renren, one checkbox per platform. The checkboxes
 * follow each platform's authorization: Umeng SNS for Tencent and Renren, and the session loaded
 * by hasWeiboToken for Sina. updateSendButton re-derives the send button's state whenever the text
 * or the boxes may have changed. The click, text and check listeners are separate classes built
 * with this activity. The image load and submit AsyncTasks are cancelled in onDestroy if they have
 * not finished.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.image.UpdateManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;
import com.weibo.sdk.android.b_2;

/***
 * 分享Activity
 *
 */
public class ActivityShare extends Activity {
	private final String tag = "ActivityShare";
	
    private TextView titleView;
    
    /**
     * Text of the post; checkContentLength rejects more than 140 characters, and updateSendButton
     * disables sending while it is empty.
     */
    EditText shareContent;        //分享内容
    
    /**
     * One row and one checkbox per platform; onCreate gives every row the shared click listener
     * and every box the shared check listener.
     */
    RelativeLayout sinaLayout, tencentLayout, renrenLayout;     //分享平台
    CheckBox sinaCheckBox, tencentCheckBox, renrenCheckBox;     //分享平台复选框
    
    ImageView backButton;       
    TextView sendButton;        //发送按钮
    TextView  textCountButton;    //修改平台按钮
    
    private ImageCache imageLoader;
    private ImageView thumbnailView;
    
    /**
     * Read from the EXTRA_IMAGE extra in onCreate; its URL becomes imageId and it feeds the
     * thumbnail.
     */
    ImageRecord imageInfo = null;
    private String imageId;         
    
    /**
     * Read from the EXTRA_SOURCE int extra in onCreate.
     */
    int sourceType;        //图片来源的类型
    
    //发送图片内容任务
    ShareSubmitTask shareTask;
    
    //sina微博图片登录任务
    ShareImageLoadTask imageLoadTask;
    
    //新浪微博的登录类
    b_2 weiboConfig;
    /**
     * Filled on first use by hasWeiboToken from TokenStore.loadToken and then reused, including as
     * the argument of the sender built in shareToSina.
     */
    com.weibo.sdk.android.a_2 weiboSession;
    /**
     * Set only when authorizeSina takes the SSO path; onActivityResult forwards results to it only
     * while it is non-null, so it must outlive that call.
     */
    com.weibo.sdk.android.b.a_2 weiboSsoHandler;
    
    /**
     * ---------------------------------------------
     * Section: Constants
     * ---------------------------------------------
     */
    private final int requestCodeSina = 0x5343;
    private final int requestCodeTencent = 0x5344;
    private final int requestCodeRenren = 0x534F;
    private final int requestCodeShare = 0x13A3;
    private final int requestCodeLogin = 0x13A2;
    
    /**
     * ---------------------------------------------
     * Section: Lifecycle Methods
     * ---------------------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Send starts disabled; updateShareStates at the end of onCreate enables it once any
        // platform box is checked and the text is not empty.
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_share);

        titleView = (TextView) findViewById(R.id.share_tv_title);
        
        backButton = (ImageView) findViewById(R.id.share_iv_back);
        backButton.setOnClickListener(clickListener);
        
        sendButton = (TextView) findViewById(R.id.share_iv_share);
        sendButton.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray));
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(clickListener);
        
        shareContent = (EditText) findViewById(R.id.share_edittext);
        // textWatcher is a field initializer, so it already exists here even though it is declared
        // further down the class.
        shareContent.addTextChangedListener(textWatcher);
        
        thumbnailView = (ImageView) findViewById(R.id.share_iv_image);
        
        textCountButton = (TextView) findViewById(R.id.share_tv_textcount);
        textCountButton.setOnClickListener(clickListener);
        
        sinaLayout = (RelativeLayout) findViewById(R.id.share_rl_sina);
        tencentLayout = (RelativeLayout) findViewById(R.id.share_rl_qq);
        renrenLayout = (RelativeLayout) findViewById(R.id.share_rl_rr);
        
        sinaCheckBox = (CheckBox) findViewById(R.id.share_checkbox_sina);
        tencentCheckBox = (CheckBox) findViewById(R.id.share_checkbox_qq);
        renrenCheckBox = (CheckBox) findViewById(R.id.share_checkbox_rr);
        
        titleView.setText(R.string.share_title);
        // The default text is prefilled and the cursor placed after its last character, so typing
        // continues the text.
        String text = getString(R.string.share_default_content);
        shareContent.setText(text);
		shareContent.setSelection(text.length());
		
		sinaLayout.setOnClickListener(clickListener);
	    tencentLayout.setOnClickListener(clickListener);
	    renrenLayout.setOnClickListener(clickListener);
	    
	    sinaCheckBox.setOnCheckedChangeListener(checkListener);
	    tencentCheckBox.setOnCheckedChangeListener(checkListener);
	    renrenCheckBox.setOnCheckedChangeListener(checkListener);
	    
	    imageLoader = new ImageCache();
	    // getExtras() must be non-null and hold an ImageRecord under EXTRA_IMAGE, because the next
	    // line dereferences it.
	    imageInfo = (ImageRecord) getIntent().getExtras().get(Constants.EXTRA_IMAGE);
	    imageId = imageInfo.getUrl();
	    sourceType = getIntent().getExtras().getInt(Constants.EXTRA_SOURCE);
	    // The thumbnail is filled from imageInfo through the ImageCache created just above.
	    ImageUtil.setBitmapSmall(thumbnailView, imageInfo, imageLoader);
		
		// true sets each box to match its platform's current authorization, instead of only
		// clearing boxes.
		updateShareStates(true);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for Umeng analytics.
        MobclickAgent.onResume(this);
        // false keeps any box the user unchecked and only clears boxes whose platform is no longer
        // authorized.
        updateShareStates(false);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
    	// Tasks that are pending or running are cancelled with interruption before the activity
    	// goes away; finished ones are left alone.
    	if (imageLoadTask != null && imageLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
    		imageLoadTask.cancel(true);
    	}
    	if (shareTask != null && shareTask.getStatus() != AsyncTask.Status.FINISHED) {
    		shareTask.cancel(true);
    	}
		super.onDestroy();
	}
    
    /**
     * 初始化分享平台状态
     * @param isFresh 是否强制刷新所有状态
     */
    final void updateShareStates(boolean isFresh) {
    	// In the non-fresh case a box can only be unchecked, never checked: an authorized platform
    	// keeps whatever state the user gave it.
    	if (!isFresh) {
    		if (!hasWeiboToken()) {
    			sinaCheckBox.setChecked(false);
    		}
    		if (!UMSnsService.isAuthorized(this, SHARE_TO.TENC)) {
    			tencentCheckBox.setChecked(false);
    		}
    		if (!UMSnsService.isAuthorized(this, SHARE_TO.RENR)) {
    			renrenCheckBox.setChecked(false);
    		}
    	}
    	else {
    		// Fresh case: each box becomes exactly its platform's authorization state, for example
    		// checked when Tencent is authorized.
    		sinaCheckBox.setChecked(hasWeiboToken());
    		tencentCheckBox.setChecked(UMSnsService.isAuthorized(this, SHARE_TO.TENC));
    		renrenCheckBox.setChecked(UMSnsService.isAuthorized(this, SHARE_TO.RENR));
    	}
    	
    	// Both branches end here, so the send button matches the boxes as they now stand.
    	updateSendButton();
    }
    
    public final void updateSendButton() {
    	// Send is enabled only while the text is not empty and at least one platform is checked;
    	// the text colour follows the enabled state.
    	if (shareContent.getText().length() == 0
    			|| !sinaCheckBox.isChecked() && !tencentCheckBox.isChecked() && !renrenCheckBox.isChecked()) {
			sendButton.setEnabled(false);
			sendButton.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray));
		}
		else {
			sendButton.setEnabled(true);
			sendButton.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black));
		}
    }
    
    /***
     * 点击事件
     */
    View.OnClickListener clickListener = new ShareClickListener(this);
    
    final boolean checkContentLength() {
		boolean result;
	    // The length is counted in UTF-16 chars of the text. 140 passes; 141 shows the limit toast
	    // with "140" filled in and returns false.
	    if (shareContent.getText().toString().length() > 140) {
	    	UiHelper.showToast(getString(R.string.share_text_count_limit, "140"));
	    	result = false;
		}
		else {
			result = true;
		}
	    return result;
	}
    
    /**
     * 分享到腾讯微博，已授权且已勾选时返回true
     */
    final boolean shareToTencent(String imagePath) throws UMSNSException {
    	boolean result;
    	// Both the authorization and the checkbox are required, and the result is then true; the
    	// post is made only if the text also passes checkContentLength.
    	if (UMSnsService.isAuthorized(this, SHARE_TO.TENC) && tencentCheckBox.isChecked()) {
    		if (checkContentLength()) {
    			// The file at imagePath is read whole into a byte array and sent with the text; a
    			// UMSNSException from update goes to the caller.
    			UMSnsService.update(this, SHARE_TO.TENC, shareContent.getText().toString(),
    					FileUtils.readFileBytesFromPath(imagePath), null);
    		}
    		result = true;
    	}
    	else {
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 分享到人人网，已授权且已勾选时返回true
     */
    final boolean shareToRenren(String imagePath) throws UMSNSException {
    	boolean result;
    	// Same rule as shareToTencent, applied to Renren.
    	if (UMSnsService.isAuthorized(this, SHARE_TO.RENR) && renrenCheckBox.isChecked()) {
    		if (checkContentLength()) {
    			UMSnsService.update(this, SHARE_TO.RENR, shareContent.getText().toString(),
    					FileUtils.readFileBytesFromPath(imagePath), null);
    		}
    		result = true;
    	}
    	else {
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 通过新浪微博sdk发送带图片的微博
     */
    final boolean shareToSina(String imagePath) {
    	boolean result;
    	// checkContentLength runs first, so an over-long text shows its toast even when there is
    	// no Sina session. true means the send call was made, with a ShareWeiboListener bound to
    	// this activity as its callback.
    	if (checkContentLength() && hasWeiboToken()) {
    		new com.weibo.sdk.android.a.a_2(weiboSession).a(shareContent.getText().toString(), imagePath, "", "",
    				new ShareWeiboListener(this));
    		result = true;
    	}
    	else {
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 取消正在运行的任务并重新启动
     */
    final void restartImageLoadTask() {
    	// Only one image load task runs at a time; the previous one is cancelled before a new one
    	// starts.
    	if (imageLoadTask != null && imageLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
    		// cancel(true) allows the running background thread to be interrupted.
    		imageLoadTask.cancel(true);
    	}
    	// An AsyncTask instance can execute only once, so every restart builds a new one.
    	imageLoadTask = new ShareImageLoadTask(this);
    	imageLoadTask.execute();
    }
    
    /**
     * 新浪微博授权：客户端版本足够时使用sso，否则使用友盟授权
     */
    final void authorizeSina() {
    	boolean ssoStarted = false;
    	// A null name leads to versionNumber 0 and the Umeng flow.
    	String version = UpdateManager.getVersionName("com.sina.weibo");
    	int versionNumber;
    	if (version != null) {
    		try {
    			char[] chars = version.toCharArray();
    			StringBuilder builder = new StringBuilder();
    			// Only the digits are kept and joined, so "3.0.1" becomes 301 and "2.9.0" becomes
    			// 290.
    			for (int index = 0; index < chars.length; index++) {
    				if (Character.isDigit(chars[index])) {
    					builder.append(chars[index]);
    				}
    			}
    			// A name with no digits gives an empty string, and a run of digits too long for
    			// int overflows; both throw NumberFormatException and fall back to 0.
    			versionNumber = Integer.parseInt(builder.toString());
    		} catch (NumberFormatException e) {
    			e.printStackTrace();
    			versionNumber = 0;
    		}
    	}
    	else {
    		versionNumber = 0;
    	}
    	// At 300 or above SSO is tried: 301 passes and 290 does not.
    	if (versionNumber != 0 && versionNumber >= 300) {
    		// weiboConfig is built on the first SSO attempt and reused on later calls.
    		if (weiboConfig == null) {
    			weiboConfig = b_2.a("YOUR_SINA_APP_KEY", "http://sns.whalecloud.com/sina2/callback");
    		}
    		try {
    			// Checks that the SSO class can be loaded; if it cannot, ssoStarted stays false
    			// and the Umeng flow below runs instead.
    			Class.forName("com.weibo.sdk.android.b.a_2");
    			weiboSsoHandler = new com.weibo.sdk.android.b.a_2(this, weiboConfig);
    			weiboSsoHandler.a(new ShareWeiboAuthListener(this));
    			ssoStarted = true;
    		} catch (ClassNotFoundException e) {
    			e.printStackTrace();
    		}
    	}
    	// Umeng OAuth is used whenever SSO did not start, whether because of the version or
    	// because the class was missing.
    	if (!ssoStarted) {
    		UMSnsService.oauthSina(this, new ShareSinaOauthListener(this));
    	}
    }
    
    /**
     * 检查是否已拥有新浪微博令牌
     */
    final boolean hasWeiboToken(){
		// The session is loaded once per activity instance; later calls reuse the cached object
		// and do not reload it.
		if(weiboSession == null){  
			weiboSession = TokenStore.loadToken();  
		}          
		// true when weiboSession.b() is non-empty; TextUtils.isEmpty also treats null as empty.
		return !TextUtils.isEmpty(weiboSession.b());  
	}
    
    /**
     * Like the other listener fields, this is created when the activity is constructed, which
     * happens before onCreate attaches it.
     */
    TextWatcher textWatcher =  new ShareTextWatcher(this);
    

    /**
     * 复选框状态监听器，用于更新分享按钮状态
     */
    CompoundButton.OnCheckedChangeListener checkListener = new ShareCheckListener(this);
    
    /**
     * ---------------------------------------------
     * Section: Activity Methods
     * ---------------------------------------------
     */
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request code is forwarded, and only after authorizeSina has created the SSO
		// handler; all other results are dropped here.
		if (requestCode == 32973 && weiboSsoHandler != null) {
			weiboSsoHandler.a(requestCode, resultCode, data);
		}
	}
	
	/**
	 * U盟授权回调监听器
	 */

	UMSnsService.OauthCallbackListener oauthListener =  new ShareOauthListener(this);
}
