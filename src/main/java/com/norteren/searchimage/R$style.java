package com.norteren.searchimage;

/**
 * Style ids use type 0x09. AppTheme is 2131296256 (0x7F090000, entry 0).
 */
public final class R$style {
	public static final int AppTheme = 2131296256;
	public static final int Title = 2131296257;
	/**
	 * Theme_IOSched is entry 11, after InfoPopAnimation (10) and dialog (9).
	 */
	public static final int Theme_IOSched = 2131296267;
	public static final int TextViewTitle = 2131296258;
	public static final int TextViewTitleRight = 2131296259;
	public static final int ImageViewTitleLeft= 2131296260;
	public static final int ImageViewTitleRight= 2131296261;
	public static final int RadioButtonBottom = 2131296262;	
	public static final int TextViewImageBottom = 2131296263;
	public static final int TextViewSetting = 2131296264;
	public static final int InfoPopAnimation = 2131296266;
	
	public static final int dialog = 2131296265;
	
	/**
	 * The umeng styles are 268 to 276, in declaration order.
	 */
	public static final int umeng_share_update_bottom_btn_style = 2131296268;
	public static final int umeng_xp_grad_but = 2131296269;
	public static final int umeng_xp_download_but = 2131296270;
	public static final int umeng_xp_more_but = 2131296271;
	
	public static final int umeng_xp_dialog_but = 2131296272;
	
	public static final int umeng_xp_dialog_download = 2131296273;
	public static final int umeng_xp_dialog_cancel = 2131296274;
	
	public static final int umeng_xp_dialog_download_window = 2131296275;
	public static final int umeng_xp_dialog_animations =2131296276;
}
