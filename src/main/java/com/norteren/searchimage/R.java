package com.norteren.searchimage;

public final class R {
	/**
	 * Animation resource ids, read as R.anim.name. Each value must equal the id that the packaged
	 * resource table gives the same name. A mismatched number loads a different animation or fails the
	 * lookup.
	 */
	public static final class anim {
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
		 * Same name as R.drawable.umeng_xp_progressbar but a different type, so the two numbers differ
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
		//启动图缩放
		public static final int anim_zoom_in = 2130968802;
		public static final int anim_zoom_out = 2130968803;

	}

	/**
	 * Attribute ids use type 0x01.
	 */
	public static final class attr {
	
		/**
		 * 2130771968 is 0x7F010000, entry 0. R.styleable.MyAttrs holds this same number and must
		 * change with it.
		 */
		public static final int size = 2130771968;
	
	}

	/**
	 * Color ids use type 0x05, and they do not follow name order. selected is 2131034112 (0x7F050000,
	 * entry 0), ahead of black at entry 1.
	 */
	public static final class color {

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
		//美图子分类选中文字
		public static final int default_red = 2131034367;
	
		/**
		 * Entry 6. It sits between the plain colors and the text colors by number.
		 */
		public static final int divider_alert_dialog = 2131034118;

		//底部标签文字（选中/未选中）
		public static final int text_btn_main_bottom = 2131034327;
	
		/** Translucent bar background of the viewers, light title bar of the favourites. */
		public static final int viewer_bar_bg = 2131034207;
		public static final int viewer_title_bg = 2131034208;
	}

	/**
	 * Dimension ids use type 0x07. padding_small is 2131165184, which is 0x7F070000, entry 0.
	 */
	public static final class dimen {
		  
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

	/**
	 * Drawable ids use type 0x02, and their entries follow name order. about is 2130837504
	 * (0x7F020000, entry 0), about_bg_version is 1, alert is 2.
	 */
	public static final class drawable {
		/* 提示信息*/
		public static final int tip_no_net = 2130837663;
		/**
		 * tip_no_favorite (662) sorts before tip_no_net (663), so the last line of this group holds
		 * the lowest number.
		 */
		public static final int tip_no_results = 2130837664;
		public static final int tip_sad = 2130837665;
		public static final int tip_no_favorite = 2130837662;
	
		/** 关于界面的Drawable*/
		public static final int about = 2130837504;
	
		/**
		 * Not the same drawable as delete at 2130837570. The two names are separate entries.
		 */
		public static final int btn_delete = 2130837541;
	
		/** 标题栏的图标*/
		public static final int btn_back = 2130837534;
		/**
		 * btn_back is 534 and the btn_back_1 set fills 535 to 537. That pushes btn_back_focused and
		 * btn_back_normal to 538 and 539.
		 */
		public static final int btn_back_focused = 2130837538;
		public static final int btn_back_normal = 2130837539;
		public static final int btn_close = 2130837540;
		public static final int btn_ok = 2130837559;
		/**
		 * focus (572) and focused (573) are two separate entries. Swapping them changes which image is
		 * loaded.
		 */
		public static final int favorite_btn_ok_normal = 2130837574;
		public static final int favorite_btn_ok_focused = 2130837573;
		public static final int favorite_btn_ok_focus = 2130837572;
	
	
		/** 刷新按钮*/
		public static final int btn_refresh_normal = 2130837562;
		/**
		 * In each state trio the bare name has the lowest number: btn_refresh 560, focused 561, normal
		 * 562.
		 */
		public static final int btn_refresh_focused = 2130837561;
		public static final int btn_refresh = 2130837560;
	
		/**
		 * bg_bottom_btn (513) follows bg_bottom (512) by name. bg_btn_2_normal (514) comes next and is
		 * listed near the end of the file.
		 */
		public static final int bg_bottom = 2130837512;
		public static final int bg_title = 2130837532;
		public static final int bg_bottom_btn = 2130837513;
	
		public static final int background = 2130837508;
		public static final int bg_btn_click = 2130837515;
		public static final int bg_btn_normal = 2130837519;
		public static final int bg_btn_image =2130837517;
		public static final int bg_btn_image_normal =2130837518;
		public static final int bg_listview_searchsuggestion = 2130837529;
	
		/**
		 * image_bg_draw (599) falls between content (598) and handle (600) but is declared further
		 * down.
		 */
		public static final int image_bg_bottom = 2130837597;
	
	
		public static final int image_bg_content = 2130837598;
		public static final int image_bg_handle = 2130837600;
		public static final int image_bg_info = 2130837601;
		public static final int image_bg_top = 2130837602;
	
		public static final int image_btn_drop = 2130837603;
	
		/**
		 * Info states: base 604, focused 605, normal 606.
		 */
		public static final int image_btn_info = 2130837604;
		public static final int image_btn_info_normal = 2130837606;
		public static final int image_btn_info_focused = 2130837605;
	
		/** 喜爱*/
		public static final int image_btn_like = 2130837607;
		/**
		 * Like states: base 607, focused 608, normal 609, pressed 610.
		 */
		public static final int image_btn_like_normal = 2130837609;
		public static final int image_btn_like_pressed = 2130837610;
		public static final int image_btn_like_focused = 2130837608;
		/**
		 * pull sorts after preview (617 to 619), so it takes 620, just before share at 621.
		 */
		public static final int image_btn_pull = 2130837620;
	
		/** 播放按钮的背景*/
		public static final int image_btn_play = 2130837614;
		/**
		 * Play states: base 614, focused 615, normal 616.
		 */
		public static final int image_btn_play_normal = 2130837616;
		public static final int image_btn_play_focused = 2130837615;
	
		/**分享*/
		public static final int image_btn_share = 2130837621;
		public static final int image_btn_share_normal = 2130837623;
		public static final int image_btn_share_focused = 2130837622;
		/**
		 * Same names as R.id.progressbar_1 and R.id.progressbar_2 but a different type and different
		 * numbers. Pass these only where a drawable is expected.
		 */
		public static final int progressbar_1 = 2130837633;
		public static final int progressbar_2 = 2130837634;

		/**美图提示*/
		public static final int prompt_1 = 2130837637;
		/**
		 * prompt_1 to prompt_5 are consecutive, 637 to 641, so prompt_n is 636 + n. prompt_image and
		 * prompt_move follow at 642 and 643.
		 */
		public static final int prompt_2 = 2130837638;
		public static final int prompt_3 = 2130837639;
		public static final int prompt_4 = 2130837640;
		public static final int prompt_5 = 2130837641;
		public static final int prompt_image = 2130837642;
		public static final int prompt_move = 2130837643;
	
		/**
		 * Preview states: base 617, focused 618, normal 619.
		 */
		public static final int image_btn_preview = 2130837617;
		public static final int image_btn_preview_normal = 2130837619;
		public static final int image_btn_preview_focused = 2130837618;
		/** 设置为壁纸*/
		public static final int image_btn_wallpaper = 2130837624;
		public static final int image_btn_wallpaper_normal = 2130837626;
		public static final int image_btn_wallpaper_focused = 2130837625;
		/** 获取原图*/
		public static final int image_btn_origin_image = 2130837611;
		/**
		 * The states use the stem "original" while the base uses "origin_image". "origin_" still sorts
		 * first, so the base is 611 and focused and normal are 612 and 613.
		 */
		public static final int image_btn_original_normal = 2130837613;
		public static final int image_btn_original_focused = 2130837612;
		/** 壁纸*/
		public static final int wallpaper_bottom_1 = 2130837799;
		/**
		 * wallpaper_bottom_1 to wallpaper_bottom_3 run 799 to 801, then middle 802 and top 803, near
		 * the end of the drawable range.
		 */
		public static final int wallpaper_bottom_2 = 2130837800;
		public static final int wallpaper_bottom_3 = 2130837801;
		public static final int wallpaper_middle = 2130837802;
		public static final int wallpaper_top = 2130837803;
		/** 滑动条*/
		public static final int scrollbar = 2130837644;
	
		/** 美图界面*/
		public static final int category_bg_cover_left = 2130837566;
		/**
		 * The cover pair is 566 and 567, left before right.
		 */
		public static final int category_bg_cover_right = 2130837567;
		public static final int group_bg_category = 2130837585;
		public static final int group_conner = 2130837586;
		/**
		 * group_conner is 586 and group_conner_1 is 587, in name order.
		 */
		public static final int group_conner_1 = 2130837587;
		public static final int image_horizontalview_mask_left = 2130837627;
		public static final int image_horizontalview_mask_right = 2130837628;
		public static final int beauty_bg_sub_category = 2130837509;
		public static final int beauty_iv_sub_indicator = 2130837511;
		/**
		 * beauty_iv_indicator (510) sorts before beauty_iv_sub_indicator (511), so it is one lower
		 * despite being listed after it.
		 */
		public static final int beauty_iv_indicator = 2130837510;
		//CascadeViewWithText 的边框与遮罩
		public static final int hot_frame_top = 2130838069;
		public static final int hot_frame_bottom = 2130838070;
		public static final int view_mask = 2130838071;
		public static final int view_mask_square = 2130838072;
	
		public static final int progressbar_large_1 = 2130837635;
		public static final int progressbar_large_2 = 2130837636;

		//分享平台图标
		public static final int share_mail = 2130837655;
		/**
		 * By name, mail is 655, qq 656 and sina 657. The file lists sina before qq.
		 */
		public static final int share_sina = 2130837657;
		public static final int share_qq = 2130837656;
	
		public static final int umeng_share_bg_gridview = 2130837666;
		public static final int umeng_share_gridview_item = 2130837681;
		public static final int umeng_share_gridview_item_sel = 2130837682;
		public static final int umeng_share_bg_shareitem_nor = 2130837667;
		public static final int umeng_share_bg_shareitem_sel = 2130837668;
		public static final int umeng_share_shareto = 2130837692;
		/**
		 * Twelve face icons, umeng_share_face_01 to _12, run 669 to 680. face_nn is 668 + nn.
		 */
		public static final int umeng_share_face_01 = 2130837669;
		public static final int umeng_share_face_02 = 2130837670;
		public static final int umeng_share_face_03 = 2130837671;
		public static final int umeng_share_face_04 = 2130837672;
		public static final int umeng_share_face_05 = 2130837673;
		public static final int umeng_share_face_06= 2130837674;
		public static final int umeng_share_face_07= 2130837675;
		public static final int umeng_share_face_08= 2130837676;
		public static final int umeng_share_face_09= 2130837677;
		public static final int umeng_share_face_10= 2130837678;
		public static final int umeng_share_face_11= 2130837679;
		public static final int umeng_share_face_12= 2130837680;
		public static final int umeng_share_locate = 2130837683;
		public static final int umeng_share_shareto_title = 2130837694;
		public static final int umeng_share_shareto_stroke = 2130837693;
		/**
		 * The logos take 684 to 687 in name order: doub, renren, sina, tenc.
		 */
		public static final int umeng_share_logo_tenc= 2130837687;
		public static final int umeng_share_logo_sina= 2130837686;
		public static final int umeng_share_logo_renren= 2130837685;
		public static final int umeng_share_logo_doub= 2130837684;
		public static final int umeng_share_send_button_nor = 2130837689;
		public static final int umeng_share_send_button_sel = 2130837690;
		public static final int umeng_share_shareitem = 2130837691;
		/**
		 * share_bg_text_count (653) is one below share_drawable_text_count (654), though it is
		 * declared after it.
		 */
		public static final int share_drawable_text_count = 2130837654;
		public static final int share_bg_text_count = 2130837653;
		public static final int umeng_share_send = 2130837688;
	
		/**
		 * photos (548, 549) and photo (545 to 547) are different names with separate entries. photo
		 * sorts first.
		 */
		public static final int btn_main_bottom_photos_normal = 2130837549;
		public static final int btn_main_bottom_photos_focused = 2130837548;
		public static final int btn_main_bottom_setting = 2130837553;
		public static final int btn_main_bottom_setting_normal = 2130837555;
		public static final int btn_main_bottom_setting_focused = 2130837554;

	
		/**
		 * umeng_xp drawables start at 700 with the ad action set. Their numbers interleave with the
		 * groups declared later.
		 */
		public static final int umeng_xp_banner_grey = 2130837720;
		public static final int umeng_xp_radius_shape = 2130837770;
		public static final int umeng_xp_gradient_grey = 2130837739;
		public static final int umeng_xp_strock_bg_1 = 2130837793;
	
	
		//progressbar
		public static final int umeng_xp_progressbar = 2130837769;
		public static final int umeng_xp_loading = 2130837759;
	
		public static final int umeng_xp_btn_gradient_dark_grey = 2130837721;
		public static final int umeng_xp_btn_gradient_grey = 2130837722;
		public static final int umeng_xp_zhanwei = 2130837798;
		public static final int umeng_xp_detail365 = 2130837732;
		public static final int umeng_xp_detail = 2130837731;
		public static final int umeng_xp_detail_bg = 2130837733;
		public static final int umeng_xp_back = 2130837715;
		public static final int umeng_xp_download_dialog_bg = 2130837734;
		public static final int umeng_xp_download_gradient_grey = 2130837738;
		public static final int umeng_xp_darkbg = 2130837730;
		public static final int umeng_xp_point_selected = 2130837768;
		public static final int umeng_xp_point_normal = 2130837767;
		public static final int umeng_xp_icon_background = 2130837751;
	
	
		/**
		 * Each action has a plain and a clicked entry. Its selector comes right after them: open 709,
		 * 710 and 711.
		 */
		public static final int umeng_xp_ad_action_open = 2130837709;
		public static final int umeng_xp_ad_action_open_clicked = 2130837710;
		public static final int umeng_xp_ad_action_download = 2130837706;
		public static final int umeng_xp_ad_action_download_clicked = 2130837707;
		public static final int umeng_xp_ad_action_browse = 2130837703;
		public static final int umeng_xp_ad_action_browse_clicked = 2130837704;
		public static final int umeng_xp_ad_action_phone = 2130837712;
		public static final int umeng_xp_ad_action_phone_clicked = 2130837713;
	
		/**
		 * bg is 700, bg_clicked 701 and bg_selector 702, the lowest numbers of the umeng_xp block.
		 */
		public static final int umeng_xp_ad_action_bg = 2130837700;
		public static final int umeng_xp_ad_action_bg_clicked = 2130837701;
	
		public static final int umeng_xp_ad_action_bg_selector = 2130837702;
		public static final int umeng_xp_ad_action_browse_selector = 2130837705;
		public static final int umeng_xp_ad_action_download_selector = 2130837708;
		public static final int umeng_xp_ad_action_open_selector = 2130837711;
	    public static final int umeng_xp_ad_action_phone_selector = 2130837714;
    
    
	    public static final int umeng_xp_selector_back = 2130837775;
    
	    public static final int umeng_xp_selector_cancel = 2130837776;
    
	    public static final int umeng_xp_selector_download = 2130837777;
    
	    public static final int umeng_xp_icon_background_selector = 2130837753;
    
	    /**
	     * normal, highlight and container selectors sit far apart (766, 743, 729) because their names
	     * sort apart.
	     */
	    public static final int umeng_xp_normal_banner_background_selector = 2130837766;
    
	    public static final int umeng_xp_highlight_banner_background_selector = 2130837743;
    
	    public static final int umeng_xp_container_banner_background_selector = 2130837729;
	    public static final int umeng_xp_recoright=2130837772;
    
	    public static final int umeng_xp_more_bottom = 2130837761;
	    public static final int umeng_xp_more_top = 2130837762;
    
	    public static final int umeng_xp_highlight_banner_bg = 2130837744;
    
	    public static final int umeng_xp_seek = 2130837773;
    
	    public static final int umeng_xp_loading_seek = 2130837760;
    
	    //new component tag icon
	    public static final int umeng_xp_new_tip = 2130837763;
	
		/** 收藏删除*/
		public static final int favorite_delete_1 = 2130837575;
		/**
		 * favorite_delete_1_focus sorts between _1 and _2. So _1 is 575, _1_focus 576, and _2 to _8
		 * are 577 to 583. favorite_delete_focused ends the set at 584.
		 */
		public static final int favorite_delete_2 = 2130837577;
		public static final int favorite_delete_3 = 2130837578;
		public static final int favorite_delete_4 = 2130837579;
		public static final int favorite_delete_5 = 2130837580;
		public static final int favorite_delete_6 = 2130837581;
		public static final int favorite_delete_7 = 2130837582;
		public static final int favorite_delete_8 = 2130837583;
		public static final int favorite_delete_1_focus = 2130837576;
		public static final int favorite_delete_focused = 2130837584;
	
		/**
		 * Entry 125, between image_horizontalview_mask_right (628) and iv_download (630).
		 */
		public static final int image_selected = 2130837629;
	
		/**
		 * The xml_bg_stroke set (805 to 809) starts right after xml_bg_click (804). The xml_stroke set
		 * runs 818 to 826.
		 */
		public static final int xml_bg_click = 2130837804;
		public static final int ic_action_search = 2130837591;
		public static final int xml_bg_stroke_bottom_gray = 2130837805;
		public static final int xml_bg_stroke_rect_gray = 2130837806;
		public static final int xml_bg_stroke_small_round_gray = 2130837808;
		public static final int xml_bg_stroke_round_gray = 2130837807;

		public static final int xml_bg_stroke_top_gray = 2130837809;

		public static final int xml_stroke_bottom_gray = 2130837818;
		/**
		 * xml_null is 812, between xml_bottom_click_focused (811) and xml_progress_inverse (813).
		 */
		public static final int xml_null = 2130837812;
		public static final int xml_stroke_small_round_gray = 2130837825;
		public static final int xml_stroke_rect_gray = 2130837820;
		public static final int xml_progress_inverse = 2130837813;
		public static final int xml_progress_right = 2130837814;
		public static final int xml_black = 2130837810;
		public static final int xml_white = 2130837828;
		public static final int xml_stroke_rect_white = 2130837821;
		public static final int xml_stroke_round_white = 2130837823;

		/* umeng update*/
		public static final int umeng_share_update_bottom = 2130837695;
		/**
		 * The button trio takes 696 to 698, so update_main comes after it at 699 even though it is
		 * listed second.
		 */
		public static final int umeng_share_update_main = 2130837699;
		public static final int umeng_share_update_button = 2130837696;
		public static final int umeng_share_update_button_nor = 2130837697;
		public static final int umeng_share_update_button_sel = 2130837698;
		/**
		 * icon_default (593) and the icon_qq, icon_renren and icon_sina set (594 to 596) sit next to
		 * each other by name.
		 */
		public static final int icon_default = 2130837593;
	
	
		/*********  umeng xp ******/
		public static final int umeng_xp_handler_rc = 2130837742;
		/**
		 * The large_gallery pair is 755 and 756.
		 */
		public static final int umeng_xp_large_gallery_failed = 2130837755;
	
		public static final int umeng_xp_large_gallery_item_bg = 2130837756;
	
		public static final int umeng_xp_shadow_bg = 2130837778;
	
		public static final int umeng_xp_shape_gradient_blue = 2130837779;
	
		public static final int umeng_xp_highlight_item_bg= 2130837747;
	
		public static final int umeng_xp_x_button = 2130837795;
		public static final int umeng_xp_x_button_clicked= 2130837796;
	
		public static final int umeng_xp_shape_gradient_blue_container = 2130837780;
	
	
		public static final int umeng_xp_shape_gradient_gray_stroke = 2130837782;
		/**
		 * There is no grey_6. grey_7 takes 789, directly after grey_5 at 788. So after grey_5 the
		 * suffix no longer gives the offset.
		 */
		public static final int umeng_xp_shape_gradient_grey_0= 2130837783;
		public static final int umeng_xp_shape_gradient_grey_1 = 2130837784;
		public static final int umeng_xp_shape_gradient_grey_2 = 2130837785;
		public static final int umeng_xp_shape_gradient_grey_3 = 2130837786;
		public static final int umeng_xp_shape_gradient_grey_4 = 2130837787;
		public static final int umeng_xp_shape_gradient_grey_5 = 2130837788;
		public static final int umeng_xp_shape_gradient_grey_7 = 2130837789;
	
		/**
		 * horizontal_divider is 750 and vertical_divider 794, far apart because their names sort
		 * apart.
		 */
		public static final int umeng_xp_horizontal_divider = 2130837750;
		public static final int umeng_xp_vertical_divider = 2130837794;
	
		public static final int umeng_xp_seek_bg = 2130837774;
	
		public static final int umeng_xp_standalone_bg = 2130837792;
	
		/**
		 * The rest of the table. These are entries that fill the gaps between the groups above, and
		 * each still follows name order.
		 */
		public static final int about_bg_version = 2130837505;
		public static final int alert = 2130837506;
		public static final int arrow = 2130837507;
		public static final int bg_btn_2_normal = 2130837514;
		public static final int bg_btn_focused = 2130837516;
		public static final int bg_btn_search = 2130837520;
		public static final int bg_btn_search_focused = 2130837521;
		public static final int bg_btn_search_normal = 2130837522;
		public static final int bg_checkbox = 2130837523;
		public static final int bg_dialog = 2130837524;
		public static final int bg_edittext = 2130837525;
		public static final int bg_item_beauty = 2130837526;
		public static final int bg_item_group = 2130837527;
		public static final int bg_item_listview = 2130837528;
		public static final int bg_main_bottom = 2130837530;
		public static final int bg_scrollbar = 2130837531;
		public static final int bg_title2 = 2130837533;
		public static final int btn_back_1 = 2130837535;
		public static final int btn_back_1_focused = 2130837536;
		public static final int btn_back_1_normal = 2130837537;
		public static final int btn_main_bottom_hot = 2130837542;
		public static final int btn_main_bottom_hot_focused = 2130837543;
		public static final int btn_main_bottom_hot_normal = 2130837544;
		public static final int btn_main_bottom_photo = 2130837545;
		public static final int btn_main_bottom_photo_focused = 2130837546;
		public static final int btn_main_bottom_photo_normal = 2130837547;
		public static final int btn_main_bottom_search = 2130837550;
		public static final int btn_main_bottom_search_focused = 2130837551;
		public static final int btn_main_bottom_search_normal = 2130837552;
		public static final int btn_main_bottom_sort = 2130837556;
		public static final int btn_main_bottom_sort_focused = 2130837557;
		public static final int btn_main_bottom_sort_normal = 2130837558;
		public static final int btn_voice = 2130837563;
		public static final int btn_voice_focused = 2130837564;
		public static final int btn_voice_normal = 2130837565;
		public static final int checkbox_checked = 2130837568;
		public static final int checkbox_normal = 2130837569;
		/**
		 * Distinct from btn_delete (541). Both names exist as separate entries.
		 */
		public static final int delete = 2130837570;
		public static final int favorite_bg_toast = 2130837571;
		public static final int group_iv_divider_vertical = 2130837588;
		public static final int group_iv_indicator = 2130837589;
		public static final int group_iv_pressed = 2130837590;
		/**
		 * ic_launcher (592) sorts just after ic_action_search (591).
		 */
		public static final int ic_launcher = 2130837592;
		public static final int icon_qq = 2130837594;
		public static final int icon_renren = 2130837595;
		public static final int icon_sina = 2130837596;
		public static final int image_bg_draw = 2130837599;
		public static final int iv_download = 2130837630;
		public static final int iv_pressed = 2130837631;
		public static final int list_selector = 2130837632;
		public static final int search_btn_delete_normal = 2130837645;
		public static final int search_btn_fill_focused = 2130837646;
		public static final int search_btn_fill_normal = 2130837647;
		public static final int search_iv_history_focused = 2130837648;
		public static final int search_iv_history_normal = 2130837649;
		public static final int search_iv_suggestion_focused = 2130837650;
		public static final int search_iv_suggestion_normal = 2130837651;
		/**
		 * Same name family as R.id.search and others. This one is the drawable "selector", 652.
		 */
		public static final int selector = 2130837652;
		public static final int splash = 2130837658;
		public static final int switch_bg_off = 2130837659;
		public static final int switch_bg_on = 2130837660;
		public static final int switch_button = 2130837661;
		public static final int umeng_xp_back_button = 2130837716;
		public static final int umeng_xp_back_button_normal = 2130837717;
		public static final int umeng_xp_back_button_selected = 2130837718;
		public static final int umeng_xp_back_click = 2130837719;
		public static final int umeng_xp_button_cancel = 2130837723;
		public static final int umeng_xp_button_cancel_click = 2130837724;
		public static final int umeng_xp_button_cancel_selector = 2130837725;
		public static final int umeng_xp_button_download = 2130837726;
		public static final int umeng_xp_button_download_click = 2130837727;
		public static final int umeng_xp_button_download_selector = 2130837728;
		public static final int umeng_xp_download_dialog_close = 2130837735;
		public static final int umeng_xp_download_dialog_close_clicked = 2130837736;
		public static final int umeng_xp_download_dialog_close_selector = 2130837737;
		public static final int umeng_xp_gradient_grey1 = 2130837740;
		public static final int umeng_xp_gradient_grey2 = 2130837741;
		public static final int umeng_xp_highlight_footview_dashed_line = 2130837745;
		public static final int umeng_xp_highlight_footview_loading = 2130837746;
		public static final int umeng_xp_highlight_item_bg_clicked = 2130837748;
		public static final int umeng_xp_highlight_item_bg_selector = 2130837749;
		public static final int umeng_xp_icon_background_clicked = 2130837752;
		public static final int umeng_xp_kaijuan_bg = 2130837754;
		public static final int umeng_xp_link_radius_shape = 2130837757;
		public static final int umeng_xp_list_item_text_selector = 2130837758;
		public static final int umeng_xp_new_tip_bg = 2130837764;
		public static final int umeng_xp_new_tip_button = 2130837765;
		public static final int umeng_xp_recommend_titile_bg = 2130837771;
		public static final int umeng_xp_shape_gradient_blue_v2 = 2130837781;
		public static final int umeng_xp_shape_gradient_grey_list = 2130837790;
		public static final int umeng_xp_shape_grey = 2130837791;
		public static final int umeng_xp_x_button_selector = 2130837797;
		public static final int xml_bottom_click_focused = 2130837811;
		public static final int xml_rect_click_n = 2130837815;
		public static final int xml_rect_click_s = 2130837816;
		public static final int xml_round_click_focused = 2130837817;
		public static final int xml_stroke_rect_focused = 2130837819;
		public static final int xml_stroke_round_gray = 2130837822;
		public static final int xml_stroke_small_round_focused = 2130837824;
		public static final int xml_stroke_top_gray = 2130837826;
		/**
		 * xml_top_click_focused (827) and xml_white (828) are the highest drawable entries, so entries
		 * 0 to 324 are in use.
		 */
		public static final int xml_top_click_focused = 2130837827;
		//瀑布流
		public static final int cascadeview_placeholder = 2130838029;
	
	}

	/**
	 * View ids use type 0x08 and, unlike drawables, do not follow name order. tag_key_has_image is
	 * 2131230720, which is 0x7F080000, entry 0.
	 */
	public static final class id {
	
		/**
		 * If these are used as keys for View.setTag(int, Object), the key must be an application
		 * resource id. The framework rejects other keys with IllegalArgumentException.
		 */
		public static final int tag_key_has_image = 2131230720;
		public static final int tag_key_holder = 2131230721;
	
		/** 标题栏*/
		public static final int title_bar = 2131230722;
	
		/** 主界面*/
		public static final int fl_main_container = 2131230778;
		/**
		 * tabbar (779) and main_prompt (780) follow fl_main_container (778) in number.
		 */
		public static final int tabbar = 2131230779;
		public static final int main_prompt = 2131230780;
	
		/** 分享界面*/
		public static final int share_rl_content = 2131230791;
		/**
		 * share_iv_share is 790, one below share_rl_content at 791, though it is listed after it.
		 */
		public static final int share_iv_share = 2131230790;
		public static final int share_tv_textcount = 2131230794;
		/**
		 * Each platform row is a consecutive triple of layout, icon and checkbox: sina 795 to 797, qq
		 * 798 to 800, rr 801 to 803.
		 */
		public static final int share_rl_sina = 2131230795;
		public static final int share_icon_sina = 2131230796;
		public static final int share_checkbox_sina = 2131230797;

		public static final int share_rl_qq = 2131230798;
		public static final int share_icon_qq = 2131230799;
		public static final int share_checkbox_qq = 2131230800;
		public static final int share_rl_rr = 2131230801;
		public static final int share_icon_rr = 2131230802;
		public static final int share_checkbox_rr = 2131230803;
		/**
		 * share_edittext is 792, between share_rl_content and share_iv_image (793).
		 */
		public static final int share_edittext = 2131230792;
	
		/**
		 * The share platform screen runs 804 to 811 as title, back, sina pair, qq pair and rr pair. rr
		 * is declared further down.
		 */
		public static final int share_platform_title_bar = 2131230804;
		public static final int share_platform_qq = 2131230808;
		public static final int share_platform_tv_qq = 2131230809;
		public static final int share_platform_sina = 2131230806;
		public static final int share_platform_tv_sina = 2131230807;
	
		// setting
		public static final int setting_pb_clearcache = 2131230832;
		/** 美图界面*/
		public static final int category_sub_iv_tip = 2131230816;
		/**
		 * beauty_ll_sub_category (815) is one below category_sub_iv_tip (816).
		 */
		public static final int beauty_ll_sub_category = 2131230815;
	
		/** 搜索界面*/
		public static final int background = 2131230884;
		/**
		 * Same name as R.drawable.background but a different type: this view id is 2131230884.
		 */
		public static final int search_root = 2131230824;
		/**
		 * search_root is 824 and the suggestion list 825.
		 */
		public static final int search_listView_suggestions = 2131230825;
	

	
		// setting

		public static final int setting_title_bar = 2131230826;
		/**
		 * The setting rows run 826 to 836. Clear cache and its progress bar are 830 and 832, and
		 * app_alian, share_platform and about are declared lower down.
		 */
		public static final int setting_rl_my_favorite = 2131230827;
		public static final int setting_switch_searchsuggestion = 2131230828;
		public static final int setting_switch_history = 2131230829;
		public static final int setting_tv_clear = 2131230831;
		public static final int setting_rl_advice = 2131230835;

		/** 关于界面*/
		public static final int about_btn_back = 2131230723;
		/**
		 * The about screen holds 723 to 731 in this order: back, version row, version texts, help,
		 * prompt, viewpager, close.
		 */
		public static final int about_rl_version = 2131230724;
		public static final int about_tv_version_text = 2131230725;
		public static final int about_tv_version_new = 2131230726;
		public static final int about_tv_version_now = 2131230727;
		public static final int about_rl_help = 2131230728;
		public static final int about_viewpager = 2131230730;
		public static final int about_prompt = 2131230729;
		public static final int prompt_close = 2131230731;

		/**
		 * search_btn_back (1006) is one below search_edit (1007). The voice and search buttons follow
		 * at 1008 and 1009.
		 */
		public static final int search_edit = 2131231007;
		public static final int search_btn_back = 2131231006;


		/** 分组界面*/
		public static final int item_iv_group_divider = 2131230848;
		/**
		 * The group item ids are 845 to 848: parent 844, image 845, text 846, category 847, divider
		 * 848.
		 */
		public static final int item_iv_group = 2131230845;
		public static final int item_tv_group_category = 2131230847;
		/** 分享界面*/
		public static final int item_tv_share_title = 2131230854;
		/**
		 * The share icon is 853, one below the title at 854.
		 */
		public static final int item_iv_share_icon = 2131230853;
	
	
		/** 美图*/
		public static final int item_tv_beauty_sub_category = 2131230840;
		/**
		 * item_iv_beauty is 842 and item_tv_beauty 843. The sub-category text is 840.
		 */
		public static final int item_tv_beauty = 2131230843;
	
		/**
		 * The capitalised name is kept as written. It is a separate id from
		 * horizontalScrolView_list_id (965).
		 */
		public static final int HorizontalScrollView01 = 2131230964;
		public static final int advice_edittext = 2131230735;
		public static final int advice_iv_back = 2131230732;
		public static final int advice_iv_submit = 2131230734;
		public static final int advice_tv_title = 2131230733;
		public static final int alert_cancel = 2131230969;
		public static final int alert_message = 2131230968;
		public static final int alert_ok = 2131230970;
		public static final int alert_title = 2131230967;
		public static final int app_alian_btn_back = 2131230737;
		public static final int app_alian_listview = 2131230738;
		public static final int beauty_category = 2131230812;
		public static final int beauty_gridview = 2131230856;
		public static final int beauty_hsv_sub_category = 2131230814;
		public static final int beauty_refresh_parent = 2131230855;
		public static final int beauty_viewpager = 2131230817;
		public static final int bottom = 2131230889;
		public static final int btn = 2131230876;
		public static final int btnFaces = 2131230897;
		public static final int btnFrom = 2131230899;
		public static final int btnLocationSwitch = 2131230896;
		public static final int btnSend = 2131230900;
		public static final int btnToOthers = 2131230882;
		public static final int btnToRenR = 2131230880;
		public static final int btnToSina = 2131230878;
		public static final int btnToTenc = 2131230875;
		public static final int btnTopic = 2131230898;
		public static final int cascade_parent = 2131230739;
		public static final int cascade_view = 2131230740;
		public static final int cascade_view_with_text = 2131230971;
		public static final int content = 2131230755;
		public static final int divider = 2131230917;
		public static final int dlCon = 2131230929;
		public static final int edit = 2131230890;
		public static final int favorite_btn_edit = 2131230744;
		public static final int favorite_iv_back = 2131230742;
		public static final int favorite_iv_garbage = 2131230745;
		public static final int favorite_iv_ok = 2131230743;
		public static final int favorite_title_bar = 2131230741;
		public static final int footer_textview = 2131231010;
		/**
		 * gridView (895) and gridview (972) differ only in case. They are two ids, not one.
		 */
		public static final int gridView = 2131230895;
		public static final int gridview = 2131230972;
		public static final int group_viewpager = 2131230819;
		public static final int handle = 2131230756;
		public static final int header_text_container = 2131231000;
		public static final int horizontalScrolView_list_id = 2131230965;
		public static final int horizontal_view_mask_left = 2131230975;
		public static final int horizontal_view_mask_right = 2131230976;
		public static final int horizontalview = 2131230974;
		public static final int horizontalview_parent = 2131230973;
		public static final int hot_btn_refresh = 2131230822;
		public static final int hot_refresh_header = 2131230820;
		public static final int hot_title_bar = 2131230821;
		public static final int image = 2131230891;
		public static final int image_btn_back = 2131230750;
		public static final int image_btn_info = 2131230762;
		public static final int image_btn_like = 2131230764;
		public static final int image_btn_origin_image = 2131230751;
		public static final int image_btn_play = 2131230763;
		public static final int image_btn_preview = 2131230771;
		public static final int image_btn_refresh = 2131230767;
		public static final int image_btn_share = 2131230765;
		public static final int image_btn_wallpaper = 2131230772;
		public static final int image_ll_bottom = 2131230754;
		public static final int image_ll_info = 2131230757;
		public static final int image_ll_option = 2131230770;
		public static final int image_origin_btn_back = 2131230774;
		public static final int image_origin_webview = 2131230775;
		public static final int image_parent_horizontal = 2131230746;
		public static final int image_prompt = 2131230768;
		public static final int image_rl_bottom = 2131230752;
		public static final int image_rl_title = 2131230748;
		public static final int image_slidingdrawer = 2131230753;
		public static final int image_tip = 2131230766;
		public static final int image_tv_info_content = 2131230760;
		public static final int image_tv_info_size = 2131230759;
		public static final int image_tv_info_title = 2131230758;
		public static final int image_tv_info_url = 2131230761;
		public static final int image_tv_title = 2131230749;
		public static final int image_viewpager = 2131230747;
		public static final int image_viewpager_prompty = 2131230769;
		public static final int item_iv_beauty = 2131230842;
		public static final int item_iv_beauty_divider = 2131230838;
		public static final int item_iv_beauty_indicator = 2131230839;
		public static final int item_iv_image_detail = 2131230857;
		public static final int item_iv_wallpaper_bottom = 2131230864;
		public static final int item_iv_wallpaper_middle = 2131230863;
		public static final int item_iv_wallpaper_top = 2131230862;
		public static final int item_parent_beauty = 2131230841;
		public static final int item_parent_group = 2131230844;
		public static final int item_search_suggestion_fill = 2131230850;
		public static final int item_search_suggestion_iv = 2131230851;
		public static final int item_search_suggestion_move = 2131230849;
		public static final int item_search_suggestion_tv = 2131230852;
		public static final int item_tip = 2131230858;
		public static final int item_tip_button = 2131230861;
		public static final int item_tip_imageview = 2131230859;
		public static final int item_tip_textview = 2131230860;
		public static final int item_tv_beauty_main_category = 2131230837;
		public static final int item_tv_group = 2131230846;
		public static final int locating_progressbar = 2131230892;
		public static final int location_addr = 2131230893;
		public static final int lv_popup = 2131230865;
		public static final int main = 2131230888;
		public static final int main_iv_selected = 2131230989;
		public static final int main_root = 2131230776;
		public static final int main_view = 2131230777;
		public static final int main_viewpager = 2131230781;
		/**
		 * Shares its name with R.string.menu_settings, but this is the view id 1020, the highest id
		 * entry.
		 */
		public static final int menu_settings = 2131231020;
		public static final int nickName = 2131230887;
		public static final int notify_imageview = 2131230984;
		public static final int notify_progressbar = 2131230986;
		public static final int notify_textview = 2131230985;
		public static final int parent = 2131230736;
		/**
		 * progressbar, progressbar_1 and progressbar_2 are unrelated view ids (818, 987, 988). Do not
		 * confuse them with the drawables of the same names.
		 */
		public static final int progressbar = 2131230818;
		public static final int progressbar_1 = 2131230987;
		public static final int progressbar_2 = 2131230988;
		public static final int progressbar_3 = 2131231021;
		public static final int progressbar_top = 2131230823;
		public static final int rb_1 = 2131230991;
		public static final int rb_2 = 2131230992;
		public static final int rb_3 = 2131230993;
		public static final int rb_4 = 2131230994;
		public static final int rb_5 = 2131230995;
		public static final int refresh_footer = 2131230996;
		public static final int refresh_footer_progressbar = 2131230998;
		public static final int refresh_footer_textview = 2131230997;
		public static final int refresh_header = 2131230999;
		public static final int refresh_header_imageview = 2131231001;
		public static final int refresh_header_progressbar = 2131231002;
		public static final int refresh_header_textview_1 = 2131231003;
		public static final int refresh_header_textview_2 = 2131231004;
		public static final int result_btn_back = 2131230787;
		public static final int result_rl_title = 2131230785;
		public static final int result_tv_title = 2131230786;
		public static final int rg_bottom = 2131230990;
		public static final int scroll_mask_left = 2131230982;
		public static final int scroll_mask_right = 2131230983;
		/**
		 * Same name as R.drawable.scrollbar, but a different type and a different number.
		 */
		public static final int scrollbar = 2131230977;
		public static final int scrollbar_children_parent = 2131230980;
		public static final int scrollbar_horizontalview = 2131230813;
		public static final int scrollbar_hsv = 2131230979;
		public static final int scrollbar_hsv_parent = 2131230978;
		public static final int scrollbar_tip = 2131230981;
		/**
		 * search (1011) is a separate id from search_bar (783) and search_layout (784).
		 */
		public static final int search = 2131231011;
		public static final int search_bar = 2131230783;
		public static final int search_bar_container = 2131231005;
		public static final int search_btn_search = 2131231009;
		public static final int search_btn_voice = 2131231008;
		public static final int search_layout = 2131230784;
		public static final int setting_rl_about = 2131230836;
		public static final int setting_rl_app_alian = 2131230833;
		public static final int setting_rl_clear_cache = 2131230830;
		public static final int setting_rl_share_platform = 2131230834;
		public static final int share_iv_back = 2131230788;
		public static final int share_iv_image = 2131230793;
		public static final int share_platform_btn_back = 2131230805;
		public static final int share_platform_rr = 2131230810;
		public static final int share_platform_tv_rr = 2131230811;
		public static final int share_tv_title = 2131230789;
		public static final int shareto = 2131230873;
		public static final int shareto_top = 2131230874;
		/**
		 * Same name as R.drawable.splash. This view id is 782.
		 */
		public static final int splash = 2131230782;
		public static final int tip_button = 2131231017;
		public static final int tip_imageview = 2131231013;
		public static final int tip_textview_1 = 2131231014;
		public static final int tip_textview_2 = 2131231015;
		public static final int tip_textview_3 = 2131231016;
		public static final int tip_view = 2131231012;
		public static final int title = 2131230885;
		public static final int topic_listview = 2131230886;
		public static final int tvothers = 2131230883;
		public static final int tvrenr = 2131230881;
		public static final int tvsina = 2131230879;
		public static final int tvtenc = 2131230877;
		/**
		 * The download notification ids are 866 to 872.
		 */
		public static final int umeng_common_app = 2131230866;
		public static final int umeng_common_appIcon = 2131230867;
		public static final int umeng_common_description = 2131230871;
		public static final int umeng_common_notification = 2131230869;
		public static final int umeng_common_progress_bar = 2131230872;
		public static final int umeng_common_progress_text = 2131230868;
		public static final int umeng_common_title = 2131230870;
		/**
		 * The umeng_xp view ids fill 901 to 966. They are interleaved by number, not grouped as
		 * listed.
		 */
		public static final int umeng_xp_ScrollView = 2131230927;
		public static final int umeng_xp_actionBar = 2131230908;
		public static final int umeng_xp_ad_action_btn = 2131230936;
		public static final int umeng_xp_appIcon0 = 2131230904;
		public static final int umeng_xp_appname = 2131230925;
		public static final int umeng_xp_back = 2131230915;
		public static final int umeng_xp_banner = 2131230922;
		public static final int umeng_xp_banner_bg = 2131230903;
		public static final int umeng_xp_banner_more_txt = 2131230938;
		public static final int umeng_xp_bottom = 2131230914;
		public static final int umeng_xp_cancel = 2131230909;
		public static final int umeng_xp_content = 2131230937;
		public static final int umeng_xp_content0 = 2131230921;
		public static final int umeng_xp_des = 2131230935;
		public static final int umeng_xp_des0 = 2131230928;
		public static final int umeng_xp_detail0 = 2131230923;
		public static final int umeng_xp_dev = 2131230926;
		public static final int umeng_xp_display_first = 2131230902;
		public static final int umeng_xp_display_second = 2131230906;
		public static final int umeng_xp_display_switch = 2131230901;
		public static final int umeng_xp_dlCon = 2131230941;
		public static final int umeng_xp_download = 2131230924;
		public static final int umeng_xp_download_popup_title = 2131230945;
		public static final int umeng_xp_flipper = 2131230905;
		public static final int umeng_xp_float_dialog_close = 2131230947;
		public static final int umeng_xp_float_dialog_root = 2131230946;
		public static final int umeng_xp_gallery = 2131230951;
		public static final int umeng_xp_gallery_entity = 2131230956;
		public static final int umeng_xp_gallery_errorpage = 2131230959;
		public static final int umeng_xp_gallery_page_pointer = 2131230952;
		public static final int umeng_xp_gallery_pointer = 2131230957;
		public static final int umeng_xp_gallery_progress = 2131230958;
		public static final int umeng_xp_handler_grid_item_icon = 2131230953;
		public static final int umeng_xp_handler_grid_item_tv = 2131230954;
		public static final int umeng_xp_icon = 2131230932;
		public static final int umeng_xp_icon_area = 2131230931;
		public static final int umeng_xp_large_gallery_item_imv = 2131230960;
		public static final int umeng_xp_large_gallery_item_progressbar = 2131230961;
		public static final int umeng_xp_list = 2131230949;
		public static final int umeng_xp_loading = 2131230912;
		public static final int umeng_xp_loading_progress = 2131230913;
		public static final int umeng_xp_loading_view = 2131230911;
		public static final int umeng_xp_message = 2131230940;
		public static final int umeng_xp_more = 2131230916;
		public static final int umeng_xp_name = 2131230934;
		public static final int umeng_xp_name0 = 2131230919;
		public static final int umeng_xp_new_tip = 2131230933;
		public static final int umeng_xp_ok = 2131230944;
		public static final int umeng_xp_open_type = 2131230955;
		public static final int umeng_xp_panelHeight = 2131230939;
		public static final int umeng_xp_pb = 2131230930;
		public static final int umeng_xp_photo = 2131230942;
		public static final int umeng_xp_recom = 2131230963;
		public static final int umeng_xp_rootId = 2131230948;
		public static final int umeng_xp_scroll_view_item_id = 2131230962;
		public static final int umeng_xp_size = 2131230943;
		public static final int umeng_xp_size0 = 2131230920;
		public static final int umeng_xp_template_content = 2131230950;
		public static final int umeng_xp_titleContainer = 2131230918;
		public static final int umeng_xp_web_main = 2131230907;
		public static final int umeng_xp_webview = 2131230966;
		/**
		 * wallpaper (773) is a separate id from the wallpaper_imageview and wallpaper_viewpager pair
		 * (1018, 1019).
		 */
		public static final int wallpaper = 2131230773;
		public static final int wallpaper_imageview = 2131231018;
		public static final int wallpaper_viewpager = 2131231019;
		public static final int webView = 2131230910;
		/**
		 * Entry 174. The share editor ids btnFaces to btnSend sit at 897 to 900.
		 */
		public static final int wordCount = 2131230894;

		/** 授权界面 (ActivityAuth)*/
		public static final int webViewA = 2131231142;
		public static final int progressBarA = 2131231143;
	}

	/**
	 * Layout ids use type 0x03 and follow name order. activity_about is 2130903040 (0x7F030000, entry
	 * 0), and activity_main is entry 7.
	 */
	public static final class layout {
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

		/** 授权界面 (ActivityAuth)*/
		public static final int activity_auth = 2130903241;
	}

	/**
	 * Menu ids use type 0x0A.
	 */
	public static final class menu {
		/**
		 * 2131361792 is 0x7F0A0000, entry 0. It is a different id from R.layout.activity_main
		 * (2130903047) despite the same name.
		 */
		public static final int activity_main = 2131361792;
	}

	/**
	 * String ids use type 0x06 and do not strictly follow name order. umeng_channel is 2131099648
	 * (0x7F060000, entry 0).
	 */
	public static final class string {

		/**
		 * app_name is entry 1 and menu_settings entry 2. title_activity_main, declared far below, is
		 * entry 3.
		 */
		public static final int app_name = 2131099649;
		public static final int menu_settings = 2131099650;
		public static final int umeng_channel = 2131099648;
		/** 提示信息*/
		public final static int alert_title_quit_confirm = 2131099680;

	
		/** 通用字符串*/
		public static final int common_quit_confirm = 2131099652;
		/**
		 * The common answers run 653 to 656. submit (657) is one below edit (658).
		 */
		public static final int common_yes = 2131099653;
		public static final int common_no = 2131099654;	
		public static final int common_sure = 2131099655;	
		public static final int common_cancel = 2131099656;
		public static final int common_edit = 2131099658;
		public static final int common_submit = 2131099657;
		public static final int common_confirm = 2131099659;
		public static final int common_done = 2131099660;
		public static final int common_search = 2131099661;
	
	
	
		/**
		 * The pull-to-refresh texts are consecutive, 662 to 665.
		 */
		public static final int common_push_down_to_refresh = 2131099662;
		public static final int common_push_up_to_load = 2131099663;
		public static final int common_release_to_refresh = 2131099664;
		public static final int common_refreshing = 2131099665;
	
		/**
		 * common_today (666) is one below common_last_refresh (667). That reverses name order, so no
		 * entry number here can be inferred from its name.
		 */
		public static final int common_last_refresh = 2131099667;
		public static final int common_today = 2131099666;
		public static final int common_year = 2131099668;

		/** 图片查看*/
		public static final int image_btn_origin_image = 2131099695;
		/**
		 * The like messages run 696 to 699: liking, success, failed, exist.
		 */
		public static final int image_liking = 2131099696;
		public static final int image_like_success = 2131099697;
		public static final int image_like_failed = 2131099698;
		public static final int image_like_exist = 2131099699;
		public static final int image_play_last = 2131099700;
	
		public static final int favorite_text_toast = 2131099712;
	
		public static final int about_download_confirm = 2131099745;
		public static final int about_help = 2131099744;
		public static final int about_version = 2131099742;
		public static final int about_version_declare = 2131099746;
		public static final int about_version_ing = 2131099743;
		public static final int advice_send_failed = 2131099784;
		public static final int advice_send_ing = 2131099782;
		public static final int advice_send_success = 2131099783;
		public static final int advice_text_not_enough = 2131099781;
		public static final int advice_tip = 2131099780;
		public static final int advice_title = 2131099779;
		public static final int at = 2131099810;
		/**
		 * btn_main_bottom_n is 680 + n for n from 1 to 5.
		 */
		public static final int btn_main_bottom_1 = 2131099681;
		public static final int btn_main_bottom_2 = 2131099682;
		public static final int btn_main_bottom_3 = 2131099683;
		public static final int btn_main_bottom_4 = 2131099684;
		public static final int btn_main_bottom_5 = 2131099685;
		public static final int download_complete = 2131099671;
		public static final int download_start = 2131099670;
		public static final int emoticon = 2131099812;
		/**
		 * The trailing underscore is part of the name. error_ is entry 30, after error_network (28)
		 * and error_network_reload (29).
		 */
		public static final int error_ = 2131099678;
		public static final int error_network = 2131099676;
		public static final int error_network_reload = 2131099677;
		public static final int failed = 2131099673;
		public static final int favorite_op_delete = 2131099707;
		public static final int favorite_op_delete_failed = 2131099709;
		public static final int favorite_op_delete_success = 2131099708;
		public static final int favorite_op_info = 2131099711;
		public static final int favorite_op_set_as_wall = 2131099706;
		public static final int favorite_op_share = 2131099710;
		public static final int favorite_title = 2131099705;
		public static final int favorite_title_delete_alert = 2131099713;
		public static final int hot_no_new = 2131099669;
		public static final int image_btn_bottom_1 = 2131099686;
		public static final int image_btn_bottom_2 = 2131099687;
		/**
		 * There is no image_btn_bottom_3. Entries 31 and 32 take 688 and 689, so bottom_4 is 690.
		 */
		public static final int image_btn_bottom_31 = 2131099688;
		public static final int image_btn_bottom_32 = 2131099689;
		public static final int image_btn_bottom_4 = 2131099690;
		public static final int image_btn_bottom_5 = 2131099691;
		public static final int image_btn_bottom_6 = 2131099692;
		public static final int image_btn_bottom_7 = 2131099693;
		public static final int image_loading = 2131099694;
		/**
		 * load_more_page (701) is one below load_more_group (702).
		 */
		public static final int image_tip_load_more_group = 2131099702;
		public static final int image_tip_load_more_page = 2131099701;
		public static final int image_tip_no_data = 2131099704;
		public static final int image_tip_no_more_page = 2131099703;
		public static final int load_error = 2131099675;
		public static final int loading = 2131099674;
		public static final int loading_already_the_last_page = 2131099679;
		public static final int locating = 2131099814;
		public static final int search_clear_history = 2131099714;
		/**
		 * The search error advice items are 721 to 725. item_3_1 follows item_3.
		 */
		public static final int search_error_advice = 2131099721;
		public static final int search_error_advice_item_1 = 2131099722;
		public static final int search_error_advice_item_2 = 2131099723;
		public static final int search_error_advice_item_3 = 2131099724;
		public static final int search_error_advice_item_3_1 = 2131099725;
		public static final int search_error_network = 2131099720;
		public static final int search_no_result_tip_1 = 2131099719;
		public static final int search_suggestion_tip_1 = 2131099717;
		public static final int search_suggestion_tip_2 = 2131099718;
		public static final int search_voice_speechNotSupport = 2131099716;
		public static final int search_voice_title = 2131099715;
		/** 搜索 */
		public static final int search_retry = 2131100118;
		public static final int setting_about = 2131099738;
		public static final int setting_about_jike = 2131099737;
		public static final int setting_about_no_new_version = 2131099741;
		public static final int setting_advice = 2131099734;
		public static final int setting_advice_hint = 2131099735;
		public static final int setting_app_alian = 2131099730;
		public static final int setting_clear_ing = 2131099732;
		public static final int setting_clearcache = 2131099729;
		public static final int setting_clearcache_confirm = 2131099731;
		public static final int setting_clearcache_success = 2131099733;
		public static final int setting_history = 2131099728;
		public static final int setting_my_favorite = 2131099726;
		public static final int setting_search_suggestion = 2131099727;
		public static final int setting_share = 2131099736;
		public static final int setting_version = 2131099739;
		public static final int setting_version_no_new = 2131099740;
		/**
		 * The share strings run 747 to 778.
		 */
		public static final int share_alert_title_clear_text = 2131099764;
		public static final int share_default_content = 2131099759;
		public static final int share_error_qq_invalid = 2131099762;
		public static final int share_error_rr_invalid = 2131099763;
		public static final int share_error_sina_invalid = 2131099761;
		public static final int share_failed = 2131099749;
		public static final int share_ing = 2131099748;
		/**
		 * Each platform's bind, success and error strings are consecutive: sina 765 to 767, qq 769 to
		 * 771, rr 773 to 775. Each unbind string is the next number.
		 */
		public static final int share_platform_bind_qq = 2131099769;
		public static final int share_platform_bind_qq_error = 2131099771;
		public static final int share_platform_bind_qq_success = 2131099770;
		public static final int share_platform_bind_rr = 2131099773;
		public static final int share_platform_bind_rr_error = 2131099775;
		public static final int share_platform_bind_rr_success = 2131099774;
		public static final int share_platform_bind_sina = 2131099765;
		public static final int share_platform_bind_sina_error = 2131099767;
		public static final int share_platform_bind_sina_success = 2131099766;
		public static final int share_platform_caution = 2131099777;
		public static final int share_platform_unbind_qq = 2131099772;
		public static final int share_platform_unbind_rr = 2131099776;
		public static final int share_platform_unbind_sina = 2131099768;
		public static final int share_platform_unbind_tip = 2131099778;
		public static final int share_qq = 2131099753;
		public static final int share_qq_failed = 2131099755;
		public static final int share_qq_success = 2131099754;
		public static final int share_renren = 2131099756;
		public static final int share_renren_failed = 2131099758;
		public static final int share_renren_success = 2131099757;
		public static final int share_sina = 2131099750;
		public static final int share_sina_failed = 2131099752;
		public static final int share_sina_success = 2131099751;
		public static final int share_text_count_limit = 2131099760;
		public static final int share_title = 2131099747;
		public static final int share_to = 2131099813;
		/** 分享平台界面的标题*/
		public static final int share_platform_title = 2131099958;
		public static final int success = 2131099672;
		public static final int tip_no_favorite = 2131099786;
		public static final int tip_refresh = 2131099785;
		public static final int title_activity_main = 2131099651;
		public static final int topic = 2131099811;
		//热门
		public static final int hot_back_to_top = 2131100038;
		/**
		 * The umeng_share strings fill 787 to 822 and are interleaved by number.
		 */
		public static final int umeng_share_locating_error = 2131099816;
		public static final int umeng_share_nickname_uninit = 2131099815;
		public static final int umeng_share_oauth_linkserver = 2131099805;
		public static final int umeng_share_others = 2131099822;
		public static final int umeng_share_renr = 2131099819;
		public static final int umeng_share_send_failure_alert = 2131099817;
		public static final int umeng_share_shareto_others = 2131099818;
		public static final int umeng_share_shareto_renr = 2131099788;
		public static final int umeng_share_shareto_sina = 2131099789;
		public static final int umeng_share_shareto_tenc = 2131099790;
		public static final int umeng_share_shareto_top = 2131099787;
		public static final int umeng_share_sina = 2131099820;
		public static final int umeng_share_snsservice_linkServer = 2131099806;
		public static final int umeng_share_snsservice_noNetwork = 2131099809;
		public static final int umeng_share_snsservice_oauthFailed = 2131099808;
		public static final int umeng_share_snsservice_oauthSuccessed = 2131099807;
		public static final int umeng_share_tenc = 2131099821;
		/**
		 * The update message strings run 791 to 804.
		 */
		public static final int umeng_share_update_appBlocked = 2131099804;
		public static final int umeng_share_update_contentEmpty = 2131099794;
		public static final int umeng_share_update_edittext_hint = 2131099791;
		public static final int umeng_share_update_extendsSendLimit = 2131099802;
		public static final int umeng_share_update_fileNotExist = 2131099799;
		public static final int umeng_share_update_fileToLarge = 2131099798;
		public static final int umeng_share_update_imgLoadFailed = 2131099793;
		public static final int umeng_share_update_msgLengthExtendsLimit = 2131099800;
		public static final int umeng_share_update_networkUnavailable = 2131099801;
		public static final int umeng_share_update_repeated = 2131099797;
		public static final int umeng_share_update_send = 2131099792;
		public static final int umeng_share_update_uidNotExist = 2131099803;
		public static final int umeng_share_update_uneditTopic = 2131099795;
		public static final int umeng_share_update_updated = 2131099796;
		/**
		 * umeng_xp strings run 823 to 837. no_browser_tips (837) is the highest string entry.
		 */
		public static final int umeng_xp_action_browse = 2131099825;
		public static final int umeng_xp_action_callphone = 2131099836;
		public static final int umeng_xp_action_download = 2131099826;
		public static final int umeng_xp_action_open = 2131099824;
		public static final int umeng_xp_back = 2131099830;
		public static final int umeng_xp_back_to_top = 2131099828;
		public static final int umeng_xp_dowloadOrNot = 2131099834;
		public static final int umeng_xp_dowload_dialog_cinfo = 2131099833;
		public static final int umeng_xp_dowload_dialog_dinfo = 2131099832;
		public static final int umeng_xp_failed_loading = 2131099835;
		public static final int umeng_xp_more = 2131099829;
		public static final int umeng_xp_network_break_alert = 2131099827;
		public static final int umeng_xp_no_browser_tips = 2131099837;
		public static final int umeng_xp_size = 2131099823;
		public static final int umeng_xp_title_info = 2131099831;
		/** 关于与更新 */
		public static final int about_account_info = 2131099998;
		public static final int toast_update_failed = 2131099999;
		public static final int notify_large_download_failed_title = 2131100000;
		public static final int notify_large_update_tips = 2131100001;
		public static final int setting_title = 2131100002;
	
		/** The wallpaper toasts of ActivityImageFavorite. */
		public static final int notice_set_by = 2131099918;
		public static final int notice_set_failed = 2131099919;
	}

	/**
	 * Style ids use type 0x09. AppTheme is 2131296256 (0x7F090000, entry 0).
	 */
	public static final class style {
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
		/** A line of the viewer's info panel. */
		public static final int viewer_info_text = 2131296357;
	}

	/**
	 * Attribute arrays for reading custom attributes with obtainStyledAttributes.
	 */
	public static final class styleable {

			/*	自定义属性集合*/
			public static final int[] MyAttrs = {2130771968};
		
			/**
			 * Index into MyAttrs, not a resource id. Its element 2130771968 equals R.attr.size. Adding
			 * an attribute means adding it to the array and giving it a matching index constant.
			 */
			public static final int MyAttrs_size = 0;	
	}
}
