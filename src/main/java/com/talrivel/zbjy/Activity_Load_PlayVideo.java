/*
 * Plays an on-demand video in a VODPlayCenter player placed inside layout_player, using the uu, vu
 * and title intent extras. The player is created and started in initView, paused in onPause,
 * resumed or restarted in onResume, and destroyed in onDestroy, with isBackgroud recording that a
 * pause has happened. Rotating to portrait closes the screen.
 */
package com.talrivel.zbjy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lecloud.common.base.util.Logger;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.skin.OnClickCallback;
import com.lecloud.skin.vod.VODPlayCenter;
import com.talrivel.application.BaseActivity;

public class Activity_Load_PlayVideo extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mPlayerLayoutView;
	private VODPlayCenter mPlayerView;
	private LinearLayout backSeting;
	private ImageView back;
	private String uu;
	private String vu;
	private String title;
	private boolean isBackgroud = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so uu, vu and title are already set when the base
		// class runs its part of onCreate.
		setContentView(R.layout.vedio_layout);
		Intent intent = getIntent();
		uu = intent.getStringExtra("uu");
		vu = intent.getStringExtra("vu");
		title = intent.getStringExtra("title");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		mPlayerLayoutView = (RelativeLayout) findViewById(R.id.layout_player);
		back = (ImageView) findViewById(R.id.back);
		backSeting = (LinearLayout) findViewById(R.id.backSeting);
		mPlayerView = new VODPlayCenter(this, true);
		mPlayerLayoutView.addView(mPlayerView.getPlayerView());
		// Binds the shared DownloadCenter instance to the player and then turns that instance's
		// messages off.
		mPlayerView.bindDownload(DownloadCenter.getInstances(this));
		DownloadCenter.getInstances(Activity_Load_PlayVideo.this).allowShowMsg(false); 
		mPlayerView.changeOrientation(2);
		mPlayerView.playVideo(uu, vu, "", "",title, true); // 播放点播视频
		// 设置播放控件的点击事件
		mPlayerView.setOnClickCallback(new OnClickCallback() {

			@Override
			public void onClick(int state) {
				if (state == 0) {
					Log.i("VODActivity", "\ufffd\u043b\ufffd\u022b\ufffd\ufffd");
				} else if (state == 1) {
					Log.i("VODActivity", "\ufffd\u043b\ufffd\ufffd\ufffd\ufffd\ufffd");
				}
			}
		});
		 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			finish();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("lala", "..");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPlayerView != null) {
			if (isBackgroud) {
				// On return from the background, a player in state 3 is resumed; in any other
				// state the video is started again from the same uu, vu and title.
				if (mPlayerView.getCurrentPlayState() == 3) {
					mPlayerView.resumeVideo();
				} else {
					Logger.e("VODActivity", "\ufffd\u047b\ufffd\ufffd\u0563\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\udb8a\udd77\ufffd");
					mPlayerView.playVideo(uu, vu, "", "", title, true); // 播放点播视频
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayerView != null) {
			mPlayerView.pauseVideo();
			// Marks that the activity has been paused, which onResume needs before it resumes or
			// restarts playback; the first onResume after creation therefore does nothing.
			isBackgroud = true;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backSeting:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released before its view is removed and the reference dropped; the null
		// checks in onResume and onPause then skip the player.
		mPlayerView.destroyVideo();
		mPlayerLayoutView.removeAllViews();
		mPlayerView = null;
		isBackgroud = false;
	}
	
	@Override
	public void addOnClick() {
		backSeting.setOnClickListener(this);
		
	}
	
}
