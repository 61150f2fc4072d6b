/*
 * Retries the category load when the Wi-Fi state changes while the fragment is resumed and still
 * has no categories; mobile data changes are only logged.
 */
package com.norteren.searchimage.ui;

import android.util.Log;

final class BeautyNetworkListener implements com.norteren.searchimage.receiver.NetworkStateListener {
	
	final BeautyFragment owner;
	
	BeautyNetworkListener(BeautyFragment target) {
		this.owner = target;
	}
	
	@Override
	public final void onWifiStateChanged(boolean isOn) {
		if (owner.categories != null && owner.categories.size() == 0 && owner.isResumed()) {
			owner.loadCategories();
		}
	}
	
	@Override
	public final void onMobileStateChanged(boolean isOn) {
		Log.d("FragmentBeauty", "mob = " + isOn);
	}
}
