/*
 * Starts a page 1 load when Wi-Fi connects while the hot fragment is resumed and no network data
 * has arrived yet; mobile changes are only logged.
 */
package com.norteren.searchimage.ui;

import android.util.Log;

import com.norteren.searchimage.receiver.NetworkStateListener;

final class HotNetworkListener implements NetworkStateListener {
	final FragmentHot hot;

	HotNetworkListener(FragmentHot fragmentHot) {
		hot = fragmentHot;
	}

	@Override
	public final void onWifiStateChanged(boolean isConnected) {
		if (isConnected && hot.isResumed() && !hot.dataLoaded) {
			hot.loadPage(1);
		}
	}

	@Override
	public final void onMobileStateChanged(boolean isConnected) {
		Log.d("FragmentHot", "mob = " + isConnected);
	}
}
