package com.norteren.searchimage;

/**
 * Menu ids use type 0x0A.
 */
public final class R$menu {
	/**
	 * 2131361792 is 0x7F0A0000, entry 0. It is a different id from R$layout.activity_main
	 * (2130903047) despite the same name.
	 */
	public static final int activity_main = 2131361792;
}
