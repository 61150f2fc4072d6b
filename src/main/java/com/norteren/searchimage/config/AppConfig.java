/*
 * Holds process-wide mutable state as public static fields: screen and thumbnail sizes, storage
 * and feature flags, version and update details, and cached image lists shared between screens. No
 * access is synchronized, and no value is reset here, so readers see whatever was last written.
 */
package com.norteren.searchimage.config;

import java.util.ArrayList;
import java.util.HashMap;

import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.model.ImageRecord;

/**
 * 全局运行时配置（静态字段）
 */
public class AppConfig {
	//屏幕
	public static int screenWidth;
	public static int screenHeight;
	public static int thumbWidth;
	public static int imageWidth;
	/** 列间距 */
	public static int colMargin;
	/** 行间距 */
	public static int rowMargin;

	/** 存储卡是否可用（可写缓存、收藏与安装包） */
	public static boolean sdCardAvailable;
	public static boolean voiceSearchEnabled;
	public static boolean viewerState;

	//版本与更新
	public static String versionName = "";
	public static int versionCode;
	public static String apkUrl = "";
	public static String updateDesc = "";
	public static String updateDate = "";
	public static String apkSize = "";

	//数据
	public static ArrayList<ImageRecord> hotImages = new ArrayList<ImageRecord>();
	/**
	 * Raw list, so element types are checked only where readers cast them.
	 */
	public static ArrayList beautyList = new ArrayList();
	/** 分类id → 该分类下的组图（GroupImage） */
	public static HashMap<String, ArrayList> categoryImages = new HashMap<String, ArrayList>();
	/** 搜索过的关键词及其结果 */
	public static ArrayList<Category> categories = new ArrayList<Category>();
}
