/*
 * Background task that finds a local file for the picture being shared and then hands its path to
 * the chosen platforms. doInBackground resolves the path on a worker thread; onPostExecute, on the
 * UI thread, shares to Sina directly and starts a ShareSubmitTask for Tencent and Renren,
 * cancelling any earlier one still running. A null path ends with a failure toast and no sharing
 * at all.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.image.UiHelper;

import java.io.File;

final class ShareImageLoadTask extends AsyncTask<Void, Integer, String> {
	final ActivityShare share;

    ShareImageLoadTask(ActivityShare activityShare) {
		share = activityShare;
	}
	
	protected final String doInBackground(Void... params) {
		return prepareImageFile();
	}
	
	protected final void onPostExecute(String imagePath) {
		if (imagePath == null) {
			Log.e("ActivityShare", "GetImageData 获取图片失败");
			UiHelper.showToast(R.string.share_failed);
			return;
		}
		
		// Sina is posted here, separately from the ShareSubmitTask that covers the other two
		// platforms.
		if (share.sinaCheckBox.isChecked()) {
			share.shareToSina(imagePath);
		}
		
		if (share.tencentCheckBox.isChecked() || share.renrenCheckBox.isChecked()) {
			// share.shareTask holds one submit task; an unfinished one is cancelled before it is
			// replaced.
			if (share.shareTask != null && share.shareTask.getStatus() != AsyncTask.Status.FINISHED) {
				share.shareTask.cancel(true);
			}

			share.shareTask = new ShareSubmitTask(share);
			share.shareTask.execute(imagePath);
		}
	}
	
	protected final void onPreExecute() {
		UiHelper.showToast(R.string.share_ing);
	}
	
	// Uses the cached or favorite copy of the image if it is valid, otherwise downloads it again into the cache.
	private String prepareImageFile() {
		String imagePath = null;
		File imageFile = null;
		
		try {
			// Source type 6 looks in the cache under the large key alone, 10 looks in the
			// favorites directory under key plus format extension, and any other type goes
			// straight to the download.
			if (share.sourceType == 6) {
				String fileName = share.imageInfo.getLargeKey();
				imageFile = FileUtils.getFile(FileUtils.getCacheDir(), fileName);
			} else if (share.sourceType == 10) {
				File fileDir = FileUtils.getFavoriteDir();
				String fileName = share.imageInfo.getLargeKey() + "." + share.imageInfo.getFormat();
				imageFile = FileUtils.getFile(fileDir, fileName);
			}
			
			if (imageFile != null && ImageUtil.isImageFile(imageFile)) {
				imagePath = imageFile.getAbsolutePath();
			} else {
				if (imageFile != null) {
					// A file found but not accepted by isImageFile is deleted before downloading a
					// fresh copy.
					imageFile.delete();
				}
				int writeResult = FileUtils.writeStreamToFile(FileUtils.getCacheDir(), share.imageInfo.getLargeKey(), HttpUtils.openStream(share.imageInfo.getLargeUrl()));
				// A result of -1 from writeStreamToFile counts as failure; any exception along the
				// way also leaves the path null.
				if (writeResult != -1) {
					String fileName = share.imageInfo.getLargeKey();
					File dstFile = FileUtils.getFile(FileUtils.getCacheDir(), fileName);
					if (dstFile != null) {
						imagePath = dstFile.getAbsolutePath();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return imagePath;
	}
}
