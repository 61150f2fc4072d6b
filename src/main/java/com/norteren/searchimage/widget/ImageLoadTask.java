package com.norteren.searchimage.widget;

import java.io.File;

import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.task.Task;

/**
 * 为 CascadeViewWithText 加载一张缩略图：先读磁盘缓存，没有再下载；字节存入 view.pendingBytes
 * （以图片地址为键），由下一次绘制解码。
 */
final class ImageLoadTask extends Task {

	final CascadeViewWithText view;
	private SearchItem item;

	ImageLoadTask(CascadeViewWithText view, SearchItem item) {
		// 以视图的更新时间为任务时间，clearTasks 据此移除
		super(view.lastUpdateTime);
		this.view = view;
		this.item = item;
	}

	@Override
	public void execute() {
		String url = item.getImageUrl();
		// 缓存文件名取地址中 "=" 之后的部分
		String fileName = url.substring(url.lastIndexOf("=") + 1);
		try {
			byte[] data = null;
			File cacheFile = FileUtils.getFile(FileUtils.getCacheDir(), fileName);
			if (ImageUtil.isImageFile(cacheFile)) {
				data = FileUtils.readFileBytes(FileUtils.getCacheDir(), fileName);
			}
			if (data == null || data.length == 0) {
				try {
					data = HttpUtils.fetchBytes(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (ImageUtil.isImageData(data) && AppConfig.sdCardAvailable) {
					FileUtils.saveBytesToCache(fileName, data);
				}
			}
			// 只有取到图片时才释放加载键，失败的图片不会在每次重绘时反复加载
			if (ImageUtil.isImageData(data)) {
				view.pendingBytes.put(url, data);
				view.updateImageLoad(item, false);
			}
		} catch (OutOfMemoryError e) {
			view.updateImageLoad(item, false);
			e.printStackTrace();
		}
		view.handler.sendEmptyMessage(100001);
	}
}
