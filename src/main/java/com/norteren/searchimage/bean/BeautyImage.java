package com.norteren.searchimage.bean;

import com.norteren.searchimage.config.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public final class BeautyImage extends SearchItem {

	private String imageKey;
	private int imageWidth;
	private int imageHeight;

	@Override
	public final boolean parse(JSONObject object) {
		try {
			setTitle(object.getString("title"));
			setCategoryId(object.getString("category_id"));
			// The raw "image_url" value is kept in imageKey, and the full URL comes from putting
			// it into the %name% slot of the template.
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
