/*
 * Drives Activity_LianXi_LiShi in each of the three modes that its "name" extra selects. The
 * screen talks to the ExamServer that ServerTestSupport starts for every test, as the user that
 * class signs in. Each test opens the screen and lets the main looper run until the server's
 * answer has become rows. It then pulls up or down, clicks or resumes, and checks the rows, the
 * pull mode and the intents that rows start. A test that needs another user calls signIn before it
 * opens the screen, because the screen reads the user ids when it fetches.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sun.net.httpserver.HttpServer;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LianXiLiShiTest extends ServerTestSupport {

	/**
	 * setup() takes the activity through create, start and resume, and in the history and
	 * favourites modes this already sends the first request. Callers must waitFor its answer
	 * before they read rows.
	 */
	private Activity_LianXi_LiShi open(String name) {
		Intent intent = new Intent().putExtra("name", name);
		return Robolectric.buildActivity(Activity_LianXi_LiShi.class, intent).setup().get();
	}

	private static ListView list(Activity_LianXi_LiShi activity) {
		return (ListView) activity.findViewById(R.id.error_lianXi_listView);
	}

	private static PullToRefreshScrollView refresh(Activity_LianXi_LiShi activity) {
		return (PullToRefreshScrollView) activity.findViewById(R.id.refreshScrollView);
	}

	/** Each row's title and time, as its view shows them. */
	private static List<String> rows(Activity_LianXi_LiShi activity) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list(activity).getAdapter();
		// A null adapter, as in the notes mode, yields an empty list instead of failing, so
		// waitFor can poll from the start. getView with a null convertView inflates a fresh row on
		// each call, so the result does not depend on which rows the ListView has laid out.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list(activity));
			// Title and time are joined by one space, which is the form the expected strings in
			// the tests use.
			rows.add(((TextView) row.findViewById(R.id.title_textView)).getText() + " "
					+ ((TextView) row.findViewById(R.id.lianxi_lishi_time)).getText());
		}
		return rows;
	}

	@Test
	public void historyPagesUpAndReloadsDown() throws Exception {
		Activity_LianXi_LiShi activity = open("练习历史");
		PullToRefreshScrollView refresh = refresh(activity);
		// The rows come from an answer that is handled on the main looper, so they only appear
		// after waitFor has idled it. Mode.BOTH means a further page can still be pulled up.
		waitFor(() -> rows(activity).size() == 2);
		assertEquals("练习历史", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
		assertEquals("建设工程法规 专项练习一 2026-12-01 09:30", rows(activity).get(0));
		assertEquals(Mode.BOTH, refresh.getMode());

		// The listener method is called directly, as the widget would call it, to fetch the next
		// page. Its row is appended after the first page's two rows, so it lands at index 2.
		activity.onPullUpToRefresh(refresh);
		waitFor(() -> rows(activity).size() == 3);
		assertEquals("建设工程法规 专项练习二 2026-12-03 20:15", rows(activity).get(2));
		// Once the last page is in, the test expects pull-up to be switched off.
		assertEquals(Mode.PULL_FROM_START, refresh.getMode());

		// A pull down starts over from the first page and turns pull-up back on.
		activity.onPullDownToRefresh(refresh);
		// The cleared rows leave the list at once, before the answer comes.
		assertEquals(0, list(activity).getCount());
		waitFor(() -> rows(activity).size() == 2);
		assertEquals(Mode.BOTH, refresh.getMode());
	}

	@Test
	public void collectedQuestionsPageUpAndComeBackFromTheFirstPageOnEveryResume() throws Exception {
		// This runs after @Before has signed in user 7 and before the activity is built, so every
		// request this screen makes uses user 8 in subject 3.
		signIn(8, 3);
		ActivityController<Activity_LianXi_LiShi> controller = Robolectric.buildActivity(Activity_LianXi_LiShi.class, new Intent().putExtra("name", "习题收藏")).setup();
		Activity_LianXi_LiShi activity = controller.get();
		PullToRefreshScrollView refresh = refresh(activity);
		waitFor(() -> rows(activity).size() == 2);
		assertEquals("习题收藏", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
		assertEquals("建设工程施工许可证由谁申领？ 2026-12-04 08:10", rows(activity).get(0));

		activity.onPullUpToRefresh(refresh);
		waitFor(() -> rows(activity).size() == 3);
		assertEquals("工程监理的依据包括？ 2026-12-04 08:30", rows(activity).get(2));
		assertEquals(Mode.PULL_FROM_START, refresh.getMode());

		// Every answer sets a new adapter, so a new one shows that the resume fetched again.
		ListAdapter first = list(activity).getAdapter();
		// pause().resume() runs onResume again without recreating the activity, so activity,
		// refresh and the list stay the same objects. The test expects a fresh first page: two
		// rows and BOTH again.
		controller.pause().resume();
		// The wait compares identity with the adapter captured before the resume.
		waitFor(() -> list(activity).getAdapter() != first);
		assertEquals(2, rows(activity).size());
		assertEquals(Mode.BOTH, refresh.getMode());
	}

	@Test
	public void notesShowTheirTitleOnlyAndEndEveryPull() {
		// In the notes mode the title still follows the name, but the list has no adapter right
		// after setup.
		Activity_LianXi_LiShi activity = open("习题笔记");
		assertEquals("习题笔记", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
		assertNull(list(activity).getAdapter());
		PullToRefreshScrollView refresh = refresh(activity);
		// setRefreshing(false) puts the widget into its refreshing state without scrolling to the
		// header. After each pull handler, isRefreshing must be false, so the handler has to end
		// the refresh itself even when there is nothing to load.
		refresh.setRefreshing(false);
		activity.onPullDownToRefresh(refresh);
		assertFalse(refresh.isRefreshing());
		refresh.setRefreshing(false);
		activity.onPullUpToRefresh(refresh);
		assertFalse(refresh.isRefreshing());
	}

	@Test
	public void editTogglesTheBottomBarAndTheShownRowsCheckBoxes() throws Exception {
		Activity_LianXi_LiShi activity = open("练习历史");
		// The wait is on getChildCount, the row views the ListView has actually laid out, because
		// the edit toggle acts on those shown views. The check box is captured once, so the later
		// waits on it pass only if that shown row view is updated in place, not replaced.
		waitFor(() -> list(activity).getChildCount() == 2);
		TextView edit = (TextView) activity.findViewById(R.id.error_bianji_textView);
		View checkBox = list(activity).getChildAt(0).findViewById(R.id.error_lianxi_checkBox);
		assertEquals(View.GONE, checkBox.getVisibility());

		edit.performClick();
		waitFor(() -> checkBox.getVisibility() == View.VISIBLE);
		assertEquals("取消", edit.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error_bottom_layout).getVisibility());

		edit.performClick();
		waitFor(() -> checkBox.getVisibility() == View.GONE);
		assertEquals("编辑", edit.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.error_bottom_layout).getVisibility());
	}

	@Test
	public void rowsOpenTheirRecordOrQuestion() throws Exception {
		Activity_LianXi_LiShi history = open("练习历史");
		waitFor(() -> rows(history).size() == 2);
		// No view is passed, so this works only while the screen's item listener uses the position
		// or id and not the clicked view.
		list(history).performItemClick(null, 0, 0);
		// getNextStartedActivity removes the intent it returns, so the second click's intent is
		// read on its own.
		Intent started = shadowOf(history).getNextStartedActivity();
		assertEquals(CopyOfActivity_ZhuanXiang.class.getName(), started.getComponent().getClassName());
		assertEquals(11, started.getIntExtra("id", 0));
		assertEquals(3, started.getIntExtra("subId", 0));
		list(history).performItemClick(null, 1, 1);
		started = shadowOf(history).getNextStartedActivity();
		// Two rows of the same list open different screens, so the choice is made per record and
		// not per list mode.
		assertEquals(Activity_LookParser.class.getName(), started.getComponent().getClassName());
		assertEquals(12, started.getIntExtra("id", 0));

		// A second screen in the same test, still as user 7, whose favourites give one row.
		Activity_LianXi_LiShi collected = open("习题收藏");
		waitFor(() -> rows(collected).size() == 1);
		list(collected).performItemClick(null, 0, 0);
		started = shadowOf(collected).getNextStartedActivity();
		assertEquals(CopyOfActivity_Error_Data_fenx.class.getName(), started.getComponent().getClassName());
		// The favourite row passes its whole question as a serializable EntityPublic, including
		// fields such as isAsr.
		EntityPublic question = (EntityPublic) started.getSerializableExtra("questionList");
		assertEquals(2, question.getId());
		assertEquals("AC", question.getIsAsr());
	}

	@Test
	public void anEmptyOrFailedAnswerLeavesNoRowsAndStopsRefreshing() throws Exception {
		// Signing in as user 9 makes the first answer empty, so there is no row count to wait for.
		// The wait is therefore on the mode, which the test expects to drop to PULL_FROM_START on
		// an empty page.
		signIn(9, 3);
		Activity_LianXi_LiShi activity = open("练习历史");
		PullToRefreshScrollView refresh = refresh(activity);
		waitFor(() -> refresh.getMode() == Mode.PULL_FROM_START);
		assertEquals(0, rows(activity).size());

		// With the server stopped, the next request cannot connect. setRefreshing() puts the
		// widget into the refresh state, so the wait shows that the failure path ends it.
		server.stop();
		refresh.setRefreshing();
		activity.onPullDownToRefresh(refresh);
		waitFor(() -> !refresh.isRefreshing());
		assertEquals(0, rows(activity).size());
		// getLatestDialog gives null if no dialog was ever shown, so this line also needs the
		// screen to have shown one and expects it closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A refusal (success false) ends the refresh as well.
		URI host = URI.create(Address.HOST);
		HttpServer refusing = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"success\":false,\"message\":\"请先登录\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		try {
			refresh.setRefreshing();
			activity.onPullDownToRefresh(refresh);
			waitFor(() -> !refresh.isRefreshing());
		} finally {
			refusing.stop(0);
		}
	}
}
