/*
 * Plays one file chosen by the launching intent, with no controls added.
 */
package com.talrivel.zbjy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the local video file of the extra "path", filling the screen.
 */
public class MediaPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		// The VideoView is the whole content, so it is the first child of android.R.id.content.
		setContentView(videoView);
		// Playback starts as soon as the screen is created.
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		videoView.start();
	}
}
