/*
 * Parses a group image from JSON like BeautyImage, but takes the category id from "group_id" and
 * builds the image URL by putting image_url into the %name% slot of IMAGE_URL_TEMPLATE. A missing
 * or mistyped key makes parse return false, and fields set before the failure stay set.
 */
package com.norteren.searchimage.bean;

import com.norteren.searchimage.config.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupImage extends SearchItem {

	private String imageKey;
	private int imageWidth;
	private int imageHeight;

	@Override
	public final boolean parse(JSONObject object) {
		try {
			setTitle(object.getString("title"));
			setCategoryId(object.getString("group_id"));
			imageKey = object.getString("image_url");
			setImageUrl(Constants.IMAGE_URL_TEMPLATE.replace("%name%",
					imageKey));
			imageWidth = object.getInt("image_width");
			imageHeight = object.getInt("image_height");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
