/*
 * Stand-in for the ad service's request: the ad service is not rebuilt here.
 * It keeps the test device ids it is given.
 */
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {

	/** The id that stands for any emulator. */
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> testDevices = new LinkedHashSet<String>();

	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}

	public Set<String> getTestDevices() {
		return testDevices;
	}
}
