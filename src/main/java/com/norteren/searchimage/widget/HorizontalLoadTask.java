package com.norteren.searchimage.widget;

import java.io.File;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.task.Task;

/**
 * The task for loading an image.
 * 
 */
final class HorizontalLoadTask extends Task {

	final CascadeHorizontalView view; // The view that need to refresh
	private ImageRecord image; // The downloaded image

	public HorizontalLoadTask(CascadeHorizontalView view, ImageRecord image) {
		super(view.taskId);
		this.view = view;
		this.image = image;
	}

	/**
	 * Read the image from the disk cache, or download it when it is not cached.
	 */
	@Override
	public void execute() {
		try {
			byte[] data = null; // The image content
			// Read from disk
			String key = image.getSmallKey();
			File cacheFile = FileUtils.getFile(FileUtils.getCacheDir(), key);
			// The cache is read only when the file passes the validity check. A null or empty read
			// falls through to the network.
			if (ImageUtil.isImageFile(cacheFile)) {
				data = FileUtils.readFileBytes(FileUtils.getCacheDir(), key);
			}

			if (data != null && data.length > 0) {
				// The bytes are stored under the small URL, not the cache key, before
				// onImageLoaded is called.
				view.pendingData.put(image.getSmallUrl(), data);
				view.loadBitmap(image, false);
				view.handler.sendEmptyMessage(100001);
				return;
			}

			try {
				// A failed download is only logged, and data stays null or empty.
				data = HttpUtils.fetchBytes(image.getSmallUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ImageUtil.isImageData(data)) {
				view.pendingData.put(image.getSmallUrl(), data);
				view.loadBitmap(image, false);

				// Save to disk
				if (AppConfig.sdCardAvailable) {
					// Downloaded bytes are written to the disk cache only when sdCardAvailable is set.
					FileUtils.saveBytesToCache(image.getSmallKey(), data);
				}
			}
			// A redraw is requested even when nothing was loaded.
			view.handler.sendEmptyMessage(100001);
		} catch (OutOfMemoryError e) {
			// Out of memory: the image is still marked as handled
			view.loadBitmap(image, false);
			e.printStackTrace();
		}
	}

}
