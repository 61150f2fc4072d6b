package com.norteren.searchimage;

/**
 * Color ids use type 0x05, and they do not follow name order. selected is 2131034112 (0x7F050000,
 * entry 0), ahead of black at entry 1.
 */
public final class R$color {

	public static final int black = 2131034113;
	public static final int white = 2131034114;
	public static final int selected = 2131034112;
	public static final int blue = 2131034116;
	public static final int green = 2131034115;
	public static final int gray = 2131034117;
	
	public static final int text_category = 2131034121;
	public static final int text_sub_category = 2131034122;
	public static final int text_image_title = 2131034123;
	public static final int text_color_category = 2131034124;
	public static final int text_color_radiobutton = 2131034125;
	/**
	 * The bottom-button text colors take entries 7 and 8, just below text_category at 9. Keep each
	 * number with its own name when regrouping.
	 */
	public static final int text_btn_main_bottom_normal = 2131034119;
	public static final int text_btn_main_bottom_focused = 2131034120;
	public static final int text_color_searchsuggestion = 2131034126;
	
	/**
	 * Entry 6. It sits between the plain colors and the text colors by number.
	 */
	public static final int divider_alert_dialog = 2131034118;
	
}
