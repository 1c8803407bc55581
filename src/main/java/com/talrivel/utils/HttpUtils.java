/*
 * Every method is static and stateless, and the caller owns the dialog.
 */
package com.talrivel.utils;

import android.app.ProgressDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The waiting dialog of a request, and how images are shown.
 */
public class HttpUtils {

	public static void showProgressDialog(ProgressDialog progressDialog) {
		progressDialog.setMessage("加载中...");
		progressDialog.show();
	}

	/**
	 * Does nothing if the dialog is not showing, so a repeated call is harmless.
	 */
	public static void exitProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public static DisplayImageOptions getDisPlay() {
		// Caches both in memory and on disk, so an image seen once is not fetched again.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
