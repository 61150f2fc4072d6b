package com.norteren.searchimage.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalog of the image server stand-in (ImageServer): hot images, group categories with groups,
 * beauty categories with sub-categories, all built from the small tables below.
 */
final class Catalog {

	/** One image: a title, its keys (large and small), its size and its length in KB. */
	static final class Image {
		final String title, largeKey, smallKey;
		final int width, height, contentLength;

		Image(String title, String key, int n) {
			int[] size = SIZES[n % SIZES.length];
			this.title = title;
			this.largeKey = key + "L";
			this.smallKey = key + "S";
			this.width = size[0];
			this.height = size[1];
			this.contentLength = size[0] * size[1] / 5 / 1024;
		}
	}

	/** A category (group or beauty) or a group: an id, a title, what it holds. */
	static final class Node {
		final String id, title;
		final List<Node> children = new ArrayList<Node>();
		final List<Image> images = new ArrayList<Image>();

		Node(String id, String title) {
			this.id = id;
			this.title = title;
		}
	}

	static final int[][] SIZES = { { 640, 480 }, { 480, 640 }, { 800, 600 }, { 600, 900 }, { 1024, 768 }, { 720, 720 } };

	// 热门图片: 每个形容词配每个名词 (7 x 6 = 42 张)
	static final String[] HOT_WORDS = { "Red", "Blue", "Green", "Golden", "Misty", "Snowy", "Quiet" };
	static final String[] HOT_THINGS = { "sunset", "mountain", "sea", "forest", "city", "flower" };

	// 图集分类: 分类名, 然后是其图集名 (每个图集 4 张)
	static final String[][] GROUPS = {
			{ "Landscape", "Mountain lake", "Desert dunes", "Autumn forest", "Winter valley", "Sea cliffs",
					"Green hills", "River delta", "Island beach", "Canyon trail", "Flower meadow",
					"Volcano peak", "Glacier bay" },
			{ "City", "Night city", "Old town", "City bridge", "Harbor lights" },
			{ "Animals", "Sleeping cat", "Running horse", "Sea birds" } };
	static final int GROUP_SIZE = 4;

	// 美图分类: 分类名, 然后是子分类名和其图片数
	static final Object[][] BEAUTY = {
			{ "Portrait", "Studio", 15, "Outdoor", 5 },
			{ "Fashion", "Street", 6, "Evening", 4 } };

	final List<Image> hot = new ArrayList<Image>();
	final List<Node> groupCategories = new ArrayList<Node>();
	final List<Node> beautyCategories = new ArrayList<Node>();
	/** Every image in catalog order, for search and suggestions. */
	final List<Image> all = new ArrayList<Image>();
	/** Every key (large and small) to its image, in catalog order. */
	final Map<String, Image> keys = new LinkedHashMap<String, Image>();

	Catalog() {
		int n = 0;
		for (String word : HOT_WORDS)
			for (String thing : HOT_THINGS)
				hot.add(add(new Image(word + " " + thing, "hot" + n, n++)));
		for (int c = 0; c < GROUPS.length; c++) {
			Node category = new Node(String.valueOf(c + 1), GROUPS[c][0]);
			for (int g = 1; g < GROUPS[c].length; g++) {
				Node group = new Node((c + 1) * 1000 + g + "", GROUPS[c][g]);
				for (int i = 1; i <= GROUP_SIZE; i++)
					group.images.add(add(new Image(group.title + " " + i, "grp" + group.id + "_" + i, n++)));
				category.children.add(group);
			}
			groupCategories.add(category);
		}
		for (int c = 0; c < BEAUTY.length; c++) {
			Node category = new Node((c + 1) * 10 + "", (String) BEAUTY[c][0]);
			for (int s = 1; s < BEAUTY[c].length; s += 2) {
				Node sub = new Node((c + 1) * 10 + (s + 1) / 2 + "", (String) BEAUTY[c][s]);
				for (int i = 1; i <= (Integer) BEAUTY[c][s + 1]; i++)
					sub.images.add(add(new Image(sub.title + " look " + i, "bty" + sub.id + "_" + i, n++)));
				category.children.add(sub);
			}
			beautyCategories.add(category);
		}
	}

	private Image add(Image image) {
		all.add(image);
		keys.put(image.largeKey, image);
		keys.put(image.smallKey, image);
		return image;
	}

	/** The group or sub-category with this id under the given categories, or null. */
	static Node find(List<Node> categories, String id, boolean children) {
		for (Node category : categories) {
			if (!children && category.id.equals(id))
				return category;
			if (children)
				for (Node child : category.children)
					if (child.id.equals(id))
						return child;
		}
		return null;
	}
}
