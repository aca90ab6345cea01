/*
 * Checks the active network through ConnectivityManager. Both checks give false when the service
 * or the active network is missing or not connected.
 */
package com.pf.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetUtil {

	/**
	 * Whether any network is connected.
	 */
	public static boolean isNetAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Whether the active network is Wi-Fi.
	 */
	public static boolean isWIFIActivate(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Only TYPE_WIFI counts; a connected mobile or ethernet network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, which is treated as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
