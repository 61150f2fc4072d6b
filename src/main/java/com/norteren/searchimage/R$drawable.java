package com.norteren.searchimage;

/**
 * Drawable ids use type 0x02, and their entries follow name order. about is 2130837504
 * (0x7F020000, entry 0), about_bg_version is 1, alert is 2.
 */
public final class R$drawable {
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
	 * Same names as R$id.progressbar_1 and R$id.progressbar_2 but a different type and different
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
	 * Same name family as R$id.search and others. This one is the drawable "selector", 652.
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
	
}
