/*
 * Asks ConnectivityManager for the active network; having none, or one that is not yet connected,
 * counts as no net.
 */
package com.jh.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatus {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean hasNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, hence the null
		// check.
		return info != null && info.isConnected();
	}
}
