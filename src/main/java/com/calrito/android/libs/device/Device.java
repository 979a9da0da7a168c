/*
 * Wraps a Context to read the Wi-Fi MAC address reported by the WifiManager's current connection
 * info.
 */
package com.calrito.android.libs.device;

import android.content.Context;
import android.net.wifi.WifiManager;

public class Device {
	private Context mContext;
	
	public Device(Context context) {
		mContext = context;
	}
	
	/**
	 * 本机Wi-Fi的MAC地址
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
