package com.norteren.searchimage;

/**
 * Layout ids use type 0x03 and follow name order. activity_about is 2130903040 (0x7F030000, entry
 * 0), and activity_main is entry 7.
 */
public final class R$layout {
	/**
	 * activity_splash is entry 12 because the other activity_ names up to share_platform sort
	 * before it.
	 */
	public static final int activity_splash = 2130903052;
	public static final int activity_main = 2130903047;

	/**
	 * widget_tip (118) and widget_wallpaper_preview (120) are near the top of the range.
	 * widget_toast_delete holds 119 between them.
	 */
	public static final int widget_tip = 2130903118;
	public static final int widget_notification = 2130903109;
	public static final int fragment_group = 2130903055;
	/**
	 * fragment_beauty is 53 and fragment_group 55. fragment_beauty_result takes 54 between them.
	 */
	public static final int fragment_beauty = 2130903053;
	
	public static final int popup_window = 2130903070;
	public static final int widget_wallpaper_preview = 2130903120;

	/** 关于界面*/
	public static final int activity_about = 2130903040;

	/** 图片查看界面*/
	public static final int activity_image = 2130903044;
	
	/**
	 * Item layouts run 59 to 69 in name order. The beauty main and sub category items are 59 and
	 * 60.
	 */
	public static final int item_gridview_beauty = 2130903061;
	public static final int item_group_main_category = 2130903063;
	public static final int item_viewpager_group = 2130903067;
	public static final int widget_horizontalview_with_scrollbar = 2130903108;
	public static final int item_beauty_sub_category = 2130903060;
	public static final int item_viewpager_image = 2130903068;
	
	/** 分享*/
	public static final int activity_share = 2130903050;
	
	public static final int item_beauty_main_category = 2130903059;

	/** 搜索建议的Item*/
	public static final int item_listview_search_suggestion = 2130903064;
	
	public static final int activity_search_result = 2130903049;
	public static final int widget_progressbar_large = 2130903110;
	
	

	public static final int activity_advice = 2130903041;
	

	/** 分享*/
	public static final int activity_share_platform = 2130903051;
	public static final int item_listview_share = 2130903065;
	
	
	/**
	 * widget_cascadeview is 104 and widget_cascadeview_with_text 105.
	 */
	public static final int widget_cascadeview = 2130903104;
	public static final int widget_gridview = 2130903106;
	public static final int widget_search_bar = 2130903115;
	
	/** 自定义dialog*/
	public static final int widget_alert_dialog = 2130903103;
	public static final int widget_search_layout =2130903117;
	public static final int widget_search_footer = 2130903116;
	
	public static final int widget_toast_delete = 2130903119;
	public static final int widget_horizontal_view = 2130903107;
	
	public static final int widget_radiogroup_bottom = 2130903112;
	public static final int widget_refresh_footer = 2130903113;
	public static final int widget_refresh_header = 2130903114;
	
	
	/**
	 * umeng_share_shareto and topics are 72 and 73. umeng_share_update follows at 74.
	 */
	public static final int umeng_share_shareto = 2130903072;
	public static final int umeng_share_topics = 2130903073;
	
	public static final int umeng_xp_container_banner_more = 2130903083;
	public static final int umeng_xp_floatdialog_content = 2130903086;
	public static final int umeng_xp_banner = 2130903075;
	/**
	 * The misspelt name is kept as written. Changing it would break the match with the packaged
	 * resource.
	 */
	public static final int umeng_xp_clould_dialog = 2130903076;
	public static final int umeng_xp_partners_banner = 2130903098;
	public static final int umeng_xp_partners_banner_grid_item = 2130903099;
	
	public static final int umeng_xp_webview_landing_page = 2130903102;
	
	public static final int umeng_xp_component_flipper_content = 2130903079;
	
	public static final int umeng_xp_component_focus_banner = 2130903080;
	
	public static final int umeng_xp_recom_header = 2130903100;
	public static final int umeng_xp_component_foucused_app = 2130903081;
	
	 /**
	  * Entry 101. umeng_xp layouts span 75 to 102.
	  */
	 public static final int umeng_xp_scroll_view_list = 2130903101;
	
	 
	 //normal banner
	 public static final int umeng_xp_normal_banner = 2130903097;
	 //gallery component
	 public static final int umeng_xp_handler_gallery = 2130903090;
	 
	 public static final int umeng_xp_full_screen_list = 2130903088;
	 //focus banner
	 public static final int umeng_xp_full_screen_focus = 2130903087;
	 
	 //highlight banner
	 public static final int umeng_xp_highlight_banner_more = 2130903094;
	 public static final int umeng_xp_highlight_banner = 2130903093;
	 
	 public static final int umeng_xp_handler_grid_item = 2130903091;
	 public static final int umeng_xp_handler_template = 2130903092;
	 
	 public static final int umeng_xp_large_gallery = 2130903095;
	 public static final int umeng_xp_large_gallery_item = 2130903096;
	 
	 public static final int umeng_xp_container_banner = 2130903082;
	 
	/**
	 * The rest, in name order, filling the gaps above. widget_progressbar_small (111) sits between
	 * the large variant (110) and widget_radiogroup_bottom (112).
	 */
	public static final int activity_app_alian = 2130903042;
	public static final int activity_favorite = 2130903043;
	public static final int activity_image_favorite = 2130903045;
	public static final int activity_image_origin = 2130903046;
	public static final int activity_search = 2130903048;
	public static final int fragment_beauty_result = 2130903054;
	public static final int fragment_hot = 2130903056;
	public static final int fragment_search = 2130903057;
	public static final int fragment_setting = 2130903058;
	public static final int item_gridview_group = 2130903062;
	public static final int item_viewpager_beauty = 2130903066;
	public static final int item_viewpager_wallpaper = 2130903069;
	public static final int umeng_common_download_notification = 2130903071;
	public static final int umeng_share_update = 2130903074;
	public static final int umeng_xp_component_back_bottom = 2130903077;
	public static final int umeng_xp_component_back_top = 2130903078;
	public static final int umeng_xp_download_dialog = 2130903084;
	public static final int umeng_xp_download_dialog_landscape = 2130903085;
	public static final int umeng_xp_full_screen_list_layout = 2130903089;
	public static final int widget_cascadeview_with_text = 2130903105;
	public static final int widget_progressbar_small = 2130903111;
}
