/*
 * Gathers intent extra key names and the server URL templates the app fetches from. The templates
 * carry %query%, %page%, %pageSize%, %id%, %key% and %name% slots that callers fill with
 * String.replace. Static fields initialise in declaration order, so BASE_URL is resolved through
 * at before the API URLs that append paths to it.
 */
package com.norteren.searchimage.config;

public final class Constants {

	public static String EXTRA_SOURCE = "source";
	public static String EXTRA_IMAGE = "image";
	public static String EXTRA_URL = "url";
	public static String EXTRA_KEY = "key";
	public static String EXTRA_SEARCH_KEY = "search_key";
	public static String EXTRA_HAS_MORE = "has_more";
	public static String EXTRA_CATEGORY_ID = "category_id";
	public static String EXTRA_INDEX = "_index";
	public static String EXTRA_LIST_IMAGE = "list_image";
	public static String EXTRA_SELECTION = "selection";
	public static String EXTRA_SUB_SELECTION = "sub_selection";
	public static String EXTRA_PAGE = "page";
	public static String EXTRA_POSITION = "position";
	public static String EXTRA_LIST_CATEGORY = "list_category";
	public static String EXTRA_VIEW_LIST = "view_list_of_viewpager";
	public static String EXTRA_MAP_POSITION_LIST = "map_position_list";
	public static String EXTRA_MAP_POSITION_PAGE = "map_position_page";
	public static String EXTRA_MAP_POSITION_HAS_MORE = "map_position_has_more";
	public static String EXTRA_MAP_SUBCATEGORY = "map_subcategory";
	public static String EXTRA_TAG = "tag";
	public static String EXTRA_LOGIN_URL = "url_login";
	public static String EXTRA_LOGIN_TYPE = "type_login";

	// base url
	public static String BASE_URL = at("http://m.imagesearch.example/image");

	// API
	public static String SEARCH_API_URL = at("http://image.imagesearch.example/sojson?q=%query%&pn=%page%&rn=%pageSize%");
	/**
	 * Turns an image key into a fetchable URL; BeautyImage, GroupImage and ImageRecord each put
	 * their key into the %name% slot.
	 */
	public static String IMAGE_URL_TEMPLATE = at("http://img1.imagesearch.example:82/get?name=%name%");
	/**
	 * These are built on BASE_URL rather than passed through at, so a server override reaches them
	 * only through BASE_URL's own rewrite.
	 */
	public static String HOT_IMAGES_API = BASE_URL
			+ "/api/GetHotImages?page=%page%&pageSize=%pageSize%";
	public static String BEAUTY_CATEGORIES_API = BASE_URL
			+ "/api/GetBeautyImageCategories";
	public static String BEAUTY_BY_CATEGORY_API = BASE_URL
			+ "/api/GetBeautyImageByCategory?category_id=%id%&page=%page%&pageSize=%pageSize%";
	public static String GROUP_CATEGORIES_API = BASE_URL
			+ "/api/GetGroupImageCategories";
	public static String GROUP_DETAIL_API = BASE_URL
			+ "/api/GetGroupImageDetail?group_id=%id%";
	public static String GROUP_BY_CATEGORY_API = BASE_URL
			+ "/api/GetGroupImageByCategory?category_id=%id%&page=%page%&pageSize=%pageSize%";
	public static String SUGGEST_API = at("http://sug.imagesearch.example:7333/su?k=%key%");

	public static String ADVICE_API = BASE_URL + "/api/Advice";
	public static String UPDATE_API = BASE_URL + "/api/UpdateAndroid";

	/**
	 * With the system property searchimage.server set (e.g. http://127.0.0.1:PORT, the image server
	 * stand-in), a URL's scheme, host and port become its value; without it the URL stays as written.
	 */
	private static String at(String url) {
		String server = System.getProperty("searchimage.server");
		return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

}
