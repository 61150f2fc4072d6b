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
final class CascadeLoadTask extends Task {

	final CascadeView view; // The view that need to refresh
	private ImageRecord image; // The downloaded image

	/**
	 * Constructor
	 * 
	 * @param view
	 *            The corresponding view
	 * @param image
	 *            The downloaded image
	 */
	public CascadeLoadTask(CascadeView view, ImageRecord image) {
		// The task is tagged with the view's ownerId, passed to Task.
		super(view.ownerId);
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
				// The bytes are stored under the small key before releaseImage is called.
				view.pendingBytes.put(image.getSmallKey(), data);
				CascadeView.releaseImage(view, image);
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
				view.pendingBytes.put(image.getSmallKey(), data);
				CascadeView.releaseImage(view, image);

				// Save to disk
				if (AppConfig.sdCardAvailable) {
					// Downloads are saved to disk only when the SD card is usable.
					FileUtils.saveBytesToCache(image.getSmallKey(), data);
				}
			}
			// A redraw is requested whether or not loading succeeded.
			view.handler.sendEmptyMessage(100001);
		} catch (OutOfMemoryError e) {
			// Out of memory: the image is still marked as handled
			CascadeView.releaseImage(view, image);
			e.printStackTrace();
		}
	}

}
