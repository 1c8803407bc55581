/*
 * Tests MainActivity's downloaded-videos list and Activity_Load_PlayVideo over entries written
 * straight into the file that DownloadCenter reads. Before each test, putDownloads creates an
 * empty saved file for the finished video u1/v1 and stores that entry next to an unfinished u2/v2
 * entry. It also maps the file name "v1.mp4" to "u1" in the default preferences. The list test
 * plays, deletes and reloads, and the player test reads the VideoView's path and state through
 * Robolectric's shadow across pause, resume, a turn to portrait and closing.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The downloaded videos list and the player, over entries put in the download store. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	private Context context;
	/**
	 * The saved file of the finished entry; whether it still exists is how the delete is checked.
	 */
	private File video;

	@Before
	public void putDownloads() throws IOException {
		context = RuntimeEnvironment.getApplication();
		// An empty file is enough, because only its path and whether it exists are checked.
		video = new File(context.getFilesDir(), "v1.mp4");
		video.createNewFile();
		// State 3 with a path is a finished download, and state 1 with no path is not; the list is
		// expected to show only the finished one.
		store(download("u1", "v1", 3, "第一讲", video.getPath()), download("u2", "v2", 1, "第二讲", null));
		// The key is the entry's file name and the value its uu; deleting the video must remove
		// this key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("v1.mp4", "u1").commit();
	}

	private static LeDownloadInfo download(String uu, String vu, int state, String title, String path) {
		LeDownloadInfo info = new LeDownloadInfo();
		info.setUu(uu);
		info.setVu(vu);
		info.setDownloadState(state);
		info.setString3(title);
		// The file name is vu plus ".mp4", so "v1" gives "v1.mp4". That is the same key as the
		// preference and the "title" extra the play button sends.
		info.setFileName(vu + ".mp4");
		info.setFileSavePath(path);
		return info;
	}

	private void store(LeDownloadInfo... infos) throws IOException {
		// Each call overwrites the whole store, so a later call replaces all earlier entries
		// instead of adding to them.
		try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), DownloadCenter.STORE))) {
			out.write(JSON.toJSONString(Arrays.asList(infos)).getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void downloadedListShowsFinishedVideosPlaysDeletesAndReloadsOnBroadcast() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.downloadedListView);
		// Two entries are stored but one row is shown, because the unfinished u2 is left out.
		assertEquals(1, list.getAdapter().getCount());
		// A row built by the adapter with no convertView carries the same click handlers the shown
		// rows get.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals("第一讲", ((TextView) row.findViewById(R.id.title_text)).getText().toString());

		row.findViewById(R.id.bofang_but).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_Load_PlayVideo.class.getName(), started.getComponent().getClassName());
		assertEquals("u1", started.getStringExtra("uu"));
		assertEquals("v1", started.getStringExtra("vu"));
		// The play button sends the file name as "title", not the shown "第一讲".
		assertEquals("v1.mp4", started.getStringExtra("title"));

		row.findViewById(R.id.delete_but).performClick();
		// The adapter is updated at once, with no looper pass. The store keeps only u2's entry,
		// and the saved file and the preference go with the deleted one.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(1, DownloadCenter.getInstances(context).getDownloadInfoList().size());
		assertFalse(video.exists());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("v1.mp4"));

		// The list is checked again only after the "sucess" broadcast, whose action is spelled as
		// the app's receiver expects. The idle delivers that broadcast on the main looper, and the
		// list then shows u2, which is now finished.
		store(download("u2", "v2", 3, "第二讲", null));
		context.sendBroadcast(new Intent("sucess"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void playerPlaysTheDownloadPausesResumesAndCloses() {
		Intent intent = new Intent().putExtra("uu", "u1").putExtra("vu", "v1").putExtra("title", "第一讲");
		ActivityController<Activity_Load_PlayVideo> controller = Robolectric.buildActivity(Activity_Load_PlayVideo.class, intent).setup();
		ViewGroup playerLayout = (ViewGroup) controller.get().findViewById(R.id.layout_player);
		// The player view is taken as the last child of layout_player.
		VideoView player = (VideoView) playerLayout.getChildAt(playerLayout.getChildCount() - 1);
		ShadowVideoView shadow = shadowOf(player);
		// The path is the saved file because u1/v1 is a finished entry in the store with that
		// path.
		assertEquals(video.getPath(), shadow.getVideoPath());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		controller.resume();
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		Configuration portrait = new Configuration(controller.get().getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// A change to portrait finishes the activity. The controller then takes it through pause,
		// stop and destroy, and that stops playback.
		controller.configurationChange(portrait);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());

		// A new instance is needed for the back button, since the first one is already finishing.
		Activity_Load_PlayVideo again = Robolectric.buildActivity(Activity_Load_PlayVideo.class, intent).setup().get();
		again.findViewById(R.id.backSeting).performClick();
		assertTrue(again.isFinishing());
	}
}
