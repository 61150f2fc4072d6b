/*
 * Keeps one category's name, id, list position, timestamp and an untyped item list, plus a load
 * flag that starts at 0 and becomes 1 once markLoaded runs. The static findByName searches the
 * shared AppConfig.categories list, which must hold only Category objects.
 */
package com.norteren.searchimage.bean;

import com.norteren.searchimage.config.AppConfig;

import java.util.ArrayList;

public final class Category {

	private String name;
	private int id;
	private int loaded = 0;
	private long time;
	private int position;
	ArrayList items;

	public Category() {
		items = new ArrayList();
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getLoadState() {
		return loaded;
	}

	public final void markLoaded() {
		loaded = 1;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final ArrayList getItems() {
		return items;
	}

	/**
	 * Scans in list order and returns the first category whose name equals the argument, or null;
	 * a stored category with a null name throws.
	 */
	public static Category findByName(String name) {
		for (int i = 0; i < AppConfig.categories.size(); i++)
			if (((Category) AppConfig.categories.get(i)).name.equals(name))
				return (Category) AppConfig.categories.get(i);
		return null;
	}

}
