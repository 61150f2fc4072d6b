package com.norteren.searchimage;

/**
 * Attribute arrays for reading custom attributes with obtainStyledAttributes.
 */
public final class R$styleable {

		/*	自定义属性集合*/
		public static final int[] MyAttrs = {2130771968};
		
		/**
		 * Index into MyAttrs, not a resource id. Its element 2130771968 equals R$attr.size. Adding
		 * an attribute means adding it to the array and giving it a matching index constant.
		 */
		public static final int MyAttrs_size = 0;	
}
