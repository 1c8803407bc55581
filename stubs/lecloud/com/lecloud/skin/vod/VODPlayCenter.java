package com.lecloud.skin.vod;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.widget.VideoView;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.skin.OnClickCallback;

/**
 * Stand-in for the LeCloud SDK's on-demand player (the SDK is not served, and a player is a
 * renderer): a plain VideoView that keeps the play state. A video that the bound DownloadCenter
 * holds as finished plays from its saved file; any other is named by its cloud ids as
 * lecloud://uu/vu, which this stand-in has no cloud to fetch from.
 */
public class VODPlayCenter {

	public static final int STATE_PLAYING = 1, STATE_PAUSED = 3, STATE_DESTROYED = 5;
	private final Context context;
	private final VideoView playerView;
	private DownloadCenter downloadCenter;
	private int state;

	public VODPlayCenter(Context context, boolean fullScreen) {
		this.context = context;
		playerView = new VideoView(context);
	}

	public VideoView getPlayerView() {
		return playerView;
	}

	public void bindDownload(DownloadCenter downloadCenter) {
		this.downloadCenter = downloadCenter;
	}

	/** 1 portrait, 2 landscape: the player turns the screen it is shown on. */
	public void changeOrientation(int orientation) {
		if (context instanceof Activity) {
			((Activity) context).setRequestedOrientation(orientation == 2
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void playVideo(String uu, String vu, String key1, String key2, String title, boolean autoPlay) {
		String source = "lecloud://" + uu + "/" + vu;
		if (downloadCenter != null) {
			for (LeDownloadInfo info : downloadCenter.getDownloadInfoList()) {
				if (info.getDownloadState() == 3 && uu.equals(info.getUu()) && vu.equals(info.getVu())) {
					source = info.getFileSavePath();
				}
			}
		}
		playerView.setVideoPath(source);
		if (autoPlay) {
			playerView.start();
			state = STATE_PLAYING;
		}
	}

	/** The callback of the SDK's player controls; this stand-in has none, so never calls it. */
	public void setOnClickCallback(OnClickCallback onClickCallback) {
	}

	public int getCurrentPlayState() {
		return state;
	}

	public void pauseVideo() {
		playerView.pause();
		state = STATE_PAUSED;
	}

	public void resumeVideo() {
		playerView.start();
		state = STATE_PLAYING;
	}

	public void destroyVideo() {
		playerView.stopPlayback();
		state = STATE_DESTROYED;
	}
}
