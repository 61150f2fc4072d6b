package com.norteren.searchimage;

/**
 * Attribute ids use type 0x01.
 */
public final class R$attr {
	
	/**
	 * 2130771968 is 0x7F010000, entry 0. R$styleable.MyAttrs holds this same number and must
	 * change with it.
	 */
	public static final int size = 2130771968;
	
}
