package com.norteren.searchimage;

/**
 * Dimension ids use type 0x07. padding_small is 2131165184, which is 0x7F070000, entry 0.
 */
public final class R$dimen {
		  
	//边距
	public static final int padding_small = 2131165184;
	public static final int padding_medium = 2131165185;
	public static final int padding_large = 2131165186;
	
	public static final int height_title_bar = 2131165187;
	public static final int height_tab_bar = 2131165188;
	
	public static final int height_search_bar = 2131165189;
	
	/**
	 * small is entry 7 and big entry 6, so the numbers run opposite to the file order.
	 */
	public static final int width_gridview_item_small = 2131165191;
	
	public static final int width_gridview_item_big = 2131165190;
	
}
