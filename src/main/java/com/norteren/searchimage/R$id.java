package com.norteren.searchimage;

/**
 * View ids use type 0x08 and, unlike drawables, do not follow name order. tag_key_has_image is
 * 2131230720, which is 0x7F080000, entry 0.
 */
public final class R$id {
	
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
	 * Same name as R$drawable.background but a different type: this view id is 2131230884.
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
	 * Shares its name with R$string.menu_settings, but this is the view id 1020, the highest id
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
	 * Same name as R$drawable.scrollbar, but a different type and a different number.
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
	 * Same name as R$drawable.splash. This view id is 782.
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
}
