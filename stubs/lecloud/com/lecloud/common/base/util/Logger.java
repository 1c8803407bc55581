package com.lecloud.common.base.util;

import android.util.Log;

/**
 * Stand-in for the LeCloud SDK's logger (the SDK is not served): it writes to the Android log.
 */
public class Logger {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
