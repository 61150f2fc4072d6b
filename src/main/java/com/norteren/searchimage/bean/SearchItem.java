/*
 * Base search result holding a title, category id and image URL, and Serializable. BeautyImage and
 * GroupImage override parse to read extra image fields and build the image URL.
 */
package com.norteren.searchimage.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchItem implements Serializable {

	private String title;
	private String categoryId;
	private String imageUrl;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getCategoryId() {
		return categoryId;
	}

	public final void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Reads only title and category_id; a missing key prints the error and returns false, possibly
	 * with title already set.
	 */
	public boolean parse(JSONObject object) {
		try {
			title = object.getString("title");
			categoryId = object.getString("category_id");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
