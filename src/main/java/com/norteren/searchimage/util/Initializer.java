/*
 * initialize only sets a static flag, which then stays true.
 */
package com.norteren.searchimage.util;

/**
 * 应用启动时的一次性初始化
 */
public class Initializer {
	public static boolean initialized;

	public static void initialize() {
		initialized = true;
	}
}
