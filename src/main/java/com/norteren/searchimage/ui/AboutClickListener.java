package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.UiHelper;

final class AboutClickListener implements View.OnClickListener {
    final ActivityAbout about;

    AboutClickListener(ActivityAbout activityabout) {
		about = activityabout;
	}

	public final void onClick(View view) {
		if (view == about.backButton) {
			about.finish();
			return;
		} 
		
		if (view == about.versionLayout) {
			// With no update known, the row says it is checking, hides both version texts, shows the
			// progress dialog and runs a forced check. Otherwise the update dialog opens again.
			if (AppConfig.apkUrl.equals("")) {
				about.titleText.setText(R.string.about_version_ing);
				about.versionText.setVisibility(View.GONE);
				about.newVersionText.setVisibility(View.GONE);
				UiHelper.showProgressDialog(about, null);
				about.updateManager.check(true);
				return;
			} else {
				about.updateManager.showUpdateDialog();
				return;
			}
		} 
		
		if (view == about.helpLayout) {
			ActivityAbout.showGuide(about);
			return;
		} 
		
		// Taps on any other view are ignored.
		if (view == about.closeButton) {
			about.hideGuide();
			return;
		}
	}
}
