/*
 * Runs the record review screen against the server from ServerTestSupport, which also supplies the
 * server field and waitFor. It covers the page counter, the per-question favourite label and its
 * round trips to the server, the buttons while nothing has loaded, and the extras given to the
 * detail and report screens. It also drives the detail screen directly with hand-built questions
 * to check the type label and the marks on the right options.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamReviewTest extends ServerTestSupport {

	/**
	 * The screen is ready once its pager has an adapter, which happens only after the record's
	 * questions arrive.
	 */
	private CopyOfActivity_ZhuanXiang openRecord(int id) throws Exception {
		Intent intent = new Intent().putExtra("id", id).putExtra("subId", 3);
		CopyOfActivity_ZhuanXiang activity = Robolectric.buildActivity(CopyOfActivity_ZhuanXiang.class, intent).setup().get();
		waitFor(() -> pager(activity).getAdapter() != null);
		return activity;
	}

	private static ViewPager pager(CopyOfActivity_ZhuanXiang activity) {
		return (ViewPager) activity.findViewById(R.id.lookparse_pagercopy);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void recordPagesShowNumberTotalQuestionAndFavouriteLabel() throws Exception {
		CopyOfActivity_ZhuanXiang activity = openRecord(11);
		// Record 11 holds three questions.
		assertEquals("共3题", text(activity, R.id.zong_ti_numbercopy));
		assertEquals(3, pager(activity).getAdapter().getCount());

		// Page index 1 is question 2, which the sample data already lists as collected.
		pager(activity).setCurrentItem(1);
		// Waits until the pages next to the current one are also built, so every page's text can
		// be read.
		waitFor(() -> pager(activity).getChildCount() == 3);
		assertEquals("第2题", text(activity, R.id.ti_numbercopy));
		assertEquals("取消收藏", text(activity, R.id.shouye_textViewcopy));
		assertEquals(R.drawable.yicollect,
				shadowOf(activity.findViewById(R.id.shouye_imageViewcopy).getBackground()).getCreatedFromResId());
		List<String> pages = new ArrayList<String>();
		for (int i = 0; i < pager(activity).getChildCount(); i++) {
			pages.add(((TextView) pager(activity).getChildAt(i).findViewById(R.id.exam_question)).getText().toString());
		}
		// Question 2 shows its type label, its content and each option on a line of its own.
		assertTrue(pages.toString(), pages.contains("(多选题)下列属于建设工程合同的有？\nA. 勘察合同\nB. 买卖合同\nC. 施工合同"));

		pager(activity).setCurrentItem(2);
		// Question 3 is not collected, so its label offers 收藏.
		assertEquals("第3题", text(activity, R.id.ti_numbercopy));
		assertEquals("收藏", text(activity, R.id.shouye_textViewcopy));

		// Record 12 begins with collected question 2, and its first page says so.
		assertEquals("取消收藏", text(openRecord(12), R.id.shouye_textViewcopy));
	}

	@Test
	public void favouriteToggleAddsAndRemovesOnTheServerAndShowsItsRefusal() throws Exception {
		// Two screens on the same record both load before any change is made.
		CopyOfActivity_ZhuanXiang activity = openRecord(11);
		CopyOfActivity_ZhuanXiang other = openRecord(11);
		View toggle = activity.findViewById(R.id.shouchang_layoutcopy);
		pager(activity).setCurrentItem(2);
		// Adds question 3 and waits for the label to flip, because the request is asynchronous.
		toggle.performClick();
		waitFor(() -> text(activity, R.id.shouye_textViewcopy).equals("取消收藏"));
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		// The collected list then holds two questions, the preloaded question 2 and the new
		// question 3.
		Activity_LianXi_LiShi collected = Robolectric.buildActivity(Activity_LianXi_LiShi.class,
				new Intent().putExtra("name", "习题收藏")).setup().get();
		ListView list = (ListView) collected.findViewById(R.id.error_lianXi_listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The other screen loaded before the add and still offers 收藏: the server refuses, and says why.
		pager(other).setCurrentItem(2);
		other.findViewById(R.id.shouchang_layoutcopy).performClick();
		// The refusal reaches the user as a toast, so the test waits on the toast's text.
		waitFor(() -> "该试题已收藏".equals(ShadowToast.getTextOfLatestToast()));

		// A second tap on the same page removes the question.
		toggle.performClick();
		waitFor(() -> text(activity, R.id.shouye_textViewcopy).equals("收藏"));
		assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());

		// Question 2 is collected when the record loads; once removed, its page says 收藏 when it is
		// shown again, and a tap adds it back.
		pager(activity).setCurrentItem(1);
		// Removes question 2, which was collected from the start.
		toggle.performClick();
		waitFor(() -> text(activity, R.id.shouye_textViewcopy).equals("收藏"));
		// Leaving the page and coming back must show the state after the removal, not the state
		// from the first load.
		pager(activity).setCurrentItem(0);
		pager(activity).setCurrentItem(1);
		assertEquals("收藏", text(activity, R.id.shouye_textViewcopy));
		// The question can then be added again.
		toggle.performClick();
		waitFor(() -> text(activity, R.id.shouye_textViewcopy).equals("取消收藏"));
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theButtonsDoNothingUntilTheRecordHasLoaded() throws Exception {
		// With no server the record never loads, so the screen has no question to act on.
		server.stop();
		CopyOfActivity_ZhuanXiang activity = Robolectric.buildActivity(CopyOfActivity_ZhuanXiang.class,
				new Intent().putExtra("id", 11).putExtra("subId", 3)).setup().get();
		// The loading dialog closes once the failed request returns.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		for (int id : new int[] { R.id.shouchang_layoutcopy, R.id.parse_layoutcopy, R.id.baogao_layoutcopy }) {
			activity.findViewById(id).performClick();
		}
		// None of the three taps starts a screen, and none throws.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void detailAndReportOpenWithTheCurrentQuestionAndRecord() throws Exception {
		CopyOfActivity_ZhuanXiang activity = openRecord(11);
		// Page index 1 is the question with id 2.
		pager(activity).setCurrentItem(1);
		activity.findViewById(R.id.parse_layoutcopy).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CopyOfActivity_Error_Data_fenx.class.getName(), started.getComponent().getClassName());
		// The detail screen receives the question object itself, under the key questionList.
		assertEquals(2, ((EntityPublic) started.getSerializableExtra("questionList")).getId());

		activity.findViewById(R.id.baogao_layoutcopy).performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_Check_Report.class.getName(), started.getComponent().getClassName());
		assertEquals(11, started.getIntExtra("id", 0));
		assertEquals(3, started.getIntExtra("subId", 0));
		// The report gets the record id, the subject and the flag a.
		assertEquals("a", started.getStringExtra("flag"));
	}

	/**
	 * Each option's content is wrapped in HTML, so the screen must strip the markup to show 选项A.
	 */
	private static EntityPublic question(int qstType, String isAsr, String... orders) {
		EntityPublic question = new EntityPublic();
		question.setQstType(qstType);
		question.setQstContent("题干");
		question.setIsAsr(isAsr);
		question.setQstAnalyze("<p>由<b>建设单位</b>申领。</p>");
		List<EntityPublic> options = new ArrayList<EntityPublic>();
		for (String order : orders) {
			EntityPublic option = new EntityPublic();
			option.setOptOrder(order);
			option.setOptContent("<i>选项</i>" + order);
			options.add(option);
		}
		question.setOptions(options);
		return question;
	}

	@Test
	public void detailLabelsTheTypeAndMarksTheRightOptions() {
		// Expected marks: single choice B marks only B; multiple choice AC marks A and C with the
		// multi-check drawable; judgement A marks A; indefinite BD marks B and D; type 6 falls
		// back to the subjective label and has no options.
		Object[][] cases = {
				{ question(1, "B", "A", "B", "C"), "(单选题)", new int[] { R.drawable.no_singleselection, R.drawable.yes_singleselection, R.drawable.no_singleselection } },
				{ question(2, "AC", "A", "B", "C"), "(多选题)", new int[] { R.drawable.duo_chekd, R.drawable.duo_no_singleselection, R.drawable.duo_chekd } },
				{ question(3, "A", "A", "B"), "(判断题)", new int[] { R.drawable.yes_singleselection, R.drawable.no_singleselection } },
				{ question(5, "BD", "A", "B", "C", "D"), "(不定项题)", new int[] { R.drawable.duo_no_singleselection, R.drawable.duo_chekd, R.drawable.duo_no_singleselection, R.drawable.duo_chekd } },
				{ question(6, "略"), "(主观题)", new int[0] } };
		for (Object[] c : cases) {
			EntityPublic question = (EntityPublic) c[0];
			CopyOfActivity_Error_Data_fenx activity = Robolectric.buildActivity(CopyOfActivity_Error_Data_fenx.class,
					new Intent().putExtra("questionList", question)).setup().get();
			// The label comes right before the content, with no space between them.
			assertEquals(c[1] + "题干", text(activity, R.id.text_danxuan));
			assertEquals(question.getIsAsr(), text(activity, R.id.sure_answore));
			// The HTML analysis is shown as plain text; trim drops the line breaks left by the
			// paragraph tag.
			assertEquals("由建设单位申领。", text(activity, R.id.error_fenxi).trim());
			ListView list = (ListView) activity.findViewById(R.id.error_list);
			ListAdapter adapter = list.getAdapter();
			int[] marks = (int[]) c[2];
			assertEquals(marks.length, adapter.getCount());
			for (int i = 0; i < marks.length; i++) {
				View row = adapter.getView(i, null, list);
				TextView order = (TextView) row.findViewById(R.id.current_text);
				assertEquals(question.getOptions().get(i).getOptOrder(), order.getText().toString());
				assertEquals("选项" + order.getText(), ((TextView) row.findViewById(R.id.current_content)).getText().toString());
				// The failure message names the label and the option index.
				assertEquals(c[1] + " " + i, marks[i], shadowOf(order.getBackground()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void lookParserOpensAndItsBackClosesIt() {
		Activity_LookParser activity = Robolectric.buildActivity(Activity_LookParser.class,
				new Intent().putExtra("id", 12).putExtra("subId", 3)).setup().get();
		// The back arrow finishes the screen.
		activity.findViewById(R.id.back_imageView).performClick();
		assertTrue(activity.isFinishing());
	}
}
