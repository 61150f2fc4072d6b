package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.UpdateListener;

/***
 * 关于界面的回调
 *
 */
final class AboutCallback implements UpdateListener {

	final ActivityAbout about;

	AboutCallback(ActivityAbout about) {
		this.about = about;
	}

	/**
	 * Refreshes the about screen's version info whenever the update fires.
	 */
	@Override
	public final void onUpdateChecked() {
		about.refreshVersionInfo();
	}
}
