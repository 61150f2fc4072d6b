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
		
		if (view == about.helpLayout) {
			// With an empty user token, the screen switches to account settings, hides the version
			// and account text and shows a confirm dialog with no callback. Otherwise the existing
			// account info is shown.
			if (AppConfig.apkUrl.equals("")) {
				about.titleText.setText(R.string.welcome_accountsettings);
				about.versionText.setVisibility(View.GONE);
				about.accountText.setVisibility(View.GONE);
				UiHelper.showConfirmDialog(about, null);
				about.accountInfo.update(true);
				return;
			} else {
				about.accountInfo.show();
				return;
			}
		} 
		
		if (view == about.feedbackLayout) {
			about.openFeedback();
			return;
		} 
		
		// Taps on any other view are ignored.
		if (view == about.closeButton) {
			about.hideGuide();
			return;
		}
	}
}
