package com.velteno.libterms.utils;

import android.os.Build;

public class ApiUtils
{
	/**
	 * Performs a run-time check for a currently running API level.
	 * 
	 * @param apiLevel
	 *            The desired API level this application wishes to run on.
	 * @return True if the current device is running on the desired API level (or on a newer level), false otherwise.
	 */
	public static boolean isRunningOnDeviceWithMinimumAPILevel(int apiLevel)
	{
		// SDK_INT is the device's level at run time, so an equal level also counts as supported.
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
