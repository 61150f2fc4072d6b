package com.norteren.searchimage;

/**
 * String ids use type 0x06 and do not strictly follow name order. umeng_channel is 2131099648
 * (0x7F060000, entry 0).
 */
public final class R$string {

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
	public final static int image_btn_origin_image = 2131099695;
	/**
	 * The like messages run 696 to 699: liking, success, failed, exist.
	 */
	public final static int image_liking = 2131099696;
	public final static int image_like_success = 2131099697;
	public final static int image_like_failed = 2131099698;
	public final static int image_like_exist = 2131099699;
	public final static int image_play_last = 2131099700;
	
	public final static int favorite_text_toast = 2131099712;
	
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
	public static final int success = 2131099672;
	public static final int tip_no_favorite = 2131099786;
	public static final int tip_refresh = 2131099785;
	public static final int title_activity_main = 2131099651;
	public static final int topic = 2131099811;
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
	
}
