/*
 * Reports whether any non-loopback network interface is up, by scanning every interface the JVM
 * lists.
 */
package com.calrito.android.libs.device;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Network {
	
	/**
	 * 有回环以外的网络接口处于开启状态时为true
	 */
	public static boolean checkNetwork() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (SocketException e) {
			// A failure while listing is printed and then reported as no network.
			e.printStackTrace();
		}
		return false;
	}
}
