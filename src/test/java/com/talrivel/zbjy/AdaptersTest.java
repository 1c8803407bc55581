/*
 * Robolectric tests drive the three adapters directly, calling getView or the group and child view
 * methods without a real list. They check what each row shows and which screen a tap starts, read
 * back through the host activity's shadow. Every row is built from the same sample download or
 * point tree, so that only the value under test varies.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrivel.adapter.DownloadedAdapter;
import com.talrivel.adapter.DownloadingAdapter;
import com.talrivel.adapter.ExamAdapter;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.entity.EntityPublic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/**
	 * A bare activity serves as the adapters' context and records the intents they start.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Fills every field, so a row's texts are fixed and only status and progress change between
	 * cases.
	 */
	private static DownloadInfo download(int status, int progress) {
		DownloadInfo info = new DownloadInfo();
		info.setCourseName("建设工程法规");
		info.setParentName("第一章");
		info.setVideoName("第一讲");
		info.setProgressText("12M/30M");
		info.setCourseImageUrl("course.png");
		info.setFilePath("/sdcard/zbjy/v1.mp4");
		info.setStatus(status);
		info.setProgress(progress);
		return info;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadedRowShowsItsVideoAndPlaysItsFile() {
		// A null convertView forces a fresh row to be inflated.
		View row = new DownloadedAdapter(activity, Arrays.asList(download(400, 100))).getView(0, null, null);
		assertEquals("建设工程法规", text(row, R.id.course_name));
		// The video line joins the parent and video names with a hyphen.
		assertEquals("第一章-第一讲", text(row, R.id.video_name));
		// Of 12M/30M, a done row shows only 12M.
		assertEquals("12M", text(row, R.id.downloading_progressText));

		// Tapping start_stop must start the player on this row's file.
		row.findViewById(R.id.start_stop).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaPlayActivity.class.getName(), started.getComponent().getClassName());
		// The captured intent is replayed to build the player, which confirms that the path extra
		// arrives.
		MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, started).setup().get();
		ShadowVideoView shadow = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("/sdcard/zbjy/v1.mp4", shadow.getVideoPath());
		// The player starts at once, without waiting for a tap.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}

	@Test
	public void downloadingRowShowsBarAndStatusWord() {
		// The statuses are 400 done, 200 running at 42%, 100 waiting, and 300, which falls into
		// the paused case.
		List<DownloadInfo> downloads = Arrays.asList(download(400, 100), download(200, 42), download(100, 0), download(300, 7));
		DownloadingAdapter adapter = new DownloadingAdapter(activity, downloads);
		// A running row shows its percentage instead of a word.
		String[] words = { "已完成", "42%", "等待中", "暂停" };
		for (int i = 0; i < words.length; i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(words[i], text(row, R.id.downloading_progress));
			// The bar follows progress in every status.
			assertEquals(downloads.get(i).getProgress(), ((ProgressBar) row.findViewById(R.id.downloading_progressbar)).getProgress());
			assertEquals("12M/30M", text(row, R.id.downloading_progressText));
		}
		// Only the done label is checked for colour.
		assertEquals(activity.getResources().getColor(R.color.downloaded_textColor),
				((TextView) adapter.getView(0, null, null).findViewById(R.id.downloading_progress)).getCurrentTextColor());
	}

	/**
	 * Builds a point whose children sit in a fresh ArrayList, not the fixed-size Arrays.asList
	 * view.
	 */
	private static EntityPublic point(int id, String name, EntityPublic... children) {
		EntityPublic point = new EntityPublic();
		point.setId(id);
		point.setName(name);
		point.setExamPointList(new ArrayList<EntityPublic>(Arrays.asList(children)));
		return point;
	}

	@Test
	public void examGroupsShowChildrenArrowAndStartTheExamOfTheirPoints() {
		// The adapter reads the subject from the preferences file subjectId under the key
		// subjectId; 3 must come back as SubId.
		activity.getSharedPreferences("subjectId", Context.MODE_PRIVATE).edit().putInt("subjectId", 3).commit();
		// Two groups: point 1 with children 3 and 7, and point 12 with no children.
		ExamAdapter adapter = new ExamAdapter(activity,
				Arrays.asList(point(1, "法规", point(3, "施工许可"), point(7, "合同")), point(12, "安全")));
		assertEquals(2, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));
		// Child index 1 of group 0 is 合同.
		assertEquals("合同", text(adapter.getChildView(0, 1, true, null, null), R.id.major_display_clauses));

		// A group with children sends each child id followed by a comma, so 3,7,; a childless
		// group sends its own id alone, so 12.
		String[] textIds = { "3,7,", "12" };
		for (int group = 0; group < 2; group++) {
			// Group 0 is drawn expanded and group 1 collapsed, and each state has its own arrow.
			View row = adapter.getGroupView(group, group == 0, null, null);
			int arrow = group == 0 ? R.drawable.xuanzhongxiala : R.drawable.xuanzhongshouqi;
			assertEquals(arrow, shadowOf(((ImageView) row.findViewById(R.id.dis)).getDrawable()).getCreatedFromResId());
			row.findViewById(R.id.star_exam).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Activity_Begin_Exam.class.getName(), started.getComponent().getClassName());
			Bundle exam = started.getBundleExtra("exam_data");
			// The fixed entries, 10 under key 10 and position 1, are the same for every group.
			assertEquals(10, exam.getInt("10"));
			assertEquals(3, exam.getInt("SubId"));
			assertEquals(1, exam.getInt("position"));
			assertEquals(textIds[group], exam.getString("text_Id"));
		}
		// A group title shows the point's name.
		assertEquals("安全", text(adapter.getGroupView(1, false, null, null), R.id.major_display));
	}
}
