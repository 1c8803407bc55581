/*
 * Starts the whole app the way a user would see it, for running by hand. It creates the server on
 * a data file, writes the download store, builds MainActivity, lets queued work finish, and prints
 * every text on screen. The server is stopped even if any step fails.
 */
package com.talrivel.zbjy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lecloud.download.control.DownloadCenter;
import com.talrivel.server.ExamServer;
import com.talrivel.utils.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The start under Robolectric (see the README): the server stand-in on its sample data at
 * Address.HOST, one finished download in the LeCloud stand-in's store, then MainActivity, whose
 * visible texts it prints. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The server must be running before MainActivity is built, since Address.HOST is where the
		// screens send their requests.
		ExamServer server = ExamServer.start("stubs/server/sample-data.json");
		try {
			Context context = RuntimeEnvironment.getApplication();
			// Written before the activity is built, so the downloaded list finds this one record
			// when it loads. try-with-resources closes the file first.
			try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), DownloadCenter.STORE))) {
				out.write("[{\"uu\":\"u1\",\"vu\":\"v1\",\"downloadState\":3,\"string3\":\"第一讲\",\"fileName\":\"v1.mp4\"}]"
						.getBytes(StandardCharsets.UTF_8));
			}
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Runs the queued fragment commits and posted work so that the printed tree is
			// complete.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("server stand-in at " + Address.HOST + "; MainActivity shows:");
			print(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so a hidden branch is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out to keep the output short.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Depth-first, in child order, so the output follows the layout's order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
