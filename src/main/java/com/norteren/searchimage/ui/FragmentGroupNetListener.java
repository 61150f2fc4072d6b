/*
 * Reacts to network changes for a GroupFragment. Any Wi-Fi change reloads categories, but only
 * when the category list exists, is still empty and the fragment is resumed; the connected flag
 * itself is not checked, and mobile changes are only logged.
 */
package com.norteren.searchimage.ui;

import android.util.Log;

import com.norteren.searchimage.receiver.NetworkStateListener;

final class FragmentGroupNetListener implements NetworkStateListener {
	final GroupFragment fragment;

	FragmentGroupNetListener(GroupFragment groupFragment) {
		fragment = groupFragment;
	}
	
	@Override
	public final void onWifiStateChanged(boolean isConnected) {
		if (fragment.categories != null && fragment.categories.size() == 0 && fragment.isResumed()) {
			fragment.loadCategories();
		}
	}

	@Override
	public final void onMobileStateChanged(boolean isConnected) {
		Log.d("FragmentGroup", "mob = " + isConnected);
	}
}
