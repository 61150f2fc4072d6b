/*
 * Callback pair that receives Wi-Fi and mobile connectivity as connected flags.
 */
package com.norteren.searchimage.receiver;

public interface NetworkStateListener {

	public void onWifiStateChanged(boolean enabled);

	public void onMobileStateChanged(boolean enabled);

}
