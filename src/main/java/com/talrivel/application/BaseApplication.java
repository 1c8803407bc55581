/*
 * Runs once per process, before any screen opens, so the shared image loader and
 * PreferenceHelper's context are ready before any adapter or helper needs them.
 */
package com.talrivel.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivel.utils.PreferenceHelper;

/**
 * Sets up, at start, the image loader the adapters use and the preferences PreferenceHelper uses.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Uses the library's default configuration; adapters that call ImageLoader.getInstance()
		// rely on this init having happened.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		PreferenceHelper.init(this);
	}
}
