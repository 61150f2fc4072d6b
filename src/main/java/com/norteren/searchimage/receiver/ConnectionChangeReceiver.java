/*
 * A broadcast receiver that reads the current Wi-Fi and mobile connection state from
 * ConnectivityManager on each broadcast and passes both, as connected flags, to every listener in
 * a static list. The list is shared by all receiver instances, so registration goes through the
 * static methods, and a listener stays registered until it is removed or the list is cleared.
 */
package com.norteren.searchimage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * 网络变化广播接收器
 * 
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * Duplicates are allowed: a listener added twice is notified twice, and removeListener drops
	 * one entry per call.
	 */
	private static ArrayList<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 设备可能不支持某种网络，此时对应的NetworkInfo为null
		for (int i = 0; i < listeners.size(); i++) {
			// Each listener gets the Wi-Fi call first and then the mobile call, on every
			// broadcast, whether or not either state changed.
			listeners.get(i).onWifiStateChanged(wifi != null && wifi.isConnected());
			listeners.get(i).onMobileStateChanged(mobile != null && mobile.isConnected());
		}
	}

	public static void addListener(NetworkStateListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(NetworkStateListener listener) {
		listeners.remove(listener);
	}

	public static void clearListeners() {
		listeners.clear();
	}
}
