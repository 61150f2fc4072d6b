/*
 * Posts the prepared image to Tencent and Renren on a worker thread and reports each outcome by
 * toast on the UI thread. shareToPlatforms fills a three-slot result array in which slot 0 is
 * unused, and onPostExecute reads slots 1 and 2.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;

final class ShareSubmitTask extends AsyncTask<String, Integer, int[]> {
	final ActivityShare share;

    ShareSubmitTask(ActivityShare activityShare) {
		share = activityShare;
	}
	
	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected int[] doInBackground(String... filePathArray) {
		return this.shareToPlatforms(filePathArray);
	}
	
	@Override
	protected void onPostExecute(int[] result) {
		// A value of -1 means nothing was sent to this platform, so no toast is shown.
		if (result[1] != -1) {
			if (result[1] == 0) {
				Log.d("ActivityShare", "QQ success");
				UiHelper.showToast(R.string.share_qq_success);
			} else {
				Log.d("ActivityShare", "QQ error");
				UiHelper.showToast(R.string.share_qq_failed);
				// 5027 is the code shareToPlatforms sets when the Tencent call throws; the stored
				// account is then written off and the share states refreshed.
				if (result[1] == 5027) {
					UiHelper.showToast(R.string.share_error_qq_invalid);
					UMSnsService.writeOffAccount(share, UMSnsService.SHARE_TO.TENC);
					share.updateShareStates(false);
				}
			}
		}
		
		if (result[2] != -1) {
			if (result[2] == 0) {
				Log.d("ActivityShare", "RR success");
				UiHelper.showToast(R.string.share_renren_success);
			} else {
				Log.d("ActivityShare", "RR error");
				UiHelper.showToast(R.string.share_renren_failed);
				// Same handling for Renren, with its exception code 5026.
				if (result[2] == 5026) {
					UiHelper.showToast(R.string.share_error_rr_invalid);
					UMSnsService.writeOffAccount(share, UMSnsService.SHARE_TO.RENR);
					share.updateShareStates(false);
				}
			}
		}
	}
	
	// Index 1 holds the Tencent result, index 2 the Renren result: 0 sent, -1 not sent, otherwise an error code.
	private int[] shareToPlatforms(String... paramsArray) {
		int[] rst = new int[3];
		
		try {
			// Each platform call has its own try, so a Tencent exception still lets the Renren
			// share run.
			if (share.shareToTencent(paramsArray[0])) {
				rst[1] = 0;
			} else {
				rst[1] = -1;
			}
		} catch (UMSNSException e) {
			rst[1] = 5027;
			e.printStackTrace();
		}
		
		try {
			if (share.shareToRenren(paramsArray[0])) {
				rst[2] = 0;
			} else {
				rst[2] = -1;
			}
		} catch (UMSNSException e) {
			rst[2] = 5026;
			e.printStackTrace();
		}
		
		return rst;
	}
}
