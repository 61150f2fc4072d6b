package com.norteren.searchimage;

/**
 * Animation resource ids, read as R$anim.name. Each value must equal the id that the packaged
 * resource table gives the same name. A mismatched number loads a different animation or fails the
 * lookup.
 */
public final class R$anim {
	//alpha
	public static final int alpha_in = 2130968576;
	/**
	 * 2130968576 is 0x7F040000: package 0x7F, type 0x04 for animations, entry 0. alpha_out is
	 * entry 1, which gives 2130968577.
	 */
	public static final int alpha_out = 2130968577;
	
	//progress
	public static final int progressbar_reverse = 2130968580;
	/**
	 * Entry numbers follow name order, not file order. progressbar_reverse is 4, progressbar_right
	 * 5 and progressbar_rotate 6, so rotate is listed here ahead of its lower-numbered neighbour.
	 */
	public static final int progressbar_rotate = 2130968582;
	public static final int progressbar_right = 2130968581;
	
	//umeng
	public static final int umeng_share_popup_enter = 2130968583;
	/**
	 * These are static final ints, so they are compile-time constants copied into every caller.
	 * Changing one means recompiling everything that reads it.
	 */
	public static final int umeng_share_popup_exit = 2130968584;
	public static final int  umeng_xp_fade_in = 2130968585;
	public static final int  umeng_xp_fade_out = 2130968586;
	/**
	 * Same name as R$drawable.umeng_xp_progressbar but a different type, so the two numbers differ
	 * and are not interchangeable.
	 */
	public static final int  umeng_xp_progressbar=2130968588;
	public static final int  umeng_xp_large_gallery_in = 2130968587;
	public static final int  umeng_xp_push_up_in     = 2130968590;
	public static final int  umeng_xp_push_down_out     = 2130968589;
	public static final int  umeng_xp_push_up_out     = 2130968591;
	public static final int umeng_xp_slide_in_from_left = 2130968593;
	public static final int umeng_xp_slide_in_from_right = 2130968594;
	public static final int umeng_xp_slide_in_from_top = 2130968595;
	/**
	 * By name, bottom sorts before left, right and top, so bottom takes the lowest number of each
	 * slide group: 2130968592 for in and 2130968596 for out.
	 */
	public static final int umeng_xp_slide_in_from_bottom = 2130968592;
	public static final int umeng_xp_slide_out_from_left = 2130968597;
	public static final int umeng_xp_slide_out_from_right = 2130968598;
	public static final int umeng_xp_slide_out_from_top = 2130968599;
	public static final int umeng_xp_slide_out_from_bottom = 2130968596;
	public static final int  umeng_xp_zoom_in = 2130968600;
	public static final int  umeng_xp_zoom_out = 2130968601;
	//delete
	public static final int favorite_delete_open_anim = 2130968579;
	/**
	 * "close" sorts before "open", so close_anim is entry 2 and open_anim entry 3, the reverse of
	 * the file order.
	 */
	public static final int favorite_delete_close_anim = 2130968578;

}
